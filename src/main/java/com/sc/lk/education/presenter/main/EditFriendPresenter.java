/*
 * Loads and deletes the current user's friends. Both methods fill a request entity with the
 * UserInfoManager user id and copy its fields into a map. They sign the map with MD5Utils and a
 * fixed key suffix, serialize the entity with Gson and send it through the user module of
 * DataManager. Results go to the view's showContent with tag 0 for the list and tag 1 for the
 * delete, and null signals failure.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestDeleteFriend;
import com.sc.lk.education.model.http.request.RequestFriendList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.EditFriendContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EditFriendPresenter extends RxPresenter<EditFriendContract.View> implements EditFriendContract.Presenter {

    /**
     * Injected once and used by both request methods.
     */
    private DataManager mDataManager;

    @Inject
    public EditFriendPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * Tag 0: asks user/queryFriendList for one page of up to 1000 friends, so a list longer than
     * that is cut at 1000.
     */
    @Override
    public void getFriendList() {
        RequestFriendList requestEntity = new RequestFriendList();
        requestEntity.setUiId(UserInfoManager.getInstance().queryUserID());
        requestEntity.setPage("1");
        requestEntity.setRows("1000");
        Map<String, String> Value = new HashMap<>();
        Value.put("uiId", requestEntity.getUiId());
        Value.put("page", requestEntity.getPage());
        Value.put("rows", requestEntity.getRows());
        // Both friend requests use the same key suffix. The map must hold exactly the entity's
        // request fields, or the sign covers different data than the JSON carries.
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=AAS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        addSubscribe(mDataManager.UserWork("user", "queryFriendList", str)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement resultEntity) {
                        mView.showContent(resultEntity,0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null,0);
                    }
                }));
    }

    /**
     * Tag 1: uflIds is passed through unchanged as a single string, both in the entity and in the
     * sign map. It goes through UserWorkOther with handleResultOnther rather than UserWork with
     * handleResult.
     */
    @Override
    public void deleteFriend(String uflIds) {
        RequestDeleteFriend requestEntity = new RequestDeleteFriend();
        requestEntity.setUiId(UserInfoManager.getInstance().queryUserID());
        requestEntity.setUflIds(uflIds);
        Map<String, String> Value = new HashMap<>();
        Value.put("uiId", requestEntity.getUiId());
        Value.put("uflIds", requestEntity.getUflIds());
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=AAS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        addSubscribe(mDataManager.UserWorkOther("user", "batchDeleteFriend", str)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement resultEntity) {
                        mView.showContent(resultEntity,1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed delete reaches the view as showContent(null, 1), so the caller
                        // sees no exception.
                        mView.showContent(null,1);
                    }
                }));
    }

}
