/*
 * Retrofit interface that loads TV channels by category, decoding the top-level JSON array
 * straight into a list of SectionItem.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.api.model.SectionItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface TvChannelService {
    @GET("all_tv_channel_by_category")
    Call<List<SectionItem>> getTvChannels(@Header("API-KEY") String apiKey);
}
