/*
 * Holds one live TV channel read by Gson from live_tv_id, tv_name and poster_url, all as strings.
 * Note that the keys differ from the title and id names used by the video classes.
 */
package com.lorlarex.moviejavan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveTvChannel {

    @Expose
    @SerializedName("live_tv_id")
    private String liveTvId;
    @Expose
    @SerializedName("tv_name")
    private String tvName;
    @Expose
    @SerializedName("poster_url")
    private String posterUrl;

    public String getLiveTvId() {
        return liveTvId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getTvName() {
        return tvName;
    }

}
