/*
 * Stand-in for AppsFlyer's tracking, a service not reachable here: it keeps the key and the
 * user id, and keeps each tracking event it cannot send in unsentEvents, logging it unless the
 * log output is disabled.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppsFlyerLib {
    public static final List<String> unsentEvents = new ArrayList<String>();
    private static String sKey;
    private static String sCustomerUserId;

    public static void setCustomerUserId(String id) {
        sCustomerUserId = id;
    }

    public static void setAppsFlyerKey(String key) {
        sKey = key;
    }

    public static void sendTracking(Context context) {
        String event = "install " + context.getPackageName() + " key=" + sKey + " user=" + sCustomerUserId;
        unsentEvents.add(event);
        if (!AppsFlyerProperties.getInstance().isLogOutputDisabled()) {
            Log.i("AppsFlyer", "not sent: " + event);
        }
    }
}
