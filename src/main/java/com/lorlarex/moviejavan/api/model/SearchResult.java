/*
 * Gson model for one search hit. All five values stay as text, and a missing key leaves its field
 * null.
 */
package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one search hit, shown by SearchResultAdapter. videos_id is what a tap opens.
 */
public class SearchResult {

    /**
     * Passed unchanged as the "id" extra when a tapped hit opens DetailsActivity.
     */
    @Expose
    @SerializedName("videos_id")
    private String videosId;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Text, not a number, so a reader must parse it before comparing ratings.
     */
    @Expose
    @SerializedName("imdb_rating")
    private String imdbRating;

    /**
     * Filled from the "release" key, so the subtitle shown is the release value.
     */
    @Expose
    @SerializedName("release")
    private String subtitle;

    @Expose
    @SerializedName("thumbnail_url")
    private String imageUrl;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
