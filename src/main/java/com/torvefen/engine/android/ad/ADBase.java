package com.torvefen.engine.android.ad;

import android.content.Intent;
import android.os.Bundle;

import com.torvefen.engine.android.sdk.SDKBase;

/**
 * Base of the ad module named by AD_PATH. Hooks a module leaves alone do nothing.
 */
public class ADBase extends SDKBase {
    /** Filled by addUserDataForInteger/ForString for the next initAd…Params. */
    protected Bundle mADParams = new Bundle();

    public void addUserDataForInteger(String name, int value) {
        mADParams.putInt(name, value);
    }

    public void addUserDataForString(String name, String value) {
        mADParams.putString(name, value);
    }

    public void showBannerAD() {
    }

    public void showFullScreenAD(int callback) {
    }

    public void removeBannerAD() {
    }

    public void initAdBannerParams() {
    }

    public void initAdFullScreenParams() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
