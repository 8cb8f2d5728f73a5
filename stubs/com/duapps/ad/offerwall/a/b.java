/*
 * Stand-in for the DU offer wall's list manager: a(times) requests a page of placeholder ads
 * for the wall's pid and reports, on the main looper, their arrival or, for a pid the config
 * lacks, the failure.
 */
package com.duapps.ad.offerwall.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static final int PAGE = 5;
    private final int mPid;
    private final a mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<NativeAd> mAds = new ArrayList<NativeAd>();
    private boolean mLoading;

    public b(int pid, Context context, a listener) {
        mPid = pid;
        mListener = listener;
    }

    /** How many ads are held. */
    public int a() {
        return mAds.size();
    }

    /** Whether a request is in flight. */
    public boolean b() {
        return mLoading;
    }

    public List<NativeAd> c() {
        return mAds;
    }

    /** Whether the network has more ads for the pid. */
    public boolean d() {
        return DuAdNetwork.hasPid(mPid);
    }

    public void a(int times) {
        mLoading = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                mAds = DuAdNetwork.ads(mPid, PAGE);
                if (mAds.isEmpty()) {
                    mListener.a();
                } else {
                    mListener.b();
                }
            }
        });
    }

    public void e() {
        mHandler.removeCallbacksAndMessages(null);
        mLoading = false;
    }
}
