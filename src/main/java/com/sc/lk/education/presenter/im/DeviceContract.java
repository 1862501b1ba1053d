/*
 * Device contract: getDeviceData takes no arguments, and the view's showContent takes no data.
 */
package com.sc.lk.education.presenter.im;

import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface DeviceContract {

    //View
    interface View extends BaseView {

        void showContent();
    }

    //Presenter
    interface Presenter extends BasePresenter<DeviceContract.View> {

        void getDeviceData();
    }
}
