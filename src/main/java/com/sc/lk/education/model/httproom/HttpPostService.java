/*
 * Declares the Retrofit calls that each post a form-encoded request to a relative sys/execute path
 * under one of the rms, fms, cs, aas or cds prefixes. Every method sends the same three form
 * fields, service, method and params, so the server chooses the operation from those values rather
 * than from the path. Replies are parsed into HttpResult, with the body typed as a page bean or
 * room bean where one exists and as a raw JsonElement elsewhere. With the RxJava call adapter, a
 * returned Observable does not send its request until it is subscribed, which
 * HttpResultObserver-style callers are expected to do.
 */
package com.sc.lk.education.model.httproom;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.bean.RoomInfoHasIpBean;
import com.sc.lk.education.model.bean.UserListRoomRowsPageBean;
import com.sc.lk.education.model.bean.YunFileRowsPageBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功能：retrofit配置信息，主要配置请求所触发的observable
 */
public interface HttpPostService {

    /**
     * 获取房间用户列表接口
     */
    @FormUrlEncoded
    @POST("rms/sys/execute")
    Observable<HttpResult<UserListRoomRowsPageBean>> getRoomUserListRequest(@Field("service") String service,
                                                                      @Field("method") String method,
                                                                      @Field("params") String log_version);


    /**
     * 请求房间信息
     */
    @FormUrlEncoded
    @POST("rms/sys/execute")
    Observable<HttpResult<RoomInfoHasIpBean>> joinRoomRequest(@Field("service") String service,
                                                            @Field("method") String method,
                                                            @Field("params") String params);


    /**
     * 请求发送奖杯
     */
    @FormUrlEncoded
    @POST("rms/sys/execute")
    Observable<HttpResult<JsonElement>> awardTrophy(@Field("service") String service,
                                                  @Field("method") String method,
                                                  @Field("params") String params);

    /**
     * 请求获取用户网盘列表
     */
    @FormUrlEncoded
    @POST("fms/sys/execute")
    Observable<HttpResult<YunFileRowsPageBean>> getUserYunFile(@Field("service") String service,
                                                                           @Field("method") String method,
                                                                           @Field("params") String params);

    /**
     * 请求网盘文件转圖片
     */
    @FormUrlEncoded
    @POST("fms/sys/execute")
    Observable<HttpResult<JsonElement>> yunfileToPic(@Field("service") String service,
                                                    @Field("method") String method,
                                                    @Field("params") String params);

    /**
     * 历史消息
     */
    @FormUrlEncoded
    @POST("cs/sys/execute")
    Observable<HttpResult<JsonElement>> historyChatMsg(@Field("service") String service,
                                                   @Field("method") String method,
                                                   @Field("params") String params);


    /**
     * 踢人
     */
    @FormUrlEncoded
    @POST("rms/sys/execute")
    Observable<HttpResult<JsonElement>> removeUser(@Field("service") String service,
                                                    @Field("method") String method,
                                                    @Field("params") String params);
    /**
     * 撤回消息和删除消息
     */
    @FormUrlEncoded
    @POST("cs/sys/execute")
    Observable<HttpResult<JsonElement>> revocationDeleteChatMsg(@Field("service") String service,
                               @Field("method") String method,
                               @Field("params") String params);


    /**
     * 扣费
     */
    @FormUrlEncoded
    @POST("aas/sys/execute")
    Observable<HttpResult<JsonElement>> demandBilling(@Field("service") String service,
                                               @Field("method") String method,
                                               @Field("params") String params);
    /**
     * 获取要加入用户列表的用户信息
     */
    @FormUrlEncoded
    @POST("rms/sys/execute")
    Observable<HttpResult<UserListRoomRowsPageBean>> getUserInfoToAddList(@Field("service") String service,
                                                                      @Field("method") String method,
                                                                      @Field("params") String params);
    /**
     * 查询最大消息id
     */
    @FormUrlEncoded
    @POST("cs/sys/execute")
    Observable<HttpResult<JsonElement>> lastMsgId(@Field("service") String service,
                                    @Field("method") String method,
                                    @Field("params") String params);


    @FormUrlEncoded
    @POST("cds/sys/execute")
    Observable<HttpResult<JsonElement>> sysCodeputCode(@Field("service") String service,
                                              @Field("method") String method,
                                              @Field("params") String params);


}
