/*
 * Adapts the injected ApiService to the HttpHelper interface by passing each call straight
 * through. Every method hands url, version and its json or params string unchanged to the
 * ApiService method of the same name. It returns that Observable untouched, so threading and error
 * handling are left to the subscriber. Plain methods other than SystemWork, plus SystemWorkOther,
 * return BaseResponse wrappers; the rest return the bare JsonElement.
 */
package com.sc.e21education.model.http;

import com.google.gson.JsonElement;
import com.sc.e21education.model.http.api.ApiService;
import com.sc.e21education.model.http.response.base.BaseResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

public class RetrofitHelper implements HttpHelper {
    private ApiService mApiService;

    /**
     * Dagger supplies the ApiService through RetrofitHelper_Factory, and this helper keeps that
     * single instance for every call.
     */
    @Inject
    public RetrofitHelper(ApiService apiService) {
        this.mApiService = apiService;
    }
    @Override
    public Observable<BaseResponse<JsonElement>> ManagerWork(String url, String version, String json) {
        return mApiService.ManagerWork(url,version,json);
    }

    @Override
    public Observable<JsonElement> ManagerWorkOther(String url, String version, String params) {
        return mApiService.ManagerWorkOther(url,version,params);
    }

    /**
     * Unlike its siblings, SystemWork returns a bare JsonElement, while SystemWorkOther returns
     * the BaseResponse wrapper. Callers of these two must unwrap them differently.
     */
    @Override
    public Observable<JsonElement> SystemWork(String url, String version, String json) {
        return mApiService.SystemWork(url,version,json);
    }

    @Override
    public Observable<BaseResponse<JsonElement>> SystemWorkOther(String url, String version, String params) {
        return mApiService.SystemWorkOther(url,version,params);
    }

    @Override
    public Observable<BaseResponse<JsonElement>> UserWork(String url, String version, String json) {
        return mApiService.UserWork(url,version,json);
    }

    @Override
    public Observable<JsonElement> UserWorkOther(String url, String version, String params) {
        return mApiService.UserWorkOther(url,version,params);
    }

    @Override
    public Observable<BaseResponse<JsonElement>> CourseWork(String url, String version, String json) {
        return mApiService.CourseWork(url,version,json);
    }
    @Override
    public Observable<JsonElement> CourseWorkOther(String url, String version, String params) {
        return mApiService.CourseWorkOther(url,version,params);
    }

    /**
     * CloudResourceWork is the only operation with no Other counterpart.
     */
    @Override
    public Observable<BaseResponse<JsonElement>> CloudResourceWork(String url, String version, String json) {
        return mApiService.CloudResourceWork(url,version,json);
    }

    @Override
    public Observable<BaseResponse<JsonElement>> ChatRecordWork(String url, String version, String json) {
        return mApiService.ChatRecordWork(url,version,json);
    }

    @Override
    public Observable<JsonElement> ChatRecordWorkOther(String url, String version, String params) {
        return mApiService.ChatRecordWorkOther(url,version,params);
    }
}
