/*
 * Receives the rating dialog's outcome: a low rating given, or cancelled.
 */
package com.drabeZo.easy_for_racing_master_game.ui;

public interface RateCallback {
    void onRateGiven();
    void onRateCancelled();
}
