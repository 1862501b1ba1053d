package com.sc.e21education.model.http;

import com.google.gson.JsonElement;
import com.sc.e21education.model.http.response.base.BaseResponse;

import io.reactivex.e_2;

/**
 * Http 请求辅助类
 */
public interface HttpHelper {

    e_2<BaseResponse<JsonElement>> ManagerWork(String url, String version, String json);

    e_2<JsonElement> ManagerWorkOther(String url, String version, String params);

    e_2<JsonElement> SystemWork(String url, String version, String json);

    e_2<BaseResponse<JsonElement>> SystemWorkOther(String url, String version, String params);

    e_2<BaseResponse<JsonElement>> UserWork(String url, String version, String json);

    e_2<JsonElement> UserWorkOther(String url, String version, String params);

    e_2<BaseResponse<JsonElement>> CourseWork(String url, String version, String json);

    e_2<JsonElement> CourseWorkOther(String url, String version, String params);

    e_2<BaseResponse<JsonElement>> CloudResourceWork(String url, String version, String json);

    e_2<BaseResponse<JsonElement>> ChatRecordWork(String url, String version, String json);

    e_2<JsonElement> ChatRecordWorkOther(String url, String version, String params);
}
