/*
 * Exercises the rewarded video through AndroidNativeAdapter.showDesignInterstitialAd, DapVideoAd
 * and UnityAdsBaidu. Each video is a dialog that finishes after UnityAds.VIDEO_MILLIS of
 * main-looper time or is closed early with its negative button. The tests assert the Lua calls and
 * the order of listener events that result.
 */
package com.torvefen.engine.android;

import static com.torvefen.engine.android.Game.idle;
import static com.torvefen.engine.android.Game.idleFor;
import static com.torvefen.engine.android.Game.lua;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.duapps.ad.video.DapVideoAd;
import com.duapps.ad.video.DapVideoAdListener;
import com.torvefen.engine.android.ad.baidu.UnityAdsBaidu;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rewarded video and Unity Ads. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * String.valueOf is used because the title is a CharSequence; a missing title becomes "null".
     */
    private static String latestTitle() {
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void rewardedVideoRewardsLuaOnce() {
        AppActivity activity = Game.start();
        AndroidNativeAdapter.showDesignInterstitialAd(31, 7);
        assertEquals("facebook video", latestTitle());
        // Advancing the looper by the video length finishes it, and handler 31 is rewarded exactly
        // once with true.
        idleFor(UnityAds.VIDEO_MILLIS);
        assertEquals("[31:true]", lua());
        assertTrue(DapVideoAd.isReady());

        // A second show requested before the first finishes leaves only the later one, 32,
        // rewarded: the list gains one entry, not two.
        AndroidNativeAdapter.showDesignInterstitialAd(31, 7);
        AndroidNativeAdapter.showDesignInterstitialAd(32, 8);
        idleFor(UnityAds.VIDEO_MILLIS);
        assertEquals("[31:true, 32:true]", lua());

        final StringBuilder events = new StringBuilder();
        DapVideoAd.initialize(activity, "", "unity-game", new DapVideoAdListener() {
            public void onAdLoaded() {
                events.append("loaded ");
            }

            public void onAdImpression() {
                events.append("impression ");
            }

            public void onVideoCompleted() {
                events.append("completed ");
            }

            public void onError() {
                events.append("error ");
            }
        });
        DapVideoAd.show(activity);
        assertEquals("Unity Ads video", latestTitle());
        idleFor(UnityAds.VIDEO_MILLIS);
        // Events come in this order: loaded, error, impression, completed; the error does not stop
        // the video from completing.
        assertEquals("loaded error impression completed ", events.toString());
        // Closing the video with its negative button gives an impression but no completed event.
        DapVideoAd.show(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("loaded error impression completed impression ", events.toString());

        // With a null listener and an empty id, the next show adds nothing to Lua, as the
        // unchanged list shows.
        DapVideoAd.initialize(activity, "", "", null);
        AndroidNativeAdapter.showDesignInterstitialAd(32, 8);
        assertEquals("[31:true, 32:true]", lua());
    }

    @Test
    public void unityAdsTellLuaWhetherTheViewCompleted() {
        UnityAdsBaidu unity = new UnityAdsBaidu();
        unity.Init(Game.start());
        idle();
        assertTrue(unity.AdsIsReady());
        // The first view runs to its end and gives 33:true, then 33:released.
        unity.ShowUnityAds(33);
        idleFor(UnityAds.VIDEO_MILLIS);
        // The second view is cancelled, so it gives 34:false, then 34:released.
        unity.ShowUnityAds(34);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("[33:true, 33:released, 34:false, 34:released]", lua());
    }
}
