/* Stand-in for the DU ad network's native ad. */
package com.duapps.ad.entity.strategy;

public interface NativeAd {
    String getAdSource();

    String getAdTitle();

    String getAdBody();
}
