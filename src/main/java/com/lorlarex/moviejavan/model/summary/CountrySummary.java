/*
 * Holds only country_id and name as strings, a lighter form of Country without the image URL,
 * filled by Gson.
 */
package com.lorlarex.moviejavan.model.summary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountrySummary {

    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

}
