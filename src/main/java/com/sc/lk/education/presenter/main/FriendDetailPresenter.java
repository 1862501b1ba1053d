/*
 * Backs a user-detail screen: it fetches another user's profile as seen by a given user, sends a
 * friend request from the current user, sends a batch course-membership change, and queries cloud
 * resources and their count. Each method fills a request object, signs a map of its fields with
 * MD5Utils and a service-specific key string, serializes the request with Gson and sends it
 * through one of DataManager's user, course or cloud-resource calls. Subscriptions go to
 * addSubscribe, and every reply or failure is reported through showContent with tags 0 to 4, with
 * a null payload on error.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestAddRemoveStudent;
import com.sc.lk.education.model.http.request.RequestApplyFriend;
import com.sc.lk.education.model.http.request.RequestClouldNum;
import com.sc.lk.education.model.http.request.RequestGetUserInfoById;
import com.sc.lk.education.model.http.request.RequestQueryCloud;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.FriendDetailContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class FriendDetailPresenter extends RxPresenter<FriendDetailContract.View>
        implements FriendDetailContract.Presenter {
    private DataManager mDataManager;


    @Inject
    public FriendDetailPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /*获取用户信息*/
    @Override
    public void getUserInfo(String UiId, String MyUiId) {
        // Both ids are trimmed for signing, so a null UiId or MyUiId throws before any request is
        // made; the reply is tagged 0.
        RequestGetUserInfoById getUserInfoById = new RequestGetUserInfoById();
        getUserInfoById.setUiId(UiId);
        getUserInfoById.setMyUiId(MyUiId);
        Map<String, String> map = new HashMap<>();
        map.put("uiId", getUserInfoById.getUiId().trim());
        map.put("myUiId", getUserInfoById.getMyUiId().trim());
        String sign = MD5Utils.MD5Order(map, "key=AAS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        getUserInfoById.setSign(encodeStr);
        String param = new Gson().toJson(getUserInfoById).toString();
        // Profile lookups go through the user service's getUserInfoById method with handleResult.
        addSubscribe(mDataManager.UserWork("user", "getUserInfoById", param)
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

    /*申请加为好友*/
    @Override
    public void addFriend(String SafUiId) {
        // The applicant is always the locally stored current user and SafUiId is the target; the
        // fixed flag "1" and applyStatus "1" are signed along with both ids, and the reply is
        // tagged 1.
        RequestApplyFriend applyFriend = new RequestApplyFriend();
        applyFriend.setApplyUiId(UserInfoManager.getInstance().queryUserID());
        applyFriend.setSafUiId(SafUiId);
        applyFriend.setFlag("1");
        applyFriend.setApplyStatus("1");
        Map<String, String> map = new HashMap<>();
        map.put("applyUiId", applyFriend.getApplyUiId().trim());
        map.put("safUiId", applyFriend.getSafUiId().trim());
        map.put("flag", applyFriend.getFlag().trim());
        map.put("applyStatus", applyFriend.getApplyStatus().trim());
        String sign = MD5Utils.MD5Order(map, "key=AAS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        applyFriend.setSign(encodeStr);
        String param = new Gson().toJson(applyFriend).toString();
        addSubscribe(mDataManager.UserWork("user", "saveOrUpdateApply", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 1);
                    }
                }));
    }

    /*移动到该课程的分组 或者 移除该课程*/
    @Override
    public void addOrMoveToCourse(String ciId, String UflIds, String flag) {
        // type and tiId are set only when flag equals "2"; TextUtils.equals returns false for a
        // null flag, so null behaves like any other value that is not "2".
        RequestAddRemoveStudent removeStudent = new RequestAddRemoveStudent();
        removeStudent.setCiId(ciId);
        removeStudent.setUflIds(UflIds);
        removeStudent.setFlag(flag);
        if (TextUtils.equals(flag,"2")){
            removeStudent.setType("2");
            removeStudent.setTiId(UserInfoManager.getInstance().queryUserID());
        }
        Map<String, String> map = new HashMap<>();
        map.put("ciId", removeStudent.getCiId());
        map.put("uflIds", removeStudent.getUflIds());
        map.put("flag", removeStudent.getFlag());
        // This check must mirror the one above so that exactly the extra fields set on the request
        // are signed: for flag "2" the map holds ciId, uflIds, flag, type and tiId (five entries),
        // and for flag "1" it holds only the first three.
        if (TextUtils.equals(flag,"2")){
            map.put("type",removeStudent.getType());
            map.put("tiId",removeStudent.getTiId());
        }
        // This call uses its own key string, the CourseWorkOther endpoint and handleResultOnther,
        // unlike the user-service calls; its results are tagged 2.
        String sign = MD5Utils.MD5Order(map, "key=RMS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        removeStudent.setSign(encodeStr);
        String param = new Gson().toJson(removeStudent).toString();
        addSubscribe(mDataManager.CourseWorkOther("courseJoinUser", "batchRemoveUser", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 2);
                    }
                }));
    }

    /*获取云端信息*/
    @Override
    public void getSourceData(String ciId, String uiId, String isGrant, String parentId) {
        // Each optional filter is copied only when TextUtils.isEmpty reports it as neither null
        // nor zero-length, and the same test guards its entry in the signed map below, so a
        // skipped filter is neither set nor signed.
        RequestQueryCloud getCloud = new RequestQueryCloud();
        if (!TextUtils.isEmpty(uiId)){
            getCloud.setUiId(uiId);
        }
        if (!TextUtils.isEmpty(ciId)){
            getCloud.setCiId(ciId);
        }
        if (!TextUtils.isEmpty(isGrant)){
            getCloud.setIsGrant(isGrant);
        }
        if (!TextUtils.isEmpty(parentId)){
            getCloud.setParentId(parentId);
        }
        // Paging is fixed at page "1" and rows "1000", and both are always signed.
        getCloud.setPage("1");
        getCloud.setRows("1000");
        Map<String, String> map = new HashMap<>();
        // For example, uiId "7", ciId null, isGrant empty and parentId "3" give a signed map of
        // uiId, parentId, page and rows; the trimmed values are the ones that get signed.
        if (!TextUtils.isEmpty(uiId)){
            map.put("uiId", getCloud.getUiId().trim());
        }
        if (!TextUtils.isEmpty(ciId)){
            map.put("ciId", getCloud.getCiId().trim());
        }
        if (!TextUtils.isEmpty(isGrant)){
            map.put("isGrant", getCloud.getIsGrant().trim());
        }
        if (!TextUtils.isEmpty(parentId)){
            map.put("parentId", getCloud.getParentId().trim());
        }
        map.put("page", getCloud.getPage().trim());
        map.put("rows", getCloud.getRows().trim());
        // Both cloud-resource calls share this key string, which differs from the user and course
        // keys; the list reply is tagged 3.
        String sign = MD5Utils.MD5Order(map, "key=FMS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        getCloud.setSign(encodeStr);
        String param = new Gson().toJson(getCloud).toString();
        addSubscribe(mDataManager.CloudResourceWork("fileResource", "queryCloudList", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 3);
                    }
                }));
    }

    @Override
    public void getCloudNum(String uiId) {
        // The count is requested for the given uiId with the fixed flag "3"; uiId is trimmed, so
        // it must not be null, and the reply is tagged 4.
        RequestClouldNum clouldNum = new RequestClouldNum();
        clouldNum.setUiId(uiId);
        clouldNum.setFlag("3");
        Map<String, String> map = new HashMap<>();
        map.put("uiId", clouldNum.getUiId().trim());
        map.put("flag", clouldNum.getFlag().trim());
        String sign = MD5Utils.MD5Order(map, "key=FMS");
        String encodeStr = MD5Utils.MD5Sign(sign).toUpperCase();
        clouldNum.setSign(encodeStr);
        String param = new Gson().toJson(clouldNum).toString();
        addSubscribe(mDataManager.CloudResourceWork("fileResource", "queryCloudNum", param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 4);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 4);
                    }
                }));
    }
}
