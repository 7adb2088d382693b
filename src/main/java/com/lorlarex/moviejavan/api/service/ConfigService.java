/*
 * Retrofit interface that fetches app settings as a ConfigResponse, with the key in the API-KEY
 * header and the version and country as query parameters.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.api.model.ConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ConfigService {
    @GET("config")
    Call<ConfigResponse> getConfig(@Header("API-KEY") String apiKey,
                                                    @Query("version") String versionCode,
                                                    @Query("country") String country);
}
