/*
 * Declares the request operations a data layer can call, each taking a url, a version string and
 * either a json body or a params string. Every method returns a Flowable. SystemWork and the Other
 * variants except SystemWorkOther emit a bare JsonElement; the rest wrap it in BaseResponse.
 */
package com.sc.lk.education.model.http;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.http.response.base.BaseResponse;

import io.reactivex.Flowable;

/**
 * Http 请求辅助类
 */
public interface HttpHelper {

    Flowable<BaseResponse<JsonElement>> ManagerWork(String url, String version, String json);

    Flowable<JsonElement> ManagerWorkOther(String url, String version, String params);

    Flowable<JsonElement> SystemWork(String url, String version, String json);

    Flowable<BaseResponse<JsonElement>> SystemWorkOther(String url, String version, String params);

    Flowable<BaseResponse<JsonElement>> UserWork(String url, String version, String json);

    Flowable<JsonElement> UserWorkOther(String url, String version, String params);

    Flowable<BaseResponse<JsonElement>> CourseWork(String url, String version, String json);

    Flowable<JsonElement> CourseWorkOther(String url, String version, String params);

    /**
     * CloudResourceWork is the only operation declared without an Other variant.
     */
    Flowable<BaseResponse<JsonElement>> CloudResourceWork(String url, String version, String json);

    Flowable<BaseResponse<JsonElement>> ChatRecordWork(String url, String version, String json);

    Flowable<JsonElement> ChatRecordWorkOther(String url, String version, String params);
}
