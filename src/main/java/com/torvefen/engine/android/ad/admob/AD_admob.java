/*
 * Connects the engine's ad interface to a banner helper and an interstitial helper, both created
 * in `init`. Banner display, removal, pause and resume go to the banner, and full-screen display
 * goes to the interstitial. Both parameter methods pass the base class's shared `mADParams`
 * bundle, which each helper empties after reading.
 */
package com.torvefen.engine.android.ad.admob;

import android.content.Context;

import com.torvefen.engine.android.ad.ADBase;

public class AD_admob extends ADBase{
	
	private AdmobBanner mBanner= null;
	private AdmobFullScreen mFullScreen= null;
	@Override
	public void init(Context context) {
		super.init(context);
		mContext = context;
		mBanner = new AdmobBanner(context);
		mFullScreen = new AdmobFullScreen(context);
	}
	@Override
	public void showBannerAD() {
		mBanner.show();
	}

	@Override
	public void showFullScreenAD(int callback) {
		mFullScreen.show(callback);
	}
	
	/**
	 * Only the banner view is detached here; the interstitial is left as it is.
	 */
	@Override
	public void onDestroy() {
		mBanner.remove();
	}
	
	@Override
	public void onResume() {
		mBanner.onResume();
	}
	
	@Override
	public void onPause() {
		mBanner.onPause();
	}
	@Override
	public void initAdBannerParams() {
		mBanner.initParams(mADParams);
	}
	@Override
	public void initAdFullScreenParams() {
		mFullScreen.initParams(mADParams);
	}
	@Override
	public void removeBannerAD() {
		mBanner.remove();
	}
}
