/*
 * Shows an error alert whose message is chosen from the exception's type, then tells an optional
 * callback when OK is pressed. The exception is also logged and its stack trace printed before the
 * message is picked.
 */
package com.drabeZo.easy_for_racing_master_game.ui;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.drabeZo.easy_for_racing_master_game.R;

import org.json.JSONException;

public class ErrorDialog {
    public static void showErrorDialog(Activity activity, Exception e, DialogCallback callback) {
        String exceptionMsg = getExceptionMessage(e);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getResources().getString(R.string.error));
        alertDialog.setMessage(exceptionMsg);
        // It cannot be closed with back or an outside touch, so the OK button is the only way out
        // and the only path to onDialogClosed.
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getResources().getString(android.R.string.ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) callback.onDialogClosed();
                });
        alertDialog.show();
    }

    /**
     * The instanceof checks also match subclasses, so any VolleyError subtype gets the network
     * message. A JSONException from parsing a response gets the backend message, and every other
     * exception gets the generic text.
     */
    private static String getExceptionMessage(Exception e) {
        Log.d("Error", "getExceptionMessage: " + e.getLocalizedMessage());
        e.printStackTrace();
        if (e instanceof VolleyError)
            return "Check your network connection.";
        else if (e instanceof JSONException) {
            return "Error in the backend server, try again later.";
        }
        else {
            return "An error occurred, Please try again later";
        }
    }
}
