package com.torvefen.engine.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The game activity that AndroidNativeAdapter's modules were made for: they are made once a JVM,
 * so the tests of a class share it.
 */
final class Game {
    private static AppActivity activity;

    /** Starts the game once, makes it the engine's activity again and clears what Lua received. */
    static AppActivity start() {
        if (activity == null) {
            activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        }
        // Robolectric makes an instrumentation a test: screens the modules start go through this one.
        ReflectionHelpers.setField(activity, "mInstrumentation", ShadowInstrumentation.getInstrumentation());
        Cocos2dxHelper.init(activity);
        Cocos2dxLuaJavaBridge.calls.clear();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String lua() {
        return Cocos2dxLuaJavaBridge.calls.toString();
    }
}
