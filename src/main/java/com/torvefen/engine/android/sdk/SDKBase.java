/*
 * Base for SDK adapters: init stores the context for subclasses, and each lifecycle and exit hook
 * is an empty default.
 */
package com.torvefen.engine.android.sdk;

import android.content.Context;

public class SDKBase {
    protected Context mContext;

    public void init(Context content) {
        mContext = content;
    }


    public void onStop() {

    }

    public void onPause() {

    }

    public void onRestart() {

    }

    public void onDestroy() {

    }

    public void onResume() {

    }

    public void exit() {

    }

    public void exitGame() {

    }
}
