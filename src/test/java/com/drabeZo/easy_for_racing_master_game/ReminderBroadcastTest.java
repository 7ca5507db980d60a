package com.drabeZo.easy_for_racing_master_game;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderBroadcastTest {
    @Test
    public void reminderPostsNotificationElevenThatOpensTheStartMenu() {
        Context context = RuntimeEnvironment.getApplication();
        new ReminderBroadcast().onReceive(context, new Intent());

        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(11);
        assertEquals("notifyLemubit", notification.getChannelId());
        assertEquals("You are missing a lot of fun", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.ic_launcher_foreground, notification.getSmallIcon().getResId());
        assertEquals(StartActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
