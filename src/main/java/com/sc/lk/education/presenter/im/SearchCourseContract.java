/*
 * Course search contract: the presenter pages and searches courses, deletes one as teacher or
 * student, lists a course's persons, joins a course and checks its password; results return
 * through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.http.response.ResponseCourse;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface SearchCourseContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<SearchCourseContract.View> {

        void getCourseList(int page, int rows);

        void searchCourse(String courseName);

        void deleteCourseByTeacher(String ciId);

        void deleteCourseByStudent(String ciId);

        void getCoursePersons(String niId, String ciId);

        void joinCourse(String ciId);

        /**
         * It takes the CourseBean item along with the ciId and the password.
         */
        void checkPwd(String ciId, String ciPassword, ResponseCourse.CourseBean item);
    }
}
