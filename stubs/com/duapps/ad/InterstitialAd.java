/*
 * Stand-in for the DU ad network's interstitial: for a configured pid, load() reports
 * onAdReceive and show() opens a plain dialog, reporting its showing and its dismissal.
 */
package com.duapps.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.base.LogHelper;

public class InterstitialAd {
    private final Activity mActivity;
    private final int mPid;
    private AbsInterstitialListener mListener = new AbsInterstitialListener() {
    };

    public InterstitialAd(Activity activity, int pid) {
        mActivity = activity;
        mPid = pid;
    }

    public void setInterstitialListener(AbsInterstitialListener listener) {
        mListener = listener;
    }

    /** Without a network there is nothing to prefetch: load() answers from the config. */
    public void fill() {
        LogHelper.d("InterstitialAd", "fill " + mPid);
    }

    public void load() {
        if (DuAdNetwork.hasPid(mPid)) {
            mListener.onAdReceive();
        } else {
            mListener.onAdFail(AdError.NO_FILL_ERROR_CODE);
        }
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle("DU interstitial")
                .setMessage(DuAdNetwork.ads(mPid, 1).get(0).getAdTitle())
                .setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mListener.onAdDismissed();
            }
        });
        dialog.show();
        mListener.onAdPresent();
    }
}
