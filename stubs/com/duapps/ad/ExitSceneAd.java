/*
 * Stand-in for the DU ad network's exit panel: for a configured pid it loads, and once loaded
 * show() opens a plain panel whose Exit, Cancel and More Games buttons report so.
 */
package com.duapps.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.base.LogHelper;

public class ExitSceneAd {
    public interface ExitSceneAdListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdPresent();

        void onAdFail(int errorCode);

        void onCancel();

        void onEnterMoreGames();

        void onExit();
    }

    private final Activity mActivity;
    private final int mPid;
    private ExitSceneAdListener mListener;
    private boolean mLoaded;

    public ExitSceneAd(Activity activity, int pid) {
        mActivity = activity;
        mPid = pid;
    }

    public void setAdListener(ExitSceneAdListener listener) {
        mListener = listener;
    }

    /** Without a network there is nothing to prefetch: load() answers from the config. */
    public void fill() {
        LogHelper.d("ExitSceneAd", "fill " + mPid);
    }

    public void load() {
        mLoaded = DuAdNetwork.hasPid(mPid);
        if (mLoaded) {
            mListener.onAdLoaded();
        } else {
            mListener.onAdFail(AdError.NO_FILL_ERROR_CODE);
        }
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        AlertDialog panel = new AlertDialog.Builder(mActivity).setTitle("Exit")
                .setMessage(DuAdNetwork.ads(mPid, 1).get(0).getAdTitle())
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onExit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onCancel();
                    }
                })
                .setNeutralButton("More Games", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onEnterMoreGames();
                    }
                }).create();
        panel.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mListener.onAdDismissed();
            }
        });
        panel.show();
        mListener.onAdPresent();
        return true;
    }

    public void close() {
        mLoaded = false;
    }
}
