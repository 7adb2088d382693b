package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plan on sale: its name, price and length in days.
 */
public class Plan {

    @Expose
    @SerializedName("name")
    private String title;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("day")
    private String period;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPeriod() {
        return period;
    }
}
