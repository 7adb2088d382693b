/*
 * Retrofit interface that loads the home screen data as a HomeData, with the key in the API-KEY
 * header and the version and country as query parameters.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.model.HomeData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HomeContentService {
    @GET("home_content_for_android")
    Call<HomeData> getHomeContent(@Header("API-KEY") String apiKey,
                                           @Query("version") String versionCode,
                                           @Query("country") String country);
}
