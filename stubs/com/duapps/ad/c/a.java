/* Stand-in for the DU ad network's installed-app check, through the PackageManager. */
package com.duapps.ad.c;

import android.content.pm.PackageManager;

import com.duapps.ad.base.DuAdNetwork;

public class a {
    private static a sInstance;

    public static a a() {
        if (sInstance == null) {
            sInstance = new a();
        }
        return sInstance;
    }

    public boolean a(String packageName) {
        try {
            DuAdNetwork.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
