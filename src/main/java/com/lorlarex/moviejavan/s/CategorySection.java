/*
 * Groups the MovieDetails shown under one category, which has a name and an id.
 */
package com.lorlarex.moviejavan.s;

import java.util.ArrayList;
import java.util.List;

public class CategorySection
{
    String categoryName;

    String categoryId;

    /**
     * Starts as an empty list, so getMovies returns non-null unless setMovies is given null.
     * setMovies keeps the caller's own list, so later changes to that list show up here.
     */
    List<MovieDetails> movies = new ArrayList<>();

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setMovies(List<MovieDetails> movies) {
        this.movies = movies;
    }

    public List<MovieDetails> getMovies() {
        return this.movies;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return this.categoryId;
    }
}
