/*
 * Notification contract: the presenter sends a notification with a name, type, content, target and
 * a String flag; the view gets the reply through showContent, which has no flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface SendNotificationContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data);
    }

    //Presenter
    interface Presenter extends BasePresenter<SendNotificationContract.View> {

        void sendNotification(String ngmName, String ngmType, String ngmContent, String ngmTarget, String flag);
    }
}
