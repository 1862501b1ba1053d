/*
 * Presenter bound to the InviteFriendContract view through RxPresenter; Dagger builds it with a
 * DataManager, and it implements the contract's inviteFriend entry point.
 */
package com.sc.lk.education.presenter.main;

import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.InviteFriendContract;

import javax.inject.Inject;

public class InviteFriendPresenter extends RxPresenter<InviteFriendContract.View>
    implements InviteFriendContract.Presenter {
    private DataManager mDataManager;


    @Inject
    public InviteFriendPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void inviteFriend() {

    }
}
