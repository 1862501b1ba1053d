/*
 * Friend answer contract: the presenter lists answer friends and marks a single chat read; results
 * return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface FriendAnswerContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<FriendAnswerContract.View> {

        void getAnswerFriendList();

        /**
         * LastReadTime is passed as a String.
         */
        void readSingleChat(String UflId, String UiId, String UflUiId, String LastReadTime);
    }
}
