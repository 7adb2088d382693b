package com.lorlarex.moviejavan.s;

import java.util.ArrayList;
import java.util.List;

/**
 * links and cast start as empty lists, but setLinks and setCast store whatever they get, null
 * included. The getters return that same list object.
 */
public class MovieDetails {

    public String subtitle;

    public String duration;

    public String quality;

    public String releaseDate;

    public String year;

    public String country;

    public String rating;

    public String description;

    public String genre;

    public String director;

    public String title;

    public String imageUrl;

    public List<MediaFile> links = new ArrayList<>();

    public List<Credit> cast = new ArrayList<>();

    /**
     * The accessors do not follow field names. Subtitle accessors use the field description, title
     * accessors use subtitle, and description accessors use title. Reading the public fields
     * directly gives different values than the getters.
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

    public String getTitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.subtitle = title;
    }

    public void setCast(List<Credit> cast) {
        this.cast = cast;

    }

    public String getDescription() {
        return title;
    }

    public void setDescription(String description) {
        this.title = description;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public List<MediaFile> getLinks() {
        return this.links;
    }


    String language;

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<Credit> getCast() {
        return this.cast;
    }

    /**
     * Discards its argument, as setBackdrop does.
     */
    public void setTrailer(String trailer) {
    }

    public String getLanguage() {
        return language;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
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

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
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
        this.title = thumbnailUrl;
    }

    public void setType(String type) {
        this.genre = type;
    }

    public void setRelease(String release) {
        this.rating = release;
    }

    public void setVideoQuality(String videoQuality) {
        this.quality = videoQuality;
    }

    public void setImdbRating(String imdbRating) {
        this.director = imdbRating;
    }

    public void setVideosId(String videosId) {
        this.subtitle = videosId;
    }

    public void setPosterUrl(String posterUrl) {
        this.language = posterUrl;
    }

    public void setWriter(String writer) {
        this.country = writer;
    }

    public void setRuntime(String runtime) {
        this.duration = runtime;
    }
}
