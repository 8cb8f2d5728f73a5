/*
 * Stand-in for the DU ad network's native ad: for a configured pid, fill() caches an ad and
 * load() reports a placeholder ad; for another, load() fails with NO_FILL_ERROR_CODE.
 */
package com.duapps.ad;

import android.content.Context;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public class DuNativeAd {
    private final Context mContext;
    private final int mPid;
    private DuAdListener mListener;
    private DuNativeAd mCache;
    private NativeAd mSource;

    public DuNativeAd(Context context, int pid) {
        mContext = context;
        mPid = pid;
    }

    public DuNativeAd(Context context, int pid, List<String> placementIds, int cacheSize, String from) {
        this(context, pid);
    }

    public void setMobulaAdListener(DuAdListener listener) {
        mListener = listener;
    }

    public void fill() {
        if (DuAdNetwork.hasPid(mPid)) {
            mCache = new DuNativeAd(mContext, mPid);
            mCache.mSource = DuAdNetwork.ads(mPid, 1).get(0);
        }
    }

    public boolean isHasCached() {
        return mCache != null;
    }

    public DuNativeAd getCacheAd() {
        DuNativeAd ad = mCache;
        mCache = null;
        return ad;
    }

    public void load() {
        if (mListener == null) {
            return;
        }
        if (DuAdNetwork.hasPid(mPid)) {
            if (mSource == null) {
                mSource = DuAdNetwork.ads(mPid, 1).get(0);
            }
            mListener.onAdLoaded(this);
        } else {
            mListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "no ad for pid " + mPid));
        }
    }

    public String getTitle() {
        return mSource.getAdTitle();
    }

    public NativeAd getRealSource() {
        return mSource;
    }

    public void destory() {
        mListener = null;
        mCache = null;
    }
}
