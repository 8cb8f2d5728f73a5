/*
 * Drives the Facebook account through AndroidNativeAdapter's static entry points, as Lua would
 * call them, and checks what reached Lua through Game.lua() and what the user saw through the
 * latest AlertDialog. Each test first calls Game.start(), which reuses one activity per JVM and
 * clears the recorded Lua calls, so assertions see only calls made after it. idle() runs the main
 * looper so that posted callbacks reach Lua before each assertion.
 */
package com.torvefen.engine.android;

import static com.torvefen.engine.android.Game.idle;
import static com.torvefen.engine.android.Game.lua;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.facebook.FacebookActivity;
import com.torvefen.engine.android.account.facebook.AccountFacebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Facebook account, as Lua calls it. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * Gives the most recent dialog as "title: message", the form the share assertions compare
     * against; it assumes that dialog is an AlertDialog.
     */
    private static String latestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    @Test
    public void loginFailsWithoutTheServiceAndLogoutClearsTheToken() {
        AppActivity activity = Game.start();
        // Handler ids 12 and 13 are what prefix each recorded Lua call, so the calls read "12:..."
        // and "13:...".
        LuaCallbackManager.setLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_FAILED, 12);
        LuaCallbackManager.setLuaCallback(LuaCallbackManager.LUA_CALLBACK_CLEAR_ACCESS_TOKEN, 13);
        AndroidNativeAdapter.login(0);
        // Takes the screen the login started for a result, runs it as a FacebookActivity and hands
        // its result code and intent back to the game activity, as the system would; without this
        // the login never completes.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        FacebookActivity login = Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
        assertEquals("[12:no Facebook service can be reached]", lua());
        assertFalse(AndroidNativeAdapter.isLogin(0));

        // Logout appends a call to 13 with an empty argument after the failure, since nothing
        // cleared the list between them.
        AndroidNativeAdapter.logout(0);
        idle();
        assertEquals("[12:no Facebook service can be reached, 13:]", lua());
    }

    @Test
    public void inviteAndPhotoShareShowWhatTheyShare() {
        Game.start();
        AndroidNativeAdapter.thirdFunction(1, "{}");
        idle();
        assertEquals("Invite friends: https://fb.me/APP_LINK_ID\nhttps://images.example/invite_preview.jpg", latestDialog());

        AndroidNativeAdapter.addUserDataForString(2, "PhotoPath", "/sdcard/shot.png");
        AndroidNativeAdapter.luaInit(2, 0);
        AndroidNativeAdapter.mAccount.share();
        idle();
        assertEquals("Share photo: file:///sdcard/shot.png", latestDialog());
    }
}
