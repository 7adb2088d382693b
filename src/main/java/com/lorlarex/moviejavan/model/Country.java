/*
 * Holds one country read by Gson from the JSON keys country_id, name and image_url, all kept as
 * strings. There are no setters, so the private fields are filled by reflection and only read
 * through getters.
 */
package com.lorlarex.moviejavan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public String getCountryId() {
        return countryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

}
