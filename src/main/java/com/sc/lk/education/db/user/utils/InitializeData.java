/*
 * Sends signed JSON requests to the backend through Retrofit with RxJava, and routes each reply to
 * a field on this object, to a local store manager, or to a caller's callback. Every request
 * method follows the same steps. It fills a request bean and copies that bean's fields into a map.
 * It signs the map with MD5Utils using a key string for that service, uppercases the signature,
 * and sets it on the bean. It then serializes the bean with Gson, builds a new Retrofit client,
 * and subscribes through RxUtil's scheduler and result transformers. Results arrive later, in
 * CommonSubscriber callbacks, not when the method returns. Coupon lists stay on the single shared
 * instance; gift, course and assist results go to GiftManager, MyCourseByTeachManager,
 * SystemFreemanager and UserInfoManager.
 */
package com.sc.lk.education.db.user.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.inface.SourceInfoCallBack;
import com.sc.lk.education.model.http.api.ApiService;
import com.sc.lk.education.model.http.request.RequestCouponList;
import com.sc.lk.education.model.http.request.RequestCourseList;
import com.sc.lk.education.model.http.request.RequestGiftList;
import com.sc.lk.education.model.http.request.RequestGiveCoupon;
import com.sc.lk.education.model.http.request.RequestQuerySource;
import com.sc.lk.education.model.http.request.RequestUserAssistInfo;
import com.sc.lk.education.model.http.response.ResponseCouponList;
import com.sc.lk.education.model.http.response.ResponseCourseList;
import com.sc.lk.education.model.http.response.ResponseGiftList;
import com.sc.lk.education.model.http.response.ResponseUserAssistInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class InitializeData {
    /**
     * The one shared instance that getInstance returns. It is created on the first call and then
     * kept for the life of the process.
     */
    private static InitializeData initializeManager;
    private Context context;
    /**
     * Coupons fetched with status 1. The whole list is replaced when a status-1 reply arrives. It
     * is null until then, and a failed request leaves it unchanged.
     */
    public List<ResponseCouponList.CouponBean> couponBeansUnUse;
    /**
     * Coupons fetched with status 2; same replacement rule as the status-1 list.
     */
    public List<ResponseCouponList.CouponBean> couponBeansUse;
    /**
     * Coupons fetched with status 3; same replacement rule as the status-1 list.
     */
    public List<ResponseCouponList.CouponBean> couponBeansOver;

    /**
     * Lazy singleton with no synchronization. Only the context passed on the first call is stored;
     * later arguments are ignored.
     */
    public static InitializeData getInstance(Context context) {
        if (initializeManager == null)
            initializeManager = new InitializeData(context);
        return initializeManager;
    }

    private InitializeData(Context context) {
        this.context = context;
    }

    /**
     * Fetches page 1 with up to 1000 coupons for one user and one state, then stores them in the
     * field that matches useState. A useState outside 1 to 3 still sends the request, but the
     * switch drops the reply.
     */
    private void getCouponList(String uiId, final int useState) {
        RequestCouponList requestCouponList = new RequestCouponList();
        requestCouponList.setUiId(uiId);//uid
        requestCouponList.setSucStatus(useState + "");//1未使用 2已使用,3已过期
        requestCouponList.setPage("1");     //页数
        requestCouponList.setRows("1000");   //个数
        Map<String, String> mapSign = new HashMap<String, String>();
        // The signed map mirrors the request fields under their own names, with trimmed values. If
        // uiId is null, trim throws here, before any request is made.
        mapSign.put("uiId", requestCouponList.getUiId().trim());
        mapSign.put("sucStatus", requestCouponList.getSucStatus().trim());
        mapSign.put("page", requestCouponList.getPage().trim());
        mapSign.put("rows", requestCouponList.getRows().trim());
        // MD5Order combines the map with the key string and MD5Sign hashes the result. The hash is
        // uppercased and set on the bean, so the bean must be serialized only after this line for
        // sign to be included.
        requestCouponList.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(mapSign, "key=YOUR_MBS_SIGN_KEY")).toUpperCase());
        // Gson writes every bean field, sign included. Calling toString on the resulting String
        // returns the same string.
        String jsonStr = new Gson().toJson(requestCouponList).toString();
        // A new client is built on every call, with the same base URL and factories used by every
        // method in this class.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // ManagerWork takes a service name, a method name and the JSON body. The scheduler
        // transformer is applied before handleResult, and the subscriber receives whatever
        // handleResult emits.
        new CompositeDisposable().add(retrofit.create(ApiService.class)
                .ManagerWork("coupon", "queryUserCouponList", jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        // The payload is turned back into text and parsed as ResponseCouponList.
                        // getRows may be null, and null is stored as it is.
                        ResponseCouponList responseCouponList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseCouponList.class);
                        // The captured useState picks the target field. Requests for 1, 2 and 3
                        // running at the same time therefore fill separate lists, whatever order
                        // their replies arrive in.
                        switch (useState) {
                            case 1:
                                InitializeData.this.couponBeansUnUse = responseCouponList.getRows();
                                break;
                            case 2:
                                InitializeData.this.couponBeansUse = responseCouponList.getRows();
                                break;
                            case 3:
                                InitializeData.this.couponBeansOver = responseCouponList.getRows();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, and the target list keeps its earlier value.
                        Log.e("getCouponList-onError", e.toString());
                    }
                }));
    }

    /**
     * Builds, signs and sends the same queryUserCouponList request as getCouponList, and stores
     * the reply by useState the same way. The only difference is the log tag on error.
     */
    private void getCouponListById(String uiId, final int useState) {
        RequestCouponList requestCouponList = new RequestCouponList();
        requestCouponList.setUiId(uiId);//uid
        requestCouponList.setSucStatus(useState + "");//1未使用 2已使用,3已过期
        requestCouponList.setPage("1");     //页数
        requestCouponList.setRows("1000");   //个数
        Map<String, String> mapSign = new HashMap<String, String>();
        mapSign.put("uiId", requestCouponList.getUiId().trim());
        mapSign.put("sucStatus", requestCouponList.getSucStatus().trim());
        mapSign.put("page", requestCouponList.getPage().trim());
        mapSign.put("rows", requestCouponList.getRows().trim());
        requestCouponList.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(mapSign, "key=YOUR_MBS_SIGN_KEY")).toUpperCase());
        String jsonStr = new Gson().toJson(requestCouponList).toString();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        new CompositeDisposable().add(retrofit.create(ApiService.class)
                .ManagerWork("coupon", "queryUserCouponList", jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        // Parsed and stored exactly as in getCouponList, so both methods write to
                        // the same three fields.
                        ResponseCouponList responseCouponList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseCouponList.class);
                        switch (useState) {
                            case 1:
                                InitializeData.this.couponBeansUnUse = responseCouponList.getRows();
                                break;
                            case 2:
                                InitializeData.this.couponBeansUse = responseCouponList.getRows();
                                break;
                            case 3:
                                InitializeData.this.couponBeansOver = responseCouponList.getRows();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getCouponListById-Error", e.toString());
                    }
                }));
    }

    /**
     * 礼物列表
     */
    private void getGiftList() {
        // Requests page 1 with up to 1000 gifts. There is no user id, so the signature covers only
        // page and rows.
        final RequestGiftList requestGiftList = new RequestGiftList();
        requestGiftList.setPage("1");     //页数
        requestGiftList.setRows("1000");   //个数
        Map<String, String> mapGiftSign = new HashMap<String, String>();
        mapGiftSign.put("page", requestGiftList.getPage().trim());
        mapGiftSign.put("rows", requestGiftList.getRows().trim());
        // Signed with the same key string as the coupon requests.
        requestGiftList.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(mapGiftSign, "key=YOUR_MBS_SIGN_KEY")).toUpperCase());
        String jsonGiftStr = new Gson().toJson(requestGiftList).toString();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        new CompositeDisposable().add(retrofit.create(ApiService.class)
                .ManagerWork("giftInfo", "queryGiftList", jsonGiftStr)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        ResponseGiftList responseGiftList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseGiftList.class);
                        // GiftManager is updated only when rows is non-null. A reply with no rows
                        // leaves the saved gifts untouched, while an empty list is still passed
                        // on.
                        if (responseGiftList.getRows() != null)
                            GiftManager.getInstance().saveGiftInfo(responseGiftList.getRows());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getGiftList-onError", e.toString());
                    }
                }));
    }

    /**
     * 老师的课程列表
     */
    public void getCourseList(String uiId) {
        // Fetches page 1 with up to 1000 of the user's courses and replaces the local course table
        // with them. Unlike the other fetches, this method is public.
        RequestCourseList requestCourseList = new RequestCourseList();
        requestCourseList.setUiId(uiId);//uid
        requestCourseList.setPage("1");     //页数
        requestCourseList.setRows("1000");   //个数
        // Type is sent and signed as the fixed value "1".
        requestCourseList.setType("1");
        Map<String, String> mapSign = new HashMap<String, String>();
        // These values are not trimmed, unlike the coupon request. A null uiId therefore goes into
        // the map as null instead of throwing at this line.
        mapSign.put("uiId", requestCourseList.getUiId());
        mapSign.put("page", requestCourseList.getPage());
        mapSign.put("rows", requestCourseList.getRows());
        mapSign.put("type", requestCourseList.getType());
        // Uses a different key string from the coupon and gift requests.
        requestCourseList.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(mapSign, "key=YOUR_RMS_SIGN_KEY")).toUpperCase());
        String jsonStr = new Gson().toJson(requestCourseList).toString();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        new CompositeDisposable().add(retrofit.create(ApiService.class)
                .CourseWork("course", "queryMyCourseList", jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        ResponseCourseList requestCourseList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseCourseList.class);
                        // saveMyCourseInfoByTeach empties the table before it inserts, so each
                        // successful reply replaces the whole cache. If rows is null, the table
                        // stays empty, because the clear has already run and that method catches
                        // the loop's exception.
                        MyCourseByTeachManager.getInstance().saveMyCourseInfoByTeach(requestCourseList.getRows());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previously cached courses stay in the table.
                        Log.e("getCourseList-onError", e.toString());
                    }
                }));
    }

    /**
     * 获取系统空闲值（批改),空闲值变化
     */
    private void getSystenFree(String uiId) {
        // Fetches the user's assist details, saves the whole response to SystemFreemanager, and
        // may update the stored balance.
        RequestUserAssistInfo requestUserAssistInfo = new RequestUserAssistInfo();
        requestUserAssistInfo.setUiId(uiId);//uid
        requestUserAssistInfo.setPage("1");     //页数
        requestUserAssistInfo.setRows("1000");   //个数
        Map<String, String> mapSign = new HashMap<String, String>();
        mapSign.put("uiId", requestUserAssistInfo.getUiId());
        mapSign.put("page", requestUserAssistInfo.getPage());
        mapSign.put("rows", requestUserAssistInfo.getRows());
        // Only uiId, page and rows are signed, each untrimmed, using this service's own key
        // string.
        requestUserAssistInfo.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(mapSign, "key=YOUR_AAS_SIGN_KEY")).toUpperCase());
        String jsonStr = new Gson().toJson(requestUserAssistInfo).toString();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // UserWork is called with the organization service and the queryDetailByUiId method.
        new CompositeDisposable().add(retrofit.create(ApiService.class)
                .UserWork("organization", "queryDetailByUiId", jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        ResponseUserAssistInfo responseUserAssistInfo = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseUserAssistInfo.class);
                        // The response is saved first. The balance changes only when getBlance is
                        // non-empty, so an empty or missing value keeps the balance the user
                        // already has.
                        SystemFreemanager.getInstance().saveSystemFree(responseUserAssistInfo);
                        if (!TextUtils.isEmpty(responseUserAssistInfo.getBlance()))
                            UserInfoManager.getInstance().updateBalance(responseUserAssistInfo.getBlance());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getSystenFree-onError", e.toString());
                    }
                }));
    }

    /**
     * 查询资源
     */
    public void querySource(String fileId, final SourceInfoCallBack sourceInfoCallBack) {
        // Looks up one resource by id and reports it only through the callback, never through a
        // field.
        RequestQuerySource requestQuerySource = new RequestQuerySource();
        requestQuerySource.setNfrId(fileId);
        Map<String, String> mapSign = new HashMap<String, String>();
        mapSign.put("nfrId", requestQuerySource.getNfrId());
        // Only nfrId is signed.
        requestQuerySource.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(mapSign, "key=YOUR_FMS_SIGN_KEY")).toUpperCase());
        String jsonGiftStr = new Gson().toJson(requestQuerySource).toString();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        new CompositeDisposable().add(retrofit.create(ApiService.class)
                .CloudResourceWork("fileResource", "findDetailById", jsonGiftStr)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        // The callback receives the payload's JSON text, or null when the payload
                        // is null. With a null callback, the reply is dropped.
                        if (sourceInfoCallBack != null) {
                            if (jsonElement != null) {
                                sourceInfoCallBack.sourseInfoCallBackResult(jsonElement.toString());
                            } else {
                                sourceInfoCallBack.sourseInfoCallBackResult(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also yields null, so the callback cannot tell a failed request
                        // from an empty payload.
                        if (sourceInfoCallBack != null)
                            sourceInfoCallBack.sourseInfoCallBackResult(null);
                    }
                }));
    }

    /**
     * Sends the user id and the ciIt argument (as ciId) to getCouponsByShare, then closes the
     * given activity once the request finishes.
     */
    public void giveCoupon(final Activity activity, String uiId, String ciIt) {
        RequestGiveCoupon request = new RequestGiveCoupon();
        request.setUiId(uiId);//uiId
        request.setCiId(ciIt);//课程id
        Map<String, String> mapSign = new HashMap<String, String>();
        mapSign.put("uiId", request.getUiId());
        mapSign.put("ciId", request.getCiId());
        // Signed with the same key string as the coupon list requests.
        request.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(mapSign, "key=YOUR_MBS_SIGN_KEY")).toUpperCase());
        String jsonStr = new Gson().toJson(request).toString();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        new CompositeDisposable().add(retrofit.create(ApiService.class)
                .ManagerWork("coupon", "getCouponsByShare", jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement s) {
                        // The activity is finished on success and on error alike, and the response
                        // content is never read.
                        if (activity != null) activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity != null) activity.finish();
                    }
                }));
    }
}
