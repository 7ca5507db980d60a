/*
 * Receives the result of getAdsUnits: success after the IDs are saved, or the error.
 */
package com.drabeZo.easy_for_racing_master_game.apis;

public interface AdsUnitsCallback {
    void onAdsUnitsReceived();
    void onError(Exception e);
}
