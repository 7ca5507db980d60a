/*
 * Shows the difficulty chosen on the previous screen, a native ad and the level buttons, each of
 * which opens MainActivity. It expects the Intent to carry the Bundle that DifficultyActivity
 * builds; the difficulty value is only displayed and is not passed on to MainActivity. Back
 * navigation waits on an interstitial ad in the same way as the other menu screens.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabeZo.easy_for_racing_master_game.ui.LoadingDialog;
import com.drabeZo.easy_for_racing_master_game.utils.ActivityManager;
import com.drabeZo.easy_for_racing_master_game.utils.AdsManager;
import com.drabeZo.easy_for_racing_master_game.utils.UIUtils;
import com.drabeZo.easy_for_racing_master_game.utils.UniversalInterstitialCallback;

public class LevelsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.hideSystemUI(LevelsActivity.this);
        setContentView(R.layout.activity_levels);

        // If the activity is opened without that extra, bundle is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra(DifficultyActivity.DIFFICULTY_BUNDLE);
        String difficulty = bundle.getString(DifficultyActivity.DIFFICULTY);

        TextView textView = findViewById(R.id.difficulty);
        textView.setText(difficulty);

        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        LinearLayout nativeContainer = findViewById(R.id.native_container);

        AdsManager.showNative(LevelsActivity.this, nativeContainer);

        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Every level button lands here; the view is not inspected, so all levels open the same game
     * screen.
     */
    public void levelClicked(View view) {
        ActivityManager.openActivity(LevelsActivity.this, MainActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Back is deferred until the interstitial finishes: onAdLoaded only removes the dialog,
        // and onAdLoadFail or onAdDismissed performs the real back step through super so this
        // override is not re-entered.
        LoadingDialog loadingDialog = new LoadingDialog(LevelsActivity.this);
        loadingDialog.show();
        AdsManager.showInterstitial(LevelsActivity.this, new UniversalInterstitialCallback() {
            @Override
            public void onAdLoaded() {
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoadFail() {
                loadingDialog.dismiss();
                LevelsActivity.super.onBackPressed();
            }

            @Override
            public void onAdDismissed() {
                LevelsActivity.super.onBackPressed();
            }
        });
    }
}
