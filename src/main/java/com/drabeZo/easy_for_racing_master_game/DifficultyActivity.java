/*
 * Lets the player pick a difficulty and passes it on to LevelsActivity inside a Bundle, with a
 * native ad shown on the screen. The chosen string goes under DIFFICULTY in a Bundle that is
 * handed to ActivityManager.openActivity with DIFFICULTY_BUNDLE, and LevelsActivity reads both
 * keys back, so the constants and that reader must stay in sync. Leaving the screen goes through
 * an interstitial ad first: a loading dialog covers the wait, and the real back navigation runs
 * only after the ad fails to load or is dismissed.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drabeZo.easy_for_racing_master_game.ui.LoadingDialog;
import com.drabeZo.easy_for_racing_master_game.utils.ActivityManager;
import com.drabeZo.easy_for_racing_master_game.utils.AdsManager;
import com.drabeZo.easy_for_racing_master_game.utils.UIUtils;
import com.drabeZo.easy_for_racing_master_game.utils.UniversalInterstitialCallback;

public class DifficultyActivity extends AppCompatActivity {

    /**
     * Intent extra key for the Bundle; LevelsActivity calls getBundleExtra with this same key.
     */
    public static final String DIFFICULTY_BUNDLE = "DIFFICULTY_BUNDLE";
    /**
     * Key of the difficulty string inside that Bundle.
     */
    public static final String DIFFICULTY = "DIFFICULTY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.hideSystemUI(DifficultyActivity.this);
        setContentView(R.layout.activity_difficulty);

        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        LinearLayout nativeContainer = findViewById(R.id.native_container);

        AdsManager.showNative(DifficultyActivity.this, nativeContainer);

        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Click handler shared by the difficulty buttons; any view id other than easy or hard yields
     * Normal, so a new button without its own branch falls through to Normal.
     */
    public void selectDifficulty(View view) {
        String difficulty;
        int id = view.getId();
        if (id == R.id.easy) {
            difficulty = "Easy";
        } else if (id == R.id.hard) {
            difficulty = "Hard";
        } else {
            difficulty = "Normal";
        }

        Bundle bundle = new Bundle();
        bundle.putString(DIFFICULTY, difficulty);
        ActivityManager.openActivity(DifficultyActivity.this, LevelsActivity.class, bundle, DIFFICULTY_BUNDLE);
    }

    @Override
    public void onBackPressed() {
        // The dialog stays up until the interstitial either loads, when the ad then covers the
        // screen, or fails.
        LoadingDialog loadingDialog = new LoadingDialog(DifficultyActivity.this);
        loadingDialog.show();
        AdsManager.showInterstitial(DifficultyActivity.this, new UniversalInterstitialCallback() {
            @Override
            public void onAdLoaded() {
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoadFail() {
                loadingDialog.dismiss();
                // With no ad to show, the back navigation happens right away.
                DifficultyActivity.super.onBackPressed();
            }

            @Override
            public void onAdDismissed() {
                // super is called because calling this class's onBackPressed here would start
                // another ad cycle.
                DifficultyActivity.super.onBackPressed();
            }
        });
    }
}
