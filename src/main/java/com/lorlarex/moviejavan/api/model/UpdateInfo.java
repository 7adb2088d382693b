/*
 * Gson model of the update notice in the config reply, read from five JSON keys into plain fields
 * exposed through read-only getters.
 */
package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The update notice in the config reply: the newest version and where to get it.
 */
public class UpdateInfo {

    /**
     * Read as a string, not a number, so any numeric comparison has to parse it first.
     */
    @Expose
    @SerializedName("version_code")
    private String versionCode;

    @Expose
    @SerializedName("version_name")
    private String title;

    @Expose
    @SerializedName("whats_new")
    private String description;

    @Expose
    @SerializedName("apk_url")
    private String downloadUrl;

    /**
     * Stays false when the reply omits is_skipable, since Gson leaves the field at its default.
     */
    @Expose
    @SerializedName("is_skipable")
    private boolean skippable;

    public String getVersionCode() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isSkippable() {
        return skippable;
    }
}
