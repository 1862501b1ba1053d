/*
 * Order contract: the presenter lists orders, deletes one, and restarts a purchase with a pay
 * type; results return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface OrderContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<OrderContract.View> {

        void getOrderListData();

        void deleteOrder(String NoId);

        void buySourceRestart(String NoId, String payType);
    }
}
