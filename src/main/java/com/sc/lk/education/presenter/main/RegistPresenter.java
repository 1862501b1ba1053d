/*
 * Drives registration and login: sending a registration auth code, checking it, creating the
 * account and logging in. Every method fills a request object, signs a map of its fields with
 * MD5Utils and a fixed key string, sets the upper-cased signature before Gson serializes the
 * request, and subscribes to the DataManager call. Auth-code calls go to SystemWork with
 * handleResultOnther, and account calls go to UserWork with handleResult. Results reach
 * showContent with code 0 for register, 1 for sending the code, 2 for checking it and 3 for login.
 * Failures send null with the same code.
 */
package com.sc.lk.education.presenter.main;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestAboutUser;
import com.sc.lk.education.model.http.request.RequestCheckAuthCode;
import com.sc.lk.education.model.http.request.RequestGetAuthCode;
import com.sc.lk.education.model.http.request.RequestLogin;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.RegistContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 注册 Presenter 实现类
 */

public class RegistPresenter extends RxPresenter<RegistContract.View> implements RegistContract.Presenter {

    /**
     * Injected once and used by all four requests.
     */
    private DataManager mDataManager;

    @Inject
    public RegistPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void sendAuthCode(String phone) {
        RequestGetAuthCode requestGetAuthCode = new RequestGetAuthCode();
        requestGetAuthCode.setPhone(phone);
        // The type is fixed here, unlike the change-phone presenter, where the caller passes it.
        requestGetAuthCode.setType("sendRegistered");
        Map<String, String> notEmptyParams = new HashMap<>();
        // Only phone is trimmed; a null phone throws NullPointerException at trim() and no request
        // is sent.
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
                mView.showContent(object,1);
            }

            @Override
            public void onError(Throwable e) {
                mView.showContent(null,1);
            }
        }));
    }

    @Override
    public void checkAuthCode(String phone, String code) {
        RequestCheckAuthCode requestCheckAuthCode = new RequestCheckAuthCode();
        requestCheckAuthCode.setPhone(phone);
        requestCheckAuthCode.setCode(code);
        Map<String, String> notEmptyParams = new HashMap<>();
        notEmptyParams.put("phone", requestCheckAuthCode.getPhone().trim());
        // Because both values are trimmed, a null phone or code throws here; a code with stray
        // spaces is signed in its trimmed form.
        notEmptyParams.put("code", requestCheckAuthCode.getCode().trim());
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(notEmptyParams, "key=CDS"));
        requestCheckAuthCode.setSign(sign.toUpperCase());
        String json = new Gson().toJson(requestCheckAuthCode).toString();
        Log.e("RegistPresenter","RefreshPhonePresenter");
        addSubscribe(mDataManager.SystemWork("sysCode", "checkCode", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {

            @Override
            public void onNext(JsonElement object) {
                mView.showContent(object,2);
            }

            @Override
            public void onError(Throwable e) {
                mView.showContent(null,2);
            }
        }));
    }

    @Override
    public void doRegist(String userName, String phone, String pass, String code) {
        RequestAboutUser requestAboutUser = new RequestAboutUser();
        requestAboutUser.setNickName(userName);//用户名称
        requestAboutUser.setUserPwd(pass);//用户密码
        // isManager "0", flag "1" and registerType "2" are the same for every registration; only
        // the name, phone, password and code come from the caller.
        requestAboutUser.setIsManager("0");
        requestAboutUser.setFlag("1");
        requestAboutUser.setPhone(phone);//电话
        requestAboutUser.setRegisterType("2");
        requestAboutUser.setCaptcha(code);//验证码
        // Every field set on the request is also put in this map, so the whole request is covered
        // by the signature; none of these values is trimmed.
        Map<String, String> notEmptyParams = new HashMap<>();

        notEmptyParams.put("nickName", requestAboutUser.getNickName());
        notEmptyParams.put("userPwd", requestAboutUser.getUserPwd());
        notEmptyParams.put("phone", requestAboutUser.getPhone());
        notEmptyParams.put("isManager", requestAboutUser.getIsManager());
        notEmptyParams.put("captcha", requestAboutUser.getCaptcha());
        notEmptyParams.put("registerType", requestAboutUser.getRegisterType());
        notEmptyParams.put("flag", requestAboutUser.getFlag());

        // Account requests are signed with a different key string from the auth-code requests.
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(notEmptyParams, "key=AAS"));
        requestAboutUser.setSign(sign.toUpperCase());
        String json = new Gson().toJson(requestAboutUser).toString();

        addSubscribe(mDataManager.UserWork("user", "saveOrUpdate", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
            @Override
            public void onNext(JsonElement object) {
                mView.showContent(object,0);
            }

            @Override
            public void onError(Throwable e) {
                // Registration failure returns null with code 0, the same code as success.
                mView.showContent(null,0);
            }
        }));

    }
    @Override
    public void doLogin(String user, String pass) {
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setUsername(user);
        requestLogin.setPassword(pass);
        requestLogin.setFlag("5");
        requestLogin.setSource("2");
        Map<String, String> notEmptyParams = new HashMap<>();
        // Login uses fixed flag "5" and source "2"; all four values are trimmed before signing, so
        // a null username or password throws here.
        notEmptyParams.put("username", requestLogin.getUsername().trim());
        notEmptyParams.put("password", requestLogin.getPassword().trim());
        notEmptyParams.put("flag", requestLogin.getFlag().trim());
        notEmptyParams.put("source", requestLogin.getSource().trim());
        // only the parameter names are logged, never the credentials
        Log.e("params",notEmptyParams.keySet().toString());
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(notEmptyParams, "key=AAS"));
        requestLogin.setSign(sign.toUpperCase());
        String json = new Gson().toJson(requestLogin).toString();
        // Login goes to the same user endpoint as registration, with method login instead of
        // saveOrUpdate.
        addSubscribe(mDataManager.UserWork("user", "login", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
            @Override
            public void onNext(JsonElement object) {
                mView.showContent(object,3);
            }

            @Override
            public void onError(Throwable e) {
                mView.showContent(null,3);
            }
        }));
    }
}
