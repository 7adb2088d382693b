package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the TV channel list: a category title and its channels.
 */
public class SectionItem {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("channels")
    private List<TvShow> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<TvShow> getItems() {
        return items;
    }
}
