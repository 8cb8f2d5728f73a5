/*
 * Turns an alarm broadcast into a status-bar notification. onReceive ignores the intent's contents
 * and posts notification 10087 with the text stored under "timeAlarmDesc"; postNotification builds
 * it with the app icon, vibration and auto-cancel, and a tap opens AppActivity in a new or reset
 * task.
 */
package com.torvefen.engine.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class TimeAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		System.out.println("AlarmReceiver receiver");
		postNotification(context, "timeAlarmDesc", 10087);
	}

	/**
	 * Posts notification id with the text under descKey in Cocos2dxPrefsFile ("0" when unset) and
	 * app_name as its title. AlarmReceiver posts the lives notification through it too.
	 */
	static void postNotification(Context context, String descKey, int id)
	{
		try {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			Resources r =context.getResources();
			
			// Resources are looked up by name at runtime; a missing "icon" drawable yields id 0.
			int resIcon = r.getIdentifier("icon", "drawable", context.getPackageName());
			
			Notification notification = new Notification(resIcon, "Service started", System.currentTimeMillis());

			notification.flags = Notification.FLAG_AUTO_CANCEL;

			notification.defaults |= Notification.DEFAULT_VIBRATE;
			

			 // Vibration pattern: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
			 notification.vibrate = new long[] {0,100,200,300};
			
			Intent intent_game = new Intent(context, AppActivity.class);
			intent_game.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			
			// FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 and
			// replaces it with this one.
			PendingIntent pending = PendingIntent.getActivity(context, 0, intent_game, PendingIntent.FLAG_CANCEL_CURRENT);
			
			SharedPreferences prefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
			String alarmDesc = prefs.getString(descKey, "0");
			int resAppName = r.getIdentifier("app_name", "string", context.getPackageName());
			// A missing app_name gives id 0, and getString then throws, so no notification is
			// posted.
			String appName = context.getString(resAppName);
			
			notification.setLatestEventInfo(context, appName, alarmDesc, pending);
			// A fixed id makes each alarm replace the previous notification instead of adding
			// another.
			notificationManager.notify(id, notification);
		} catch (Exception e) 
		{
			// Any failure is only printed; the receiver returns normally.
			e.printStackTrace();
		}
	}

}
