/*
 * Receives the result of getActiveNetwork: success after the flags are saved, or the error.
 */
package com.drabeZo.easy_for_racing_master_game.apis;

public interface ActiveNetworkAPICallback {
    void onStateReceived();
    void onError(Exception e);
}
