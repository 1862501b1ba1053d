/*
 * Sends two signed course requests and reports each reply to the view with a fixed code: 0 for the
 * member-list query and 1 for the uflIds call. Each method fills a request object and a map with
 * the same fields, signs the map through MD5Utils with the "key=RMS" suffix, and posts the request
 * as JSON through DataManager. Failures send null data with the same code, so the view separates
 * outcomes by null rather than by code.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestAddRemoveStudent;
import com.sc.lk.education.model.http.request.RequestQueryUserList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.MemberContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MemberPresenter extends RxPresenter<MemberContract.View> implements MemberContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public MemberPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void queryStudentList(String ciId, String uid) {
        RequestQueryUserList list = new RequestQueryUserList();
        list.setCiId(ciId);
        // uid is optional. When empty it is left off both the request and the map, so it is
        // neither sent nor signed.
        if (!TextUtils.isEmpty(uid))
            list.setUiId(uid);
        list.setFlag("1");
        list.setPage("1");
        // Page 1 with 1000 rows fetches lists of up to 1000 entries in a single request.
        list.setRows("1000");
        Map<String, String> map = new HashMap<>();
        map.put("ciId", list.getCiId());
        if (!TextUtils.isEmpty(uid))
            map.put("uiId", list.getUiId());
        map.put("flag", list.getFlag());
        map.put("page", list.getPage());
        map.put("rows", list.getRows());
        String resultSign = MD5Utils.MD5Sign(MD5Utils.MD5Order(map, "key=RMS")).toUpperCase();
        list.setSign(resultSign);
        Gson gson = new Gson();
        String json = gson.toJson(list).toString();
        addSubscribe(mDataManager.CourseWork("courseJoinUser", "queryUserListByCiId", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement s) {
                        mView.showContent(s, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 0);
                    }
                }));
    }

    /**
     * Posts ciId and the uflIds string to courseJoinUser/batchRemoveUser through CourseWorkOther.
     * uflIds is sent and signed as one string, exactly as given.
     */
    @Override
    public void moveMultiChat(String ciId, String uflIds) {
        RequestAddRemoveStudent student = new RequestAddRemoveStudent();
        student.setCiId(ciId);
        student.setUflIds(uflIds);
        student.setFlag("1");
        Map<String, String> map = new HashMap<>();
        map.put("ciId", student.getCiId());
        map.put("uflIds", student.getUflIds());
        map.put("flag", student.getFlag());
        String resultSign = MD5Utils.MD5Sign(MD5Utils.MD5Order(map, "key=RMS")).toUpperCase();
        student.setSign(resultSign);
        Gson gson = new Gson();
        String json = gson.toJson(student).toString();
        addSubscribe(mDataManager.CourseWorkOther("courseJoinUser", "batchRemoveUser", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement s) {
                        mView.showContent(s, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 1);
                    }
                }));
    }
}
