/*
 * Holds one app's configuration record as read from JSON by Gson; each SerializedName maps a
 * snake_case key such as package_name onto a camelCase field. Every field is final and set only
 * through the constructor, and getters expose the status values, the push id, and the game and
 * privacy links. The id, name and package name are stored but have no getters.
 */
package com.drabeZo.easy_for_racing_master_game.models;

import com.google.gson.annotations.SerializedName;

public class AppModel {
    @SerializedName("id")
    private final int appId;

    @SerializedName("name")
    private final String name;

    @SerializedName("package_name")
    private final String packageName;

    @SerializedName("onesignal_id")
    private final String oneSignalId;

    @SerializedName("privacy_policy_link")
    private final String privacyPolicyLink;

    @SerializedName("game_link")
    private final String gameLink;

    /**
     * Gson reads the app_status number into this short.
     */
    @SerializedName("app_status")
    private final short appStatus;

    @SerializedName("app_status_text")
    private final String statusText;

    @SerializedName("app_status_img")
    private final String statusImgLink;

    @SerializedName("app_status_btn_link")
    private final String statusButtonLink;

    /**
     * Gson does not call this constructor, because there is no no-argument one; it allocates the
     * object and sets the annotated fields reflectively, so a key missing from the JSON leaves its
     * field null, or 0 for the numeric ones.
     */
    public AppModel(int appId, String name, String packageName, String oneSignalId, String privacyPolicyLink, String gameLink, short appStatus, String statusText, String statusImgLink, String statusButtonLink) {
        this.appId = appId;
        this.name = name;
        this.packageName = packageName;
        this.oneSignalId = oneSignalId;
        this.privacyPolicyLink = privacyPolicyLink;
        this.gameLink = gameLink;
        this.appStatus = appStatus;
        this.statusText = statusText;
        this.statusImgLink = statusImgLink;
        this.statusButtonLink = statusButtonLink;
    }

    public short getAppStatus() {
        return appStatus;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusImgLink() {
        return statusImgLink;
    }

    public String getStatusButtonLink() {
        return statusButtonLink;
    }

    public String getOneSignalId() {
        return oneSignalId;
    }

    public String getGameLink() {
        return gameLink;
    }

    public String getPrivacyPolicyLink() {
        return privacyPolicyLink;
    }
}
