/*
 * Supplies no-op defaults for the charge module and keeps what Lua sends before a purchase: a
 * Bundle of named user data and a map from custom callback ids to Lua function ids. Purchase
 * outcomes are reported through ChargeListener.
 */
package com.torvefen.engine.android.pay;

import android.content.Intent;
import android.os.Bundle;

import com.torvefen.engine.android.sdk.SDKBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the charge module named by CHARGE_PATH. Hooks a module leaves alone do nothing.
 */
public class ChargeBase extends SDKBase {

    public interface ChargeListener {
        void onSuccess(String value);

        void onFailed(String value);

        void onCancel(String value);
    }

    protected Bundle mUserData = new Bundle();
    /** The Lua function kept for each custom callback id. */
    protected Map<Integer, Integer> mCustomCallbacks = new HashMap<Integer, Integer>();

    public Bundle getUserData() {
        // Returns the field itself, so a caller's changes land in this module's data.
        return mUserData;
    }

    public void addUserDataForInteger(String name, int value) {
        mUserData.putInt(name, value);
    }

    public void addUserDataForString(String name, String value) {
        mUserData.putString(name, value);
    }

    public void addCustomCallback(int id, int luaFunction) {
        // A repeated id replaces the Lua function stored earlier.
        mCustomCallbacks.put(id, luaFunction);
    }

    public void payment(String itemID, ChargeListener listener) {
    }

    public boolean thirdFunction(int cmd, String param) {
        // false means the command was not handled.
        return false;
    }

    public void luaInit() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
