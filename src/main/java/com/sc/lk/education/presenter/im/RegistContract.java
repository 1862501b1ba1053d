/*
 * Registration contract: the presenter sends and checks a phone code, registers and logs in;
 * results return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface RegistContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<RegistContract.View> {

        void sendAuthCode(String phone);

        void checkAuthCode(String phone, String code);

        /**
         * Registration takes the code again, along with name, phone and password.
         */
        void doRegist(String userName, String phone, String pass, String code);

        void doLogin(String user, String pass);
    }
}
