/*
 * Retrofit interface that registers an account and decodes the reply as a User, like LoginService.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.api.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SignupService {
    @FormUrlEncoded
    @POST("signup")
    Call<User> signup(@Header("API-KEY") String apiKey,
                                           @Field("email") String email,
                                           @Field("password") String password,
                                           @Field("name") String name,
                                           @Field("phone") String phone);
}
