/*
 * Builds a signed login request from a user name, an optional password and an optional alias,
 * sends it as JSON through DataManager.UserWork, and passes the reply to the view. Each field is
 * set on the request and also copied into a map. Only the map feeds the signature, so the two must
 * be kept in step.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestLogin;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.LoginContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public LoginPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void doLogin(final String userName, String pwd, String alias, final int loginStyle) {
        android.util.Log.e("my-msg","9:doLogin");
        RequestLogin login = new RequestLogin();
        login.setUsername(userName);
        if (!TextUtils.isEmpty(pwd))
            login.setPassword(pwd);
        if (!TextUtils.isEmpty(alias))
            login.setAlias(alias);
        login.setSource("2");
        // Only styles 7 and 8 set a flag (7 gives "6", 8 gives "5"). The flag is later trimmed
        // unconditionally, so callers must pass one of these two.
        switch (loginStyle) {
            case 7:
                login.setFlag("6");
                break;
            case 8:
                login.setFlag("5");
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", login.getUsername().trim());
        if (!TextUtils.isEmpty(pwd))
            map.put("password", login.getPassword().trim());
        if (!TextUtils.isEmpty(alias))
            map.put("alias", login.getAlias().trim());
        map.put("flag", login.getFlag().trim());
        map.put("source", login.getSource().trim());
        // The map and the fixed "key=AAS" suffix go to MD5Order, and its output goes to MD5Sign.
        // The upper-cased digest becomes the request's sign before serialisation, so it is sent
        // inside the JSON.
        String resultSign = MD5Utils.MD5Sign(MD5Utils.MD5Order(map, "key=AAS")).toUpperCase();
        login.setSign(resultSign);
        Gson gson = new Gson();
        String json = gson.toJson(login).toString();
        addSubscribe(mDataManager.UserWork("user", "login", json).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement s) {

                        android.util.Log.e("my-msg","7:"+s);
                        mView.showContent(s, loginStyle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("my-msg","8:"+e.getMessage());
                        // On failure the view gets null with style 0, while success passes back
                        // the caller's loginStyle, so the style alone separates the two outcomes.
                        mView.showContent(null, 0);
                    }
                }));
    }
}
