/*
 * Builds Retrofit instances for the REST API, each on an OkHttpClient whose AuthInterceptor adds a
 * Basic Authorization header to every request. createApiClient picks the server by
 * AppConfig.appType: "movie" uses the REST server URL and any other value uses the animation
 * server URL. createFallbackClient uses the REST server URL whatever appType holds. Both methods
 * build from scratch and store the result in the shared static field, so the latest call decides
 * what it holds.
 */
package com.lorlarex.moviejavan.api;

import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.lorlarex.moviejavan.utils.MyAppClass;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Shared by both factory methods; each call replaces it, and a Retrofit returned by an earlier
     * call stays usable but is no longer the one held here.
     */
    private  static Retrofit retrofit;

    public static  Retrofit createApiClient(){
        retrofit = null;

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder  clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new AuthInterceptor("YOUR_API_USERNAME","YOUR_API_PASSWORD"));
        OkHttpClient   client = clientBuilder.build();

        if(retrofit == null){
            // compareTo(...) == 0 matches only the exact string "movie"; a null appType throws
            // here before any client is built.
            if(AppConfig.appType.compareTo("movie")==0) {
                // Retrofit needs a base URL ending in "/", which the appended "v100/" supplies;
                // relative paths such as "search" in the service interfaces then resolve under
                // that version segment.
                retrofit =  new Retrofit.Builder()
                        .baseUrl( AppConfigHelper.getApiServerUrlRest(MyAppClass.getAppContext())+"v100"+"/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }else{
                retrofit =  new Retrofit.Builder()
                        .baseUrl(AppConfigHelper.getApiServerUrlAnimationRest(MyAppClass.getAppContext())+"v100"+"/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }

        }

        return retrofit;
    }

    public static  Retrofit createFallbackClient(){
        retrofit = null;

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder  clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new AuthInterceptor("YOUR_API_USERNAME","YOUR_API_PASSWORD"));
        OkHttpClient   client = clientBuilder.build();

        if(retrofit == null){
                retrofit =  new Retrofit.Builder()
                        .baseUrl( AppConfigHelper.getApiServerUrlRest(MyAppClass.getAppContext())+"v100"+"/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
        }

        return retrofit;
    }
}
