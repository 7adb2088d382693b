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
     * AppConfig.getAuthKey(). Logging at BODY level records headers and full bodies.
     */
    public static  Retrofit buildRetrofit(){
     HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder  clientBuilder = new OkHttpClient.Builder();
               clientBuilder.addInterceptor(interceptor);
        OkHttpClient  client = clientBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(AppConfig.getAuthKey());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);

        retrofit = builder.build();
        return retrofit;
    }
}
