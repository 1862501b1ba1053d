/*
 * Password reset contract: the presenter sends and checks a phone code, looks up a user by phone,
 * and resets a password; results return through showContent.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface ForgetPwdContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<ForgetPwdContract.View> {

        void sendAuthCode(String phone);

        void checkAuthCode(String phone, String code);

        void getUserInfo(String phone);

        /**
         * The reset takes a uiId, not the phone.
         */
        void getForgetPwdData(String uiId, String userPwd);
    }
}
