/*
 * Wraps the inflated activity_main layout, looking up the banner container and the ad-blocking web
 * view once so callers use them as fields.
 */
package com.drabeZo.easy_for_racing_master_game.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.drabeZo.easy_for_racing_master_game.R;

import org.adblockplus.libadblockplus.android.webview.AdblockWebView;

/**
 * View binding of layout/activity_main, written by hand as the view binding generator would make it.
 */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final LinearLayout bannerContainer;
    public final AdblockWebView webview;

    private ActivityMainBinding(LinearLayout rootView, LinearLayout bannerContainer, AdblockWebView webview) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.webview = webview;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own top element,
        // so this cast holds only while that element is a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_main, null, false);
        // findViewById returns null for an id absent from the layout, and that field then stays
        // null.
        return new ActivityMainBinding(root, root.findViewById(R.id.banner_container), root.findViewById(R.id.webview));
    }
}
