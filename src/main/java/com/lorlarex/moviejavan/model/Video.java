/*
 * Holds one video read by Gson from the Movie keys plus is_tvseries, so one list can hold both
 * movies and series. GenreWithVideos uses it for each genre's videos. All values stay strings,
 * with no setters, and are filled by reflection.
 */
package com.lorlarex.moviejavan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @Expose
    @SerializedName("videos_id")
    private String videosId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("release")
    private String release;

    /**
     * Kept as the raw string; nothing here turns it into a boolean, so callers must compare its
     * text to tell series from movies.
     */
    @Expose
    @SerializedName("is_tvseries")
    private String isTvseries;

    @Expose
    @SerializedName("runtime")
    private String runtime;
    @Expose
    @SerializedName("video_quality")
    private String videoQuality;
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @Expose
    @SerializedName("poster_url")
    private String posterUrl;
    @Expose
    @SerializedName("imdb_rating")
    private String imdbRating;
    @Expose
    @SerializedName("writer")
    private String writer;

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getRelease() {
        return release;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getVideosId() {
        return videosId;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getWriter() {
        return writer;
    }

}
