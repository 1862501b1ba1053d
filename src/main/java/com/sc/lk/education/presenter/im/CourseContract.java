/*
 * Course list contract: the presenter pages courses overall or for a niId, deletes a course as
 * teacher or as student, and loads organizations for a user; results return through showContent.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface CourseContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<CourseContract.View> {

        void getCourseListBySupervise(String niId, int page, int rows);

        void getCourseList(int page, int rows);

        void deleteCourseByTeacher(String ciId);

        void deleteCourseByStudent(String ciId);

        void getOrganizationList(String uiId);
    }
}
