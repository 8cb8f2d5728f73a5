/*
 * Wraps the Facebook SDK's LoginManager and ShareDialog for one activity. init must run first: it
 * creates the CallbackManager and registers one login callback that passes success, cancel and
 * error to Lua with the access token, an empty string or the error message. login starts the
 * read-permission flow, and its result arrives only if the activity forwards onActivityResult
 * here. initParams stores the photo path that postPhoto later shares on the UI thread.
 */
package com.torvefen.engine.android.account.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.torvefen.engine.android.LuaCallbackManager;

import java.io.File;
import java.util.Arrays;

/**
 * Facebook login and photo share for AccountFacebook. Login outcomes reach Lua through
 * LuaCallbackManager.
 */
public class Facebook {
    private Activity mActivity;
    private CallbackManager mCallbackManager;
    /** Path of the photo to share, sent by Lua as "PhotoPath" with luaInit(2, …). */
    private String mPhotoPath;

    public void init(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        // onActivityResult forwards to this manager, so it needs init to have run first, or it
        // throws a NullPointerException.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                LuaCallbackManager.performLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_SUCCESS, result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                LuaCallbackManager.performLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_CANCEL, "");
            }

            @Override
            public void onError(FacebookException error) {
                LuaCallbackManager.performLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_FAILED, error.getMessage());
            }
        });
    }

    public void login(Activity activity) {
        // Asks only for the public profile; the outcome reaches the callback registered in init.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public void logout() {
        LoginManager.getInstance().logOut();
        // Lua is told to drop its token straight away, without waiting for any SDK callback.
        LuaCallbackManager.performLuaCallback(LuaCallbackManager.LUA_CALLBACK_CLEAR_ACCESS_TOKEN, "");
    }

    public boolean isLogin() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public void initParams(Bundle bundle) {
        // Other keys are ignored, and a bundle without PhotoPath leaves any earlier path in place.
        if (bundle.containsKey("PhotoPath")) {
            mPhotoPath = bundle.getString("PhotoPath");
        }
    }

    /** Shares the photo that initParams named; without one nothing is shared. */
    public void postPhoto() {
        if (mPhotoPath == null) {
            return;
        }
        // The photo is passed as a file URI built from the stored path.
        final SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(new SharePhoto.Builder().setImageUrl(Uri.fromFile(new File(mPhotoPath))).build())
                .build();
        // The content is built on the calling thread, but the dialog is shown on the UI thread, as
        // Android views require.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareDialog(mActivity).show(content);
            }
        });
    }
}
