/*
 * Turns a failure delivered to an RxJava onError into a short user-facing Chinese message, which
 * MyObservable.onError and HttpObserver.onError write into their result. HTTP errors are judged by
 * status code, and parse and connection failures by exception type. Anything else falls back to a
 * generic network message. The class has no state; only the static method is used.
 */
package com.sc.lk.education.model.httproom;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * Retrofit中添加rxjava包后，就可以在Observer中的onError中对异常进行处理，HttpException即是其中一种异常，顾名思义就是对http请求转换异常的捕获。
 * 这些异常信息不是用户想看到的，所以在这里把这些错误转换成统一而且对用户友好的提示信息。
 * <p>
 * 主要http的错误码，比如4xx数据、文件未找到,5xx服务器错误等
 * <p>
 * 这个类主要为了封装Retrofit请求异步之后的错误，从而转化成用户能够看懂的错误提示
 */

public class ApiException {

    public ApiException() {

    }

    private static final int INTERNAL_SERVER_ERROR = 500;//服务器错误
    private static final int BAD_GATEWAY = 502;//服务器错误
    private static final int SERVICE_UNAVAILABLE = 503;//服务器错误
    private static final int GATEWAY_TIMEOUT = 504;//服务器错误

    //异常
    private static final int UNAUTHORIZED = 401;//未授权的请求
    private static final int FORBIDDEN = 403;//禁止访问
    private static final int NOT_FOUND = 404;//找不到网络
    private static final int REQUEST_TIMEOUT = 408;//网络请求超时

    /**
     * 返回给用户的异常信息，未列出的Http错误码返回空字符串
     */
    public static String whatException(Throwable throwable) {
        // Starts empty, and only the HttpException branch can leave it that way. A status not
        // listed below, such as 400 or 429, falls through the switch and returns "".
        String windowsHint = "";
        if (throwable instanceof HttpException) {
            //说明这个是Http请求的错误
            HttpException httpException = (HttpException) throwable;
            // All eight listed codes share one text, so callers cannot tell a 401 from a 504 by
            // the result.
            switch (httpException.code()) {
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                    windowsHint = "网络错误";
                    break;
            }
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            windowsHint = "解析错误";
        } else if (throwable instanceof ConnectException) {
            windowsHint = "网络连接错误";
        } else {
            // Covers every other Throwable, including null and socket timeouts that are not
            // ConnectException.
            windowsHint = "网络异常";
        }
        return windowsHint;
    }
}
