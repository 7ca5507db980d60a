/*
 * Asks a remote endpoint which ad network is active and stores one boolean flag per network in the
 * "ADS_PREFS" shared preferences. It then reports the result through an ActiveNetworkAPICallback.
 * The request goes through a Volley queue shared by every instance of the class. The response must
 * be a JSON object with "error", "message" and "active_network" fields. A set error flag, a
 * missing field, unparsable text or a network failure all end in onError.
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

public class ActiveNetworkAPI {

    public static final String ENDPOINT_PATH = "";

    private final Context context;
    /**
     * The queue is static, so all instances share one queue. It is created lazily on the first
     * call, using the context of whichever instance calls first.
     */
    private static RequestQueue requestQueue;

    public ActiveNetworkAPI(Context context) {
        this.context = context;
    }

    /**
     * This method returns at once, and the callback runs later when Volley delivers the response
     * or the error.
     */
    public void getActiveNetwork(ActiveNetworkAPICallback callback) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        // The URL is built from the unMake results of the JNI endpoint value and the path,
        // followed by the package name appended as is.
        String url = StrUtils.unMake(JNIIntermediate.getEndpointUrl()) +
                StrUtils.unMake(ENDPOINT_PATH) +
                "com.drabeZo.easy_for_racing_master_game";

        Log.d("GameApp", "getActiveNetwork: url -> " + url);


        StringRequest stringRequest = new StringRequest(url,
                response -> {
                    try {

                        JSONObject mainJSONObject = new JSONObject(response);
                        // getBoolean and getString throw JSONException when a key is absent, and
                        // the catch below turns that into onError.
                        boolean isError = mainJSONObject.getBoolean("error");
                        String message = mainJSONObject.getString("message");

                        if (isError) {
                            // Throwing here sends server-reported errors down the same catch path
                            // as parse errors, so the callback gets an ActiveNetException that
                            // carries the server's message.
                            throw new ActiveNetException(message);
                        }

                        // No error

                        SharedPreferences.Editor editor = context.getSharedPreferences("ADS_PREFS",
                                Context.MODE_PRIVATE).edit();

                        // The code is compared as an exact string. For example, "1" makes only
                        // isAdMob true and every other flag false, while an unlisted code such as
                        // "12" makes all of them false.
                        String activeNetworkCode = mainJSONObject.getString("active_network");

                        boolean isFacebook = activeNetworkCode.equals("0");
                        boolean isAdMob = activeNetworkCode.equals("1");
                        boolean isAppodeal = activeNetworkCode.equals("2");
                        boolean isAmazon = activeNetworkCode.equals("3");
                        boolean isVungle = activeNetworkCode.equals("4");
                        boolean isYandex = activeNetworkCode.equals("5");
                        boolean isApplovin = activeNetworkCode.equals("6");
                        boolean isIronSrc = activeNetworkCode.equals("7");
                        boolean isMopub = activeNetworkCode.equals("8");
                        boolean isTapDaq = activeNetworkCode.equals("9");

                        // The flags are rewritten on each successful response, so a flag set true
                        // by an earlier response is reset to false when another network becomes
                        // active.
                        editor.putBoolean("ADMOB_STATE", isAdMob);
                        editor.putBoolean("FB_STATE", isFacebook);
                        editor.putBoolean("APPODEAL_STATE", isAppodeal);
                        editor.putBoolean("AMAZON_STATE", isAmazon);
                        editor.putBoolean("VUNGLE_STATE", isVungle);
                        editor.putBoolean("YANDEX_STATE", isYandex);
                        editor.putBoolean("APPLOVIN_STATE", isApplovin);
                        editor.putBoolean("IRONSRC_STATE", isIronSrc);
                        editor.putBoolean("MOPUB_STATE", isMopub);
                        editor.putBoolean("", isTapDaq);

                        // commit writes to storage synchronously, so the flags are saved before
                        // the success callback runs.
                        editor.commit();

                        Log.d("", isAdMob +
                                "\nFacebook -> " + isFacebook +
                                "\nAppodeal -> " + isAppodeal +
                                "\nAmazon -> " + isAmazon +
                                "\nVungle -> " + isVungle +
                                "\nYandex -> " + isYandex +
                                "\nApplovin -> " + isApplovin +
                                "\nIronSrc -> " + isIronSrc +
                                "" + isMopub +
                                "" + isTapDaq);

                        // This call is inside the try, so an exception thrown by the callback
                        // itself is also caught and passed to onError.
                        callback.onStateReceived();

                    } catch (Exception e) {
                        Log.d("API_CALLS", "Get Active network error: " + e.getMessage());
                        callback.onError(e);
                    }
                },
                callback::onError);

        // With caching off, each call fetches fresh state instead of reusing an earlier response.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);


    }

    /**
     * Carries the server's "message" text when the response sets "error" to true.
     */
    public static class ActiveNetException extends Exception {
        public ActiveNetException(String message) {
            super(message);
        }
    }
}
