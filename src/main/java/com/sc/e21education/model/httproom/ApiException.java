/*
 * Turns a Throwable from an Rx request stream into a short Chinese message for display. The checks
 * run in a fixed order: retrofit's HttpException first, then the three JSON and parse exception
 * types, then ConnectException. Anything else gets the generic fallback text.
 */
package com.sc.e21education.model.httproom;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * 功能：根据observable.onError(throwable)的返回异常信息对错误中转处理
 */

public class ApiException {
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static String whatException(Throwable e) {
        String logStr = "";
        if (e instanceof HttpException) {//区别与结果集中的code和errcode，说白了就是HttpException 401,404等，本质上是服务器的错误
            HttpException httpException = (HttpException) e;
            /*
            *   该异常所引发的异常信息不需要展示给用户的统一定义为  网络错误
            * */
            switch (httpException.code()) {

                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    logStr = "网络错误";
                    break;
                default:
                    break;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            logStr = "解析错误";
        } else if (e instanceof ConnectException) {
            logStr = "网络连接错误";
        } else {
            // Reached by every other Throwable, such as a socket timeout, because ConnectException
            // is the only I/O error given its own case.
            logStr = "网络异常";
        }
        return logStr;
    }
}
