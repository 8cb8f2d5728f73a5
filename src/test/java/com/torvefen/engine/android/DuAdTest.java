/*
 * Exercises the DU ad network paths that the adapter reaches through showDesignInterstitialAd,
 * showDesignBannerAd and showExitDialog, as well as the offer-point broadcast and ShowNativeAd.
 * The second argument of showDesignInterstitialAd picks the path: 2 and 9 show the interstitial
 * dialog, 1 starts the offer wall, 6 shows the main-scene ad and 5 opens more games. shown counts
 * dialogs by title, and text reads the first view of a screen's content.
 */
package com.torvefen.engine.android;

import static com.torvefen.engine.android.Game.idle;
import static com.torvefen.engine.android.Game.lua;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.games.MoreGamesActivity;
import com.duapps.ad.offerwall.ui.OfferWallAct;
import com.torvefen.engine.android.ad.baidu.ShowNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The DU ads, offer walls, offer reward and exit panel, as Lua calls them. */
@RunWith(RobolectricTestRunner.class)
public class DuAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppActivity activity;

    @Before
    public void start() {
        activity = Game.start();
    }

    /**
     * Counts every shown AlertDialog with a matching title, including any already dismissed.
     */
    private static int shown(String title) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Takes the first child of the activity's content frame as a TextView.
     */
    private static String text(android.app.Activity screen) {
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void interstitialShowsOnceInTenSecondsUnlessForVideo() {
        // Two kind-2 calls close together show one dialog, while kind 9 shows despite the recent
        // one, making two.
        AndroidNativeAdapter.showDesignInterstitialAd(1, 2);
        AndroidNativeAdapter.showDesignInterstitialAd(1, 2);
        idle();
        assertEquals(1, shown("DU interstitial"));
        AndroidNativeAdapter.showDesignInterstitialAd(1, 9);
        idle();
        assertEquals(2, shown("DU interstitial"));
    }

    @Test
    public void offerWallScreenShowsTheAdsOfItsPid() {
        // Kind 1 starts OfferWallAct with pid 138871 and point rate 30, and the wall lists each
        // offer as "Offer", the pid and index, then the rate. With pid 4242 the wall shows "Error
        // type 4" instead.
        AndroidNativeAdapter.showDesignInterstitialAd(1, 1);
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferWallAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(138871, intent.getIntExtra("pid", 0));
        assertEquals(30, intent.getIntExtra("point_rate", 0));
        OfferWallAct wall = Robolectric.buildActivity(OfferWallAct.class, intent).setup().get();
        idle();
        assertTrue(text(wall), text(wall).startsWith("Offer 138871-0  +30\n"));

        intent.putExtra("pid", 4242);
        wall = Robolectric.buildActivity(OfferWallAct.class, intent).setup().get();
        idle();
        assertEquals("Error type 4", text(wall));
    }

    @Test
    public void bannerWallShowsCentredAtTheBottomAndCloses() {
        // Argument 1 adds a wall 90% of the screen wide, centred by a left margin of half the
        // leftover width; for a 320 px screen that is 288 px wide with a 16 px margin. Argument 0
        // removes it from its parent.
        AndroidNativeAdapter.showDesignBannerAd(1);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View wall = content.getChildAt(content.getChildCount() - 1);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wall.getLayoutParams();
        assertEquals((int) (screenWidth * 0.9), params.width);
        assertEquals((screenWidth - params.width) / 2, params.leftMargin);
        assertEquals(1, ((ViewGroup) wall).getChildCount());

        AndroidNativeAdapter.showDesignBannerAd(0);
        idle();
        assertNull(wall.getParent());
    }

    @Test
    public void mainSceneAdShowsOnceAndMoreGamesOpens() {
        // No idle is needed here: the main-scene ad shows at most once, and kind 5 opens
        // MoreGamesActivity.
        AndroidNativeAdapter.showDesignInterstitialAd(1, 6);
        AndroidNativeAdapter.showDesignInterstitialAd(1, 6);
        assertEquals(1, shown("DU main-scene ad"));
        AndroidNativeAdapter.showDesignInterstitialAd(1, 5);
        assertEquals(MoreGamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitPanelEndsTheGameOrOpensMoreGames() {
        // Neutral opens more games, and positive on a newly built activity finishes it; the two
        // calls show two Exit dialogs.
        AndroidNativeAdapter.showExitDialog(0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(MoreGamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppActivity current = Robolectric.buildActivity(AppActivity.class).setup().get();
        AndroidNativeAdapter.showExitDialog(0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(current.isFinishing());
        assertEquals(2, shown("Exit"));
    }

    @Test
    public void offerRewardRaisesTheEncodedGold() {
        SharedPreferences prefs = app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        // A broadcast of 30 points changes the encoded DUG value from the first stored form to the
        // second, posts notification 10086 and sends 30 to callback 21, the one given in the
        // preceding call.
        prefs.edit().putString("DUG", "[+").commit();
        AndroidNativeAdapter.showDesignInterstitialAd(21, 2);
        app.sendBroadcast(new Intent("com.duapps.ad.action.OFFER_POINT").putExtra("point", 30));
        idle();
        assertEquals(")+", prefs.getString("DUG", null));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10086));
        assertEquals("[21:30]", lua());
    }

    /**
     * The last message logged under Baidu_SDK, or null when there is none.
     */
    private static String nativeAdLog() {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Baidu_SDK")) {
            last = item.msg;
        }
        return last;
    }

    @Test
    public void nativeAdShowsItsCachedAdOrLogsWhyNot() {
        // A new ShowNativeAd shows its cached ad and logs the success message; after
        // DuAdNetwork.init with an empty pid list, the same call logs the failure message.
        ShowNativeAd ad = new ShowNativeAd();
        ad.init(activity);
        ad.showFullScreenAD(0);
        assertEquals("获取广告成功: Offer 138431-0", nativeAdLog());

        ad = new ShowNativeAd();
        ad.init(activity);
        DuAdNetwork.init(app, "{\"pids\":[]}");
        ad.showFullScreenAD(0);
        assertEquals("获取广告失败 : 没有获取到广告数据", nativeAdLog());
    }
}
