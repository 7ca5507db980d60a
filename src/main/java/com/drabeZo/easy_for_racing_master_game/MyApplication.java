/*
 * Schedules a repeating reminder broadcast when the app process starts and registers the
 * notification channel that ReminderBroadcast posts to. The alarm targets 18:10:00 today, or
 * tomorrow if that time has passed, and repeats every twelve hours. onCreate runs on each process
 * start, so the schedule is set again on every launch; FLAG_UPDATE_CURRENT with the same request
 * code and Intent reuses one PendingIntent, so the new setRepeating replaces the earlier alarm
 * instead of adding another.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class MyApplication extends Application {

    // ---------- Notification Initialization ---------->

    @Override
    public void onCreate() {
        super.onCreate();
        setDailyNotification();
    }

    public void setDailyNotification() {
        Intent intent = new Intent(getApplicationContext(), ReminderBroadcast.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // Example: started at 09:00, the first alarm is at 18:10 today, then at 06:10 and 18:10
        // every twelve hours after that. The millisecond field is not reset, so the trigger keeps
        // the current millisecond offset.
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 10);
        calendar.set(Calendar.SECOND, 0);
        long alarmTime = calendar.getTimeInMillis();

        // If the computed time is already past, the first alarm moves one day ahead. The repeat
        // interval is half a day, i.e. 12 hours. RTC does not wake a sleeping device.
        if (alarmTime >= now.getTimeInMillis())
            alarmManager.setRepeating(AlarmManager.RTC, alarmTime, AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
        else {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
        }

        createNotificationChannel();
    }

    public void createNotificationChannel() {
        // Channels exist only from API 26; below that no channel is created and the notification
        // is posted without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "LemubitReminderChannel";
            String description = "Channel for Lemubit Reminder";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // This id must match the one ReminderBroadcast passes to its builder, or on API 26 and
            // later the notification is not shown.
            NotificationChannel channel = new NotificationChannel("notifyLemubit", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    // <---------- Notification Initialization ----------
}
