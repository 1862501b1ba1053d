/*
 * Login contract: the presenter logs in with a name, a password, an alias and an int loginStyle;
 * the result returns through showContent.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface LoginContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<LoginContract.View> {

        void doLogin(String userName, String pwd, String alias, int loginStyle);
    }
}
