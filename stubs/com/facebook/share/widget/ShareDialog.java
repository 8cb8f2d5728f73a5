/*
 * Stand-in for the Facebook SDK's share dialog: no Facebook service is reachable here, so it
 * shows a plain dialog naming the photos it would share.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public void show(SharePhotoContent content) {
        StringBuilder photos = new StringBuilder();
        for (SharePhoto photo : content.getPhotos()) {
            photos.append(photo.getImageUrl()).append('\n');
        }
        new AlertDialog.Builder(mActivity).setTitle("Share photo").setMessage(photos.toString().trim())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
