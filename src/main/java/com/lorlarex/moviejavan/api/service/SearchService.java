/*
 * Retrofit interface for plain text search; the key goes in the api_secret_key query parameter, so
 * it is part of the request URL.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.api.model.SearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchService {
    @GET("search")
    Call<SearchResponse> search(@Query("api_secret_key") String apiKey,
                                            @Query("q") String query);
}
