/*
 * Member contract: the presenter lists students for a ciId and calls moveMultiChat with uflIds;
 * results return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface MemberContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<MemberContract.View> {

        void queryStudentList(String ciId, String uid);

        void moveMultiChat(String ciId, String uflIds);
    }
}
