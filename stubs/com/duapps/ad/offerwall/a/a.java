/* Stand-in for the DU offer wall's list listener: a() the list failed, b() it arrived. */
package com.duapps.ad.offerwall.a;

public interface a {
    void a();

    void b();
}
