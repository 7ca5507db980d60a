/*
 * Lets an interstitial ad report load, load failure and dismissal to a caller such as
 * ActivityManager.
 */
package com.drabeZo.easy_for_racing_master_game.utils;

public interface UniversalInterstitialCallback {
    void onAdLoaded();
    void onAdLoadFail();
    void onAdDismissed();
}
