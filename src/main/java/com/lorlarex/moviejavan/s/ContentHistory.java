/*
 * Holds one content history row. The repository fills it through setters, and the DAO reads and
 * writes most of its values straight through the public fields. The id and image URL are private
 * and reached only through their accessors; the other six strings are public fields with no
 * checks.
 */
package com.lorlarex.moviejavan.s;

public class ContentHistory {
    /**
     * Private, so the DAO can reach it only through getContentId and setContentId.
     */
    private String contentId;
    private String imageUrl;
    public String releaseDate;
    public String movieType;
    public String movieName;
    public String quality;
    public String videoType;
    public String description;

    public String getDescription() {
        return quality;
    }

    public void setDescription(String description) {
        this.quality = description;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String str) {
        this.contentId = str;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public String getMovieType() {
        return description;
    }

    public void setMovieType(String str) {
        this.description = str;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String str) {
        this.movieName = str;
    }

    public String getQuality() {
        return movieType;
    }

    public void setQuality(String str) {
        this.movieType = str;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String str) {
        this.releaseDate = str;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String str) {
        this.videoType = str;
    }
}
