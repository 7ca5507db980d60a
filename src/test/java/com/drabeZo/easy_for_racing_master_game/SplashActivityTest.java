/*
 * Runs the splash screen against a local HTTP backend and checks what the app does with each
 * answer. Before each test the stock record files are copied to a fresh temp directory. editRecord
 * can then rewrite the package's record without touching the originals, and the server rereads it
 * on every request. AppHost launches the app from its launcher intent, and waitUntil advances the
 * main looper until a condition holds while the backend request completes.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import device.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Path data;
    private HttpServer backend;

    @Before
    public void startBackend() throws Exception {
        data = Files.createTempDirectory("backend");
        // listFiles returns null if the stock data directory is not under the working directory,
        // and the loop then throws a NullPointerException.
        for (File file : new File("stubs/host/backend/data").listFiles()) {
            Files.copy(file.toPath(), data.resolve(file.getName()));
        }
        // startBackend binds to the port from the backend.url system property, so the app's
        // endpoint reaches this server.
        backend = AppHost.startBackend(data);
    }

    @After
    public void stopBackend() {
        backend.stop(0);
    }

    @Test
    public void launchStoresTheBackendRecordAndOpensTheStartMenuAfterThreeSeconds() throws Exception {
        Activity splash = AppHost.launchApp();
        assertTrue(splash instanceof SplashActivity);
        SharedPreferences ads = context.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences game = context.getSharedPreferences("GAME_PREFS", Context.MODE_PRIVATE);
        // These keys come only from the backend answer, so waiting on them confirms the record was
        // fetched and stored.
        AppHost.waitUntil(() -> ads.contains("ADMOB_STATE") && ads.contains("ADMOB_INTERSTITIAL_ID") && game.contains("GAME_URL"));
        // Nothing may start right after the record is stored; nextScreen then advances the looper
        // clock past the splash delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals(StartActivity.class.getName(), nextScreen(splash).getComponent().getClassName());

        assertTrue(ads.getBoolean("ADMOB_STATE", false));
        assertEquals("admob-inter-1", ads.getString("ADMOB_INTERSTITIAL_ID", null));
        // Only the suffixes are checked because the host and port in these URLs come from the
        // backend endpoint.
        assertTrue(game.getString("GAME_URL", "").endsWith("/game.html"));
        assertTrue(game.getString("PRIVACY_POLICY_URL", "").endsWith("/privacy.html"));

        // 12 * 60 * 60 * 1000 = 43200000 ms, a repeat every twelve hours; the int product stays
        // below 2^31.
        assertEquals(12 * 60 * 60 * 1000, shadowOf(context.getSystemService(AlarmManager.class))
                .peekNextScheduledAlarm().getIntervalMs());
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("notifyLemubit"));
    }

    @Test
    public void statusBelowOneOpensTheStatusScreenWithTheLinkButtonForMinusOneOnly() throws Exception {
        // editRecord is a plain text replace, so the record must contain "app_status": 1 with
        // exactly this spacing, or nothing changes.
        editRecord("\"app_status\": 1", "\"app_status\": -1");
        StatusActivity status = openStatusScreen();
        ImageView image = status.findViewById(R.id.status_img);
        // The test waits for the image to receive a drawable before checking it.
        AppHost.waitUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertEquals("The game is live.", ((TextView) status.findViewById(R.id.status_text)).getText().toString());
        Button link = status.findViewById(R.id.status_link_button);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent view = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/game.html"));

        // Status 0 is still expected to open the status screen, but with the link button hidden.
        editRecord("\"app_status\": -1", "\"app_status\": 0");
        assertEquals(View.INVISIBLE, openStatusScreen().findViewById(R.id.status_link_button).getVisibility());
    }

    @Test
    public void errorsShowTheirMessageAndOkClosesTheSplash() throws Exception {
        // Four failures in turn, each with its own message: an error flag in the record, a body
        // whose braces all became brackets, a stopped server, and no network at all.
        editRecord("\"error\": false", "\"error\": true");
        assertErrorDialogs(3, "An error occurred, Please try again later");
        editRecord("{", "[");
        assertErrorDialogs(3, "Error in the backend server, try again later.");
        backend.stop(0);
        assertErrorDialogs(3, "Check your network connection.");
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // With mobile and Wi-Fi info removed, the launch is expected to show one dialog instead of
        // three.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertErrorDialogs(1, "An error occurred, Please try again later");
    }

    private void editRecord(String from, String to) throws Exception {
        // The record is <package name>.json, the file the backend answers for GET /<package name>.
        Path record = data.resolve(context.getPackageName() + ".json");
        Files.writeString(record, Files.readString(record).replace(from, to));
    }

    private static Intent nextScreen(Activity splash) throws Exception {
        // If the wait times out, getNextStartedActivity returns null and the caller fails.
        AppHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static StatusActivity openStatusScreen() throws Exception {
        // Each call launches a fresh splash, so the status screen reflects the record as it is
        // now.
        return Robolectric.buildActivity(StatusActivity.class, nextScreen(AppHost.launchApp())).setup().get();
    }

    private static void assertErrorDialogs(int count, String message) throws Exception {
        // ShadowDialog keeps dialogs across launches in one test, so the target counts from those
        // already shown. For example, with 3 already shown, the second case waits for 6.
        int shown = ShadowDialog.getShownDialogs().size() + count;
        Activity splash = AppHost.launchApp();
        AppHost.waitUntil(() -> ShadowDialog.getShownDialogs().size() == shown);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The neutral button closes the error dialog, and after the looper runs the splash must be
        // finishing.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
