/*
 * Profile edit contract: the presenter sends a RequestAboutUser with an int type, and the view
 * receives the reply through showContent, which has no flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.http.request.RequestAboutUser;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface ModifyContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data);
    }

    //Presenter
    interface Presenter extends BasePresenter<ModifyContract.View> {

        void modifyUserData(RequestAboutUser user, int type);
    }
}
