/*
 * Hosts the game in an AdblockWebView whose address comes from the GAME_URL preference that
 * SplashActivity stores, with a banner ad below it. Each time a page finishes loading, a cookie
 * marking cookies as accepted is written for the game address. Exiting takes two back presses
 * within two seconds; the second one shows an interstitial, and the activity finishes once the ad
 * fails or is dismissed.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drabeZo.easy_for_racing_master_game.databinding.ActivityMainBinding;
import com.drabeZo.easy_for_racing_master_game.ui.LoadingDialog;
import com.drabeZo.easy_for_racing_master_game.utils.AdsManager;
import com.drabeZo.easy_for_racing_master_game.utils.UIUtils;
import com.drabeZo.easy_for_racing_master_game.utils.UniversalInterstitialCallback;

import org.adblockplus.libadblockplus.android.webview.AdblockWebView;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    private AdblockWebView webView;
    /**
     * Time of the last back press that showed the exit hint; zero means no press yet, so the first
     * press always shows the hint.
     */
    private long backPressMillis = 0;

    // CookiesConsent
    private String gameUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.hideSystemUI(MainActivity.this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initializeWebView();

        AdsManager.showBanner(MainActivity.this, binding.bannerContainer);
    }

    /**
     * The settings are applied before loadUrl so the first request already uses them.
     */
    private void initializeWebView() {
        webView = binding.webview;

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());

        SharedPreferences prefs = getSharedPreferences("GAME_PREFS", Context.MODE_PRIVATE);
        // gameUrl is kept in a field because the page listener below sets its cookie on this
        // address.
        gameUrl = prefs.getString("GAME_URL", "");

        webView.loadUrl(gameUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                CookieSyncManager.createInstance(webView.getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                // The cookie is tied to gameUrl rather than the url argument, so redirects to
                // another address still only get the cookie on the stored game address.
                cookieManager.setCookie(gameUrl, "cookies-state=accepted");
                // flush writes the cookie to persistent storage so it survives the process.
                cookieManager.flush();

                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 ms stores 10000; a second press before t=12000 passes this
        // check and exits, while one at 12500 only shows the hint again and restarts the
        // two-second window.
        if (backPressMillis + 2000 > System.currentTimeMillis()) {
            LoadingDialog loadingDialog = new LoadingDialog(MainActivity.this);
            loadingDialog.show();
            // finish is called instead of super.onBackPressed, closing this screen once the ad is
            // dismissed or fails to load.
            AdsManager.showInterstitial(MainActivity.this, new UniversalInterstitialCallback() {
                @Override
                public void onAdLoaded() {
                    loadingDialog.dismiss();
                }

                @Override
                public void onAdLoadFail() {
                    loadingDialog.dismiss();
                    MainActivity.this.finish();
                }

                @Override
                public void onAdDismissed() {
                    MainActivity.this.finish();
                }
            });
            return;
        }
        Toast.makeText(getBaseContext(), "Press once again to exit", Toast.LENGTH_SHORT).show();
        backPressMillis = System.currentTimeMillis();
    }

}
