/*
 * Offers rewarded video from the Facebook ads library and Unity Ads through one static
 * DapVideoAdListener. initialize must run first: it stores the listener, initializes Unity,
 * replaces any earlier rewarded ad and starts loading the new one. show prefers the Facebook ad
 * once loaded and falls back to Unity when that is ready, and isReady applies the same test.
 * Callbacks from either network are forwarded as onAdLoaded, onAdImpression, onVideoCompleted and
 * onError, so the caller cannot tell which network served the video.
 */
package com.duapps.ad.video;

import android.app.Activity;

import com.duapps.ad.base.LogHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class DapVideoAd {
    private static final String TAG = "DapVideoAd";
    /**
     * Only one Facebook rewarded ad exists at a time; each initialize replaces it.
     */
    private static RewardedVideoAd sRewardedVideoAd;
    /**
     * Shared by both listener classes; every forward checks it for null because callbacks may
     * arrive before initialize sets it.
     */
    private static DapVideoAdListener sVideoAdListener;

    public static void initialize(Activity activity, String fbPlacementId, String unityGameId, DapVideoAdListener videoAdListener) {
        sVideoAdListener = videoAdListener;

        UnityAds.initialize(activity, unityGameId, new UnityVideoListener());

        // The previous ad is destroyed before a new one is created so repeated initialize calls do
        // not leave it loaded.
        if (sRewardedVideoAd != null) {
            sRewardedVideoAd.destroy();
        }
        sRewardedVideoAd = new RewardedVideoAd(activity, fbPlacementId);
        sRewardedVideoAd.setAdListener(new FbVideoListener());
        sRewardedVideoAd.loadAd();
    }

    public static void show(Activity activity) {
        if (sRewardedVideoAd != null && sRewardedVideoAd.isAdLoaded()) {
            sRewardedVideoAd.show();
        } else if (UnityAds.isReady()) {
            UnityAds.show(activity);
        }
    }

    public static boolean isReady() {
        return (sRewardedVideoAd != null && sRewardedVideoAd.isAdLoaded()) || UnityAds.isReady();
    }

    private static class UnityVideoListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String zone) {
            LogHelper.i(TAG, "Unity onUnityAdsReady");
            if (sVideoAdListener != null) {
                sVideoAdListener.onAdLoaded();
            }
        }

        @Override
        public void onUnityAdsStart(String zone) {
            LogHelper.i(TAG, "Unity onUnityAdsStart");
            if (sVideoAdListener != null) {
                sVideoAdListener.onAdImpression();
            }
        }

        @Override
        public void onUnityAdsFinish(String zone, UnityAds.FinishState result) {
            LogHelper.i(TAG, "Unity onUnityAdsFinish");
            // Only a COMPLETED finish counts; skipped or errored playback reports nothing.
            if (sVideoAdListener != null && result == UnityAds.FinishState.COMPLETED) {
                sVideoAdListener.onVideoCompleted();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            LogHelper.i(TAG, "Unity onUnityAdsError");
            if (sVideoAdListener != null) {
                sVideoAdListener.onError();
            }
        }
    }

    private static class FbVideoListener implements RewardedVideoAdListener {
        @Override
        public void onRewardedVideoCompleted() {
            LogHelper.i(TAG, "FB onRewardedVideoCompleted");
            if (sRewardedVideoAd != null) {
                // Loading the next Facebook ad right after completion lets a later show use it
                // without another initialize.
                sRewardedVideoAd.loadAd();
            }
            if (sVideoAdListener != null) {
                sVideoAdListener.onVideoCompleted();
            }
        }

        @Override
        public void onError(Ad ad, AdError error) {
            LogHelper.i(TAG, "FB onError:" + error.getErrorMessage());
            if (sVideoAdListener != null) {
                sVideoAdListener.onError();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogHelper.i(TAG, "FB onAdLoaded");
            if (sVideoAdListener != null) {
                sVideoAdListener.onAdLoaded();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogHelper.i(TAG, "FB onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            LogHelper.i(TAG, "FB onLoggingImpression");
            if (sVideoAdListener != null) {
                sVideoAdListener.onAdImpression();
            }
        }

        @Override
        public void onRewardedVideoClosed() {
            // Closing is only logged; the caller is not notified.
            LogHelper.i(TAG, "FB onRewardedVideoClosed");
        }
    }

}
