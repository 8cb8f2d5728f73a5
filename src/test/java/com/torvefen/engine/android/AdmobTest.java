/*
 * Checks the AdMob banner and interstitial through the adapter's ad calls. Lua-side settings go in
 * one key at a time with addUserDataFor… before each init or show. find locates the banner in the
 * window's view tree. The expected lua() lists trace which Lua functions each load, show and close
 * reaches, and in what order.
 */
package com.torvefen.engine.android;

import static com.torvefen.engine.android.Game.idle;
import static com.torvefen.engine.android.Game.lua;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The AdMob banner and interstitial, as Lua calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdmobTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Game.start();
    }

    /**
     * Searches depth first from the given view and returns the first AdView it meets, or null when
     * the tree holds none.
     */
    private static AdView find(View view) {
        if (view instanceof AdView) {
            return (AdView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bannerLoadsShowsAtTheBottomAndGoes() {
        // With no UnitId set, the first luaInit fails and function 8 gets 1. Once a unit id is
        // added, the load succeeds and function 7 gets an empty string.
        AndroidNativeAdapter.addUserDataForInteger(3, "OnAdFailedToLoad", 8);
        AndroidNativeAdapter.luaInit(3, 1);
        idle();
        AndroidNativeAdapter.addUserDataForString(3, "UnitId", "banner-unit");
        AndroidNativeAdapter.addUserDataForInteger(3, "OnAdLoaded", 7);
        AndroidNativeAdapter.luaInit(3, 1);
        idle();
        assertEquals("[8:1, 7:]", lua());

        // The banner's parent is laid out at the bottom centre, and removeBannerAD takes the
        // AdView out of the window.
        AndroidNativeAdapter.showBannerAD(0);
        idle();
        AdView banner = find(activity.getWindow().getDecorView());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
        AndroidNativeAdapter.removeBannerAD(0);
        idle();
        assertNull(find(activity.getWindow().getDecorView()));
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndCallsBackOnceOnClose() {
        // Before any interstitial has loaded, showing opens no dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        AndroidNativeAdapter.showFullScreenAD(9);
        idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        AndroidNativeAdapter.addUserDataForString(3, "UnitId", "interstitial-unit");
        AndroidNativeAdapter.addUserDataForInteger(3, "OnAdClosed", 5);
        AndroidNativeAdapter.addUserDataForInteger(3, "OnAdLoaded", 6);
        AndroidNativeAdapter.initFullScreenParams(0);
        idle();
        AndroidNativeAdapter.showFullScreenAD(9);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Trace: 6 on the load, then after the click 5 for the close, 9 for this show's callback
        // and 6 again as the next ad loads.
        assertEquals("[6:, 5:, 9:, 6:]", lua());

        // With callback 0, dismissing still runs the close and reload functions, adding only 5 and
        // 6.
        AndroidNativeAdapter.showFullScreenAD(0);
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals("[6:, 5:, 9:, 6:, 5:, 6:]", lua());
    }
}
