/*
 * Checks that starting AppActivity gives each AndroidNativeAdapter module its concrete class and
 * schedules an AlarmReceiver alarm, and that back key, focus and activity results reach Lua or the
 * window. It also checks that pausing prefetches an interstitial and that stopping sets one alarm.
 * A second test checks the state that the Application's start left, with the DU network configured
 * and an AppsFlyer event queued, and that a start in the keep-alive process does neither.
 */
package com.torvefen.engine.android;

import static com.torvefen.engine.android.Game.idle;
import static com.torvefen.engine.android.Game.lua;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.view.KeyEvent;

import com.appsflyer.AppsFlyerLib;
import com.dianxinos.DXStatService.stat.TokenManager;
import com.duapps.ad.base.DuAdNetwork;
import com.torvefen.engine.android.account.facebook.AccountFacebook;
import com.torvefen.engine.android.ad.admob.AD_admob;
import com.torvefen.engine.android.ad.baidu.ADBaidu;
import com.torvefen.engine.android.ad.baidu.BaiduAdsApp;
import com.torvefen.engine.android.collection.analytics.CollectionAnalytics;
import com.torvefen.engine.android.pay.store.ChargeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** The game's start, and the DU network's start in the Application. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gameStart() {
        // Stored before the activity is built, so its start finds alarm data whose third field is
        // the current time in seconds; the alarm assertion below depends on it.
        app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("alarmData", "5|4|" + System.currentTimeMillis() / 1000).commit();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = game.get();
        assertTrue(AndroidNativeAdapter.mAccount instanceof AccountFacebook);
        assertTrue(AndroidNativeAdapter.mADBase instanceof AD_admob);
        assertTrue(AndroidNativeAdapter.mADBaseDesign instanceof ADBaidu);
        assertTrue(AndroidNativeAdapter.mCharge instanceof ChargeStore);
        assertTrue(AndroidNativeAdapter.mCollection instanceof CollectionAnalytics);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        // This first press comes before any Lua handler is set; the later "[4:]" shows that it
        // adds no Lua call.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Once handler 4 is set, the press is consumed and queues a call with an empty argument
        // that idle() delivers.
        AndroidNativeAdapter.setBackKeyFun(4);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        idle();
        assertEquals("[4:]", lua());

        activity.onWindowFocusChanged(false);
        assertFalse(AndroidNativeAdapter.hasFoucs);
        // Regaining focus must reapply uiOptions to the decor view, as the comparison below
        // checks.
        activity.onWindowFocusChanged(true);
        assertTrue(AndroidNativeAdapter.hasFoucs);
        assertEquals(AndroidNativeAdapter.uiOptions, activity.getWindow().getDecorView().getSystemUiVisibility());

        LuaCallbackManager.setLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_CANCEL, 9);
        // The expected "[4:, 9:]" shows that a cancelled result for request code 64206 reaches the
        // login-cancel handler 9.
        shadowOf(activity).callOnActivityResult(64206, android.app.Activity.RESULT_CANCELED, null);
        game.pause();
        idle();
        assertEquals("[4:, 9:]", lua());
        // This log line appears only if DU logging was enabled, since LogHelper.d drops messages
        // otherwise; it shows that the pause prefetched an interstitial for pid 138870.
        assertEquals("fill 138870", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);

        // Clearing first means the count below holds only alarms set while stopping and
        // destroying, and exactly one is expected.
        alarms.getScheduledAlarms().clear();
        game.stop().destroy();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void duNetworkStartsOutsideTheKeepAliveProcessOnly() {
        // Pid 138869 is configured by the Application's own start; pid 1 shows that unlisted pids
        // are refused.
        assertTrue(DuAdNetwork.hasPid(138869));
        assertFalse(DuAdNetwork.hasPid(1));
        assertEquals("prod", DuAdNetwork.getEnvironment());
        String event = AppsFlyerLib.unsentEvents.get(AppsFlyerLib.unsentEvents.size() - 1);
        // The user id must be the DU stat token, which TokenManager creates once and keeps in
        // preferences, so both reads return the same value.
        assertTrue(event, event.endsWith("key=YOUR_APPSFLYER_KEY user=" + TokenManager.getToken(app)));

        // Naming the current pid "<package>:ka" makes LocalManagers.isKAProcess report the
        // keep-alive process.
        ActivityManager.RunningAppProcessInfo keepAlive = new ActivityManager.RunningAppProcessInfo();
        keepAlive.pid = Process.myPid();
        keepAlive.processName = app.getPackageName() + ":ka";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(keepAlive));
        // Empties the pid config, so 138869 would only come back if onCreate configured the
        // network again.
        DuAdNetwork.init(app, "{\"pids\":[]}");
        int events = AppsFlyerLib.unsentEvents.size();
        new BaiduAdsApp().onCreate(app);
        assertFalse(DuAdNetwork.hasPid(138869));
        // An unchanged event count shows that no tracking event was queued in the keep-alive
        // process.
        assertEquals(events, AppsFlyerLib.unsentEvents.size());
    }
}
