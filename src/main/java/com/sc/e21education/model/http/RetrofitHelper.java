package com.sc.e21education.model.http;

import com.google.gson.JsonElement;
import com.sc.e21education.model.http.api.ApiService;
import com.sc.e21education.model.http.response.base.BaseResponse;

import io.reactivex.e_2;

import javax.inject.Inject;

public class RetrofitHelper implements HttpHelper {
    private ApiService mApiService;

    @Inject
    public RetrofitHelper(ApiService apiService) {
        this.mApiService = apiService;
    }
    @Override
    public e_2<BaseResponse<JsonElement>> ManagerWork(String url, String version, String json) {
        return mApiService.ManagerWork(url,version,json);
    }

    @Override
    public e_2<JsonElement> ManagerWorkOther(String url, String version, String params) {
        return mApiService.ManagerWorkOther(url,version,params);
    }

    @Override
    public e_2<JsonElement> SystemWork(String url, String version, String json) {
        return mApiService.SystemWork(url,version,json);
    }

    @Override
    public e_2<BaseResponse<JsonElement>> SystemWorkOther(String url, String version, String params) {
        return mApiService.SystemWorkOther(url,version,params);
    }

    @Override
    public e_2<BaseResponse<JsonElement>> UserWork(String url, String version, String json) {
        return mApiService.UserWork(url,version,json);
    }

    @Override
    public e_2<JsonElement> UserWorkOther(String url, String version, String params) {
        return mApiService.UserWorkOther(url,version,params);
    }

    @Override
    public e_2<BaseResponse<JsonElement>> CourseWork(String url, String version, String json) {
        return mApiService.CourseWork(url,version,json);
    }
    @Override
    public e_2<JsonElement> CourseWorkOther(String url, String version, String params) {
        return mApiService.CourseWorkOther(url,version,params);
    }

    @Override
    public e_2<BaseResponse<JsonElement>> CloudResourceWork(String url, String version, String json) {
        return mApiService.CloudResourceWork(url,version,json);
    }

    @Override
    public e_2<BaseResponse<JsonElement>> ChatRecordWork(String url, String version, String json) {
        return mApiService.ChatRecordWork(url,version,json);
    }

    @Override
    public e_2<JsonElement> ChatRecordWorkOther(String url, String version, String params) {
        return mApiService.ChatRecordWorkOther(url,version,params);
    }
}
