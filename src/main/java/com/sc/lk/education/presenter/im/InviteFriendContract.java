/*
 * Invite contract: the view adds nothing to BaseView, so inviteFriend sends no result back through
 * this contract.
 */
package com.sc.lk.education.presenter.im;

import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface InviteFriendContract {

    //View
    interface View extends BaseView {
    }

    //Presenter
    interface Presenter extends BasePresenter<InviteFriendContract.View> {

        void inviteFriend();
    }
}
