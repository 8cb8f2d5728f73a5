/*
 * Stand-in for the DU ad network's main-scene interstitial: a plain dialog that reports its
 * showing and its dismissal, or a failure when the activity is finishing.
 */
package com.duapps.ad.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class MainSceneInterstitial {
    public interface MainInterstitialAdListener {
        void onAdShow();

        void onAdShowFail();

        void onAdDismiss();
    }

    private static MainSceneInterstitial sInstance;
    private MainInterstitialAdListener mListener;

    public static MainSceneInterstitial getInstance() {
        if (sInstance == null) {
            sInstance = new MainSceneInterstitial();
        }
        return sInstance;
    }

    public void setAdListener(MainInterstitialAdListener listener) {
        mListener = listener;
    }

    public void show(Activity activity) {
        if (activity.isFinishing()) {
            mListener.onAdShowFail();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("DU main-scene ad")
                .setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mListener.onAdDismiss();
            }
        });
        dialog.show();
        mListener.onAdShow();
    }
}
