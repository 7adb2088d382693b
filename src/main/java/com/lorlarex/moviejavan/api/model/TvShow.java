package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a TV channel inside a SectionItem, with the keys of model.LiveTvChannel; shown by TvShowAdapter.
 */
public class TvShow {

    @Expose
    @SerializedName("live_tv_id")
    private String id;

    @Expose
    @SerializedName("tv_name")
    private String title;

    @Expose
    @SerializedName("poster_url")
    private String posterUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
