/*
 * Drives the video-watching screen: recording a play of a resource, buying a resource and
 * reporting a charging point. Each method fills a request object, copies selected fields into a
 * map, signs that map with MD5Utils and a service-specific key string, serializes the object with
 * Gson and sends it through a different DataManager call. Replies reach the view through
 * showContent with a code naming the request: 0 for the play update, 1 for the purchase and 2 for
 * the charging point. On error the same code arrives with null data.
 */
package com.sc.lk.education.presenter.main;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestBuySource;
import com.sc.lk.education.model.http.request.RequestChargingPointBean;
import com.sc.lk.education.model.http.request.RequestPlayVideo;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.WatchVideoContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class WatchVideoPresenter extends RxPresenter<WatchVideoContract.View> implements WatchVideoContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public WatchVideoPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * Flag, number and source are fixed to "1", "1" and "2", and the user id comes from
     * UserInfoManager rather than the caller. All six fields are trimmed into the map, so a null
     * nfrId, isCache or stored user id throws NullPointerException before any request is sent.
     */
    @Override
    public void watchSourceVideo(String nfrId, String isCache) {
        RequestPlayVideo requestPlayVideo = new RequestPlayVideo();
        requestPlayVideo.setNfrId(nfrId);
        requestPlayVideo.setFlag("1");
        requestPlayVideo.setNumber("1");
        requestPlayVideo.setSource("2");
        requestPlayVideo.setIsCache(isCache);
        requestPlayVideo.setUiId(UserInfoManager.getInstance().queryUserID());
        Map<String, String> params = new HashMap<>();
        params.put("nfrId", requestPlayVideo.getNfrId().trim());
        params.put("flag", requestPlayVideo.getFlag().trim());
        params.put("number", requestPlayVideo.getNumber().trim());
        params.put("uiId", requestPlayVideo.getUiId().trim());
        params.put("source", requestPlayVideo.getSource().trim());
        params.put("isCache", requestPlayVideo.getIsCache().trim());
        // Signed with the "key=FMS" string, the same one UserPresenter uses for its cloud query.
        // The sign is set before serialization, so it is part of the JSON.
        requestPlayVideo.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=FMS")).toUpperCase());
        String re = new Gson().toJson(requestPlayVideo).toString();


        addSubscribe(mDataManager.CloudResourceWork("fileResource",
                "updateOperateTimes", re)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonObject) {
                        Log.e("updateOperateTimes", "onNext:" + jsonObject.toString());
                        mView.showContent(jsonObject, 0);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("updateOperateTimes", "onError:" + e.toString());
                        mView.showContent(null, 0);
                    }
                }));
    }

    /**
     * Both the user id and the ticket id are read from UserInfoManager; flag is "1" and source is
     * "android". Unlike the other methods, values go into the map untrimmed, so a null field is
     * put in as null instead of failing at a trim.
     */
    @Override
    public void buySource(String noGoodsId, String noPayType) {
        RequestBuySource requestBuySource = new RequestBuySource();
        requestBuySource.setUiId(UserInfoManager.getInstance().queryUserID());
        requestBuySource.setTicketId(UserInfoManager.getInstance().queryTicketID());
        requestBuySource.setNoGoodsId(noGoodsId);
        requestBuySource.setNoPayType(noPayType);
        requestBuySource.setFlag("1");
        requestBuySource.setSource("android");
        Map<String, String> params = new HashMap<>();
        params.put("uiId", requestBuySource.getUiId());
        params.put("ticketId", requestBuySource.getTicketId());
        params.put("noGoodsId", requestBuySource.getNoGoodsId());
        params.put("noPayType", requestBuySource.getNoPayType());
        params.put("flag", requestBuySource.getFlag());
        params.put("source", requestBuySource.getSource());
        // Signed with the "key=MBS" string over six fields; the sign is excluded from its own
        // input.
        requestBuySource.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=MBS")).toUpperCase());
        String re = new Gson().toJson(requestBuySource).toString();


        // Uses ManagerWorkOther and RxUtil.handleResultOnther instead of the handleResult used by
        // the other two requests, so its replies pass through a different result step before
        // onNext.
        addSubscribe(mDataManager.ManagerWorkOther("orders",
                "saveOrUpdateResource", re)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonObject) {
                        mView.showContent(jsonObject, 1);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 1);
                    }
                }));
    }

    /**
     * seconds is passed through as a string and the user id comes from UserInfoManager; none of
     * the three map entries is trimmed.
     */
    @Override
    public void chargePiont(String nfrId, String seconds) {
        RequestChargingPointBean requestChargingPointBean = new RequestChargingPointBean();
        requestChargingPointBean.setNfrId(nfrId);
        requestChargingPointBean.setSeconds(seconds);
        requestChargingPointBean.setUiId(UserInfoManager.getInstance().queryUserID());
        Map<String, String> params = new HashMap<>();
        params.put("nfrId", requestChargingPointBean.getNfrId());
        params.put("seconds", requestChargingPointBean.getSeconds());
        params.put("uiId", requestChargingPointBean.getUiId());
        // Signed with the "key=AAS" string and sent through UserWork under "organization" /
        // "chargingPoint".
        requestChargingPointBean.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=AAS")).toUpperCase());
        String re = new Gson().toJson(requestChargingPointBean).toString();


        addSubscribe(mDataManager.UserWork("organization",
                "chargingPoint", re)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonObject) {
                        mView.showContent(jsonObject, 2);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 2);
                    }
                }));
    }
}
