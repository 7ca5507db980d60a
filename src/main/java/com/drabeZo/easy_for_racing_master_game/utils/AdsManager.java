package com.drabeZo.easy_for_racing_master_game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import adnetworks.AdNetworks;

/**
 * Shows the ads of the network that the backend made active, with the unit ids it sent. Both are
 * read from ADS_PREFS, as ActiveNetworkAPI and AdsUnitsAPI store them.
 */
public class AdsManager {
    private static final int STATE = 0, APP_KEY = 1, BANNER = 2, NATIVE = 3, INTERSTITIAL = 4;
    /**
     * Each network's keys in ADS_PREFS: state flag, app key, banner, native and interstitial id.
     * Networks with a single key use it for every format.
     */
    private static final String[][] NETWORKS = {
            {"ADMOB_STATE", null, "ADMOB_BANNER_ID", "ADMOB_NATIVE_ID", "ADMOB_INTERSTITIAL_ID"},
            {"FB_STATE", null, "FB_BANNER_ID", "FB_NATIVE_ID", "FB_INTERSTITIAL_ID"},
            {"VUNGLE_STATE", "VUNGLE_KEY", "VUNGLE_BANNER_ID", "VUNGLE_MREC_ID", "VUNGLE_INTERSTITIAL_ID"},
            {"YANDEX_STATE", null, "YANDEX_BANNER_ID", "YANDEX_BIG_BANNER_ID", "YANDEX_INTERSTITIAL_ID"},
            {"APPLOVIN_STATE", null, "APPLOVIN_BANNER_ID", "APPLOVIN_MREC_ID", "APPLOVIN_INTERSTITIAL_ID"},
            {"MOPUB_STATE", null, "MOPUB_BANNER_ID", "MOPUB_RECTANGLE_ID", "MOPUB_INTERSTITIAL_ID"},
            {"APPODEAL_STATE", "APPODEAL_KEY", "APPODEAL_KEY", "APPODEAL_KEY", "APPODEAL_KEY"},
            {"AMAZON_STATE", "AMAZON_KEY", "AMAZON_KEY", "AMAZON_KEY", "AMAZON_KEY"},
            {"IRONSRC_STATE", "IRONSRC_APP_KEY", "IRONSRC_APP_KEY", "IRONSRC_APP_KEY", "IRONSRC_APP_KEY"}};

    public static void initializeAds(Activity activity) {
        String[] network = activeNetwork(activity);
        if (network != null) {
            AdNetworks.initialize(activity, name(network), value(activity, network[APP_KEY]));
        }
    }

    public static void showBanner(Activity activity, LinearLayout container) {
        showInContainer(activity, container, BANNER);
    }

    public static void showNative(Activity activity, LinearLayout container) {
        showInContainer(activity, container, NATIVE);
    }

    /**
     * Without an active network or an interstitial id the load fails, so navigation goes on.
     */
    public static void showInterstitial(Context context, UniversalInterstitialCallback callback) {
        String[] network = activeNetwork(context);
        if (network == null) {
            callback.onAdLoadFail();
            return;
        }
        AdNetworks.showInterstitial(context, name(network), value(context, network[INTERSTITIAL]),
                callback::onAdLoaded, callback::onAdLoadFail, callback::onAdDismissed);
    }

    private static void showInContainer(Activity activity, LinearLayout container, int format) {
        String[] network = activeNetwork(activity);
        if (network != null) {
            AdNetworks.showBanner(container, name(network), value(activity, network[format]));
        }
    }

    private static String[] activeNetwork(Context context) {
        SharedPreferences prefs = prefs(context);
        for (String[] network : NETWORKS) {
            if (prefs.getBoolean(network[STATE], false)) return network;
        }
        return null;
    }

    private static String value(Context context, String key) {
        return key == null ? "" : prefs(context).getString(key, "");
    }

    private static String name(String[] network) {
        return network[STATE].replace("_STATE", "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
    }
}
