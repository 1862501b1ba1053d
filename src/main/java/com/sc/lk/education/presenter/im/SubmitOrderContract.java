/*
 * Order submission contract: the presenter loads coupons for a course and a price, starts or
 * restarts an order, and loads course detail; results return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface SubmitOrderContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<SubmitOrderContract.View> {

        /**
         * goodprices is a String.
         */
        void getCouponListByCiid(String ciid, String goodprices);

        void submitOrderStart(String goodsid, String codeid, String flag);

        void submitOrderReStart(String noid, String flag);

        void getCourseDetailData(String ciid);
    }
}
