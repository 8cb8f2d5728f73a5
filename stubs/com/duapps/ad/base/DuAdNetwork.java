/*
 * Stand-in for the DU ad network, an ad service not rebuilt here: it keeps the placement config
 * given at init ({"pids":[…]}) and serves placeholder ads for the pids that config lists.
 */
package com.duapps.ad.base;

import android.content.Context;
import android.util.Log;

import com.duapps.ad.entity.c;
import com.duapps.ad.entity.strategy.NativeAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DuAdNetwork {
    private static final String TAG = "DuAdNetwork";
    private static final Set<Integer> sPids = new HashSet<Integer>();
    private static Context sContext;
    private static String sEnvironment;

    public static void init(Context context, String config) {
        sContext = context.getApplicationContext();
        sPids.clear();
        try {
            JSONArray pids = new JSONObject(config).getJSONArray("pids");
            for (int i = 0; i < pids.length(); i++) {
                sPids.add(pids.getInt(i));
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad placement config: " + e.getMessage());
        }
        Log.i(TAG, "configured pids " + sPids);
    }

    public static void setEnvironment(String environment) {
        sEnvironment = environment;
        Log.i(TAG, "environment " + environment);
    }

    public static String getEnvironment() {
        return sEnvironment;
    }

    /** The application context given at init, or null before it. */
    public static Context getContext() {
        return sContext;
    }

    public static boolean hasPid(int pid) {
        return sPids.contains(pid);
    }

    /** Up to count placeholder ads for a configured pid; none for another. */
    public static List<NativeAd> ads(int pid, int count) {
        List<NativeAd> ads = new ArrayList<NativeAd>();
        for (int i = 0; hasPid(pid) && i < count; i++) {
            ads.add(new c(pid, i));
        }
        return ads;
    }
}
