/*
 * Hosts the Cocos2d-x game and passes each lifecycle callback, activity result, back key and
 * window focus change to the static AndroidNativeAdapter, which holds the module state. Every
 * lifecycle override calls super first and then the adapter, so the engine has already handled the
 * event when the adapter sees it. The back key goes to Lua only when a Lua function id above zero
 * is stored; otherwise the default handling runs. Each time the window regains focus, the
 * adapter's stored system UI flags are applied again.
 */
package com.torvefen.engine.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity: starts the adapter, whose modules come from the manifest's meta-data, and
 * hands it the activity's lifecycle, results, back key and focus.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the adapter gets an activity whose engine setup has
        // already run.
        AndroidNativeAdapter.init(this);
        Log.i("AppActivity", "modules " + AndroidNativeAdapter.mAccount + ", " + AndroidNativeAdapter.mADBase + ", "
                + AndroidNativeAdapter.mADBaseDesign + ", " + AndroidNativeAdapter.mCharge + ", " + AndroidNativeAdapter.mCollection);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidNativeAdapter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidNativeAdapter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AndroidNativeAdapter.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AndroidNativeAdapter.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AndroidNativeAdapter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AndroidNativeAdapter.onActivityResult(requestCode, resultCode, data);
    }

    /** The back key runs the Lua function set by setBackKeyFun, when one is set. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && AndroidNativeAdapter.mbackKeyFun > 0) {
            LuaCallbackManager.callLuaOnGLThread(AndroidNativeAdapter.mbackKeyFun, "");
            // Returning true consumes the key, so the activity's own back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stored before the branch, so a loss of focus is recorded as well as a gain.
        AndroidNativeAdapter.hasFoucs = hasFocus;
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(AndroidNativeAdapter.uiOptions);
        }
    }
}
