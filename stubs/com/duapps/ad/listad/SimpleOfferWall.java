/*
 * Stand-in for the DU ad network's simple offer wall: for a configured pid, load() brings up to
 * the number of ads it was made for, and show() lays them over the activity as a plain list,
 * with its settings (position, width, point base and unit, description, head).
 */
package com.duapps.ad.listad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.AdError;
import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public class SimpleOfferWall {
    public interface Listener {
        void onAdLoad();

        void onAdShow();

        void onAdLoaded(List<NativeAd> adList);

        void onAdDismissed();

        void onAdError(AdError error);
    }

    private final Activity mActivity;
    private final int mPid;
    private final int mAdNums;
    private final Listener mListener;
    private int mPointBase;
    private Drawable mPointUnit;
    private Drawable mHeadPic;
    private boolean mShowPointUnit;
    private boolean mShowAdDesc;
    private boolean mShowHead;
    private boolean mAbsolute;
    private int mX;
    private int mY;
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private LinearLayout mView;

    public SimpleOfferWall(Activity activity, int pid, int adNums, Listener listener) {
        mActivity = activity;
        mPid = pid;
        mAdNums = adNums;
        mListener = listener;
    }

    public void setPointBase(int pointBase) {
        mPointBase = pointBase;
    }

    public void setPointUnitDrawable(Drawable drawable) {
        mPointUnit = drawable;
    }

    public void setShowPointUnit(boolean show) {
        mShowPointUnit = show;
    }

    public void setShowAdDesc(boolean show) {
        mShowAdDesc = show;
    }

    public void setHeadPic(Drawable drawable) {
        mHeadPic = drawable;
    }

    public void setShowHead(boolean show) {
        mShowHead = show;
    }

    public void setAbsolutePosition(int x, int y) {
        mAbsolute = true;
        mX = x;
        mY = y;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /** Without a network there is nothing to prefetch: load() answers from the config. */
    public void fill() {
        LogHelper.d("SimpleOfferWall", "fill " + mPid);
    }

    public void load() {
        mListener.onAdLoad();
        if (DuAdNetwork.hasPid(mPid)) {
            mListener.onAdLoaded(DuAdNetwork.ads(mPid, mAdNums));
        } else {
            mListener.onAdError(new AdError(AdError.NO_FILL_ERROR_CODE, "no ad for pid " + mPid));
        }
    }

    public void show(List<NativeAd> adList) {
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = new LinearLayout(mActivity);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setBackgroundColor(Color.WHITE);
        if (mShowHead && mHeadPic != null) {
            ImageView head = new ImageView(mActivity);
            head.setImageDrawable(mHeadPic);
            mView.addView(head);
        }
        for (int i = 0; i < adList.size() && i < mAdNums; i++) {
            NativeAd ad = adList.get(i);
            TextView item = new TextView(mActivity);
            item.setTextColor(Color.BLACK);
            item.setText(ad.getAdTitle() + (mShowAdDesc ? "\n" + ad.getAdBody() : "") + "  +" + mPointBase);
            if (mShowPointUnit) {
                item.setCompoundDrawablesWithIntrinsicBounds(null, null, mPointUnit, null);
            }
            mView.addView(item);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAbsolute) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = mX;
            params.topMargin = mY;
        } else {
            params.gravity = Gravity.CENTER;
        }
        mActivity.addContentView(mView, params);
        mListener.onAdShow();
    }

    public void close() {
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            mView = null;
            mListener.onAdDismissed();
        }
    }
}
