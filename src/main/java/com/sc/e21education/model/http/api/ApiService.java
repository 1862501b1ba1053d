/*
 * Declares the endpoints the client calls as a Retrofit interface, which Retrofit turns into a
 * working proxy at runtime. Nearly every method posts the same three form fields, service, method
 * and params, to a sys/execute path under one of several prefixes, so the server chooses the
 * operation from those values rather than from the URL. Most prefixes have two methods: one whose
 * body is parsed into BaseResponse<JsonElement>, and one that returns the raw JsonElement and
 * leaves unwrapping to the caller. The single GET uses query parameters and follows none of that
 * scheme.
 */
package com.sc.e21education.model.http.api;

import com.google.gson.JsonElement;
import com.sc.e21education.model.http.response.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Retrofit resolves the slash-free relative paths below against this root. The trailing slash
     * is required, because without it Retrofit would replace the last path segment instead of
     * appending to it.
     */
    String BASE_URL = "http://203.0.113.10:9000/";
    String BANK_URL = "https://ccdcapi.alipay.com/";
    String SUPPORT_URL = "http://www.site.example/news/";
    /**
     * Built at compile time from BASE_URL, so it always points under the same host. Because
     * BASE_URL ends in a slash, the result is BASE_URL followed directly by uds/upload, with no
     * doubled separator.
     */
    String IMAGE_APPEN = BASE_URL+"uds/upload";

    @FormUrlEncoded
    @POST("aas/sys/execute")
    Observable<BaseResponse<JsonElement>> UserWork(@Field("service") String service,
                                             @Field("method") String method,
                                             @Field("params") String params);

    @FormUrlEncoded
    @POST("aas/sys/execute")
    Observable<JsonElement> UserWorkOther(@Field("service") String service,
                                             @Field("method") String method,
                                             @Field("params") String params);

    @FormUrlEncoded
    @POST("rms/sys/execute")
    Observable<BaseResponse<JsonElement>> CourseWork(@Field("service") String service,
                                            @Field("method") String method,
                                            @Field("params") String params);

    @FormUrlEncoded
    @POST("rms/sys/execute")
    Observable<JsonElement> CourseWorkOther(@Field("service") String service,
                                            @Field("method") String method,
                                            @Field("params") String params);

    /**
     * For the cds prefix this method is the one parsed into BaseResponse, while SystemWork below
     * returns the raw JsonElement.
     */
    @FormUrlEncoded
    @POST("cds/sys/execute")
    Observable<BaseResponse<JsonElement>> SystemWorkOther(@Field("service") String service,
                                            @Field("method") String method,
                                            @Field("params") String params);

    @FormUrlEncoded
    @POST("mbs/sys/execute")
    Observable<BaseResponse<JsonElement>> ManagerWork(@Field("service") String service,
                                            @Field("method") String method,
                                            @Field("params") String params);

    /**
     * Same path, fields and return type as CourseWorkOther, so the two send identical requests for
     * identical arguments.
     */
    @FormUrlEncoded
    @POST("rms/sys/execute")
    Observable<JsonElement> HeartBeatWork(@Field("service") String service,
                                          @Field("method") String method,
                                          @Field("params") String params);

    @FormUrlEncoded
    @POST("mbs/sys/execute")
    Observable<JsonElement> ManagerWorkOther(@Field("service") String service,
                                          @Field("method") String method,
                                          @Field("params") String params);

    @FormUrlEncoded
    @POST("cds/sys/execute")
    Observable<JsonElement> SystemWork(@Field("service") String service,
                                          @Field("method") String method,
                                          @Field("params") String params);

    @FormUrlEncoded
    @POST("cs/sys/execute")
    Observable<BaseResponse<JsonElement>> ChatRecordWork(@Field("service") String service,
                                          @Field("method") String method,
                                          @Field("params") String params);

    @FormUrlEncoded
    @POST("cs/sys/execute")
    Observable<JsonElement> ChatRecordWorkOther(@Field("service") String service,
                                          @Field("method") String method,
                                          @Field("params") String params);

    @FormUrlEncoded
    @POST("fms/sys/execute")
    Observable<BaseResponse<JsonElement>> CloudResourceWork(@Field("service") String service,
                                                         @Field("method") String method,
                                                         @Field("params") String params);

    /**
     * The path and query names are relative and sit under no sys/execute prefix, so this resolves
     * against the base URL of whichever Retrofit instance creates the proxy.
     */
    @GET("validateAndCacheCardInfo.json")
    Observable<JsonElement>  CheckBankCard(@Query("cardNo") String cardNo, @Query("cardBinCheck") String cardBinCheck);
}
