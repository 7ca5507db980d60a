/*
 * Wraps a non-cancelable progress dialog showing a message, "Loading ..." by default, which
 * callers show before slow work and dismiss after it.
 */
package com.drabeZo.easy_for_racing_master_game.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private ProgressDialog progressDialog;
    public LoadingDialog(Context context) {
        initializeDialog(context, "Loading ...");
    }
    public LoadingDialog(Context context, String msg) {
        initializeDialog(context, msg);
    }
    public void show() {
        progressDialog.show();
    }
    public void dismiss() {
        progressDialog.dismiss();
    }

    private void initializeDialog(Context context, String msg) {
        progressDialog = new ProgressDialog(context);
        // The user cannot back out of it, so the dialog stays up until the caller calls dismiss.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
    }
}
