/*
 * Fetches ad unit IDs and app keys for several ad networks from a remote endpoint. It copies each
 * one into the "ADS_PREFS" shared preferences, the same file where ActiveNetworkAPI stores its
 * flags, under a fixed key. Control runs from the lazily created static Volley queue, through the
 * request, to the response listener. The listener parses the JSON, checks "error", reads the
 * "ad_units" object, writes every value and commits. It then logs the values and calls
 * onAdsUnitsReceived. A failure at any step before the commit leaves the stored values untouched
 * and ends in onError.
 */
package com.drabeZo.easy_for_racing_master_game.apis;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabeZo.easy_for_racing_master_game.utils.JNIIntermediate;
import com.drabeZo.easy_for_racing_master_game.utils.StrUtils;

import org.json.JSONObject;

public class AdsUnitsAPI {

    public static final String ENDPOINT_PATH = "";

    private final Context context;
    /**
     * This static field belongs to this class alone, so this class keeps its own queue, separate
     * from the other API classes. It is created on first use with the first caller's context.
     */
    private static RequestQueue requestQueue;

    public AdsUnitsAPI(Context context) {
        this.context = context;
    }

    /**
     * This method returns at once, and the AdsUnitsCallback runs later on Volley's response
     * delivery.
     */
    public void getAdsUnits(AdsUnitsCallback callback) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        // The URL is built the same way as in the other API classes: the unMake results of the
        // endpoint and path, followed by the package name.
        String url = StrUtils.unMake(JNIIntermediate.getEndpointUrl()) +
                StrUtils.unMake(ENDPOINT_PATH) +
                "com.drabeZo.easy_for_racing_master_game";

        Log.d("GameApp", "getAdsUnits: url -> " + url);

        StringRequest stringRequest = new StringRequest(url,
                response -> {
                    try {

                        // A response that is not a JSON object makes this constructor throw
                        // JSONException, which reaches the catch and onError.
                        JSONObject mainJSONObject = new JSONObject(response);
                        boolean isError = mainJSONObject.getBoolean("error");
                        String message = mainJSONObject.getString("message");

                        // A server-reported error stops processing before the editor is opened, so
                        // no stored value changes.
                        if (isError) {
                            throw new AdsUnitsException(message);
                        }

                        // No error

                        SharedPreferences.Editor editor = context.getSharedPreferences("ADS_PREFS",
                                Context.MODE_PRIVATE).edit();

                        // All IDs live under "ad_units". If that object is missing, getJSONObject
                        // throws and nothing is written.
                        JSONObject dataObject = mainJSONObject.getJSONObject("ad_units");

                        // Each getString throws if its field is absent. The edits are applied only
                        // at commit, so a field missing partway through means no value from this
                        // response is saved, not even the ones read before it.
                        editor.putString("ADMOB_BANNER_ID", dataObject.getString("admob_banner"));
                        editor.putString("ADMOB_RECTANGLE_BANNER_ID", dataObject.getString("admob_rect_banner"));
                        editor.putString("ADMOB_NATIVE_ID", dataObject.getString("admob_native"));
                        editor.putString("ADMOB_INTERSTITIAL_ID", dataObject.getString("admob_inter"));


                        editor.putString("FB_BANNER_ID", dataObject.getString("fb_banner"));
                        editor.putString("FB_RECT_BANNER_ID", dataObject.getString("fb_rect_banner"));
                        editor.putString("FB_NATIVE_ID", dataObject.getString("fb_native"));
                        editor.putString("FB_INTERSTITIAL_ID", dataObject.getString("fb_inter"));


                        editor.putString("APPODEAL_KEY", dataObject.getString("appodeal_key"));

                        editor.putString("AMAZON_KEY", dataObject.getString("amazon_key"));


                        // The JSON field names and the preference keys differ here and below, for
                        // example "vungle_app_id" is saved as "VUNGLE_KEY". Code that reads the
                        // preferences must use the preference keys.
                        editor.putString("VUNGLE_KEY", dataObject.getString("vungle_app_id"));
                        editor.putString("VUNGLE_BANNER_ID", dataObject.getString("vungle_banner"));
                        editor.putString("VUNGLE_MREC_ID", dataObject.getString("vungle_mrec"));
                        editor.putString("VUNGLE_INTERSTITIAL_ID", dataObject.getString("vungle_inter"));


                        editor.putString("YANDEX_BANNER_ID", dataObject.getString("yandex_banner"));
                        editor.putString("YANDEX_BIG_BANNER_ID", dataObject.getString("yandex_big_banner"));
                        editor.putString("YANDEX_INTERSTITIAL_ID", dataObject.getString("yandex_inter"));


                        editor.putString("APPLOVIN_BANNER_ID", dataObject.getString("applovin_banner"));
                        editor.putString("APPLOVIN_MREC_ID", dataObject.getString("applovin_mrec"));
                        editor.putString("APPLOVIN_INTERSTITIAL_ID", dataObject.getString("applovin_inter"));


                        // "ironsrc_app_id" is stored under "IRONSRC_APP_KEY".
                        editor.putString("IRONSRC_APP_KEY", dataObject.getString("ironsrc_app_id"));


                        editor.putString("MOPUB_BANNER_ID", dataObject.getString("mopub_banner"));
                        // "mopub_rectangle_banner" is stored under "MOPUB_RECTANGLE_ID".
                        editor.putString("MOPUB_RECTANGLE_ID", dataObject.getString("mopub_rectangle_banner"));
                        editor.putString("MOPUB_INTERSTITIAL_ID", dataObject.getString("mopub_inter"));

                        editor.putString("", dataObject.getString(""));


                        // The Tapdaq client key is the last value queued before the single commit.
                        editor.putString("TAPDAQ_CLIENT_KEY", dataObject.getString("tapdaq_client_key"));

                        // One synchronous commit applies every queued string together, so callers
                        // see either all the new values or none of them.
                        editor.commit();

                        // The log reads the same fields again from dataObject. It runs only after
                        // the commit, so the values are already saved by the time it is built.
                        Log.d("", "Ids: \n"
                                + "ADMOB_BANNER_ID -> " + dataObject.getString("admob_banner")
                                + "\nADMOB_RECTANGLE_BANNER_ID -> " + dataObject.getString("admob_rect_banner")
                                + "\nADMOB_NATIVE_ID -> " + dataObject.getString("admob_native")
                                + "\nADMOB_INTERSTITIAL_ID -> " + dataObject.getString("admob_inter")

                                + "\nFB_BANNER_ID -> " + dataObject.getString("fb_banner")
                                + "\nFB_RECT_BANNER_ID -> " + dataObject.getString("fb_rect_banner")
                                + "\nFB_NATIVE_ID -> " + dataObject.getString("fb_native")
                                + "\nFB_INTERSTITIAL_ID -> " + dataObject.getString("fb_inter")

                                + "\nAPPODEAL_KEY -> " + dataObject.getString("appodeal_key")

                                + "\nAMAZON_KEY -> " + dataObject.getString("amazon_key")

                                + "\nVUNGLE_KEY -> " + dataObject.getString("vungle_app_id")
                                + "\nVUNGLE_BANNER_ID -> " + dataObject.getString("vungle_banner")
                                + "\nVUNGLE_MREC_ID -> " + dataObject.getString("vungle_mrec")
                                + "\nVUNGLE_INTERSTITIAL_ID -> " + dataObject.getString("vungle_inter")

                                + "\nYANDEX_BANNER_ID -> " + dataObject.getString("yandex_banner")
                                + "\nYANDEX_BIG_BANNER_ID -> " + dataObject.getString("yandex_big_banner")
                                + "\nYANDEX_INTERSTITIAL_ID -> " + dataObject.getString("yandex_inter")

                                + "\nAPPLOVIN_BANNER_ID -> " + dataObject.getString("applovin_banner")
                                + "\nAPPLOVIN_MREC_ID -> " + dataObject.getString("applovin_mrec")
                                + "\nAPPLOVIN_INTERSTITIAL_ID -> " + dataObject.getString("applovin_inter")

                                + "\nIRONSRC_APP_KEY -> " + dataObject.getString("ironsrc_app_id")

                                + "\nMOPUB_BANNER_ID -> " + dataObject.getString("mopub_banner")
                                + "\nMOPUB_RECTANGLE_ID -> " + dataObject.getString("mopub_rectangle_banner")
                                + "\nMOPUB_INTERSTITIAL_ID -> " + dataObject.getString("mopub_inter")
                                + dataObject.getString("")
                                + dataObject.getString("tapdaq_client_key"));

                        // This call is inside the try, so an exception thrown by the callback is
                        // also reported through onError.
                        callback.onAdsUnitsReceived();

                    } catch (Exception e) {
                        Log.d("API_CALLS", "Get Ads units error: " + e.getMessage());
                        callback.onError(e);
                    }
                },
                callback::onError);

        // Caching is turned off so that each call requests current IDs.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Carries the server's "message" text when "error" is true.
     */
    public static class AdsUnitsException extends Exception {
        public AdsUnitsException(String message) {
            super(message);
        }
    }
}
