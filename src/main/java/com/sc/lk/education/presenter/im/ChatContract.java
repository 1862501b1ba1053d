/*
 * Chat screen contract: the presenter loads gifts, members, user and course details, and single or
 * group chat history; it also sends gifts and revokes or deletes records; all results return
 * through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface ChatContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<ChatContract.View> {

        void getGiftList();

        void queryStudentList(String ciId, String uiId);

        void sendGift(String sgiId, String uiId, String receiveUid, String number);

        /**
         * Group history takes begin and end dates, single history only a begin date; both are
         * paged by page and rows.
         */
        void getChatMultHistoryList(String ciId, String beginDate, String endDate, int page, int rows);

        void getUserInfo(String uiId, String myUiId);

        void getChatSingleHistoryList(String uiId, String reviceUiId, String beginDate, int page, int rows);

        void revocationAndDeleteChatMultiRecord(String uuid, String flag);

        void revocationAndDeleteChatSingleRecord(String uccId, String flag);

        void getUserAssistInfo(String uiId);

        void getCourseDetailData(String ciId);
    }
}
