/*
 * Stand-in for the Cocos2d-x engine's helper: the activity, the engine's prefs file
 * "Cocos2dxPrefsFile" and the GL thread, which here is the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    /** No GL thread here: the runnable is queued on the main looper. */
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return sActivity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        sActivity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void end() {
        Log.i(TAG, "engine ended");
    }

    /** The engine kills its process here; under the host that would end the JVM, so it only logs. */
    public static void terminateProcess() {
        Log.i(TAG, "process terminated");
    }
}
