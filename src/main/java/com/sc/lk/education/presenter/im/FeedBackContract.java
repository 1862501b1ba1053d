/*
 * Feedback contract: the presenter submits content and an informImg value for a ciId.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface FeedBackContract {

    //View
    interface View extends BaseView {

        /**
         * showContent has no flag, matching the single request.
         */
        void showContent(JsonElement data);
    }

    //Presenter
    interface Presenter extends BasePresenter<FeedBackContract.View> {

        void feedBack(String ciId, String ccContent, String informImg);
    }
}
