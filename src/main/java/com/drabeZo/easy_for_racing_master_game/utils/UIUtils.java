package com.drabeZo.easy_for_racing_master_game.utils;

import android.app.Activity;
import android.view.View;

public class UIUtils {
    /**
     * Sets immersive flags on the decor view, so the whole window is affected. The activity must
     * already have a window.
     */
    public static void hideSystemUI(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Sticky immersive mode: bars reappear only briefly on swipe.
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
