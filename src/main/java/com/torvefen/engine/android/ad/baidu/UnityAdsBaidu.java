/*
 * Wraps the Unity Ads SDK so that Lua code can show a video and learn whether it was watched. Init
 * passes the activity, game id and a listener to UnityAds.initialize, and ShowUnityAds needs that
 * stored activity. ShowUnityAds stores a Lua function handle and shows an ad when one is ready.
 * The finish event then calls that handle with "true" or "false" on the GL thread and releases it.
 */
package com.torvefen.engine.android.ad.baidu;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.misc.Utilities;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class UnityAdsBaidu
{
    /**
     * Static, so the single pending handle is shared by all instances; -1 means none, and only
     * positive values are treated as live handles.
     */
    private static int mCallback = -1;

    private final String mGameID = "YOUR_UNITY_GAME_ID";

    private Activity mActivity;

    public UnityAdsBaidu()
    {

    }

    /**
     * Delegates to the SDK; this is false until initialization has reported an ad ready.
     */
    public boolean AdsIsReady()
    {
        return UnityAds.isReady();
    }

    public void ShowUnityAds(int callback)
    {
        // If no ad is ready, nothing is shown and the handle stays stored until the next finish
        // event, or until the next show releases it.
        if(mCallback > 0)
        {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mCallback);
        }
        mCallback = callback;

        if(UnityAds.isReady())
        {
            UnityAds.show(mActivity);
        }
    }

    /**
     * Must run before ShowUnityAds, which passes mActivity to UnityAds.show.
     */
    public void Init(Activity activity)
    {
        mActivity = activity;
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(mActivity, mGameID, unityAdsListener);
    }


    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String zoneId) {
            System.out.println("unity 广告准备完毕 onUnityAdsReady: " + zoneId);
            Utilities.runOnUiThread(new Runnable() {
                public void run() {
                    switch (zoneId) {
                        case "defaultZone":
                            break;
                        case "defaultVideoAndPictureZone":
                            break;
                        case "video":
                            break;
                        case "rewardedVideoZone":
                            break;
                        case "rewardedVideo":
                            break;
                        case "incentivizedZone":
                            break;
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            System.out.println("unity 广告开始播放 onUnityAdsStart: " + zoneId);
        }


        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            System.out.println("unity 广告播放完毕 onUnityAdsFinish: " + zoneId + " - " + result);

            // Any result other than COMPLETED maps to "false"; a skipped ad, for example, reports
            // "false".
            String _back = "false";
            if(UnityAds.FinishState.COMPLETED == result)
            {
                _back = "true";
            }

            // Only positive handles are called, on the GL thread, and then released. The reset below
            // ensures each handle is called at most once.
            final int callback = mCallback;
            // The handle is copied into a final local because mCallback is reset below before the
            // GL-thread runnable runs, and the runnable must still use the handle.
            final String back = _back;
            if(callback > 0)
            {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, back);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
                    }
                });
            }
            mCallback = -1;

        }


        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // Errors are only logged, so a pending handle stays stored until a later finish event
            // or show.
            System.out.println("unity 广告播放错误 onUnityAdsError: " + error + " - " + message);
        }
    }



}
