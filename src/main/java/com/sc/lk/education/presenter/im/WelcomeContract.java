package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

/**
 * 首页-欢迎页 契约接口
 */

public interface WelcomeContract {

    //View
    interface View extends BaseView {

        /**
         * TODO 登录成功，跳转至主页面
         */
        void jumpToMain();

        /**
         * TODO 展示 数据
         * @param data
         * @param flag
         */
        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<WelcomeContract.View> {

        /**
         * 登录
         * @param userName
         * @param password
         * @param loginType
         */
        void doLogin(String userName, String password, int loginType);

        /**
         * 获取欢迎页数据
         */
        void getWelcomeData();

    }



}
