/*
 * Coupon list contract: the presenter fetches coupons for a sucStatus value.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface CouponContract {

    //View
    interface View extends BaseView {

        /**
         * showContent takes no flag, matching the presenter's single request.
         */
        void showContent(JsonElement data);
    }

    //Presenter
    interface Presenter extends BasePresenter<CouponContract.View> {

        void getCouponData(int sucStatus);
    }
}
