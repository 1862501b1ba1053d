/*
 * Defines the Retrofit calls the app makes. Most are form-encoded POSTs that send service, method
 * and params to a per-module path and get back either a BaseResponse wrapper or a raw JsonElement.
 * When the service is built through RetrofitManager, Gson parses both. Each module has a pair of
 * calls on one path that differ only in return type. Paths are relative, so the host comes from
 * the Retrofit instance that creates the service, and the URL constants are plain values for
 * callers. Null @Field values are left out of the form body, and null @Query values are left out
 * of the query string. RetrofitHelper forwards the module calls but not HeartBeatWork,
 * GetServiceTime or CheckBankCard.
 */
package com.sc.lk.education.model.http.api;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.http.response.base.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能: api 存放 根据不同后台接口 获取不同的cs、ais、cms....
 */
public interface ApiService {
    //支付宝真实请求
    String BANK_URL = "https://ccdcapi.alipay.com/";
    // 正式 地址
    String BASE_URL = "http://api.edu-app.example/";
    /**
     * Built by plain concatenation, which only forms a separate path segment because BASE_URL ends
     * with a slash. Without that slash, the host path and uds would run together.
     */
    String IMAGE_APPEN = BASE_URL + "uds/upload";
    /**
     * No call in this interface names this constant. GetServiceTime's relative path reaches a host
     * only when the caller builds the service from a matching base URL, and this value ends in the
     * slash Retrofit requires of a base URL.
     */
    String SERVICE_TIME_URL = "http://api.m.taobao.com/";
    /**
     * These page addresses end in a file name rather than a slash, so they can only be used as
     * whole URLs. Retrofit.Builder.baseUrl would reject them.
     */
    String SHARE_URL = "http://www.edu-app.example/likeH5User/page/liveDetail.html";
    String SUPPORT_URL = "http://www.edu-app.example/likeH5User/index.html";
    String SERVICE_URL = "http://www.edu-app.example/likeH5Manage/buyServer";
    String CLASS_URL = "http://www.edu-app.example/likePc/page/goClass.html";

    //保持心跳
    @FormUrlEncoded
    @POST("rms/sys/execute")
    Flowable<JsonElement> HeartBeatWork(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    //System模块
    @FormUrlEncoded
    @POST("cds/sys/execute")
    Flowable<BaseResponse<JsonElement>> SystemWorkOther(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    //System模块
    @FormUrlEncoded
    @POST("cds/sys/execute")
    Flowable<JsonElement> SystemWork(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    //User模块
    @FormUrlEncoded
    @POST("aas/sys/execute")
    Flowable<BaseResponse<JsonElement>> UserWork(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    //User模块
    @FormUrlEncoded
    @POST("aas/sys/execute")
    Flowable<JsonElement> UserWorkOther(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    //Course模块
    @FormUrlEncoded
    @POST("rms/sys/execute")
    Flowable<BaseResponse<JsonElement>> CourseWork(@Field("service") String service, @Field("method") String method, @Field("params") String params);


    //Course模块
    @FormUrlEncoded
    @POST("rms/sys/execute")
    Flowable<JsonElement> CourseWorkOther(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    //ChatRecord模块
    @FormUrlEncoded
    @POST("cs/sys/execute")
    Flowable<BaseResponse<JsonElement>> ChatRecordWork(@Field("service") String service, @Field("method") String method, @Field("params") String params);


    //ChatRecord模块
    @FormUrlEncoded
    @POST("cs/sys/execute")
    Flowable<JsonElement> ChatRecordWorkOther(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    //CloudResource模块
    @FormUrlEncoded
    @POST("fms/sys/execute")
    Flowable<BaseResponse<JsonElement>> CloudResourceWork(@Field("service") String service, @Field("method") String method, @Field("params") String params);


    //Manager模块
    @FormUrlEncoded
    @POST("mbs/sys/execute")
    Flowable<BaseResponse<JsonElement>> ManagerWork(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    //Manager模块
    @FormUrlEncoded
    @POST("mbs/sys/execute")
    Flowable<JsonElement> ManagerWorkOther(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    // 获取阿里服务器时间
    @GET("rest/api3.do?api=mtop.common.getTimestamp")
    Flowable<JsonElement> GetServiceTime();

    // 验证银行卡
    @GET("validateAndCacheCardInfo.json")
    Flowable<JsonElement> CheckBankCard(@Query("cardNo") String cardNo,@Query("cardBinCheck")String cardBinCheck);
}
