/*
 * Stand-in for the DU ad network's own (source "dl") app ad: a placeholder for one offer of a
 * pid. a() gives the ad's app data, which it holds itself; d is the app's package.
 */
package com.duapps.ad.entity;

import com.duapps.ad.entity.strategy.NativeAd;

public class c implements NativeAd {
    public final String d;
    private final String mTitle;

    public c(int pid, int index) {
        d = "com.duapps.offer.p" + pid + ".a" + index;
        mTitle = "Offer " + pid + "-" + index;
    }

    public c a() {
        return this;
    }

    @Override
    public String getAdSource() {
        return "dl";
    }

    @Override
    public String getAdTitle() {
        return mTitle;
    }

    @Override
    public String getAdBody() {
        return "Install " + d;
    }
}
