/*
 * Pairs a genre's id and name with its list of Video items, read by Gson from genre_id, name and
 * videos. The list stays null when the videos key is absent, so getVideos can return null.
 */
package com.lorlarex.moviejavan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenreWithVideos {

    @Expose
    @SerializedName("genre_id")
    private String genreId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("videos")
    private List<Video> videos = null;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public List<Video> getVideos() {
        return videos;
    }

}
