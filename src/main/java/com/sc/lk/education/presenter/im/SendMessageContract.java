/*
 * Messaging contract: the presenter loads friends, courses and message templates, sends a message,
 * and reads assist info; results return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface SendMessageContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<SendMessageContract.View> {

        void getFriendList();

        void getMyCourseList();

        void getMsgTempList(String flag);

        /**
         * phone, uiId, ticketId and parameter all travel as Strings.
         */
        void sendMessage(String phone, String content, String uiId, String ticketId, String parameter);

        void getUserAssistInfo(String uiId);
    }
}
