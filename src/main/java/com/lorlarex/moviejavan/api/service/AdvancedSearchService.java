/*
 * Retrofit interface for the filtered search endpoint, with the key in the API-KEY header and each
 * filter as a query parameter.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.api.model.SearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AdvancedSearchService {
    /**
     * This is the same "search" path as SearchService, but it authenticates through a header. The
     * int filters are primitives, so every one is always sent. Note that rangeTo comes before
     * rangeFrom and imdbTo before imdbFrom in the argument order.
     */
    @GET("search")
    Call<SearchResponse> advancedSearch(@Header("API-KEY") String accessToken,
                                                    @Query("q") String query,
                                                    @Query("type") String type,
                                                    @Query("range_to") int rangeTo,
                                                    @Query("range_from") int rangeFrom,
                                                    @Query("tv_category_id") int tvCategoryId,
                                                    @Query("genre_id") int genreId,
                                                    @Query("country_id") int countryId,
                                                    @Query("imdb_to") int imdbTo,
                                                    @Query("imdb_from") int imdbFrom);
}
