/*
 * Runs the welcome screen and its login request. getWelcomeData reports code 0 to the view and
 * starts a one-second timer whose finish moves the view to the main screen. doLogin signs a login
 * request with the "key=AAS" string and sends it through UserWork under "user" / "login",
 * reporting the reply, or null on error, as code 1.
 */
package com.sc.lk.education.presenter.main;

import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestLogin;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.WelcomeContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class WelcomePresenter extends RxPresenter<WelcomeContract.View> implements WelcomeContract.Presenter {

    private DataManager mDataManager;

    /**
     * Created with the presenter, so the same timer is reused by every getWelcomeData call. With a
     * one-second total and a one-second interval, onTick does no work and only onFinish matters;
     * onFinish reads mView when it fires, after the delay.
     */
    private CountDownTimer timer = new CountDownTimer(1 * 1000, 1 * 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            mView.jumpToMain();
        }
    };

    @Inject
    public WelcomePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getWelcomeData() {
        // Code 0 with null data is sent before the timer starts, so it always precedes jumpToMain.
        mView.showContent(null, 0);
        timer.start();
    }

    @Override
    public void doLogin(String username, String password, int LoginType) {
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setUsername(username);
        requestLogin.setPassword(password);
        requestLogin.setSource("2");
        // LoginType 7 maps to flag "6" and 8 maps to flag "5". Any other value sets no flag and
        // leaves whatever RequestLogin holds, which the getFlag().trim() below needs to be
        // non-null.
        switch (LoginType) {
            case 7:
                requestLogin.setFlag("6");
                break;
            case 8:
                requestLogin.setFlag("5");
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", requestLogin.getUsername().trim());
        params.put("password", requestLogin.getPassword().trim());
        params.put("flag", requestLogin.getFlag().trim());
        params.put("source", requestLogin.getSource().trim());
        // The sign covers trimmed copies of the four fields, while the JSON carries the values as
        // they were set.
        requestLogin.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=AAS")).toUpperCase());
        String re = new Gson().toJson(requestLogin).toString();


        addSubscribe(mDataManager.UserWork("user",
                "login", re)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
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
     * 开始计时页面跳转
     */
    private void startCountDown(int time) {
        addSubscribe(Flowable.timer(time, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.jumpToMain();
                    }
                }));
    }
}
