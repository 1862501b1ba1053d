/*
 * Exposes the module HTTP calls behind the HttpHelper interface by handing each one straight to an
 * injected ApiService, so callers depend on HttpHelper rather than on the Retrofit interface.
 * Every method passes service, method and params through unchanged and returns the ApiService's
 * Flowable as it is. The Retrofit RxJava2 adapter makes that Flowable cold, so no request goes out
 * until something subscribes. The only state is the ApiService reference, set once by the
 * constructor.
 */
package com.sc.lk.education.model.http;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.http.api.ApiService;
import com.sc.lk.education.model.http.response.base.BaseResponse;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class RetrofitHelper implements HttpHelper {
    /**
     * Set only in the constructor and never replaced, so every call below goes through the same
     * Retrofit-built service and therefore the same base URL.
     */
    private ApiService mApiService;

    /**
     * Dagger supplies the ApiService here, and RetrofitHelper_Factory.get() calls this constructor
     * the same way.
     */
    @Inject
    public RetrofitHelper(ApiService mApiService) {
        this.mApiService = mApiService;
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> SystemWorkOther(String service, String method, String params) {
        return mApiService.SystemWorkOther(service,method,params);
    }

    @Override
    public Flowable<JsonElement> SystemWork(String service, String method, String params) {
        return mApiService.SystemWork(service,method,params);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> UserWork(String service, String method, String params) {
        return mApiService.UserWork(service,method,params);
    }

    @Override
    public Flowable<JsonElement> UserWorkOther(String service, String method, String params) {
        return mApiService.UserWorkOther(service, method, params);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> CourseWork(String service, String method, String params) {
        return mApiService.CourseWork(service, method, params);
    }

    @Override
    public Flowable<JsonElement> CourseWorkOther(String service, String method, String params) {
        return mApiService.CourseWorkOther(service, method, params);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> ChatRecordWork(String service, String method, String params) {
        return mApiService.ChatRecordWork(service, method, params);
    }

    @Override
    public Flowable<JsonElement> ChatRecordWorkOther(String service, String method, String params) {
        return mApiService.ChatRecordWorkOther(service, method, params);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> CloudResourceWork(String service, String method, String params) {
        return mApiService.CloudResourceWork(service, method, params);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> ManagerWork(String service, String method, String params) {
        return mApiService.ManagerWork(service, method, params);
    }

    @Override
    public Flowable<JsonElement> ManagerWorkOther(String service, String method, String params) {
        return mApiService.ManagerWorkOther(service, method, params);
    }
}
