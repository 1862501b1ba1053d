/*
 * Sends auth-code requests through DataManager.SystemWork: putCode with a caller-chosen type, and
 * checkCode with the entered code. Each request is signed over its phone and its type or code with
 * MD5Utils and a fixed key string. The upper-cased signature is set on the request before Gson
 * serializes it, and the call is then subscribed to. The caller's what value is echoed to
 * showContent on success, and with a null payload on failure, so one view can tell several
 * requests apart. refreshPhone does nothing.
 */
package com.sc.lk.education.presenter.main;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestCheckAuthCode;
import com.sc.lk.education.model.http.request.RequestGetAuthCode;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.RefreshPhoneContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 更换手机 Presenter 实现类
 *
 */

public class RefreshPhonePresenter extends RxPresenter<RefreshPhoneContract.View> implements RefreshPhoneContract.Presenter {

    /**
     * Set once by the injected constructor and shared by both requests.
     */
    private DataManager mDataManager;

    @Inject
    public RefreshPhonePresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void sendAuthCode(String phone,String type, int what) {
        RequestGetAuthCode requestGetAuthCode = new RequestGetAuthCode();
        requestGetAuthCode.setPhone(phone);
        requestGetAuthCode.setType(type);
        Map<String, String> notEmptyParams = new HashMap<>();
        // phone is trimmed for signing but type is not; a null phone makes trim() throw before any
        // request is sent.
        notEmptyParams.put("phone", requestGetAuthCode.getPhone().trim());
        notEmptyParams.put("type", requestGetAuthCode.getType());
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(notEmptyParams, "key=CDS"));
        requestGetAuthCode.setSign(sign.toUpperCase());
        String json = new Gson().toJson(requestGetAuthCode).toString();
        addSubscribe(mDataManager.SystemWork("sysCode", "putCode", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {

            @Override
            public void onNext(JsonElement object) {
                // what is captured from the call, so calls made with different values report back
                // under their own codes.
                mView.showContent(object,what);
            }

            @Override
            public void onError(Throwable e) {
                mView.showContent(null,what);
            }
        }));
    }

    @Override
    public void checkAuthCode(String phone, String code, int what) {
        RequestCheckAuthCode requestCheckAuthCode = new RequestCheckAuthCode();
        requestCheckAuthCode.setPhone(phone);
        requestCheckAuthCode.setCode(code);
        Map<String, String> notEmptyParams = new HashMap<>();
        notEmptyParams.put("phone", requestCheckAuthCode.getPhone().trim());
        // Both phone and code are trimmed, so null for either throws NullPointerException here.
        notEmptyParams.put("code", requestCheckAuthCode.getCode().trim());
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(notEmptyParams, "key=CDS"));
        requestCheckAuthCode.setSign(sign.toUpperCase());
        String json = new Gson().toJson(requestCheckAuthCode).toString();
        Log.e("RefreshPhonePresenter","RefreshPhonePresenter");
        addSubscribe(mDataManager.SystemWork("sysCode", "checkCode", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {

            @Override
            public void onNext(JsonElement object) {
                mView.showContent(object,what);
            }

            @Override
            public void onError(Throwable e) {
                mView.showContent(null,what);
            }
        }));
    }

    @Override
    public void refreshPhone() {

    }
}
