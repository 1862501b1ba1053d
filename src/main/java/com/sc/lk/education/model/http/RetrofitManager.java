/*
 * Keeps one Retrofit instance per base URL for the whole process. On a cache miss, with() builds
 * one with RxJava2 call adapters, Gson conversion and a fresh OkHttpClient from okHttpBuilder().
 * That client has an 8-second connect timeout and an interceptor that overwrites User-Agent on
 * every request. The constructor is private, so callers reach the shared instance only through
 * get().
 */
package com.sc.lk.education.model.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能: retrofit 网络框架管理器
 */
public class RetrofitManager {
    private static RetrofitManager retrofitManager = new RetrofitManager();
    /**
     * Keyed by the exact base URL string, so two spellings of the same host get separate Retrofit
     * and OkHttpClient instances. Entries are never removed.
     */
    private static Map<String, Retrofit> retrofitMap = new HashMap<>();

    private RetrofitManager() {
    }

    public static RetrofitManager get() {
        return retrofitManager;
    }

    /**
     * Synchronized so two threads asking for a new base URL at the same moment cannot both build
     * and store an instance. A second call with the same string returns the cached object, and
     * Retrofit rejects a base URL whose path does not end in a slash.
     */
    public synchronized Retrofit with(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())//添加Gson转换器
                    .client(okHttpBuilder().build()).baseUrl(baseUrl).build();
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient.Builder okHttpBuilder() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(8, TimeUnit.SECONDS);

        final StringBuilder label = new StringBuilder();
        label.append(" ").append(System.getProperty("http.agent"));

        Interceptor userAgentInterceptor = new Interceptor() {
            @Override public Response intercept(Chain chain) throws IOException {
                final Request originalRequest = chain.request();

                // header() replaces any User-Agent already set, and the method and body are copied
                // from the original, so the new request differs only in that header.
                final Request requestWithUserAgent = originalRequest.newBuilder()
                        .header("User-Agent", label.toString())
                        .method(originalRequest.method(), originalRequest.body())
                        .build();

                return chain.proceed(requestWithUserAgent);
            }
        };

        client.addInterceptor(userAgentInterceptor);
        return client;
    }
}
