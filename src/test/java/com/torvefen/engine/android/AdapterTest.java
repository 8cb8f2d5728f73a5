/*
 * Drives AndroidNativeAdapter's Lua-facing static methods against the game activity that
 * Game.start builds before each test. Most checks follow one pattern: call the adapter, let idle
 * run the posted work, then compare lua() with the expected list of Lua calls, each written as
 * function id, a colon and its argument. Robolectric shadows let a test set network state, the
 * Wi-Fi address, the subscriber id and the package signature, and inspect dialogs, toasts and
 * started activities. A local HTTP server supplies a Date header for the web-time check.
 */
package com.torvefen.engine.android;

import static com.torvefen.engine.android.Game.idle;
import static com.torvefen.engine.android.Game.lua;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.torvefen.engine.android.pay.store.ChargeStore;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

/** The Lua bridge calls, from the game activity. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * Base64 certificate bytes installed as the package signature, so setSignMD5 and getSingInfo
     * work from fixed input.
     */
    private static final String CERT = "MIIBNTCB3aADAgECAghT49WBn4HVRjAKBggqhkjOPQQDAjAPMQ0wCwYDVQQDEwRUZXN0MCAXDTI2MTIxNzE0NTIwNFoYDzIxMjYxMTIzMTQ1MjA0WjAPMQ0wCwYDVQQDEwRUZXN0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE3cu2yPMqAqWTqwYqDa3dHLsqwCsBy9GQQoWuld1zGDVNegr+T2FGQ/YmuSVDhpCxNfWLM4QBwHO765URjWRS2aMhMB8wHQYDVR0OBBYEFFW8x/1FqL5Ftpq/S8BCA3PRz97VMAoGCCqGSM49BAMCA0cAMEQCIB0Cong3NmeIiBM7TFXcj3Hl/pXuRhZ05u3vy2Ra1xrzAiA27qrI3lzBSuSvbmrqZNHlCdlySLl6sff/4Wtz7vPctw==";
    private AppActivity activity;

    @Before
    public void start() {
        activity = Game.start();
    }

    @Test
    public void deviceAndNetworkInfo() throws Exception {
        // The locale is the JVM default's toString, the model ends with a slash and the Android
        // release, and the UUID is the same on repeated calls.
        assertEquals(java.util.Locale.getDefault().toString(), AndroidNativeAdapter.getLocale());
        assertTrue(AndroidNativeAdapter.getModel(0).endsWith("/" + android.os.Build.VERSION.RELEASE));
        assertEquals(AndroidNativeAdapter.getUUID(0), AndroidNativeAdapter.getUUID(0));
        assertEquals(activity.getPackageName(), AndroidNativeAdapter.getCurrentProcessName(activity));

        // With the default shadow connectivity a network is found and "1" is stored under
        // "network"; after the active network info is cleared, the same call stores "0".
        AndroidNativeAdapter.checkNetworkConnected(0);
        assertEquals("1", Cocos2dxHelper.getStringForKey("network", null));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AndroidNativeAdapter.checkNetworkConnected(0);
        assertEquals("0", Cocos2dxHelper.getStringForKey("network", null));
    }

    @Test
    public void ipReachesLuaOnlyWithANetworkAndACallback() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 7}));
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        AndroidNativeAdapter.getIP(0);
        AndroidNativeAdapter.getIP(3);
        idle();
        assertEquals("[3:10.0.0.7]", lua());
    }

    @Test
    public void providerNameFollowsTheSubscriberPrefix() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With no subscriber id the result is MM; prefixes 46001 and 46003 map to CUCC and CTCC,
        // and an unrecognised prefix falls back to MM.
        assertEquals("MM", AndroidNativeAdapter.getProviderName());
        shadowOf(tm).setSubscriberId("46001123");
        assertEquals("CUCC", AndroidNativeAdapter.getProviderName());
        shadowOf(tm).setSubscriberId("46003123");
        assertEquals("CTCC", AndroidNativeAdapter.getProviderName());
        shadowOf(tm).setSubscriberId("31026123");
        assertEquals("MM", AndroidNativeAdapter.getProviderName());
    }

    @Test
    public void signMD5AndSerialOfTheSigningCertificate() {
        // Makes CERT the package's only signature.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.decode(CERT, Base64.DEFAULT))};
        // Callback 7 gets the lower-case MD5 hex of the certificate, while callback 0 adds no
        // entry. getSingInfo gives a decimal number, and bytes that do not parse as a certificate
        // give an empty string.
        AndroidNativeAdapter.setSignMD5(7);
        AndroidNativeAdapter.setSignMD5(0);
        assertEquals("[7:e8ff7c9eb673fa1e10f4fdf51b69058b]", lua());
        assertEquals("6044909877564921158", AndroidNativeAdapter.getSingInfo());
        assertEquals("", AndroidNativeAdapter.parseSignature(new byte[] {1, 2, 3}));
    }

    @Test
    public void customDialogAnswersLuaOneAtATime() {
        // A second dialog asked for while one is open is dropped, so only one shows. Positive
        // sends 0 and negative sends 1 to callback 4, giving [4:0, 4:1] over the two dialogs.
        AndroidNativeAdapter.showCustomDialog("Title", "Sure?", 4);
        idle();
        AndroidNativeAdapter.showCustomDialog("Title", "Again?", 4);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AndroidNativeAdapter.showCustomDialog("Title", "Sure?", 4);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("[4:0, 4:1]", lua());
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // With callback 0 a click sends nothing, yet the next dialog still opens, making four
        // shown in all.
        AndroidNativeAdapter.showCustomDialog("Title", "Noted", 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AndroidNativeAdapter.showCustomDialog("Title", "Next", 0);
        idle();
        assertEquals(4, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void baseDialogToastAndLoading() {
        // A null title still shows a dialog, and a call made while it is open is ignored. Closing
        // it by button or by back key clears isBaseDialogShow so the next call opens again:
        // "Second" is dropped, and null, "Third" and "Fourth" make three.
        AndroidNativeAdapter.showBaseDialog(null, "Hello");
        idle();
        AndroidNativeAdapter.showBaseDialog("Second", "Hello");
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(AndroidNativeAdapter.isBaseDialogShow);
        AndroidNativeAdapter.showBaseDialog("Third", "Hello");
        idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        AndroidNativeAdapter.showBaseDialog("Fourth", "Hello");
        idle();
        assertEquals(3, ShadowDialog.getShownDialogs().size());

        AndroidNativeAdapter.showToast("saved");
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        // The dialog is already hidden when hideLoading returns, with no idle in between.
        AndroidNativeAdapter.showLoading();
        idle();
        Dialog loading = AndroidNativeAdapter.mProgressDialog;
        assertTrue(loading.isShowing());
        AndroidNativeAdapter.hideLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void linksOpenTheirAddressAndAnEmptyOneNothing() {
        // startShare opens the address stored under JUMP_URL as an ACTION_VIEW intent, and
        // jumpToADS opens its argument; an empty argument starts no activity.
        Cocos2dxHelper.setStringForKey("JUMP_URL", "https://example.com/share");
        AndroidNativeAdapter.startShare();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/share", intent.getDataString());
        AndroidNativeAdapter.jumpToADS("https://example.com/ad");
        idle();
        assertEquals("https://example.com/ad", shadowOf(activity).getNextStartedActivity().getDataString());
        AndroidNativeAdapter.jumpToADS("");
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webTimeStoresTheServersDate() throws Exception {
        // Port 0 takes any free port; the handler records the Date header it sent so that the
        // stored "Time" can be compared with it.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicReference<String> date = new AtomicReference<>();
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            date.set(exchange.getResponseHeaders().getFirst("Date"));
            exchange.close();
        });
        server.start();
        try {
            AndroidNativeAdapter.getWebTime("http://localhost:" + server.getAddress().getPort() + "/", 6);
            // Waits up to about five seconds (100 rounds of 50 ms) for the worker thread to store
            // "Time".
            for (int i = 0; i < 100 && Cocos2dxHelper.getStringForKey("Time", null) == null; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(200);
            // The worker thread hands the call to the GL thread, which here is the main looper.
            assertEquals("[]", lua());
            // The Lua call arrives only once idle runs the main looper, so each round idles before
            // it sleeps.
            for (int i = 0; i < 100 && Cocos2dxLuaJavaBridge.calls.isEmpty(); i++) {
                idle();
                Thread.sleep(50);
            }
        } finally {
            server.stop(0);
        }
        // Callback 6 gets 1, and "Time" holds the server's Date header.
        assertEquals("[6:1]", lua());
        assertEquals(date.get(), Cocos2dxHelper.getStringForKey("Time", null));
    }

    @Test
    public void exitDialogConfirmEndsTheGame() {
        // Builds a new activity so that finishing can be checked on the current one: negative
        // leaves it running, and positive finishes it.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AndroidNativeAdapter.showExitDialogWithCallBack();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        AndroidNativeAdapter.showExitDialogWithCallBack();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseAnswersUnpaidUnlessPaid() {
        // While unpaid, only the failure callback 12 is called, with "unpaid: gem_1". While paid,
        // success callback 11 gets the item id and then "released", and callback 13 is never
        // called. The paid flag is reset before idle, yet the paid path still runs, so the outcome
        // is fixed when buy is called.
        AndroidNativeAdapter.buy("gem_1", 11, 12, 13);
        idle();
        assertEquals("[12:unpaid: gem_1]", lua());
        ChargeStore.setPaid(true);
        AndroidNativeAdapter.buy("gem_1", 11, 12, 13);
        ChargeStore.setPaid(false);
        idle();
        assertEquals("[12:unpaid: gem_1, 11:gem_1, 11:released]", lua());
    }

    @Test
    public void collectionReceivesEachCall() {
        // Each call is logged under CollectionAnalytics, in call order, with its JSON unchanged.
        AndroidNativeAdapter.initCollectionLua("{\"user\":1}");
        AndroidNativeAdapter.sendCollection("{\"event\":\"level\"}");
        AndroidNativeAdapter.collectionThirdFunction(2, "{}");
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CollectionAnalytics")) {
            logged.append(item.msg).append('|');
        }
        assertEquals("init {\"user\":1}|event {\"event\":\"level\"}|thirdFunction 2 {}|", logged.toString());
    }

    @Test
    public void webClientKeepsLinksInItsView() {
        // Returns true and loads the address in the same view, so a followed link stays inside the
        // WebView.
        WebView view = new WebView(activity);
        assertTrue(new AndroidNativeAdapter.myWebClient().shouldOverrideUrlLoading(view, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(view).getLastLoadedUrl());
    }
}
