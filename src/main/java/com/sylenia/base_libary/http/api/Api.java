/*
 * Builds one Retrofit service for ApiNormal on first use and shares it through getInstance; every
 * request goes through HeadInterceptor, bodies are converted with Gson and calls come back as
 * RxJava 2 types.
 */
package com.sylenia.base_libary.http.api;

import com.sylenia.base_libary.http.intercepor.HeadInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service of the app. The base url is ApiNormal.baseUrl unless the system
 * property "api.baseUrl" names another server.
 */
public class Api {
    /**
     * Seconds, applied alike to connect, read and write.
     */
    private static final int TIME_OUT = 30;

    public ApiNormal mApiNormal;

    private Api() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeadInterceptor())
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        // The system property is read only here, so it must be set before the first getInstance
        // call to take effect.
        mApiNormal = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.baseUrl", ApiNormal.baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiNormal.class);
    }

    public static Api getInstance() {
        return ApiHolder.sInstance;
    }

    /**
     * The JVM initialises the holder on first access to sInstance, so the Api is built lazily and
     * only once, even with several threads.
     */
    private static class ApiHolder {
        private static final Api sInstance = new Api();
    }
}
