/*
 * Gathers seven typed lists from one JSON object: countries, genres, TV channels, latest movies,
 * latest series, genres with their videos, and stars. Gson fills each list from its key. Any list
 * whose key is absent keeps its null initializer, so callers must check for null before iterating.
 */
package com.lorlarex.moviejavan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData {

    @Expose
    @SerializedName("all_country")
    private List<Country> allCountry = null;
    @Expose
    @SerializedName("all_genre")
    private List<Genre> allGenre = null;
    /**
     * The key is singular, featured_tv_channel, but it still maps to a list of channels.
     */
    @Expose
    @SerializedName("featured_tv_channel")
    private List<LiveTvChannel> featuredTvChannel = null;
    @Expose
    @SerializedName("latest_movies")
    private List<Movie> latestMovies = null;
    @Expose
    @SerializedName("latest_tvseries")
    private List<TvSeries> latestTvSeries = null;
    /**
     * Nested two levels: each GenreWithVideos entry carries its own videos list, which can itself
     * be null.
     */
    @Expose
    @SerializedName("features_genre_and_movie")
    private List<GenreWithVideos> featuresGenreAndMovie = null;
    /**
     * Keys mix "features" and "featured", and each must match the JSON exactly, or the list stays
     * null.
     */
    @Expose
    @SerializedName("features_stars")
    private List<Star> featuresStars = null;

    public List<Country> getAllCountry() {
        return allCountry;
    }

    public List<Genre> getAllGenre() {
        return allGenre;
    }

    public List<Star> getFeaturesStars() {
        return featuresStars;
    }

    public List<LiveTvChannel> getFeaturedTvChannel() {
        return featuredTvChannel;
    }

    public List<GenreWithVideos> getFeaturesGenreAndMovie() {
        return featuresGenreAndMovie;
    }

    public List<Movie> getLatestMovies() {
        return latestMovies;
    }

    public List<TvSeries> getLatestTvSeries() {
        return latestTvSeries;
    }


}
