/*
 * Retrofit interface that posts a multipart profile update with text fields and an image file.
 */
package com.lorlarex.moviejavan.api.service;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UpdateProfileService {
    @Multipart
    @POST("update_profile")
    Call<ResponseBody> updateProfile(
                                           @Part("id") RequestBody userId,
                                           @Part("name") RequestBody name,
                                           @Part("email") RequestBody email,
                                           @Part("password") RequestBody password,
                                           @Part("api_secret_key") RequestBody apiKey,
                                           @Part MultipartBody.Part imagefile);
}
