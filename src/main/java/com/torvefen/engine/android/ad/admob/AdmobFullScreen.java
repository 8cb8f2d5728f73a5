/*
 * Manages one AdMob interstitial. `initParams` reads the ad unit id and Lua callback ids, empties
 * the bundle, and posts the first load to `AndroidNativeAdapter.mHandler`. `show` stores a
 * one-shot close callback and posts the display, which happens only if an ad has finished loading.
 * When the ad closes, the listener fires OnAdClosed, requests the next ad, and then fires and
 * resets the one-shot callback. Repeated show and close cycles therefore reuse the same
 * InterstitialAd without another `initParams` call.
 */
package com.torvefen.engine.android.ad.admob;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torvefen.engine.android.AndroidNativeAdapter;
import com.torvefen.engine.android.LuaCallbackManager;

public class AdmobFullScreen {
	private Context mContext = null;
	private int mOnAdClosed = -1;
	private int mOnAdFailedToLoad = -1;
	private int mOnAdLeftApplication = -1;
	private int mOnAdLoaded = -1;
	private int mOnAdOpened = -1;
	/**
	 * A one-shot callback set by `show`; only positive ids are stored, unlike the listener ids,
	 * which also accept 0.
	 */
	private int mCloseCallback = -1;
	private InterstitialAd mInterstitialAd = null;
	public AdmobFullScreen(Context context){
		mContext = context;
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdListener(mAdListener);
	}
	
	public void load() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	}
	
	private AdListener mAdListener = new AdListener() {
		@Override
		public void onAdClosed() {
			
			if (mOnAdClosed < 0) {
				super.onAdClosed();
			} else {
				LuaCallbackManager.callLuaOnGLThread(mOnAdClosed, "");
			}
			// preload the next interstitial, then notify the one-shot close callback
			load();
			// The test is `> 0`, so an id of 0 is never called here, while an OnAdClosed id of 0
			// would be.
			if(mCloseCallback > 0)
				LuaCallbackManager.callLuaOnGLThread(mCloseCallback, "");
			// The reset means a later close with no new `show` calls nothing extra.
			mCloseCallback = -1;
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			if (mOnAdFailedToLoad < 0) {
				super.onAdFailedToLoad(errorCode);
			} else {
				LuaCallbackManager.callLuaOnGLThread(mOnAdFailedToLoad, String.valueOf(errorCode));
			}
		}
		@Override
		public void onAdLeftApplication() {
			if (mOnAdLeftApplication < 0) {
				super.onAdLeftApplication();
			} else {
				LuaCallbackManager.callLuaOnGLThread(mOnAdLeftApplication, "");
			}
			super.onAdLeftApplication();
		}
		@Override
		public void onAdLoaded() {
			if (mOnAdLoaded < 0) {
				super.onAdLoaded();
			} else {
				LuaCallbackManager.callLuaOnGLThread(mOnAdLoaded, "");
			}
		}
		@Override
		public void onAdOpened() {
			if (mOnAdOpened < 0) {
				super.onAdOpened();
			} else {
				LuaCallbackManager.callLuaOnGLThread(mOnAdOpened, "");
			}
		}
	};
	
	public void show(int callback){
		// For example, `show(7)` followed by a close calls callback 7 once, while `show(0)` clears
		// any pending close callback.
		mCloseCallback  = -1;
		if(callback > 0)
			mCloseCallback = callback;
		AndroidNativeAdapter.mHandler.post(new Runnable(){
	      	@Override  
	          public void run() 
	      	{ 
	      		// If no ad has loaded yet, nothing is shown and the stored close callback stays
	      		// pending until some later close.
	      		if (mInterstitialAd.isLoaded()) {  
	      			mInterstitialAd.show();  
	      		} 
	        }  
	      });
	}
	
	/**
	 * Missing keys keep their earlier values, and the bundle is emptied afterwards, the same way
	 * as the banner's parameter setup.
	 */
	public void initParams(Bundle b) {
        if (b.containsKey("UnitId")) {
        	mInterstitialAd.setAdUnitId(b.getString("UnitId"));
        }
        if (b.containsKey("OnAdClosed")) {
        	mOnAdClosed = b.getInt("OnAdClosed");
        }
        if (b.containsKey("OnAdFailedToLoad")) {
        	mOnAdFailedToLoad = b.getInt("OnAdFailedToLoad");
        }
        if (b.containsKey("OnAdLeftApplication")) {
        	mOnAdLeftApplication = b.getInt("OnAdLeftApplication");
        }
        if (b.containsKey("OnAdLoaded")) {
        	mOnAdLoaded = b.getInt("OnAdLoaded");
        }
        if (b.containsKey("OnAdOpened")) {
        	mOnAdOpened = b.getInt("OnAdOpened");
        }
        b.clear();
        
        // Only the first load is requested here; each later load is started from `onAdClosed`.
        AndroidNativeAdapter.mHandler.post(new Runnable(){
        	public void run() {
              load();
        	}  
        });
	}
}
