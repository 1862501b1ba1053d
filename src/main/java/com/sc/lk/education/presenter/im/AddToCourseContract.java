/*
 * Contract for adding friends to a course: the presenter loads friends, courses and a course's
 * students, and adds or moves friends.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface AddToCourseContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<AddToCourseContract.View> {

        void getFriendList();

        void getCourseList();

        /**
         * Here flag is a String, unlike the int flag in showContent.
         */
        void addOrMoveToCourse(String courseId, String friendIds, String flag);

        void queryStudentList(String courseId);
    }
}
