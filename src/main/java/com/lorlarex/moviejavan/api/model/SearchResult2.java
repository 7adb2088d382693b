package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorlarex.moviejavan.model.LiveTvChannel;
import com.lorlarex.moviejavan.model.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * The search reply: matching movies and TV channels.
 */
public class SearchResult2 {

    @Expose
    @SerializedName("movie")
    private List<Movie> movies = new ArrayList<>();

    @Expose
    @SerializedName("tv_channels")
    private List<LiveTvChannel> tvChannels = new ArrayList<>();

    public List<Movie> getMovies() {
        return movies;
    }

    public List<LiveTvChannel> getTvChannels() {
        return tvChannels;
    }
}
