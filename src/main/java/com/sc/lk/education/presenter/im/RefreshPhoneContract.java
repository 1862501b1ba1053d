/*
 * Phone change contract: the presenter sends and checks codes and refreshes the phone; results
 * return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface RefreshPhoneContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<RefreshPhoneContract.View> {

        void sendAuthCode(String phone, String type, int what);

        void checkAuthCode(String phone, String code, int what);

        /**
         * refreshPhone takes no arguments, unlike the code calls.
         */
        void refreshPhone();
    }
}
