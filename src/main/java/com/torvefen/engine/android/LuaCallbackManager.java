/*
 * Stores one Lua function id for each of six events (login outcomes, payment outcomes,
 * access-token clearing) and calls the stored function with a string result on the Cocos2d-x GL
 * thread.
 */
package com.torvefen.engine.android;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaCallbackManager {
    public static final int LUA_CALLBACK_LOGIN_SUCCESS = 0;
    public static final int LUA_CALLBACK_LOGIN_FAILED = 1;
    public static final int LUA_CALLBACK_LOGIN_CANCEL = 2;
    public static final int LUA_CALLBACK_PAYMENT_SUCCESS = 3;
    public static final int LUA_CALLBACK_PAYMENT_FAILED = 4;
    public static final int LUA_CALLBACK_CLEAR_ACCESS_TOKEN = 5;
    public static final int LUA_CALLBACK_COUNT = 6;

    /**
     * Indexed by the LUA_CALLBACK_* constants; a slot of 0 means no callback is registered.
     */
    public static final int mLuaCallbackList[] = new int[LUA_CALLBACK_COUNT];

    public static void setLuaCallback(int cbType, int luaFuncID) {
        // Ids of 0 or below and out-of-range types are ignored, so a registration can replace a
        // slot but never clear it.
        if (luaFuncID > 0 && cbType >= 0 && cbType < mLuaCallbackList.length) {
            mLuaCallbackList[cbType] = luaFuncID;
        }
    }

    public static void performLuaCallback(int cbType, String result) {
        // cbType must be 0 to 5; other values throw ArrayIndexOutOfBoundsException.
        final int callback = mLuaCallbackList[cbType];
        if (callback > 0) {
            callLuaOnGLThread(callback, result);
        }
    }

    /** Calls the Lua function luaFuncID with value on the GL thread. */
    public static void callLuaOnGLThread(final int luaFuncID, final String value) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncID, value);
            }
        });
    }
}
