/*
 * Checks the game screen under Robolectric. A game URL and an active AdMob network are seeded into
 * shared preferences first. MainActivity must then load that URL with JavaScript and DOM storage
 * on, set the consent cookie once the page finishes and show the banner ad. It may finish only
 * after a second back press and a closed interstitial.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String GAME_URL = "http://127.0.0.1/game.html";

    @Test
    public void gameLoadsTheStoredUrlSetsTheConsentCookieAndExitsOnASecondBackPress() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, so both preference files are filled before setupActivity runs the
        // activity's lifecycle.
        context.getSharedPreferences("GAME_PREFS", Context.MODE_PRIVATE).edit().putString("GAME_URL", GAME_URL).commit();
        context.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE).edit().putBoolean("ADMOB_STATE", true)
                .putString("ADMOB_BANNER_ID", "banner-1").putString("ADMOB_INTERSTITIAL_ID", "inter-1").commit();
        MainActivity game = Robolectric.setupActivity(MainActivity.class);

        WebView webView = game.findViewById(R.id.webview);
        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // Robolectric does not load pages, so the test calls onPageFinished on the activity's
        // WebViewClient itself to reach the cookie step.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, GAME_URL);
        assertEquals("cookies-state=accepted", CookieManager.getInstance().getCookie(GAME_URL));
        // The placeholder text is the network name plus the unit id, here ADMOB and banner-1 from
        // ADMOB_BANNER_ID.
        assertEquals("ADMOB ad banner-1", ((TextView) ((LinearLayout) game.findViewById(R.id.banner_container))
                .getChildAt(0)).getText().toString());

        game.onBackPressed();
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        // The second press shows an interstitial, and the activity is expected to finish only
        // after its Close button is pressed and the looper runs.
        MenuTest.closeInterstitial();
        assertTrue(game.isFinishing());
    }
}
