package com.torvefen.engine.android.ad;

import android.content.Intent;

import com.torvefen.engine.android.sdk.SDKBase;

/**
 * Base of the designed-ad module named by AD_DESIGN_PATH. Hooks a module leaves alone do nothing.
 */
public class ADBaseDesign extends SDKBase {

    public void ShowExitPanel() {
    }

    public void showBannerInExit() {
    }

    public void showDesignBannerAd(int callback) {
    }

    public void showDesignInterstitialAd(int callback, int full) {
    }

    public void fillDesignInterstitialAd() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
