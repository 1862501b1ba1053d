/*
 * Backs a screen that lists the user's friends and courses and the students already in a course,
 * and that adds or moves friends into a course. Every call fills a request object and copies its
 * fields into a map. The map is MD5-signed with a service key, AAS for the user module and RMS for
 * course calls, and the upper-cased digest goes into sign. The object is then serialized with Gson
 * and sent through DataManager. Results and failures both go to showContent: flag 0 for friends, 1
 * for courses, 2 for add or move, 3 for students, with null data on error. Unlike
 * AccountPresenter, signed values are not trimmed.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestAddRemoveStudent;
import com.sc.lk.education.model.http.request.RequestCourseList;
import com.sc.lk.education.model.http.request.RequestFriendList;
import com.sc.lk.education.model.http.request.RequestQueryUserList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.AddToCourseContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AddToCoursePresenter extends RxPresenter<AddToCourseContract.View> implements AddToCourseContract.Presenter {

    /**
     * The only network gateway here; it is set once by the injected constructor.
     */
    private DataManager mDataManager;

    /**
     * Called by AddToCoursePresenter_Factory with a DataManager from its provider.
     */
    @Inject
    public AddToCoursePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * 获取好友列表
     */
    @Override
    public void getFriendList() {
        final RequestFriendList params = new RequestFriendList();
        params.setUiId(UserInfoManager.getInstance().queryUserID());
        params.setPage("1");//第几页
        params.setRows("1000");//每页多少条信息

        //签名
        Map<String, String> signParams = new HashMap<>();
        // The signature covers exactly these three fields; any new field on the request must be
        // added here too or it goes unsigned.
        signParams.put("uiId", params.getUiId());
        signParams.put("page", params.getPage());
        signParams.put("rows", params.getRows());

        //对数据进行MD5签名
        String key = "AAS";
        // The user-module call signs with AAS, while every course call below uses RMS.
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(signParams, "key=" + key));
        params.setSign(sign.toUpperCase());

        Gson gson = new Gson();
        String jsonParams = gson.toJson(params).toString();
        // Goes through UserWork on the user module rather than the course methods used elsewhere
        // in this class.
        addSubscribe(mDataManager.UserWork("user", "queryFriendList", jsonParams)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        //回调至Activity
                        mView.showContent(jsonElement, 0);
                    }

                    // Null with flag 0 tells the view the friend list failed to load.
                    @Override
                    public void onError(Throwable e) {
                        //回调至Activity
                        mView.showContent(null, 0);
                    }
                })
        );
    }

    /**
     * 获取课程列表
     */
    @Override
    public void getCourseList() {
        final RequestCourseList params = new RequestCourseList();
        params.setUiId(UserInfoManager.getInstance().queryUserID());
        params.setPage("1");//第几页
        params.setRows("1000");//每页多少条信息
        // type is fixed at 1 and is part of the signature.
        params.setType("1");

        //签名
        Map<String, String> signParams = new HashMap<>();
        signParams.put("uiId", params.getUiId());
        signParams.put("page", params.getPage());
        signParams.put("rows", params.getRows());
        signParams.put("type", params.getType());

        //对数据进行MD5签名
        String key = "RMS";
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(signParams, "key=" + key));
        params.setSign(sign.toUpperCase());

        Gson gson = new Gson();
        String jsonParams = gson.toJson(params).toString();
        // Course list results come back with flag 1.
        addSubscribe(mDataManager.CourseWork("course", "queryMyCourseList", jsonParams)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        //回调至Activity
                        mView.showContent(jsonElement, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //回调至Activity
                        mView.showContent(null, 1);
                    }
                })
        );

    }

    /**
     * 添加 好友|转移 至课程
     * @param courseId 课程ID
     * @param friendIds 好友ID 字符串以逗号隔开
     * @param flag 1：添加/2：转移
     */
    @Override
    public void addOrMoveToCourse(String courseId, String friendIds, String flag) {
        // For flag "2" the request also carries type 2 and tiId set to the current user. Any other
        // flag, including "1" and null (TextUtils.equals is null-safe), sends only ciId, uflIds
        // and flag. For example, "2" yields five signed fields and "1" yields three.
        final RequestAddRemoveStudent params = new RequestAddRemoveStudent();
        params.setCiId(courseId);
        params.setUflIds(friendIds);
        params.setFlag(flag);
        if(TextUtils.equals(flag, "2")){//for 转移
            params.setType("2");
            params.setTiId(UserInfoManager.getInstance().queryUserID());
        }

        //签名
        Map<String, String> signParams = new HashMap<>();
        signParams.put("ciId", params.getCiId());
        signParams.put("uflIds", params.getUflIds());
        signParams.put("flag", params.getFlag());
        // This condition mirrors the one above so the signed set always equals the fields placed
        // in params.
        if(TextUtils.equals(flag, "2")){//for 转移
            signParams.put("type", params.getType());
            signParams.put("tiId", params.getTiId());//老师ID
        }

        //对数据进行MD5签名
        String key = "RMS";
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(signParams, "key=" + key));
        params.setSign(sign.toUpperCase());

        Gson gson = new Gson();
        String jsonParams = gson.toJson(params).toString();
        // Both add and move hit courseJoinUser/batchRemoveUser via CourseWorkOther and
        // handleResultOnther, not the CourseWork and handleResult pair; the explicit JsonElement
        // type argument fixes the scheduler transformer's type.
        addSubscribe(mDataManager.CourseWorkOther("courseJoinUser", "batchRemoveUser", jsonParams)
                .compose(RxUtil.<JsonElement>rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        //回调至Activity
                        mView.showContent(jsonElement, 2);
                    }

                    // Null with flag 2 marks a failed add or move.
                    @Override
                    public void onError(Throwable e) {
                        //回调至Activity
                        mView.showContent(null, 2);
                    }
                })
        );
    }

    /**
     * 获取课程包含的学生
     * @param courseId 课程ID
     */
    @Override
    public void queryStudentList(String courseId) {
        final RequestQueryUserList params = new RequestQueryUserList();
        params.setCiId(courseId);
        params.setFlag("1");//课程学生
        params.setPage("1");//第几页
        params.setRows("1000");//每页多少条信息

        //签名
        Map<String, String> signParams = new HashMap<>();
        signParams.put("ciId", params.getCiId());
        signParams.put("flag", params.getFlag());
        signParams.put("page", params.getPage());
        signParams.put("rows", params.getRows());

        //对数据进行MD5签名
        String key = "RMS";
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(signParams, "key=" + key));
        params.setSign(sign.toUpperCase());

        Gson gson = new Gson();
        String jsonParams = gson.toJson(params).toString();
        // Uses the courseJoinUser module; the student list comes back with flag 3.
        addSubscribe(mDataManager.CourseWork("courseJoinUser", "queryUserListByCiId", jsonParams)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        //回调至Activity
                        mView.showContent(jsonElement, 3);
                    }

                    // Null with flag 3 marks a failed student-list load.
                    @Override
                    public void onError(Throwable e) {
                        //回调至Activity
                        mView.showContent(null, 3);
                    }
                })
        );
    }

}
