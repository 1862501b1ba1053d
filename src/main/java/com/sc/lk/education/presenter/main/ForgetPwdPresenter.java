/*
 * Drives a password-reset flow: it sends a verification code to a phone, checks that code, looks a
 * user up by phone and saves a new password for a user id. Each method builds a request object,
 * copies the fields to be signed into a map, signs that map with MD5Utils, serializes the request
 * with Gson and passes it to a DataManager call. The resulting stream goes through RxUtil's
 * scheduler and result transformers and is registered with addSubscribe. Every outcome reaches the
 * view through showContent with an integer tag (1 send, 2 check, 3 lookup, 0 save), and the
 * payload is null on error.
 */
package com.sc.lk.education.presenter.main;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestAboutUser;
import com.sc.lk.education.model.http.request.RequestCheckAuthCode;
import com.sc.lk.education.model.http.request.RequestGetAuthCode;
import com.sc.lk.education.model.http.request.RequestGetUserInfoByPhone;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.ForgetPwdContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ForgetPwdPresenter extends RxPresenter<ForgetPwdContract.View>
        implements ForgetPwdContract.Presenter {
    /**
     * Supplied once by the constructor; every request method goes through its SystemWork or
     * UserWork call.
     */
    private DataManager mDataManager;


    @Inject
    public ForgetPwdPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /*发送验证码*/
    @Override
    public void sendAuthCode(String phone) {
        // Only the phone and the fixed type "1" are signed; a null phone throws a
        // NullPointerException at trim() before any request is made.
        RequestGetAuthCode authCode = new RequestGetAuthCode();
        authCode.setPhone(phone);
        authCode.setType("1");
        Map<String, String> map = new HashMap<>();
        map.put("phone", authCode.getPhone().trim());
        map.put("type", authCode.getType());
        // The signature is the MD5Utils result for the signed map plus a fixed key string,
        // upper-cased and stored on the request before Gson serializes it, so it travels inside
        // the JSON parameter.
        String sign = MD5Utils.MD5Order(map, "key=CDS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        authCode.setSign(encodeStr);
        String param = new Gson().toJson(authCode).toString();
        // The sysCode calls use handleResultOnther, while the user-service calls further down use
        // handleResult.
        addSubscribe(mDataManager.SystemWork("sysCode", "putCode", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reaches the view as showContent(null, 1), so the view tells
                        // success from failure by the null payload and tells the request apart by
                        // the tag.
                        mView.showContent(null, 1);
                    }
                }));

    }

    /*验证验证码*/
    @Override
    public void checkAuthCode(String phone, String code) {
        // Phone and code are both trimmed into the signed map, so neither may be null.
        RequestCheckAuthCode authCode = new RequestCheckAuthCode();
        authCode.setPhone(phone);
        authCode.setCode(code);
        Map<String, String> map = new HashMap<>();
        map.put("phone", authCode.getPhone().trim());
        map.put("code", authCode.getCode().trim());
        String sign = MD5Utils.MD5Order(map, "key=CDS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        authCode.setSign(encodeStr);
        String param = new Gson().toJson(authCode).toString();
        Log.e("ForgetPwdPresenter", "RefreshPhonePresenter");
        addSubscribe(mDataManager.SystemWork("sysCode", "checkCode", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 2);
                    }
                }));
    }


    /*获取用户信息*/
    @Override
    public void getUserInfo(String phone) {
        RequestGetUserInfoByPhone userPhone = new RequestGetUserInfoByPhone();
        userPhone.setPhone(phone);
        Map<String, String> map = new HashMap<>();
        map.put("phone", userPhone.getPhone().trim());
        // This lookup is signed with a different fixed key from the sysCode calls and routed
        // through UserWork; replies and failures both arrive under tag 3.
        String sign = MD5Utils.MD5Order(map, "key=AAS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        userPhone.setSign(encodeStr);
        String param = new Gson().toJson(userPhone).toString();
        addSubscribe(mDataManager.UserWork("user", "getUserInfoByPhone", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 3);
                    }
                }));
    }

    /*忘记密码*/
    @Override
    public void getForgetPwdData(String uiId, String userPwd) {
        // Unlike the other methods, nothing is trimmed here, so uiId and userPwd are signed
        // exactly as given, together with the fixed flag "2"; results arrive under tag 0.
        RequestAboutUser aboutUser = new RequestAboutUser();
        aboutUser.setUiId(uiId);
        aboutUser.setUserPwd(userPwd);
        aboutUser.setFlag("2");
        Map<String, String> map = new HashMap<>();
        map.put("uiId", aboutUser.getUiId());
        map.put("userPwd", aboutUser.getUserPwd());
        map.put("flag", aboutUser.getFlag());
        String sign = MD5Utils.MD5Order(map, "key=AAS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        aboutUser.setSign(encodeStr);
        String param = new Gson().toJson(aboutUser).toString();
        // Sent to the user service's saveOrUpdate method through the same handleResult chain as
        // getUserInfo.
        addSubscribe(mDataManager.UserWork("user", "saveOrUpdate", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 0);
                    }
                }));
    }
}
