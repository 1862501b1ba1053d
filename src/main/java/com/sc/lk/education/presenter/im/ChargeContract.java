/*
 * Top-up contract: the presenter fetches a user's assist info and submits a charge; results come
 * back through showContent.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface ChargeContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<ChargeContract.View> {

        void getUserAssistInfo(String userId);

        /**
         * The amount arrives as a String, not a number.
         */
        void doCharge(String money, String payWay);
    }
}
