/*
 * Requests native ads for one placement and logs the outcome. init creates the ad with the shared
 * listener and starts filling its cache. showFullScreenAD loads a cached ad when the SDK reports
 * one, otherwise the base ad. init must run first, since mDuNativeAd is null until then. The
 * listener only writes to the log; nothing is reported to Lua.
 */
package com.torvefen.engine.android.ad.baidu;

import android.content.Context;
import android.util.Log;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

public class ShowNativeAd{

    private static final String TAG = "Baidu_SDK";
    private Context mContext;

    private static final int PID = 138431; // 替换成要使用的广告位pid

    private DuNativeAd mDuNativeAd;

    public void init(Context context){
        mContext = context;

        mDuNativeAd = new DuNativeAd(mContext, PID);
        // mListener is a field initializer, so it is already set when init runs after
        // construction.
        mDuNativeAd.setMobulaAdListener(mListener);
        mDuNativeAd.fill();

        Log.d(TAG, "激活百度SDK，并开始缓存广告");
    }

    public void showFullScreenAD(int callback){
        Log.d(TAG, "显示全屏广告");

        DuNativeAd ad = mDuNativeAd;
        // getCacheAd should only be called when isHasCached is true, and the cached ad is a
        // separate object, so the listener is attached to it again.
        if (mDuNativeAd.isHasCached()) {
            // 获取返回的getCacheAd()时，请严格确保isHasCached()为true
            ad = mDuNativeAd.getCacheAd();
            // 设置广告相关的监听器
            ad.setMobulaAdListener(mListener);
        }

        // 调用广告接口
        if(ad != null){
            // Loads the cached ad if one was taken, otherwise the base ad.
            ad.load();
        }
    }

    /**
     * Shared by the base ad and every cached ad taken from it, so all of their results arrive at
     * the same log output.
     */
    DuAdListener mListener = new DuAdListener() {
        @Override
        public void onError(DuNativeAd ad, AdError error) {
            // 广告请求错误回调
            String reason = "";
            // Turns known SDK error codes into a readable reason; any other code logs an empty
            // reason.
            switch (error.getErrorCode()) {
                case 2001:
                    reason = "服务器网络错误";
                    break;
                case 1000:
                    reason = "客户端网络错误";
                    break;
                case 3000:
                    reason = "获取广告数据等待时间超时";
                    break;
                case 1001:
                    reason = "没有获取到广告数据";
                    break;
                case 1002:
                    reason = "请求接口过频繁";
                    break;
                case 2000:
                    reason = "服务器错误";
                    break;
                case 3001:
                    reason = "未知错误";
                    break;
                default:
                    break;
            }

            // Failures are only logged; no retry or fill is started here.
            Log.d(TAG, "获取广告失败 : " + reason);
        }

        @Override
        public void onAdLoaded(DuNativeAd ad) {
            // 广告接收成功回调 (您可以在这个回调中取出广告素材信息进行渲染)
            Log.d(TAG, "获取广告成功: " + ad.getTitle());
        }

        @Override
        public void onClick(DuNativeAd ad) {
            // 广告点击回调
            Log.d(TAG, "点击广告 : 广告被点击");
        }
    };

}
