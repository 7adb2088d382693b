/*
 * Holds a title, poster URL and description. Implementing Serializable lets instances go through
 * Java serialization, and this works because all three fields are Strings.
 */
package com.lorlarex.moviejavan.s;

import java.io.Serializable;

public class MovieInfo implements Serializable {



    private String title;

    private String posterUrl;

    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitle(String subtext) {
    }
}
