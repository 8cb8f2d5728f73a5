/*
 * Sets up and shows three ad surfaces from one Activity context. The first is a full offer wall
 * opened as a separate activity through a prepared Intent, the second a six-slot simple offer
 * wall, and the third a one-slot banner placed at the bottom of the screen. init must run first,
 * because it stores the context and resources that every builder reads, and each builder casts the
 * context to Activity. Both SimpleOfferWall objects are filled at setup, and their listeners'
 * onAdLoaded is the only place a fetched list reaches show. The public show and load methods post
 * their work to the Cocos2d-x activity's UI thread.
 */
package com.torvefen.engine.android.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.listad.SimpleOfferWall;
import com.duapps.ad.offerwall.ui.OfferWallAct;
import com.bellaren.hexcrushpuzzle.R;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ShowOfferWallAd {

    /**
     * Set by init and cast to Activity by the wall builders, so callers must pass an Activity.
     */
    private Context mContext;
    private static final String TAG = "Baidu_SDK";

    private Intent mIntent;
    private Bundle mBundle;

    private SimpleOfferWall mAd;

    /**
     * Ad count the simple wall asks for; the banner asks for 1.
     */
    private static final int mAdNums = 6;
    /**
     * Given as point base to both simple walls and as point_rate to the full wall, each with the
     * diamond icon as the unit.
     */
    private static final int mPointRate = 30;

    //内容广告墙
    private static final int mPID = 138871;
    private Resources res;
    /**
     * Set true by their builders and reset in init; these flags are only read by log lines.
     */
    private boolean useFullWall;
    private boolean useSimpleWall;


	//底部横幅广告墙
	private SimpleOfferWall mBannerAd;
	
	/**
	 * Placement ids given to the banner and simple wall constructors respectively.
	 */
	private static final int mSBPID = 136311;
	private static final int mSPID = 136295;


    //初始化底部横幅广告墙
    private void InitBanner() {

        SimpleOfferWall.Listener listener = new SimpleOfferWall.Listener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdLoaded(List<NativeAd> adList) {
                // The null check covers a callback arriving before mBannerAd is assigned, since
                // the listener exists before the constructor returns.
                if (mBannerAd != null) {
                    mBannerAd.show(adList);
                }
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdError(AdError error) {
            }
        };
        mBannerAd = new SimpleOfferWall((Activity) mContext, mSBPID, 1, listener);
        mBannerAd.setPointBase(mPointRate);
        mBannerAd.setPointUnitDrawable(res.getDrawable(R.drawable.diamond));
        mBannerAd.setShowPointUnit(true);
        mBannerAd.setShowAdDesc(true);

        // Compute Banner Positioning
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Worked example: a screen 1080 px wide gives width 972 and x offset (1080 - 972) / 2 =
        // 54, so the banner is centred; y is the screen height minus the computed height.
        int width = (int) (screenWidth * 0.9);
        int height = (int) (screenHeight * 0.18229166666666666);

        mBannerAd.setAbsolutePosition((screenWidth - width)/2, screenHeight - height);
        mBannerAd.setWidth(width);

        // Unlike the simple wall, the banner has no head picture.
        mBannerAd.setShowHead(false);

        mBannerAd.fill();

		Log.v(TAG, "   ----------     简单广告墙初始化完毕     -----------   " + useSimpleWall + "|" + mBannerAd.toString());
    }

    /**
     * Any value of 1 or more loads the banner, and 0 or less closes it. The load branch uses
     * mBannerAd directly, so init must have run first.
     */
    public void ShowBanner(final int showBanner)
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(showBanner >= 1)
                {
                    mBannerAd.load();
                }
                else
                {
                    if(null != mBannerAd)
                    {
                        mBannerAd.close();
                    }
                }
            }
        });

    }

	
	
    //初始化简单广告墙
    private void InitSimpleOfferWall() {
        useSimpleWall = true;

        SimpleOfferWall.Listener listener = new SimpleOfferWall.Listener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdLoaded(List<NativeAd> adList) {
                if (mAd != null) {
                    mAd.show(adList);
                }
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdError(AdError error) {
            }
        };
        // Same listener pattern as the banner, but with mAdNums slots and a head picture.
        mAd = new SimpleOfferWall((Activity) mContext, mSPID, mAdNums, listener);
        mAd.setPointBase(mPointRate);
        mAd.setPointUnitDrawable(res.getDrawable(R.drawable.diamond));
        mAd.setShowPointUnit(true);
        mAd.setShowAdDesc(true);
        mAd.setHeadPic(res.getDrawable(R.drawable.ads));
        mAd.setShowHead(true);
        mAd.fill();

        Log.v(TAG, "   ----------     简单广告墙初始化完毕     -----------   " + useSimpleWall);
    }
	
	

    //初始化详细广告墙
    private void InitFullOfferWall() {
        useFullWall = true;
        // Only prepares the Intent; showFullAD launches it, and the extras configure the
        // OfferWallAct screen.
        mIntent = new Intent(mContext, OfferWallAct.class);
        mBundle = new Bundle();
        mBundle.putInt("select_tab_id", 1);
        mBundle.putInt("pid", mPID);
        mBundle.putBoolean("display_home_as_up", true);
        mBundle.putBoolean("is_incentive", false);
        mBundle.putInt("point_rate", mPointRate);
        // The diamond bitmap is decoded once here and carried in the bundle as a Parcelable.
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.diamond);
        mBundle.putParcelable("point_unit_icon", bmp);
        mBundle.putBoolean("is_show_action", false);
        mBundle.putString("action_text", "Get");
        mIntent.putExtras(mBundle);

        Log.v(TAG, "   ----------     详细广告墙初始化完毕     -----------   " + useFullWall);
    }


    public void init(Context context)
    {
        System.out.println("初始化广告墙");

        mContext = context;
        res = mContext.getResources();

        useSimpleWall = false;
        useFullWall = false;

        // res must be set before these calls, since every builder reads drawables from it.
        InitFullOfferWall();
        InitSimpleOfferWall();

		InitBanner(); 
       
    }


	/**
	 * Refills both simple walls, skipping any that init has not created.
	 */
	public void Load()
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd != null) {
                    mAd.fill();
                }

                if (mBannerAd != null) {
                    mBannerAd.fill();
                }
            }
        });
	}

    public void showFullAD()
    {
        System.out.println("   ----------     显示详细广告墙     -----------   " + useFullWall);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mContext and mIntent are both set only through init, so before init nothing is
                // started.
                if (mContext != null) {
                    mContext.startActivity(mIntent);
                }
            }
        });
    }

    public void showAD()
    {
        System.out.println("   ----------     显示简单广告墙     -----------   " + useSimpleWall);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fetched list is displayed later, in the listener's onAdLoaded.
                if (mAd != null) {
                    mAd.load();
                }
            }
        });
    }
}
