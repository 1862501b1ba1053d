/*
 * Friend detail contract: the presenter loads user info, adds a friend, adds or moves friends to a
 * course, and fetches source data and a cloud number; results return through showContent with a
 * flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface FriendDetailContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<FriendDetailContract.View> {

        void getUserInfo(String UiId, String MyUiId);

        void addFriend(String SafUiId);

        void addOrMoveToCourse(String ciId, String UflIds, String flag);

        void getSourceData(String ciId, String uiId, String isGrant, String parentId);

        void getCloudNum(String uiId);
    }
}
