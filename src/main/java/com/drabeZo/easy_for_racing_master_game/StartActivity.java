/*
 * Main menu, reached after a normal status on the splash screen or from the reminder notification.
 * Start opens DifficultyActivity, share sends a store link for this package through the system
 * chooser, and privacy opens the PRIVACY_POLICY_URL preference stored by SplashActivity. A native
 * ad fills its container, and back waits on an interstitial before leaving.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drabeZo.easy_for_racing_master_game.ui.LoadingDialog;
import com.drabeZo.easy_for_racing_master_game.utils.ActivityManager;
import com.drabeZo.easy_for_racing_master_game.utils.AdsManager;
import com.drabeZo.easy_for_racing_master_game.utils.UIUtils;
import com.drabeZo.easy_for_racing_master_game.utils.UniversalInterstitialCallback;

public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.hideSystemUI(StartActivity.this);
        setContentView(R.layout.activity_start);

        Button startButton = findViewById(R.id.startButton);
        startButton.setOnClickListener(v -> ActivityManager.openActivity(StartActivity.this, DifficultyActivity.class));

        Button shareBtn = findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(v -> share());

        Button privacyBtn = findViewById(R.id.privacy_btn);
        privacyBtn.setOnClickListener(v -> openPrivacySite());

        LinearLayout nativeContainer = findViewById(R.id.native_container);
        AdsManager.showNative(StartActivity.this, nativeContainer);

        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // As on the other menus, super.onBackPressed runs only after the ad fails or is dismissed,
        // and onAdLoaded just clears the dialog.
        LoadingDialog loadingDialog = new LoadingDialog(StartActivity.this);
        loadingDialog.show();
        AdsManager.showInterstitial(StartActivity.this, new UniversalInterstitialCallback() {
            @Override
            public void onAdLoaded() {
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoadFail() {
                loadingDialog.dismiss();
                StartActivity.super.onBackPressed();
            }

            @Override
            public void onAdDismissed() {
                StartActivity.super.onBackPressed();
            }
        });
    }

    private void openPrivacySite() {
        SharedPreferences prefs = getSharedPreferences("GAME_PREFS", Context.MODE_PRIVATE);
        String privacyPolicyUrl = prefs.getString("PRIVACY_POLICY_URL", "");

        Uri uri = Uri.parse(privacyPolicyUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws when no app can handle the URI; the catch only logs it, so the
        // button then does nothing visible.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.d("GameApp", "Open Privacy policy website Error: " + e.getMessage());
        }
    }

    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The link is built from getPackageName, so it follows the installed application id.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check this app : " + "http://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");

        // A null title lets the system chooser use its default heading.
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        startActivity(shareIntent);
    }
}
