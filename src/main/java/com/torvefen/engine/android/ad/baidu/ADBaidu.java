/*
 * Routes the game's ad requests to the DU ad SDK. init builds the offer-wall, interstitial,
 * exit-panel and video helpers and keeps the instance in a static field. showDesignInterstitialAd
 * then dispatches on its full code to the matching helper. The Lua callback id passed with each
 * request is kept in the static callLua, which the video listener and DownLoadReceiver read later
 * to report results back to Lua. init must run before any show, pause or exit call, since the
 * helpers and mIntent are only created there.
 */
package com.torvefen.engine.android.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.duapps.ad.base.LogHelper;
import com.duapps.ad.games.MainSceneInterstitial;
import com.duapps.ad.games.MoreGamesActivity;
import com.duapps.ad.video.DapVideoAd;
import com.duapps.ad.video.DapVideoAdListener;
import com.torvefen.engine.android.LuaCallbackManager;
import com.torvefen.engine.android.ad.ADBaseDesign;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class ADBaidu extends ADBaseDesign {
    private static final String TAG = "Baidu_SDK";
    /**
     * Time in milliseconds of the last interstitial shown through codes 2 or 9. Code 2 compares
     * against it to allow at most one show per 10 seconds, and being static it is shared by every
     * instance.
     */
    private static long lastTime = 0;

    /**
     * Lua function handle from the latest showDesignInterstitialAd call. Only values above zero
     * are treated as a live callback, and code 8 resets it to -1 once used.
     */
    private static int callLua = 0;
    public static int GetCallLua(){
        return callLua;
    }

    private ShowExitAd mExitAd;
    /**
     * Set only by the main-scene interstitial's onAdShow, so code 6 stops requesting that ad after
     * one successful display; a failed show leaves it false so a later code 6 tries again.
     */
    private boolean mHasShownMainIntersAd;

    private Intent mIntent;
    private ShowOfferWallAd mOfferWallAd;
    private ShowInterstitialAd mShowIAd;

    /*******************************************  实例化 *****************************************/
    private static ADBaidu instance = null;

    @Override
    public void init(Context context) {
        super.init(context);

        System.out.println("激活百度SDK>>>>>>>>>>>>>>>>>>>>>>>>>>");

        // Screen opened by code 5; building it here means code 5 fails if init has not run.
        mIntent = new Intent(mContext, MoreGamesActivity.class);

        if( mOfferWallAd == null ){
            mOfferWallAd = new ShowOfferWallAd();
            mOfferWallAd.init(context);
        }

        initDesignIAd();

        // Requests an interstitial at startup with callback ids 0 and 0, so neither outcome
        // reaches Lua because ShowInterstitialAd only calls back ids above zero.
        mShowIAd.fill();
        mShowIAd.show(0,0);

        /// 减免广告
        mHasShownMainIntersAd = false;

        // ActiveSDK goes through this static handle, which stays null until init has run once.
        instance = this;

        if( mExitAd == null ){
            mExitAd = new ShowExitAd();
            // The cast needs the context to be an Activity, as do the interstitial and video
            // setups.
            mExitAd.Init(this,(Activity)context);
        }

        // video
        LogHelper.setLogEnabled( true );
        VideoAdListener videoAdListener = new VideoAdListener();
        DapVideoAd.initialize( (Activity)mContext, "YOUR_DAP_VIDEO_APP_ID", "YOUR_DAP_VIDEO_PID", videoAdListener );

        System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<激活百度SDK");
    }

    /*退出游戏面板*/
    @Override
    public void ShowExitPanel() {
        // Shows the exit ad that ShowExitAd.Init already filled and loaded.
        mExitAd.Load();
    }

    /*******************************************  封装方法  *****************************************/
    public void initDesignIAd(){
        if( mShowIAd == null ){
            mShowIAd = new ShowInterstitialAd();
            mShowIAd.init(mContext);
        }
    }

    public static void ActiveSDK(){
        // With full 0 the switch reaches default, so the only effect is storing -1 in callLua,
        // which turns off the later callLua > 0 reports.
        instance.showDesignInterstitialAd(-1,0);//callback 回调 没有广告type   -1: 表示激活
    }

    @Override
    public void showBannerInExit() {

    }

    /*底部横幅广告墙：1 及以上显示，否则关闭*/
    @Override
    public void showDesignBannerAd(int showBanner) {
        mOfferWallAd.ShowBanner(showBanner);
    }

    // full 表示广告类型：1 积分墙，2 / 9 插屏广告，5 更多游戏，6 首页插屏，7 / 8 视频
    @Override
    public void showDesignInterstitialAd(int callback, int full) {
        // Stored before the switch so that every code, even one that shows nothing, replaces the
        // previous callback id.
        callLua = callback;

        Log.d(TAG, "  Baidu_SDK  **********     显示积分墙     ************** 是否是详细广告墙 " + full );
        switch( full ){
            case 1: //    展示广告-加载
                mOfferWallAd.showFullAD();
                break;
            case 2: //    插屏广告，10 秒内只展示一次
                // Example: last show at 5,000 ms and now 14,000 ms gives a gap of 9,000, not above
                // 10,000, so the request is dropped; at 15,001 ms it shows and lastTime moves to
                // that time.
                if( System.currentTimeMillis() - lastTime > 10000 ){
                    lastTime = System.currentTimeMillis();
                    mShowIAd.show(0,0);
                }
                break;
            case 5: //    更多游戏
                System.out.println("更多游戏展示");
                ((Activity)mContext).startActivity( mIntent );
                break;
            case 6: // 减免广告
                if( !mHasShownMainIntersAd) {
                    System.out.println("展示首页插屏广告");
                    MainSceneInterstitial.getInstance().setAdListener(new MainSceneInterstitial.MainInterstitialAdListener() {

                        @Override
                        public void onAdShow() {
                            System.out.println("展示首页插屏广告 - show");
                            // Set only once the ad has actually appeared, so a failed show leaves
                            // code 6 free to retry.
                            mHasShownMainIntersAd = true;
                        }

                        @Override
                        public void onAdShowFail() {
                            System.out.println("展示首页插屏广告 - fail");
                        }

                        @Override
                        public void onAdDismiss() {
                            System.out.println("展示首页插屏广告 - dismiss");
                        }
                    });
                    MainSceneInterstitial.getInstance().show((Activity) mContext);
                }
                break;
            case 7: // video
                // If no video is ready the request is ignored and no callback fires.
                if( DapVideoAd.isReady() ){
                    DapVideoAd.show( (Activity)mContext );
                }
                break;
            case 8: // video-callback
                if( DapVideoAd.isReady() ){
                    // 按一下home键 然后回到 游戏中 让回调函数执行 所以必须判断isReady 有广告才会回调函数
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callLua, "true");
                }
                // Cleared whether or not Lua was called, so the video listener's callLua > 0 check
                // will not report this request again.
                callLua = -1;
                break;
            case 9: // 专门为video插屏请求
                // Unlike code 2 this skips the 10-second limit but still restarts the window, so a
                // code 2 request within the next 10 seconds is dropped.
                lastTime = System.currentTimeMillis();
                mShowIAd.show(0,0);
                break;
            default:
                break;
        }
    }

    @Override
    public void fillDesignInterstitialAd() {
        Log.d(TAG, "   **********     fillDesignInterstitialAd     **************   ");
    }

    /**********************************   Activity解雇方法  *****************************************/
    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause() {
        // Requests a fresh interstitial each time the activity pauses so one can be ready later.
        mShowIAd.fill();
    }

    @Override
    public void onDestroy(){
    }

    private class VideoAdListener implements DapVideoAdListener
    {
        @Override
        public void onAdLoaded() {
            System.out.println("DapVideoAdListener onAdLoaded");
        }

        @Override
        public void onAdImpression() {
            System.out.println("DapVideoAdListener onAdImpression");
        }

        @Override
        public void onVideoCompleted() {
            // Only ids above zero are reported, so both the -1 left by ActiveSDK or code 8 and a
            // plain 0 suppress the reward callback.
            System.out.println("DapVideoAdListener onVideoCompleted   ---  广告播放反馈方法  ----"+callLua);
            // lua参数是 字符串 转型 boolean
            if( callLua > 0 ) {
                LuaCallbackManager.callLuaOnGLThread(callLua, "true");
            }
        }

        @Override
        public void onError()
        {
            System.out.println("DapVideoAdListener onError");
        }
    }
}
