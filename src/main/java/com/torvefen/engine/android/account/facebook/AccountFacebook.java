/*
 * Adapts a Facebook helper object to the engine's account interface. `init` creates the helper
 * with the activity and any saved state, and then `login`, `logout`, the login check, `share` and
 * the activity lifecycle callbacks are forwarded to it. `luaInit` passes the parameters gathered
 * in the base class's `mBundle` to the helper and then empties that bundle. `thirdFunction`
 * dispatches numeric commands, and command 1 opens the app invite dialog. `init` must run before
 * any other method, since `facebook` starts out null.
 */
package com.torvefen.engine.android.account.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.torvefen.engine.android.account.AccountBase;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class AccountFacebook extends AccountBase{

	Facebook facebook = null;
	/**
	 * Read only inside `init`, so `setSavedInstanceState` has an effect only when it is called
	 * before `init`.
	 */
	Bundle mSavedInstanceState = null;
	private String mAppLink = "https://fb.me/APP_LINK_ID";
	private String mPreviewImgUrl = "https://images.example/invite_preview.jpg";

	@Override
	public void init(Activity context) {
		super.init(context);
		System.out.println("---------------facebook init------------------------");
		facebook = new Facebook();
		facebook.init(context, mSavedInstanceState);
	}
	/**
	 * Neither argument is used; only the activity held by the base class is passed to the helper.
	 */
	@Override
	public void login(AccountLoginListener listener, int accountType) {
		facebook.login(mActivity);
	}

	@Override
	public void logout(AccountLoginListener listener) {
		facebook.logout();
		// Success is reported at once with an empty JSON object, "{}", right after the helper's
		// `logout` returns.
		listener.onSuccess(new JSONObject().toString());
	}

	@Override
	public boolean isLogin() {
		return facebook.isLogin();
	}
	
	public void setSavedInstanceState(Bundle savedInstanceState){
		mSavedInstanceState = savedInstanceState;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebook.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onResume() {
		super.onResume();
		facebook.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		facebook.onPause();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		facebook.onSaveInstanceState(outState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		facebook.onDestroy();
	}
	@Override
	public void share() {
		super.share();
		facebook.postPhoto();
	}
	
	@Override
	public void luaInit() {
		facebook.initParams(mBundle);
		// Emptying the shared bundle means that keys from this call are not handed over again by a
		// later `luaInit`.
		mBundle.clear();
	}
	
	/**
	 * Returns true when the dialog can be shown and its display has been queued, not once it
	 * appears; returns false, and queues nothing, when `canShow` reports false.
	 */
	private boolean inviteFriend(){
  	  boolean rlt = true;
  	  
  	  if (AppInviteDialog.canShow()) {
  	    // The invite content is built and the dialog is shown from a task posted to the GL thread,
  	    // not on the caller's thread.
  	    Cocos2dxHelper.runOnGLThread(new Runnable(){
  	    	@Override  
  	         public void run() 
  	    	{ 
  	    	    AppInviteContent content = new AppInviteContent.Builder()
  	    	        .setApplinkUrl(mAppLink)
  	    	        .setPreviewImageUrl(mPreviewImgUrl)
  	    	        .build();
  	    	      AppInviteDialog.show(mActivity, content);
  	        }  
  	    });
  	  } else {
  		  rlt = false;
  	  }
  	  return rlt;
    }
	
	@Override
	public boolean thirdFunction(int cmd, String param) {
		// Any command other than 1 does nothing and still returns true.
		boolean rlt = true;
		switch (cmd) {
		// 1: show the app invite dialog
		case 1:
			rlt = inviteFriend();
			break;
		}
		return rlt;
	}
}
