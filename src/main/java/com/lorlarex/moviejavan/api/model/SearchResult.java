package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one search hit, shown by SearchResultAdapter.
 */
public class SearchResult {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("imdb_rating")
    private String imdbRating;

    @Expose
    @SerializedName("release")
    private String subtitle;

    @Expose
    @SerializedName("thumbnail_url")
    private String imageUrl;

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
