/*
 * Evaluation contract: the presenter loads tags and students, submits course, teacher or student
 * evaluations, and reads the detail of one evaluation; results return through showContent with a
 * flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface EvaluateContentContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<EvaluateContentContract.View> {

        void evaluateTagList(String ciId, String staType);

        void queryStudentList(String ciId, String cpiId);

        void evaluateContent(String ciId, String ccGrades, String cpiName, String cpiNameStr, String upiImg);

        /**
         * Tag names and ids arrive as separate String parameters, not as lists.
         */
        void evaluateTeacher(String uiId, String ciId, String cpiId, String cntaName, String cntaNameStr, String cntaNameStrId, String upiImg);

        /**
         * Every field of a student evaluation, scores included, is passed as a String.
         */
        void evaluateStudent(String uiId, String ciId, String cpiId, String attitude, String level, String repaly, String agree, String evaluateContent);

        void queryEvaluateDetail(String uiId, String cpiId);
    }
}
