/* Stand-in for the DU ad network's switch: installed apps are filtered once it has a context. */
package com.duapps.ad.c;

import com.duapps.ad.base.DuAdNetwork;

public class d {
    public static boolean a() {
        return DuAdNetwork.getContext() != null;
    }
}
