/*
 * Retrofit interface for a user's subscription data; both calls send the key in the API-KEY header
 * and the user id as a query parameter.
 */
package com.lorlarex.moviejavan.api.service;

import com.lorlarex.moviejavan.api.model.PaymentResponse;
import com.lorlarex.moviejavan.api.model.SubscriptionHistory;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SubscriptionService {
    @GET("check_user_subscription_status")
    Call<PaymentResponse> getSubscriptionStatus(@Header("API-KEY") String apiKey,
                                               @Query("user_id") String userId);

    /**
     * Same parameters as getSubscriptionStatus, but it reads the history endpoint and decodes the
     * reply as a SubscriptionHistory.
     */
    @GET("subscription_history")
    Call<SubscriptionHistory> getSubscriptionHistory(@Header("API-KEY") String apiKey,
                                                    @Query("user_id") String userId);
}
