/*
 * Coordinates two ad sources for an offer-wall view: a list of ads fetched through the `b` manager
 * and, when a positive native placement id is given, one native ad from DuNativeAd. loadAds starts
 * both requests and arms a 10 second timeout as handler message 1; each success, error or the
 * timeout clears the shared loading flag and reports to the view `c`. The flags nativeError,
 * adsError and nativeNeedFill let whichever callback arrives second decide the outcome, so a
 * source error is reported only once the other source has failed too or no native ad is wanted. A
 * native ad whose source is "fb" reaches the view at most once per presenter, and destroy releases
 * both loaders and drops pending messages.
 */
package com.duapps.ad.offerwall;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.n;
import com.duapps.ad.c.d;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.offerwall.a.a;
import com.duapps.ad.offerwall.a.b;
import com.duapps.ad.offerwall.ui.c;

import java.util.ArrayList;
import java.util.List;

public class OfferWallPresenter implements Handler.Callback {
    /**
     * Holds the times value of the last fetchAds call that reached the request branch.
     */
    public int pollType;
    private int offerwallId;
    private boolean loading;
    /**
     * Passed to the view with every loading, load-time and error report; loadAds sets it to true
     * and hideLoading clears it.
     */
    private boolean showLoading = true;
    private Handler handler;
    private Context context;
    private c view;
    private long requestStartTime;

    private DuNativeAd nativeAdLoader;

    private b adsManager;
    /**
     * Set when the list arrives with at least one valid ad and cleared by showAds, so the cached
     * list is shown once before fetchAds requests again.
     */
    private boolean hasCachedData;
    private int nativeAdPlacementId;

    private NativeAd nativeAd;
    /**
     * True only while a positive native placement was given and no "fb" native ad has been shown
     * yet; nothing sets it back to true.
     */
    private boolean nativeNeedFill;
    private boolean nativeError;
    private boolean adsError;

    /**
     * A native error alone reports nothing; error type 3 is sent only when the list has already
     * failed, otherwise the list callback decides.
     */
    private DuAdListener nativeAdListener = new DuAdListener() {
        @Override
        public void onError(DuNativeAd duNativeAd, AdError adError) {
            LogHelper.d("OfferWallPresenter2", "offerwall native ad onError ErrorCode : " + adError.getErrorCode() + ", ErrorMessage : " + adError.getErrorMessage());
            nativeError = true;
            if (adsError) {
                handler.removeMessages(1);
                loading = false;
                reportError(3);
            }
        }

        @Override
        public void onAdLoaded(DuNativeAd duNativeAd) {
            nativeAd = duNativeAd.getRealSource();
            LogHelper.d("OfferWallPresenter2", "offerwall native ad onAdLoaded isLoading : " + loading + ", isDLError : " + adsError + ", getAdSource : " + nativeAd.getAdSource());
            // Once loading has ended the ad is shown at once; while loading with the list still
            // pending it is only kept in nativeAd for the list callback to show.
            if (!loading) {
                showNativeAd(nativeAd);
            } else {
                if (adsError) {
                    handler.removeMessages(1);
                    loading = false;
                    showNativeAd(nativeAd);
                    long loadTimes = System.currentTimeMillis() - requestStartTime;
                    // Type 5 marks a native ad replacing a failed list, with the elapsed time
                    // since requestStartTime.
                    view.a(5, loadTimes);
                }
            }
        }
        @Override
        public void onClick(DuNativeAd duNativeAd) {
            LogHelper.d("OfferWallPresenter2", "offerwall native ad onClick.");
        }
    };

    private a adsListener = new a() {
        @Override
        public void a() {
            LogHelper.d("OfferWallPresenter2", "offerwall adlist onAdsError isNativeError : " + nativeError + ", isNativeNeedFill : " + nativeNeedFill);
            adsError = true;
            // Reports error 4 when the native ad has failed as well or was never wanted.
            if(nativeError || !nativeNeedFill){
                handler.removeMessages(1);
                loading = false;
                reportError(4);
            }

            // A native ad that arrived earlier and is still unshown stands in for the failed list,
            // reported to the view as type 6.
            if(nativeNeedFill && nativeAd != null){
                handler.removeMessages(1);
                loading = false;
                showNativeAd(nativeAd);
                long loadTimes = System.currentTimeMillis() - requestStartTime;
                view.a(6, loadTimes);
            }
        }

        @Override
        public void b() {
            LogHelper.d("OfferWallPresenter2", "offerwall adlist onAdsArrival mDLAdsManager.getValidCount() : " + adsManager.a());
            // The list arrival cancels the timeout and ends loading whether or not any ad is
            // valid.
            handler.removeMessages(1);
            loading = false;
            if (adsManager.a() > 0) {
                hasCachedData = true;
                List<NativeAd> adsList = adsManager.c();
                showAds(adsList);
            }
            // Shows a native ad that arrived during loading; showNativeAd ignores null, so this is
            // harmless when none came.
            showNativeAd(nativeAd);
            reportLoadTime();
        }
    };

    public OfferWallPresenter(int offwallId, int nativeAdPlacementId, c view, Context context) {
        this.offerwallId = offwallId;
        this.nativeAdPlacementId = nativeAdPlacementId;
        this.context = context;
        this.view = view;
        handler = new Handler(this);
        // Only a positive id enables the native ad; the three-argument constructor passes -1,
        // leaving nativeAdLoader null and nativeNeedFill false.
        if (nativeAdPlacementId > 0){
            nativeNeedFill = true;
            List<String> placementIds = new ArrayList<>(1);
            placementIds.add(n.a(context.getApplicationContext()).i(this.nativeAdPlacementId));
            nativeAdLoader = new DuNativeAd(context, this.nativeAdPlacementId, placementIds, 1, "offerwall");
            nativeAdLoader.setMobulaAdListener(nativeAdListener);
        }
    }

    public OfferWallPresenter(int offwallId, c view, Context context) {
        this(offwallId, -1, view, context);
    }


    public void loadAds() {
        showLoading = true;
        view.a(showLoading);
        fetchAds(1);
        // fetchAds may already have armed the timeout; it is replaced here so both requests share
        // one 10 second limit.
        if (nativeNeedFill){
            nativeError = false;
            nativeAdLoader.load();
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 10 * 1000L);
        }
    }

    public void fetchAds(int times) {
        requestStartTime = System.currentTimeMillis();
        // With no network nothing is requested and message 2 reports error type 1 after one
        // second.
        if (!com.duapps.ad.internal.b.c.a(context.getApplicationContext())) {
            handler.sendEmptyMessageDelayed(2, 1000L);
            return;
        }

        // A request already in flight is not restarted. Each terminal callback and the timeout
        // clear loading.
        if (loading) {
            return;
        }

        if (adsManager == null) {
            adsManager = new b(offerwallId, context, adsListener);
        }

        // Proceeds on the first attempt (times <= 1) or when adsManager.d() allows another;
        // otherwise the view is told there are no ads.
        if (adsManager.d() || times <= 1) {
            if (hasCachedData && hasValidCache()) {
                showAds(adsManager.c());
            } else {
                view.a(showLoading);
                markLoading();
                this.pollType = times;
                // The request and its timeout are issued only when adsManager.b() is false, though
                // loading is already set.
                if (!adsManager.b()) {
                    adsError = false;
                    adsManager.a(times);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 10 * 1000L);
                }
            }
        } else {
            notifyNoAds();
        }
    }

    public void hideLoading() {
        showLoading = false;
    }

    private void markLoading() {
        loading = true;
    }

    private boolean hasValidCache() {
        return adsManager.a() > 0;
    }

    private void notifyNoAds() {
        view.a();
    }

    private void reportLoadTime(){
        long loadTimes = System.currentTimeMillis() - requestStartTime;
        view.a(showLoading, loadTimes);
    }

    private void reportError(int type){
        long loadTimes = System.currentTimeMillis() - requestStartTime;
        view.a(showLoading, type, loadTimes);
    }

    /**
     * Does nothing for null, for a source other than "fb", or after one native ad has been shown;
     * otherwise it cancels the timeout and hands the view a one-element list.
     */
    private void showNativeAd(NativeAd nativeAd){
        if(isFacebookAd(nativeAd) && nativeNeedFill){
            nativeNeedFill = false;
            handler.removeMessages(1);
            List<NativeAd> fbNativeAdList = new ArrayList<>();
            fbNativeAdList.add(nativeAd);
            view.b(fbNativeAdList);
        }
    }

    private boolean isFacebookAd(NativeAd nativeAd){
        return nativeAd != null && TextUtils.equals("fb", nativeAd.getAdSource());
    }

    private void showAds(List<NativeAd> ads) {
        hasCachedData = false;
        // When d.a() is true the list is filtered first, so the view may receive an empty list.
        if (d.a()) {
            ads = filterValidAds(ads);
        }
        view.a(ads);
    }

    // Keeps only ads of type com.duapps.ad.entity.c whose app is not yet installed
    private List<NativeAd> filterValidAds(List<NativeAd> ds) {
        List<NativeAd> validAds = new ArrayList<>();
        for (NativeAd ad : ds) {
            if (ad instanceof com.duapps.ad.entity.c) {
                boolean isInstalled = com.duapps.ad.c.a.a().a(((com.duapps.ad.entity.c) ad).a().d);
                if (!isInstalled) {
                    validAds.add(ad);
                }
            }

        }
        return validAds;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is the load timeout: it ends loading and reports type 2. Message 2 reports the
        // missing network as type 1 without touching loading.
        if (msg.what == 1) {
            loading = false;
            reportError(2);
            LogHelper.d("OfferWallPresenter2", "Poll data timeout.");
        } else if (msg.what == 2) {
            reportError(1);
        }
        return false;
    }

    public void destroy() {
        if (adsManager != null) {
            adsManager.e();
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.destory();
        }
        // Removing both messages keeps a late timeout or network report from reaching the view
        // after destroy.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }
}
