/*
 * Manages one SDK interstitial for a fixed placement. init stores the context and creates the ad,
 * fill requests ad data, and show installs a listener and loads the ad, displaying it as soon as
 * it is received. The fail and success arguments are Lua callback ids, each called with an empty
 * string on its outcome only when above zero, so 0 turns reporting off.
 */
package com.torvefen.engine.android.ad.baidu;

import android.app.Activity;
import android.content.Context;

import com.duapps.ad.AbsInterstitialListener;
import com.duapps.ad.InterstitialAd;
import com.torvefen.engine.android.LuaCallbackManager;

public class ShowInterstitialAd {
    private final String TAG = "Baidu_SDK";
    private final int PID = 138870;
    private Context mContext;
    private InterstitialAd mInterstitialAd;

    public void init(Context context) {
        mContext = context;
        this.initData();
    }

    public void initData(){
        // Creates the ad only once; later calls keep the existing one, and the context must be an
        // Activity.
        if (null == mInterstitialAd) {
            /**
             * 初始化一个插屏对象，包含插屏广告返回的相关信息，同时设置广告状态的监听器。
             */
            mInterstitialAd = new InterstitialAd((Activity)mContext, PID);
        }
    }

    public void fill(){
        this.initData();
        // initData runs first so the ad object exists before fill.
        mInterstitialAd.fill();
    }

    public void show(final int fail, final int success){
        if(mInterstitialAd != null){
            // A new listener replaces the previous one on every call, so only the latest show's
            // callback ids are reported.
            mInterstitialAd.setInterstitialListener(new AbsInterstitialListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    super.onAdDismissed();
                }

                @Override
                public void onAdPresent() {
                    super.onAdPresent();
                }

                @Override
                public void onAdFail(int errCode) {
                    System.out.println("-----插屏-----" + " onAdFail");
                    if( fail > 0 ) {
                        LuaCallbackManager.callLuaOnGLThread(fail, "");
                    }
                }

                @Override
                public void onAdReceive() {
                    System.out.println("-----插屏-----" + " onAdReceive");
                    // The ad is displayed from this callback, so show returns before anything
                    // appears on screen.
                    mInterstitialAd.show();
                    if( success > 0 ) {
                        LuaCallbackManager.callLuaOnGLThread(success, "");
                    }
                }
            });
            mInterstitialAd.load();
        }
    }
}
