/*
 * Stand-in for the DU ad network's placement settings: the placement id of a pid's native source.
 * The stand-in's native ads are placed by their DU pid alone.
 */
package com.duapps.ad.base;

import android.content.Context;

public class n {
    private static n sInstance;

    public static n a(Context context) {
        if (sInstance == null) {
            sInstance = new n();
        }
        return sInstance;
    }

    public String i(int pid) {
        return String.valueOf(pid);
    }
}
