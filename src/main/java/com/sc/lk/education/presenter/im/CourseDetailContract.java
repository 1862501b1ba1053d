/*
 * Course detail contract: the presenter loads a course, starts an order and lists students;
 * results return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface CourseDetailContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<CourseDetailContract.View> {

        void getCourseDetailData(String ciId);

        /**
         * Order ids and pay type are all Strings.
         */
        void submitOrderStart(String noGoodsId, String sucId, String noPayType);

        void queryStudentList(String ciId, String niId);
    }
}
