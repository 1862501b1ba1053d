/*
 * Holds the app's one HttpPostService, built lazily on first use from a Retrofit client with
 * RxJava2 and Gson support over an OkHttp client. getInstence and getSrevice each create their
 * object once and keep it in a static field.
 */
package com.sc.e21education.model.httproom;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit {


    public static Retrofit INSTENCE;
    public static HttpPostService INSTENCESERVICE;

    /**
     * Creates the instance on the first call, with no locking, and returns the same one
     * afterwards.
     */
    public static Retrofit getInstence() {
        if (INSTENCE == null) {
            INSTENCE = new Retrofit();
        }
        return INSTENCE;
    }


    public OkHttpClient.Builder creatBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set, to 5 seconds; read and write timeouts keep OkHttp's
        // defaults.
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        if (false) {

            String versionSubName = "";
            try {

                Context context = null;
                versionSubName = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {

            }

            final String label = versionSubName + " " + System.getProperty("http.agent");
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder().header("User-Agent", label)
                            .method(request.method(), request.body()).build());
                }
            });
        }
        return builder;

    }

    /**
     * Builds the service on first use through requsetHttp; later calls reuse the stored service.
     */
    public HttpPostService getSrevice() {
        if (INSTENCESERVICE == null) {
            requsetHttp();
        }
        return INSTENCESERVICE;
    }

    public void requsetHttp() {
        // Fully qualified because this class is itself named Retrofit; the RxJava2 adapter is what
        // lets service methods return the Observables RequestApi hands out.
        INSTENCESERVICE = new retrofit2.Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(creatBuilder().build())
                .baseUrl("http://203.0.113.10:9000/")
                .build().create(HttpPostService.class);

    }
}
