/*
 * Stand-in for the Facebook SDK's app invite dialog: no Facebook service is reachable here, so it
 * shows a plain dialog naming the app link it would send.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        new AlertDialog.Builder(activity).setTitle("Invite friends").setMessage(content.getApplinkUrl() + "\n" + content.getPreviewImageUrl())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
