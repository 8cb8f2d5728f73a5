/* Stand-in for the DU offer wall's view, which OfferWallPresenter reports to. */
package com.duapps.ad.offerwall.ui;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public interface c {
    /** Loading shows. */
    void a(boolean showLoading);

    /** The list's ads. */
    void a(List<NativeAd> ads);

    /** The native ad. */
    void b(List<NativeAd> ads);

    /** No more ads. */
    void a();

    /** Loaded after loadTime ms. */
    void a(boolean showLoading, long loadTime);

    /** Failed with an error type. */
    void a(boolean showLoading, int type, long loadTime);

    /** The native ad stood in for the list, as type. */
    void a(int type, long loadTime);
}
