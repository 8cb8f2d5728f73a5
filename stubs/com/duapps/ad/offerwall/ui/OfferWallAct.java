/*
 * Stand-in for the DU offer-wall screen: runs OfferWallPresenter for its "pid" extra and shows
 * as plain text what the presenter reports, each ad with its "point_rate" extra.
 */
package com.duapps.ad.offerwall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.duapps.ad.base.LogHelper;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.offerwall.OfferWallPresenter;

import java.util.List;

public class OfferWallAct extends Activity implements c {
    private static final String TAG = "OfferWallAct";
    private OfferWallPresenter mPresenter;
    private TextView mText;
    private int mPointRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mText = new TextView(this);
        setContentView(mText);
        mPointRate = getIntent().getIntExtra("point_rate", 0);
        mPresenter = new OfferWallPresenter(getIntent().getIntExtra("pid", 0), this, this);
        mPresenter.loadAds();
    }

    @Override
    protected void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    private void showAds(List<NativeAd> ads) {
        for (NativeAd ad : ads) {
            mText.append(ad.getAdTitle() + "  +" + mPointRate + "\n");
        }
    }

    @Override
    public void a(boolean showLoading) {
        if (showLoading) {
            mText.setText("Loading…\n");
        }
    }

    @Override
    public void a(List<NativeAd> ads) {
        mText.setText("");
        showAds(ads);
    }

    @Override
    public void b(List<NativeAd> ads) {
        showAds(ads);
    }

    @Override
    public void a() {
        mText.setText("No more offers");
    }

    @Override
    public void a(boolean showLoading, long loadTime) {
        LogHelper.d(TAG, "loaded in " + loadTime + " ms");
    }

    @Override
    public void a(boolean showLoading, int type, long loadTime) {
        mText.setText("Error type " + type);
    }

    @Override
    public void a(int type, long loadTime) {
        LogHelper.d(TAG, "native ad as type " + type + " in " + loadTime + " ms");
    }
}
