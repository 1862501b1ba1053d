/*
 * Holds a main-data call that makes no request and a second login path. That path signs and posts
 * credentials as LoginPresenter does, but always sends a password and never an alias. Both methods
 * report to the view through showContent.
 */
package com.sc.lk.education.presenter.main;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestLogin;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.MainContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public MainPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getMainData() {
        // No request is made; the view is told at once, with null data and code 0.
        mView.showContent(null, 0);
    }

    @Override
    public void doLogin(String userName, String pwd, final int loginStyle) {
        RequestLogin login = new RequestLogin();
        login.setUsername(userName);
        login.setPassword(pwd);
        login.setSource("2");
        // As in LoginPresenter, only styles 7 and 8 set the flag, which is trimmed unconditionally
        // when the map is filled. User name and password are trimmed too, so none of the three may
        // be null.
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
        map.put("password", login.getPassword().trim());
        map.put("flag", login.getFlag().trim());
        map.put("source", login.getSource().trim());
        // Logs only the key set, never the values.
        Log.e("doLogin","map:"+map.keySet());
        String resultSign = MD5Utils.MD5Sign(MD5Utils.MD5Order(map, "key=AAS")).toUpperCase();
        login.setSign(resultSign);
        Gson gson = new Gson();
        String json = gson.toJson(login).toString();
        addSubscribe(mDataManager.UserWork("user", "login", json).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement s) {
                        // Success and failure both report code 1, so the view tells them apart
                        // only by whether the data is null; loginStyle serves only to choose the
                        // flag.
                        mView.showContent(s, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("doLogin-onError",e.toString());
                        mView.showContent(null, 1);
                    }
                }));
    }
}
