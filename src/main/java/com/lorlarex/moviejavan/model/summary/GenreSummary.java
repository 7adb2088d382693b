/*
 * Holds only genre_id and name as strings, a lighter form of Genre without the image URL, filled
 * by Gson.
 */
package com.lorlarex.moviejavan.model.summary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenreSummary {

    @Expose
    @SerializedName("genre_id")
    private String genreId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

}
