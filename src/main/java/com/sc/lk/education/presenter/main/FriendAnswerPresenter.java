/*
 * Loads the current user's friend list and records when a one-to-one chat with a friend was last
 * read. Both methods sign their request fields with MD5Utils, serialize the request with Gson and
 * send it through DataManager.UserWork to the user service, then register the subscription with
 * addSubscribe. Results reach the view through showContent tagged 0 for the list and 1 for the
 * read-time update, with a null payload on error.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestFriendList;
import com.sc.lk.education.model.http.request.RequestSavaOrUpdateFriend;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.FriendAnswerContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class FriendAnswerPresenter extends RxPresenter<FriendAnswerContract.View>
        implements FriendAnswerContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public FriendAnswerPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /*获取好友列表*/
    @Override
    public void getAnswerFriendList() {
        // The user id comes from UserInfoManager's stored current user rather than from a
        // parameter, and paging is fixed at page "1" with rows "1000".
        RequestFriendList friendList = new RequestFriendList();
        friendList.setUiId(UserInfoManager.getInstance().queryUserID());
        friendList.setPage("1");
        friendList.setRows("1000");
        Map<String, String> map = new HashMap<>();
        map.put("uiId", friendList.getUiId());
        map.put("page", friendList.getPage());
        map.put("rows", friendList.getRows());
        // All three fields are signed without trimming, and the sign must be set before toJson so
        // that it is part of the serialized parameter.
        String sign = MD5Utils.MD5Order(map, "key=AAS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        friendList.setSign(encodeStr);
        String param = new Gson().toJson(friendList).toString();
        addSubscribe(mDataManager.UserWork("user", "queryFriendList", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 0);
                    }
                }));

    }

    /*更新好友的最后阅读时间*/
    @Override
    public void readSingleChat(String UflId, String UiId, String UflUiId, String LastReadTime) {
        // Besides the four caller values, uflStatus is fixed at "1" and flag at "2"; all six are
        // signed, so a field added to the request must also go into the map or the signature will
        // not include it.
        RequestSavaOrUpdateFriend friend = new RequestSavaOrUpdateFriend();
        friend.setUflId(UflId);
        friend.setUiId(UiId);
        friend.setUflUiId(UflUiId);
        friend.setLastReadTime(LastReadTime);
        friend.setUflStatus("1");
        friend.setFlag("2");
        Map<String, String> map = new HashMap<>();
        map.put("uflId", friend.getUflId());
        map.put("uiId", friend.getUiId());
        map.put("uflUiId", friend.getUflUiId());
        map.put("lastReadTime", friend.getLastReadTime());
        map.put("uflStatus", friend.getUflStatus());
        map.put("flag", friend.getFlag());
        String sign = MD5Utils.MD5Order(map, "key=AAS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        friend.setSign(encodeStr);
        String param = new Gson().toJson(friend).toString();
        addSubscribe(mDataManager.UserWork("user", "saveOrUpdateFriend", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        // Tag 1 lets the view tell this reply apart from the friend-list reply,
                        // since both share showContent.
                        mView.showContent(jsonElement, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 1);
                    }
                }));
    }
}
