package com.torvefen.engine.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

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
        try {
            Resources r = context.getResources();
            int resIcon = r.getIdentifier("icon", "drawable", context.getPackageName());
            Notification notification = new Notification(resIcon, "Service started", System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.vibrate = new long[] {0, 100, 200, 300};

            Intent intent_game = new Intent(context, AppActivity.class);
            intent_game.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent_game, PendingIntent.FLAG_CANCEL_CURRENT);

            String alarmDesc = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("alarmDesc", "0");
            String appName = context.getString(r.getIdentifier("app_name", "string", context.getPackageName()));
            notification.setLatestEventInfo(context, appName, alarmDesc, pending);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(10086, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
