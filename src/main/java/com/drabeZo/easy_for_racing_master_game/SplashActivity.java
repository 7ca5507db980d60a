/*
 * Entry screen that fetches configuration over three network calls started together and moves on
 * only when all three have succeeded. The active-network, ad-unit and app-info calls each bump a
 * shared counter, and whichever callback brings it to MAX_API_CALLS starts the next screen; the
 * app-info call also chooses that screen and stores the game and privacy links that MainActivity
 * and StartActivity read. Any failure, or no connection at the start, shows an error dialog that
 * closes the activity. The splash stays visible for at least three seconds from onCreate.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabeZo.easy_for_racing_master_game.apis.ActiveNetworkAPI;
import com.drabeZo.easy_for_racing_master_game.apis.ActiveNetworkAPICallback;
import com.drabeZo.easy_for_racing_master_game.apis.AdsUnitsAPI;
import com.drabeZo.easy_for_racing_master_game.apis.AdsUnitsCallback;
import com.drabeZo.easy_for_racing_master_game.apis.AppAPI;
import com.drabeZo.easy_for_racing_master_game.apis.AppAPICallback;
import com.drabeZo.easy_for_racing_master_game.models.AppModel;
import com.drabeZo.easy_for_racing_master_game.ui.ErrorDialog;
import com.drabeZo.easy_for_racing_master_game.utils.AdsManager;
import com.drabeZo.easy_for_racing_master_game.utils.Connectivity;
import com.drabeZo.easy_for_racing_master_game.utils.UIUtils;
import com.onesignal.OneSignal;

public class SplashActivity extends AppCompatActivity {

    /**
     * Minimum splash duration in milliseconds, measured from firstMillis.
     */
    private static final long MILLIS_THRESHOLD = 3000;
    public static final String APP_STATUS = "APP_STATUS";
    public static final String APP_STATUS_TEXT = "APP_STATUS_TEXT";
    public static final String APP_STATUS_BTN_LINK = "APP_STATUS_BTN_LINK";
    public static final String APP_STATUS_IMG_LINK = "APP_STATUS_IMG_LINK";
    /**
     * Must equal the number of API calls started in onCreate; if it were higher the counter would
     * never reach it and the splash would never advance.
     */
    private static final int MAX_API_CALLS = 3;

    /**
     * Start time that delayedActivityStart uses to pad the splash to MILLIS_THRESHOLD.
     */
    private long firstMillis;
    /**
     * Set only by the app-info callback; because that callback itself counts toward MAX_API_CALLS,
     * the intent is set before delayedActivityStart can launch it.
     */
    private Intent intent;
    /**
     * Reaches MAX_API_CALLS only when every call succeeded, so delayedActivityStart runs once in
     * that case.
     */
    private int successfulApiCalls = 0;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.hideSystemUI(SplashActivity.this);
        setContentView(R.layout.activity_splash);

        firstMillis = System.currentTimeMillis();
        activity = this;

        //---------- ANIMATION EFFECT ---------->
        ImageView imageView = findViewById(R.id.logo);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.logo_animation);
        animation.setDuration(1500);
        imageView.startAnimation(animation);
        //<---------- ANIMATION EFFECT ----------

        if (Connectivity.isInternetAvailable(activity)) {

            // The three requests are started without waiting on each other, so their callbacks may
            // arrive in any order.
            new ActiveNetworkAPI(activity).getActiveNetwork(new ActiveNetworkAPICallback() {
                @Override
                public void onStateReceived() {
                    if (++successfulApiCalls == MAX_API_CALLS) {
                        delayedActivityStart();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // An error closes the splash when the dialog is dismissed; if a call reports
                    // an error instead of success, the counter cannot reach three and no next
                    // screen is started.
                    ErrorDialog.showErrorDialog(activity, e, () -> {
                        finish();
                    });
                }
            });

            new AdsUnitsAPI(activity).getAdsUnits(new AdsUnitsCallback() {
                @Override
                public void onAdsUnitsReceived() {
                    if (++successfulApiCalls == MAX_API_CALLS) {
                        delayedActivityStart();
                    }
                }

                @Override
                public void onError(Exception e) {
                    ErrorDialog.showErrorDialog(activity, e, () -> {
                        finish();
                    });
                }
            });

            new AppAPI(activity).getAppInfo(new AppAPICallback() {
                @Override
                public void onStatusReceived(AppModel app) {

                    // A status below 1 routes to StatusActivity with the status text, button link
                    // and image link as extras; otherwise ads are initialized and StartActivity is
                    // next.
                    if (app.getAppStatus() < 1) {
                        intent = new Intent(getBaseContext(), StatusActivity.class);
                        intent.putExtra(APP_STATUS, app.getAppStatus());
                        intent.putExtra(APP_STATUS_TEXT, app.getStatusText());
                        intent.putExtra(APP_STATUS_BTN_LINK, app.getStatusButtonLink());
                        intent.putExtra(APP_STATUS_IMG_LINK, app.getStatusImgLink());
                    } else {
                        intent = new Intent(getBaseContext(), StartActivity.class);
                        AdsManager.initializeAds(activity);
                    }

                    // OneSignal is set up on both paths, with the app id taken from the server
                    // response.
                    OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
                    OneSignal.initWithContext(activity);
                    OneSignal.setAppId(app.getOneSignalId());

                    Log.d("GameApp", "onStatusReceived: oneSignalId -> " + app.getOneSignalId());
                    Log.d("GameApp", "onStatusReceived: privacyPolicyLink -> " + app.getPrivacyPolicyLink());

                    SharedPreferences prefs = getSharedPreferences("GAME_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("GAME_URL", app.getGameLink());
                    edit.putString("PRIVACY_POLICY_URL", app.getPrivacyPolicyLink());
                    // commit writes synchronously, so the links are stored before any later screen
                    // reads them.
                    edit.commit();

                    if (++successfulApiCalls == MAX_API_CALLS) {
                        delayedActivityStart();
                    }
                }

                @Override
                public void onError(Exception e) {
                    ErrorDialog.showErrorDialog(activity, e, () -> {
                        finish();
                    });
                }
            });

        } else {
            // Without connectivity none of the calls are made and dismissing the dialog finishes
            // the activity.
            Exception e = new Exception("No internet connection available.");
            ErrorDialog.showErrorDialog(activity, e, this::finish);
        }
    }

    private void delayedActivityStart() {
        // Example: if the last call succeeds 1200 ms after onCreate, the start is delayed by 1800
        // ms; after 3500 ms it happens at once with a delay of 0.
        long elapsedMillis = System.currentTimeMillis() - firstMillis;
        new Handler().postDelayed(() -> {
            startActivity(intent);
            // finish removes the splash from the back stack, so back from the next screen does not
            // return here.
            finish();
        }, elapsedMillis < MILLIS_THRESHOLD ? MILLIS_THRESHOLD - elapsedMillis : 0);
    }
}
