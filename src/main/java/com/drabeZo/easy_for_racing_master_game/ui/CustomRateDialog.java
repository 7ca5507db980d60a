/*
 * Shows a five-star rating dialog. A rating of 3 or more opens the app's store page, while a lower
 * rating shows a thank-you toast and calls onRateGiven. Cancel calls onRateCancelled. The
 * constructor prepares a builder that showRateDialog shows later, and the static show builds and
 * shows an identical dialog in one call. The rating chosen so far is kept in a field or in a
 * one-element array so the listener lambdas can update it.
 */
package com.drabeZo.easy_for_racing_master_game.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drabeZo.easy_for_racing_master_game.R;

public class CustomRateDialog {
    /**
     * The builder is kept rather than a built dialog; each showRateDialog call creates and shows a
     * fresh dialog from it.
     */
    private final AlertDialog.Builder dialog;
    /**
     * Starts at 1 to match the bar's initial star, so pressing OK without touching the bar counts
     * as a 1 and takes the thank-you path.
     */
    private float ratingValue;

    public CustomRateDialog(Context context, RateCallback callback) {
        ratingValue = 1;
        dialog = new AlertDialog.Builder(context);
        LinearLayout linearLayout = new LinearLayout(context);
        final RatingBar ratingBar = new RatingBar(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 24 top gap is raw pixels, not dp.
        layoutParams.setMargins(0, 24, 0, 0);
        ratingBar.setLayoutParams(layoutParams);
        ratingBar.setNumStars(5);
        ratingBar.setRating(1);
        // A step of 1 keeps ratings to whole stars, so the threshold below compares values 1 to 5.
        ratingBar.setStepSize(1);
        linearLayout.addView(ratingBar);
        linearLayout.setGravity(Gravity.CENTER);
        dialog.setTitle(R.string.rate_app);
        dialog.setView(linearLayout);

        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            // The user can drag the bar down to zero stars; the bar is pushed back to one star so
            // it never shows zero.
            if (rating < 1.0f) {
                ratingBar.setRating(1);
            }
            ratingValue = rating;
            System.out.println("Rated val:" + rating);
        });

        dialog.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            // With whole-star steps, 3, 4 or 5 stars open the store, and 1 or 2 stars show the
            // toast; onRateGiven is called only in the low-rating branch.
            if (ratingValue >= 3.0f) {
                Intent intent;
                String packageName = context.getPackageName();
                try {
                    // The market scheme opens the Play Store app; if no activity handles it,
                    // ActivityNotFoundException falls back to the same listing as a web URL.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    context.startActivity(intent);
                }
                dialogInterface.dismiss();
            } else {
                Toast.makeText(context, "Thank you.", Toast.LENGTH_SHORT).show();
                dialogInterface.dismiss();
                // The callback is null-checked, so callers may pass null.
                if (callback != null) callback.onRateGiven();
            }
        })
                .setNegativeButton(android.R.string.cancel, (dialog1, id) -> {
                    dialog1.cancel();
                    if (callback != null) callback.onRateCancelled();
                });
        // The dialog built here is not kept; showRateDialog calls show on the builder, which
        // builds its own.
        dialog.create();
    }

    public void showRateDialog() {
        dialog.show();
    }

    public static void show(Context context, RateCallback callback) {
        // Lambdas can only capture effectively final locals, so the rating lives in a one-element
        // array whose element can still change.
        float[] ratingValue = {1};
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LinearLayout linearLayout = new LinearLayout(context);
        final RatingBar ratingBar = new RatingBar(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 24, 0, 0);
        ratingBar.setLayoutParams(layoutParams);
        ratingBar.setNumStars(5);
        ratingBar.setRating(1);
        ratingBar.setStepSize(1);
        linearLayout.addView(ratingBar);
        linearLayout.setGravity(Gravity.CENTER);
        dialog.setTitle(R.string.rate_app);
        dialog.setView(linearLayout);

        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            if (rating < 1.0f) {
                ratingBar.setRating(1);
            }
            ratingValue[0] = rating;
            System.out.println("Rated val:" + rating);
        });

        dialog.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            if (ratingValue[0] >= 3.0f) {
                Intent intent;
                String packageName = context.getPackageName();
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    context.startActivity(intent);
                }
                dialogInterface.dismiss();
            } else {
                Toast.makeText(context, "Thank you.", Toast.LENGTH_SHORT).show();
                dialogInterface.dismiss();
                if (callback != null) callback.onRateGiven();
            }
        })
                .setNegativeButton(android.R.string.cancel, (dialog1, id) -> {
                    dialog1.cancel();
                    if (callback != null) callback.onRateCancelled();
                });
        // Shown at once; nothing is returned, so the caller has no handle to dismiss it.
        dialog.show();
    }
}
