/*
 * Supplies no-op defaults for the account module; a subclass overrides only the hooks it supports.
 * The base keeps the activity and a Bundle that Lua fills one key at a time before luaInit. Login
 * outcomes are passed to AccountLoginListener as JSON strings.
 */
package com.torvefen.engine.android.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torvefen.engine.android.AndroidNativeAdapter;
import com.torvefen.engine.android.sdk.SDKBase;

/**
 * Base of the account module named by ACCOUNT_PATH. Hooks a module leaves alone do nothing.
 */
public class AccountBase extends SDKBase {

    public interface AccountLoginListener {
        void onSuccess(String jsonResult);

        void onFailed(String jsonResult);

        void onCancel(String jsonResult);
    }

    protected Activity mActivity;
    /** Filled by addUserDataForInteger/ForString for the next luaInit. */
    protected Bundle mBundle = new Bundle();

    public void init(Activity activity) {
        super.init(activity);
        // Kept alongside SDKBase's own init so that subclasses can reach the activity directly.
        mActivity = activity;
    }

    public void addUserDataForInteger(String name, int value) {
        // A repeated name overwrites the earlier value, and nothing here clears the bundle, so
        // values stay for later luaInit calls.
        mBundle.putInt(name, value);
    }

    public void addUserDataForString(String name, String value) {
        mBundle.putString(name, value);
    }

    public void login(AccountLoginListener listener, int accountType) {
    }

    public void logout(AccountLoginListener listener) {
    }

    public boolean isLogin() {
        // By default the module reports that no one is logged in.
        return false;
    }

    public void share() {
    }

    public void luaInit() {
    }

    public void luaJsonInit(String json) {
    }

    public boolean thirdFunction(int cmd, String param) {
        // false means the command was not handled.
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Ends the game as AndroidNativeAdapter.exitGame does. */
    @Override
    public void exitGame() {
        AndroidNativeAdapter.exitGame();
    }
}
