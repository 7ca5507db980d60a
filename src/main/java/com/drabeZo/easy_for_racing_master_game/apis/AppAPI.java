/*
 * Requests the app's information from the remote endpoint and maps the response's "app" JSON
 * object onto an AppModel with Gson. It hands that model to AppAPICallback.onStatusReceived.
 * Server-reported errors, a missing "app" object, parse failures and network errors all go to
 * onError. Nothing is stored; the model goes only to the callback.
 */
package com.drabeZo.easy_for_racing_master_game.apis;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabeZo.easy_for_racing_master_game.models.AppModel;
import com.drabeZo.easy_for_racing_master_game.utils.JNIIntermediate;
import com.drabeZo.easy_for_racing_master_game.utils.StrUtils;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class AppAPI {
    private final Context context;
    /**
     * This class keeps its own static queue, created lazily on the first getAppInfo call with that
     * caller's context.
     */
    private static RequestQueue requestQueue;

    public AppAPI(Context context) {
        this.context = context;
    }

    /**
     * This method runs asynchronously, and exactly one listener path, success or error, starts for
     * each request.
     */
    public void getAppInfo(AppAPICallback callback) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        String url = StrUtils.unMake(JNIIntermediate.getEndpointUrl()) +
                StrUtils.unMake("") +
                "com.drabeZo.easy_for_racing_master_game";

        Log.d("GameApp", "getAppInfo: url -> " + url);

        StringRequest stringRequest = new StringRequest(url,
                response -> {
                    try {

                        JSONObject mainJSONObject = new JSONObject(response);
                        boolean isError = mainJSONObject.getBoolean("error");
                        String message = mainJSONObject.getString("message");

                        if (isError) {
                            throw new RequestException(message);
                        }

                        // No error
                        String appAsString = mainJSONObject.getJSONObject("app").toString();
                        // The "app" object is turned back into text so Gson can map its fields.
                        // Fields absent from the JSON are left unset by Gson.
                        AppModel app = new GsonBuilder().create().fromJson(appAsString, AppModel.class);
                        // This call is inside the try, so an exception thrown by the callback also
                        // ends in onError.
                        callback.onStatusReceived(app);

                    } catch (Exception e) {
                        Log.d("API_CALLS", "Get status error: " + e.getMessage());
                        callback.onError(e);
                    }
                },
                callback::onError);

        // Caching is turned off so each call fetches the current app information.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    /**
     * Carries the server's "message" text when the response flags an error.
     */
    public static class RequestException extends Exception {
        public RequestException(String message) {
            super(message);
        }
    }
}
