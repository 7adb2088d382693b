/*
 * Holds the details of one title as public strings plus two lists, media links and cast, which
 * start as empty ArrayLists rather than null. Callers can fill an instance by writing fields
 * directly or through setters, and readers use the getters. A getter only sees a value that was
 * written to the field it returns.
 */
package com.lorlarex.moviejavan.s;

import java.util.ArrayList;
import java.util.List;

public class MovieDetails {

    public String id;

    public String duration;

    public String quality;

    public String title;

    public String year;

    public String country;

    public String release;

    public String description;

    public String type;

    public String imdbRating;

    public String thumbnailUrl;

    public String imageUrl;

    /**
     * Starts empty, so getLinks returns non-null unless setLinks is given null. setLinks keeps the
     * list it is given, not a copy.
     */
    public List<MediaFile> links = new ArrayList<>();

    /**
     * Works like links: it starts empty, and setCast keeps the caller's own list.
     */
    public List<Credit> cast = new ArrayList<>();

    /**
     * Subtitle accessors use the field description, so reading the public fields directly gives
     * different values than the getters.
     */
    public String getSubtitle() {
        return description;
    }

    public void setSubtitle(String subtitle) {
        this.description = subtitle;
    }

    public void setLinks(List<MediaFile> links) {
        this.links = links;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCast(List<Credit> cast) {
        this.cast = cast;

    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setDescription(String description) {
        this.thumbnailUrl = description;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public void setDirector(String director) {
        this.imdbRating = director;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's links.
     */
    public List<MediaFile> getLinks() {
        return this.links;
    }


    /**
     * Package-private, unlike the public fields above, so code outside the package reaches it only
     * through getPosterUrl and the setters that write it.
     */
    String posterUrl;

    public void setLanguage(String language) {
        this.posterUrl = language;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this object.
     */
    public List<Credit> getCast() {
        return this.cast;
    }

    public void setTrailer(String trailer) {
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setRating(String rating) {
        this.release = rating;
    }

    public String getRelease() {
        return release;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQuality() {
        return quality;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setBackdrop(String backdrop) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setGenre(String genre) {
        this.type = genre;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setVideoQuality(String videoQuality) {
        this.quality = videoQuality;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public void setVideosId(String videosId) {
        this.id = videosId;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setWriter(String writer) {
        this.country = writer;
    }

    public void setRuntime(String runtime) {
        this.duration = runtime;
    }
}
