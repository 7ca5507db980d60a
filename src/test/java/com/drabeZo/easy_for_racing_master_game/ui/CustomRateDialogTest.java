/*
 * Checks CustomRateDialog through its visible dialog. rateAndPress sets the stars on the RatingBar
 * and presses a button, and the counters in the anonymous RateCallback record which outcome was
 * reported. Both ways of opening are used, the constructor with showRateDialog and the static
 * show, each with and without a callback.
 */
package com.drabeZo.easy_for_racing_master_game.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomRateDialogTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    /**
     * JUnit builds a new instance per test method, so both counters start at zero in each test.
     */
    private int given, cancelled;
    private final RateCallback callback = new RateCallback() {
        @Override
        public void onRateGiven() {
            given++;
        }

        @Override
        public void onRateCancelled() {
            cancelled++;
        }
    };

    @Test
    public void threeStarsOrMoreOpenTheStoreAppOrElseTheStoreWebPage() {
        new CustomRateDialog(activity, callback).showRateDialog();
        // Three stars must open the store through the market scheme URI.
        rateAndPress(3, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        String webPage = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // With checkActivities(true) an intent that nothing resolves throws. Only the web page is
        // registered, so the market link fails and the dialog is expected to fall back to the
        // https page.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), new ResolveInfo());
        CustomRateDialog.show(activity, callback);
        rateAndPress(5, DialogInterface.BUTTON_POSITIVE);
        assertEquals(webPage, shadowOf(activity).getNextStartedActivity().getDataString());
        // Opening the store never counts as a rating given; only the low-star path reports
        // onRateGiven.
        assertEquals(0, given);
    }

    @Test
    public void fewerStarsThankTheUserAndCancelReportsItWithOrWithoutACallback() {
        CustomRateDialog.show(activity, callback);
        rateAndPress(2, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Thank you.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, given);
        new CustomRateDialog(activity, callback).showRateDialog();
        rateAndPress(4, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, cancelled);

        // A null callback must simply be skipped, and the counters stay at 1 and 1 after both
        // presses.
        new CustomRateDialog(activity, null).showRateDialog();
        rateAndPress(1, DialogInterface.BUTTON_POSITIVE);
        CustomRateDialog.show(activity, null);
        rateAndPress(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, given);
        assertEquals(1, cancelled);
    }

    private static void rateAndPress(int stars, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((RatingBar) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setRating(stars);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
