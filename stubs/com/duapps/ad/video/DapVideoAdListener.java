/* Stand-in for the DU ad network's video listener. */
package com.duapps.ad.video;

public interface DapVideoAdListener {
    void onAdLoaded();

    void onAdImpression();

    void onVideoCompleted();

    void onError();
}
