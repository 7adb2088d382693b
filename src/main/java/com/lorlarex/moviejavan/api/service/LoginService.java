/*
 * Retrofit interface that logs a user in by email and password and decodes the reply as a User.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.api.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginService {
    @FormUrlEncoded
    @POST("login")
    Call<User> login(@Header("API-KEY") String apiKey,
                                          @Field("email") String email,
                                          @Field("password") String password);
}
