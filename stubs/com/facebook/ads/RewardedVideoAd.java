/*
 * Stand-in for the facebook ads library's rewarded video, an ad service not rebuilt here. With a
 * placement id it loads; shown, it plays as a plain dialog for VIDEO_MILLIS, then reports the
 * completion; closed, it reports onRewardedVideoClosed.
 */
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    public static final long VIDEO_MILLIS = 15000;
    private final Context mContext;
    private final String mPlacementId;
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public RewardedVideoAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mLoaded = mPlacementId != null && !mPlacementId.isEmpty();
        if (mLoaded) {
            mListener.onAdLoaded(this);
        } else {
            mListener.onError(this, new AdError("no placement id"));
        }
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    /** Frees the ad: it is no longer loaded. */
    public void destroy() {
        mLoaded = false;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        final Handler handler = new Handler(Looper.getMainLooper());
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("facebook video")
                .setMessage(mPlacementId).setNegativeButton("Close", null).setCancelable(false).create();
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoCompleted();
                dialog.dismiss();
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacks(end);
                mListener.onRewardedVideoClosed();
            }
        });
        dialog.show();
        mListener.onLoggingImpression(this);
        handler.postDelayed(end, VIDEO_MILLIS);
        return true;
    }
}
