/*
 * Stand-in for the analytics service, which is not reachable here: it takes each call and logs
 * the event or parameters it is given.
 */
package com.torvefen.engine.android.collection.analytics;

import android.util.Log;

import com.torvefen.engine.android.collection.CollectionBase;

public class CollectionAnalytics extends CollectionBase {
    private static final String TAG = "CollectionAnalytics";

    @Override
    public boolean thirdFunction(int flag, String paramJson) {
        Log.i(TAG, "thirdFunction " + flag + " " + paramJson);
        return true;
    }

    @Override
    public void sendCollection(String paramJson) {
        Log.i(TAG, "event " + paramJson);
    }

    @Override
    public void initLua(String paramJson) {
        Log.i(TAG, "init " + paramJson);
    }
}
