/*
 * Source contract: the presenter loads source data and courses, buys a source, checks balance and
 * memory for a QueryCloudBean, and requests a source video; results return through showContent
 * with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.http.response.ResponseQueryCloudList;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface MySourceContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<MySourceContract.View> {

        void getSourceData(String ciId, String uiId, String myUiId, String isGrant, String parentId, String isEmpower);

        void getCourseList();

        void buySource(String noGoodsId, String noPayType);

        /**
         * It takes the list item itself and an order String, beside the ids.
         */
        void checkBalanceMemory(String nfrId, String uiId, ResponseQueryCloudList.QueryCloudBean queryCloudBean, String order);

        void watchSourceVideo(String nfrId);
    }
}
