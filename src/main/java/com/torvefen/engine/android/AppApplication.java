package com.torvefen.engine.android;

import android.app.Application;

import com.torvefen.engine.android.ad.baidu.BaiduAdsApp;

/**
 * The manifest's Application: starts the DU ad network before the game activity.
 */
public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new BaiduAdsApp().onCreate(this);
    }
}
