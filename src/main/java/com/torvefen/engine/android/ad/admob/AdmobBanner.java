/*
 * Shows a smart-size AdMob banner inside a FrameLayout that is added to the activity's content and
 * anchored at the bottom center. `initParams` reads the ad unit id and Lua callback ids from a
 * Bundle, empties it, and then posts an ad load. `show` and `remove` attach and detach the banner
 * view through the same Handler. The listener forwards each ad event to Lua on the GL thread when
 * a callback id is set, and otherwise falls back to the default AdListener behavior.
 */
package com.torvefen.engine.android.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torvefen.engine.android.LuaCallbackManager;

public class AdmobBanner {
	private AdView mView = null;
	private Context mContext = null;
	/**
	 * Lua callback ids; a negative value means no callback, and any value of 0 or more is
	 * forwarded.
	 */
	private int mOnAdClosed = -1;
	private int mOnAdFailedToLoad = -1;
	private int mOnAdLeftApplication = -1;
	private int mOnAdLoaded = -1;
	private int mOnAdOpened = -1;
	private FrameLayout parentView = null;
	private Handler mHandler = null;
	private boolean mIsRemoved = false;
	
	public AdmobBanner(Context context){
		mContext = context;
		// The context must be an Activity, because it is cast to one below to add the container
		// view.
		mView = new AdView(context);
		mView.setAdSize(AdSize.SMART_BANNER);  
		mView.setAdListener(mAdListener);
		
		// container for the banner, anchored at the bottom center of the screen
		parentView = new FrameLayout(context);       
		LayoutParams framelayout_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		framelayout_params.topMargin = 0;  
		framelayout_params.gravity = Gravity.BOTTOM|Gravity.CENTER; 
		((Activity) mContext).addContentView(parentView, framelayout_params); 
		// The Handler is bound to the looper of the thread that builds this object, and `show`,
		// `remove` and the ad load all run there.
		mHandler = new Handler();
	}
	
	/**
	 * Call `remove` before calling `show` again: a view that already has a parent can't be added a
	 * second time, and `addView` throws if it is.
	 */
	public void show(){
		mHandler.post(new Runnable(){
	      	@Override
	          public void run() 
	      	{ 
	      		parentView.addView(mView);
	      		parentView.invalidate();
	      		mView.invalidate();
	      		}  
	      });
	}
	
	public void remove(){
		mHandler.post(new Runnable(){
	         public void run() 
	        	{  
	        		parentView.removeView(mView);
	        		}  
	      });
	}
	
	public void  onPause(){
		mView.pause();
	}
	
	public void onResume(){
		mView.resume();
	}
	
	private AdListener mAdListener = new AdListener() {
		@Override
		public void onAdClosed() {

			// An id of 0 counts as set; only negative ids fall back to the default behavior.
			if (mOnAdClosed < 0) {
				super.onAdClosed();
			} else {
				LuaCallbackManager.callLuaOnGLThread(mOnAdClosed, "");
			}
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			if (mOnAdFailedToLoad < 0) {
				super.onAdFailedToLoad(errorCode);
			} else {
				// The error code is sent to Lua as a decimal string, for example 3 becomes "3".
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
	
	/**
	 * Keys missing from the bundle leave their earlier values in place; a bundle holding only
	 * OnAdLoaded=5 sets `mOnAdLoaded` to 5 and changes nothing else.
	 */
	public void initParams(Bundle b) {
        if (b.containsKey("UnitId")) {
        	mView.setAdUnitId(b.getString("UnitId"));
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
        // This empties the caller's bundle, so the next parameter call starts from an empty one.
        b.clear();
        
        // The load is posted after the unit id has been set above, so the request uses that id.
        mHandler.post(new Runnable(){
        	public void run() {
              AdRequest adRequest = new AdRequest.Builder().build(); 
              mView.loadAd(adRequest);
        	}  
        });
	}
}
