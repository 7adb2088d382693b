package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A TV category in the config reply (the advanced search's TV category choice).
 */
public class LiveTvCategory {

    @Expose
    @SerializedName("live_tv_category_id")
    private String id;

    @Expose
    @SerializedName("title")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
