/*
 * Drives the start, difficulty and levels screens under Robolectric and checks that each move
 * waits for the interstitial to close before the next screen starts. activateAdMob runs before
 * every test and marks AdMob active in ADS_PREFS. nativeAd reads the placeholder in
 * native_container, and closeInterstitial presses the newest dialog's Close button and drains the
 * main looper. assertStarted consumes the next started activity. The last two are package-visible
 * so MainActivityTest can share them.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the file AdsManager reads, so edits here choose which network and unit ids the
     * screens show.
     */
    private final SharedPreferences ads = context.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);

    @Before
    public void activateAdMob() {
        // No ADMOB_BANNER_ID is stored, so only the native and interstitial formats have an id.
        ads.edit().putBoolean("ADMOB_STATE", true).putString("ADMOB_NATIVE_ID", "native-1")
                .putString("ADMOB_INTERSTITIAL_ID", "inter-1").commit();
    }

    @Test
    public void startMenuMovesOnThroughTheInterstitialSharesAndOpensPrivacy() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        assertEquals("ADMOB ad native-1", nativeAd(start));

        start.findViewById(R.id.startButton).performClick();
        // Once the click is handled, the first dialog shown in this test must already be closed,
        // and no screen may start until the interstitial is dismissed.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertNull(shadowOf(start).peekNextStartedActivity());
        closeInterstitial();
        assertStarted(start, DifficultyActivity.class);

        start.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is expected to end with the package name taken from the context at run
        // time.
        assertEquals("Check this app : http://play.google.com/store/apps/details?id=" + context.getPackageName(),
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The link is stored after the activity was set up, so the test expects it to be read when
        // the button is clicked.
        context.getSharedPreferences("GAME_PREFS", Context.MODE_PRIVATE).edit()
                .putString("PRIVACY_POLICY_URL", "http://127.0.0.1/privacy.html").commit();
        start.findViewById(R.id.privacy_btn).performClick();
        Intent privacy = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://127.0.0.1/privacy.html", privacy.getDataString());

        // Back also goes through an interstitial, so the start screen must stay open until that
        // interstitial is closed.
        start.findViewById(R.id.back_btn).performClick();
        assertFalse(start.isFinishing());
        closeInterstitial();
        assertTrue(start.isFinishing());
    }

    @Test
    public void anEmptyPrivacyLinkThatNothingOpensIsOnlyLogged() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // with a privacy link that was never stored. The screen is expected to survive this and
        // start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.privacy_btn).performClick();
        assertNull(shadowOf(start).peekNextStartedActivity());
    }

    @Test
    public void difficultyButtonsOpenLevelsShowingTheChosenDifficulty() {
        int[] buttons = {R.id.easy, R.id.normal, R.id.hard};
        String[] difficulties = {"Easy", "Normal", "Hard"};
        // Each pass sets up a fresh DifficultyActivity, so no started intent carries over between
        // passes. Index i pairs buttons[i] with difficulties[i]; for example, 1 pairs R.id.normal
        // with Normal.
        for (int i = 0; i < buttons.length; i++) {
            DifficultyActivity difficulty = Robolectric.setupActivity(DifficultyActivity.class);
            difficulty.findViewById(buttons[i]).performClick();
            // Closing the interstitial lets the pending move run, so the started intent is there
            // to read.
            closeInterstitial();
            Intent intent = shadowOf(difficulty).getNextStartedActivity();
            assertEquals(LevelsActivity.class.getName(), intent.getComponent().getClassName());
            // Building LevelsActivity from the captured intent passes on the extras
            // DifficultyActivity put in it, and the label's text must come from them.
            LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, intent).setup().get();
            assertEquals(difficulties[i], ((TextView) levels.findViewById(R.id.difficulty)).getText().toString());
        }
    }

    @Test
    public void aLevelOpensTheGame() {
        // The difficulty travels as a String inside a Bundle stored under DIFFICULTY_BUNDLE.
        Bundle bundle = new Bundle();
        bundle.putString(DifficultyActivity.DIFFICULTY, "Hard");
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, new Intent(context, LevelsActivity.class)
                .putExtra(DifficultyActivity.DIFFICULTY_BUNDLE, bundle)).setup().get();
        levels.findViewById(R.id.level_2).performClick();
        closeInterstitial();
        assertStarted(levels, MainActivity.class);
    }

    @Test
    public void nativeAdsFollowTheActiveNetworkAndMovesGoOnAtOnceWithoutAnInterstitial() {
        // clear drops the AdMob keys from activateAdMob, leaving MoPub as the only active network.
        // Its native format reads MOPUB_RECTANGLE_ID. It has no interstitial id, so the load fails
        // and the move happens at once.
        ads.edit().clear().putBoolean("MOPUB_STATE", true).putString("MOPUB_RECTANGLE_ID", "rect-1").commit();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        assertEquals("MOPUB ad rect-1", nativeAd(start));
        start.findViewById(R.id.startButton).performClick();
        assertStarted(start, DifficultyActivity.class);

        // With no network active, AdsManager adds no native ad and reports the interstitial load
        // as failed straight away.
        ads.edit().clear().commit();
        start = Robolectric.setupActivity(StartActivity.class);
        assertEquals(0, ((LinearLayout) start.findViewById(R.id.native_container)).getChildCount());
        start.findViewById(R.id.startButton).performClick();
        assertStarted(start, DifficultyActivity.class);
    }

    private static String nativeAd(Activity activity) {
        return ((TextView) ((LinearLayout) activity.findViewById(R.id.native_container)).getChildAt(0)).getText().toString();
    }

    static void closeInterstitial() {
        // This takes the most recent AlertDialog, so call it only after the interstitial for the
        // move under test was shown. BUTTON_NEUTRAL is the Close button that AdNetworks sets.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs the dismiss listener and whatever it posts, so the started activity is
        // recorded before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStarted(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the intent, so two calls in a row check two different
        // starts.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
