package com.lorlarex.moviejavan.api;

import com.lorlarex.moviejavan.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * Builds a new Retrofit on every call and overwrites the static field. The base URL comes from
     * AppConfig.getApiServerUrl(). Logging is off: headers, bodies and URLs carry API keys, passwords and
     * personal data.
     */
    public static  Retrofit buildRetrofit(){
     HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder  clientBuilder = new OkHttpClient.Builder();
               clientBuilder.addInterceptor(interceptor);
        OkHttpClient  client = clientBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(AppConfig.getApiServerUrl());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);

        retrofit = builder.build();
        return retrofit;
    }
}
