/*
 * Exercises the two alarms through the engine's preferences file, Cocos2dxPrefsFile.
 * startWithLives writes the alarmData record, the notification text and the toggle, then builds
 * the activity, whose start arms the refill alarm; deliver fires the scheduled PendingIntent and
 * idles so the receiver runs. The refill alarm copies the maximum lives into the current-lives
 * field and, with the toggle on, posts notification 10086. The reminder posts 10087 with the
 * timeAlarmDesc text.
 */
package com.torvefen.engine.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** The lives-refill alarm and the reminder alarm. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private ShadowAlarmManager.ScheduledAlarm startWithLives(String lives, boolean toggle) {
        // alarmData holds fields joined by '|': maximum lives, current lives and the exit time in
        // seconds.
        prefs.edit().putString("alarmData", lives).putString("alarmDesc", "Lives are full").commit();
        AndroidNativeAdapter.setAlarmToggle(app, toggle);
        Robolectric.buildActivity(AppActivity.class).setup();
        // Returns null when startup armed no alarm.
        return alarms.getNextScheduledAlarm();
    }

    private static void deliver(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        Game.idle();
    }

    private static String text(Notification notification, String key) {
        return notification.extras.getCharSequence(key).toString();
    }

    @Test
    public void refillAlarmFillsTheLivesAndTells() throws Exception {
        // Three lives short after 120 s away arms the alarm 780 s ahead; the 2000 ms tolerance
        // covers time passing during setup.
        long exit = System.currentTimeMillis() / 1000 - 120;
        ShadowAlarmManager.ScheduledAlarm alarm = startWithLives("5|2|" + exit, true);
        assertEquals(System.currentTimeMillis() + 780000, alarm.triggerAtTime, 2000);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        deliver(alarm);
        // Delivery sets the current lives to the maximum and leaves the exit time as it was.
        assertEquals("5|5|" + exit, prefs.getString("alarmData", null));
        Notification notification = notifications.getNotification(10086);
        assertEquals("Hex Crush Puzzle", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Lives are full", text(notification, Notification.EXTRA_TEXT));
        // Tapping the notification opens the game activity.
        assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void refillWithTheToggleOffOnlyFillsTheLives() throws Exception {
        // Two lives short after 900 s away arms the alarm 300 s ahead. With the toggle off the
        // lives still fill, but no notification is posted.
        long exit = System.currentTimeMillis() / 1000 - 900;
        ShadowAlarmManager.ScheduledAlarm alarm = startWithLives("3|1|" + exit, false);
        assertEquals(System.currentTimeMillis() + 300000, alarm.triggerAtTime, 2000);
        deliver(alarm);
        assertEquals("3|3|" + exit, prefs.getString("alarmData", null));
        assertNull(notifications.getNotification(10086));
    }

    @Test
    public void fullLivesArmNoAlarm() {
        // Current lives equal to the maximum schedule no alarm.
        assertNull(startWithLives("5|5|" + System.currentTimeMillis() / 1000, true));
    }

    @Test
    public void alarmDataFieldsAreReadAndWrittenInPlace() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Writing index 3 into "1|2" pads with an empty field to give "1|2||x", and index 0
        // replaces only the first field. Reading past the end gives "", and an empty record takes
        // the value as its only field.
        prefs.edit().putString("alarmData", "1|2").commit();
        AndroidNativeAdapter.setAlarmData(app, "x", 3);
        assertEquals("1|2||x", prefs.getString("alarmData", null));
        AndroidNativeAdapter.setAlarmData(app, "y", 0);
        assertEquals("y|2||x", prefs.getString("alarmData", null));
        assertEquals("", AndroidNativeAdapter.getAlarmData(app, 4));
        assertEquals("x", AndroidNativeAdapter.getAlarmData(app, 3));
        prefs.edit().putString("alarmData", "").commit();
        AndroidNativeAdapter.setAlarmData(app, "7", 0);
        assertEquals("7", prefs.getString("alarmData", null));
    }

    @Test
    public void reminderAlarmPostsItsText() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        prefs.edit().putString("timeAlarmDesc", "Come back!").commit();
        // The delay is in milliseconds from now.
        AndroidNativeAdapter.setTimeAlarm(60000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + 60000, alarm.triggerAtTime, 2000);
        deliver(alarm);
        Notification notification = notifications.getNotification(10087);
        assertEquals("Hex Crush Puzzle", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Come back!", text(notification, Notification.EXTRA_TEXT));

        // A negative delay cancels the pending reminder and also removes the 10087 notification
        // posted earlier.
        AndroidNativeAdapter.setTimeAlarm(60000);
        AndroidNativeAdapter.setTimeAlarm(-1);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(notifications.getNotification(10087));
    }
}
