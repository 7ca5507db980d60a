/*
 * Receives the parsed AppModel from getAppInfo, or the failure that stopped it.
 */
package com.drabeZo.easy_for_racing_master_game.apis;

import com.drabeZo.easy_for_racing_master_game.models.AppModel;

public interface AppAPICallback {
    void onStatusReceived(AppModel app);
    void onError(Exception e);
}
