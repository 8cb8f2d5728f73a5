package com.torvefen.engine.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("modules " + AndroidNativeAdapter.mAccount + " " + AndroidNativeAdapter.mADBase + " " + AndroidNativeAdapter.mADBaseDesign + " " + AndroidNativeAdapter.mCharge + " " + AndroidNativeAdapter.mCollection);
        System.out.println("dialogs " + ShadowDialog.getShownDialogs().size());
        System.out.println("lua " + Cocos2dxLuaJavaBridge.calls);
    }
}
