/*
 * Loads the native gameapp library on first use of the class and exposes its endpoint URL getter.
 */
package com.drabeZo.easy_for_racing_master_game.utils;

public class JNIIntermediate {
    static {
        System.loadLibrary("gameapp");
    }

    public static native String getEndpointUrl();
}
