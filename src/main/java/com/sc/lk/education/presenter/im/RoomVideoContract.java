/*
 * Room video contract: the presenter sends HTTP requests from Messages, and the view processes
 * Messages in handleMessage.
 */
package com.sc.lk.education.presenter.im;

import android.os.Message;

import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface RoomVideoContract {

    //View
    interface View extends BaseView {

        void handleMessage(Message msg);
    }

    //Presenter
    interface Presenter extends BasePresenter<RoomVideoContract.View> {

        void sendHttpRequest(Message msg);
    }
}
