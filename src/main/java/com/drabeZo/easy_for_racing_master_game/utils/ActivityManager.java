/*
 * Opens a target activity behind an interstitial ad. Each overload shows a loading dialog, asks
 * AdsManager.showInterstitial for an ad, and reacts to its callback. If the ad loads, the loading
 * dialog is hidden and the activity starts only once the ad is dismissed. If the ad fails to load,
 * the activity starts at once. The overloads differ only in an added start listener or a bundle
 * extra on the intent.
 */
package com.drabeZo.easy_for_racing_master_game.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabeZo.easy_for_racing_master_game.ui.LoadingDialog;

public class ActivityManager {
    public static void openActivity(Context context, Class<?> tClass) {

        LoadingDialog loadingDialog = new LoadingDialog(context);
        Intent intent = new Intent(context, tClass);

        loadingDialog.show();
        // onAdLoaded only hides the loading dialog, so the activity is not launched while the ad
        // is on screen.
        AdsManager.showInterstitial(context, new UniversalInterstitialCallback() {
            @Override
            public void onAdLoaded() {
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoadFail() {
                loadingDialog.dismiss();
                // A failed ad must not block navigation, so the activity starts straight away.
                context.startActivity(intent);
            }

            @Override
            public void onAdDismissed() {
                context.startActivity(intent);
            }
        });
    }

    /**
     * The listener runs right after startActivity in both start paths; it is called without a null
     * check, so it must not be null.
     */
    public static void openActivity(Context context, Class<?> tClass, ActivityStartListener callback) {

        LoadingDialog loadingDialog = new LoadingDialog(context);
        Intent intent = new Intent(context, tClass);

        loadingDialog.show();
        AdsManager.showInterstitial(context, new UniversalInterstitialCallback() {
            @Override
            public void onAdLoaded() {
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoadFail() {
                loadingDialog.dismiss();
                context.startActivity(intent);
                callback.onActivityStart();
            }

            @Override
            public void onAdDismissed() {
                context.startActivity(intent);
                callback.onActivityStart();
            }
        });
    }

    public static void openActivity(Context context, Class<?> tClass, Bundle bundle, String bundleName) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        Intent intent = new Intent(context, tClass);
        // The whole bundle goes in as one extra under bundleName, so the started activity reads it
        // with getBundleExtra(bundleName), not from its top-level extras.
        intent.putExtra(bundleName, bundle);

        loadingDialog.show();
        AdsManager.showInterstitial(context, new UniversalInterstitialCallback() {
            @Override
            public void onAdLoaded() {
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoadFail() {
                loadingDialog.dismiss();
                context.startActivity(intent);
            }

            @Override
            public void onAdDismissed() {
                context.startActivity(intent);
            }
        });
    }
}
