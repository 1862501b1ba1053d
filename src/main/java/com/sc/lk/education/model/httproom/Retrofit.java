/*
 * Holds the one HttpPostService used by every request. It is built on first use from an OkHttp
 * client with a connection timeout, an RxJava2 call adapter so service methods return Observables,
 * and a Gson converter for response bodies. Both the Retrofit instance and the service are static,
 * so RequestApi instances and getInstence callers share them.
 */
package com.sc.lk.education.model.httproom;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit {

    public static Retrofit INSTENCE;

    public static HttpPostService INSTENCESERVICE;

    public static Retrofit getInstence() {
        if (INSTENCE == null) {
            INSTENCE = new Retrofit();
        }
        return INSTENCE;
    }

    //设置OKHttp
    public OkHttpClient.Builder creatBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置链接超时5000
        builder
                .connectTimeout(5000, TimeUnit.MILLISECONDS);

        return builder;
    }

    //获取Retrofit的请求服务对象，第一次使用时创建
    public HttpPostService getSrevice() {
        // Lazy creation means the first request pays the build cost. Later calls return the same
        // service.
        if (INSTENCESERVICE == null) {
            requsetHttp();
        }
        return INSTENCESERVICE;
    }


    public void requsetHttp() {

        // RxJava2CallAdapterFactory lets service methods return Observables, and
        // GsonConverterFactory parses the responses with Gson. Only the connect timeout is set, so
        // read and write timeouts keep OkHttp's defaults.
        INSTENCESERVICE = new retrofit2.Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(creatBuilder().build())
                .baseUrl("http://api.example/")
                .build()
                .create(HttpPostService.class);

    }

}
