/*
 * Called right after ActivityManager starts the target activity.
 */
package com.drabeZo.easy_for_racing_master_game.utils;

public interface ActivityStartListener {
    void onActivityStart();
}
