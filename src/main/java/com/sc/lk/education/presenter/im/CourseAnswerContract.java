/*
 * Course answer contract: the presenter loads answer data, marks a group chat read and leaves a
 * course answer; results return through showContent.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface CourseAnswerContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<CourseAnswerContract.View> {

        void getCourseAnswerData();

        void readMultChat(String uiId, String ciId);

        /**
         * A single String carries uflIds.
         */
        void exitCourseAnswer(String ciId, String uflIds);
    }
}
