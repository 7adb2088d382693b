/*
 * Retrofit interface that lists the available packages for a country, with the key sent in the
 * API-KEY header.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.api.model.PackageList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PackageService {
    @GET("all_package")
    Call<PackageList> getPackages(@Header("API-KEY") String apiKey,
                                               @Query("country") String countryName);
}
