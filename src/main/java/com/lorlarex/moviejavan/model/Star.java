/*
 * Holds one star read by Gson from star_id, name, url and image_url, all as strings. Unlike
 * Country and Genre, it carries a separate url next to the image URL.
 */
package com.lorlarex.moviejavan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Star {

    @Expose
    @SerializedName("star_id")
    private String starId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getStarId() {
        return starId;
    }
}
