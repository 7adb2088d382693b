/*
 * Retrofit interface that posts a form-encoded account deactivation carrying user id, password and
 * reason.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.api.model.DeactivateResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeactivateAccountService {
    /**
     * Unlike most services here, the key travels in the form body as api_secret_key, not in an
     * API-KEY header.
     */
    @FormUrlEncoded
    @POST("deactivate_account")
    Call<DeactivateResponse> deactivateAccount(@Field("id") String userId,
                                              @Field("password") String password,
                                              @Field("reason") String reason,
                                              @Field("api_secret_key") String apiKey);
}
