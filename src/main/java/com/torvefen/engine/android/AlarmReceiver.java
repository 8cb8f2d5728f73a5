package com.torvefen.engine.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The lives-refill alarm armed by AndroidNativeAdapter.setPowerAlarm: the lives are full again.
 * With the alarm toggle on, notification 10086 tells so with the engine prefs key "alarmDesc".
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String maxLive = AndroidNativeAdapter.getAlarmData(context, AndroidNativeAdapter.ALARMDATA_MAXLIVE);
        AndroidNativeAdapter.setAlarmData(context, maxLive, AndroidNativeAdapter.ALARMDATA_LIVES);
        if (!"1".equals(AndroidNativeAdapter.getAlarmToggle(context))) {
            return;
        }
        TimeAlarmReceiver.postNotification(context, "alarmDesc", 10086);
    }
}
