/* Stand-in for the DU ad network's interstitial listener: its own methods do nothing. */
package com.duapps.ad;

public abstract class AbsInterstitialListener {
    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdPresent() {
    }

    public void onAdFail(int errCode) {
    }

    public void onAdReceive() {
    }
}
