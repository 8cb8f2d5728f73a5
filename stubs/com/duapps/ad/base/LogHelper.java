/* Stand-in for the DU ad network's logger: logs only when enabled. */
package com.duapps.ad.base;

import android.util.Log;

public class LogHelper {
    private static boolean sEnabled;

    public static void setLogEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, msg);
        }
    }
}
