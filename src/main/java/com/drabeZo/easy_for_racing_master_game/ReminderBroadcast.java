/*
 * Receives the alarm scheduled in MyApplication and posts a notification that opens StartActivity
 * when tapped. It uses the channel id registered in MyApplication and a fixed notification id, so
 * each new reminder replaces the previous one instead of stacking.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class ReminderBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent resultIntent = new Intent(context, StartActivity.class);
        // The tap opens StartActivity directly, so the network setup done in SplashActivity is
        // skipped on this path.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notifyLemubit");

        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setContentTitle("You are missing a lot of fun");
        builder.setContentText("Enjoy paying this app with the best new levels and features.");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // Fixed id 11: a later reminder updates this same notification.
        notificationManagerCompat.notify(11, builder.build());
    }
}
