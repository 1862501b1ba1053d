/*
 * Pairs a view that receives Android Message objects with a presenter that sends an HTTP request
 * for a given Message, both built on the shared base contracts.
 */
package com.sc.lk.education.presenter.im;

import android.os.Message;

import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface UserVideoContract {

    //View
    interface View extends BaseView {

        /**
         * 处理消息
         * @param msg 消息
         */
        void handleMessage(Message msg);
    }

    //Presenter
    interface Presenter extends BasePresenter<UserVideoContract.View> {

        void sendHttpRequest(final Message msg);

    }

}
