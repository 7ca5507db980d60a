/*
 * Checks the daily reminder. ReminderBroadcast.onReceive must post notification 11 on the
 * notifyLemubit channel, and that notification must open StartActivity.
 * MyApplication.setDailyNotification must schedule the next alarm for 18:10 local time. The second
 * test forces the local time by swapping the JVM-wide default time zone, and restores that zone in
 * finally so later tests are unaffected.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderBroadcastTest {
    @Test
    public void reminderPostsNotificationElevenThatOpensTheStartMenu() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty intent is used, so onReceive is expected to need no extras.
        new ReminderBroadcast().onReceive(context, new Intent());

        // getNotification returns null when no notification with id 11 was posted, and the next
        // line then fails.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(11);
        assertEquals("notifyLemubit", notification.getChannelId());
        assertEquals("You are missing a lot of fun", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.ic_launcher_foreground, notification.getSmallIcon().getResId());
        assertEquals(StartActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderStartedInTheAfternoonIsSetForTenPastSixThatEvening() {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // a zone in which it is now 15:00
        TimeZone.setDefault(new SimpleTimeZone((int) (15 * 3600_000L - now % 86400_000L), "PM"));
        try {
            MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
            app.setDailyNotification();

            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
            Calendar trigger = Calendar.getInstance();
            trigger.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(18, trigger.get(Calendar.HOUR_OF_DAY));
            assertEquals(10, trigger.get(Calendar.MINUTE));
            // From 15:00 the next 18:10 is 3 h 10 min away, so the under-4-hour bound rules out an
            // alarm set on a later day.
            assertTrue(alarm.getTriggerAtMs() - now < 4 * 3600_000L);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
