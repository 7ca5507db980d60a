/*
 * Tells a caller that a dialog, such as the error dialog, was closed.
 */
package com.drabeZo.easy_for_racing_master_game.ui;

public interface DialogCallback {
    void onDialogClosed();
}
