/*
 * Gson model for the search reply. Each list starts empty, so an absent key yields an empty list
 * rather than null.
 */
package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorlarex.moviejavan.model.LiveTvChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The search reply: matching movies, TV series and TV channels.
 */
public class SearchResponse {

    /**
     * SearchResultActivity shows these movies before the series and decides a hit's type by
     * membership in this list; channels are not part of that grid.
     */
    @Expose
    @SerializedName("movie")
    private List<SearchResult> movies = new ArrayList<>();

    @Expose
    @SerializedName("tvseries")
    private List<SearchResult> tvSeries = new ArrayList<>();

    @Expose
    @SerializedName("tv_channels")
    private List<LiveTvChannel> tvChannels = new ArrayList<>();

    public List<SearchResult> getMovies() {
        return movies;
    }

    public List<SearchResult> getTvSeries() {
        return tvSeries;
    }

    public List<LiveTvChannel> getTvChannels() {
        return tvChannels;
    }
}
