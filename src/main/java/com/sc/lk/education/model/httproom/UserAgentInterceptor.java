/*
 * OkHttp interceptor that replaces the User-Agent header of each outgoing request and passes it on
 * unchanged otherwise.
 */
package com.sc.lk.education.model.httproom;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

class UserAgentInterceptor implements Interceptor {
    final Retrofit retrofit;
    final StringBuilder userAgent;

    UserAgentInterceptor(Retrofit retrofit, StringBuilder userAgent) {
        this.retrofit = retrofit;
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        // The StringBuilder is read on every request, so later edits to it take effect on
        // following calls. The method and body are copied as they were.
        request = request.newBuilder().header("User-Agent", userAgent.toString())
                .method(request.method(), request.body())
                .build();
        Response response = chain.proceed(request);

        return response;
    }
}
