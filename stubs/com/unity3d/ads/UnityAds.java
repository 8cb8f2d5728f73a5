/*
 * Stand-in for Unity Ads, an ad service not rebuilt here. Initialized with a game id, a video is
 * ready; it plays as a plain dialog for VIDEO_MILLIS and finishes COMPLETED, or SKIPPED when it
 * is closed before that. The last initialize's listener gets the events.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INVALID_ARGUMENT, SHOW_ERROR }

    public static final long VIDEO_MILLIS = 15000;
    private static final String ZONE = "rewardedVideo";
    private static IUnityAdsListener sListener;
    private static boolean sReady;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        sListener = listener;
        sReady = gameId != null && !gameId.isEmpty();
        if (sReady) {
            // The listener hears readiness at once, inside initialize, for any non-empty game id;
            // the real service reports it later, after an ad loads.
            listener.onUnityAdsReady(ZONE);
        } else {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "no game id");
        }
    }

    public static boolean isReady() {
        return sReady;
    }

    public static void show(Activity activity) {
        final IUnityAdsListener listener = sListener;
        if (!sReady) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "no video ready");
            }
            return;
        }
        final boolean[] completed = {false};
        final Handler handler = new Handler(Looper.getMainLooper());
        // A dialog replaces the real service's full-screen video.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Unity Ads video")
                .setMessage(ZONE).setNegativeButton("Close", null).setCancelable(false).create();
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                completed[0] = true;
                dialog.dismiss();
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacks(end);
                listener.onUnityAdsFinish(ZONE, completed[0] ? FinishState.COMPLETED : FinishState.SKIPPED);
            }
        });
        dialog.show();
        listener.onUnityAdsStart(ZONE);
        handler.postDelayed(end, VIDEO_MILLIS);
    }
}
