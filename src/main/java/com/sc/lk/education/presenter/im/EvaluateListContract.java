/*
 * Evaluation list contract: the presenter lists evaluations and tag data for a ciId and deletes
 * evaluations; results return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface EvaluateListContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<EvaluateListContract.View> {

        void getEvaluateList(String ciId);

        void deleteEvaluate(String ccIds);

        void evaluateTagListQuery(String ciId);
    }
}
