/*
 * Handles the course answer screen's three requests: loading the user's course answer list,
 * updating a course's last read time, and removing users from a course. Each method fills a
 * request object, signs the same fields through MD5Utils, serializes with Gson and sends it
 * through DataManager. Results go to showContent with codes 0, 1 and 2, with null meaning the
 * request failed. The list query uses CourseWork with handleResult, while both updates use
 * CourseWorkOther with handleResultOnther.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestAddRemoveStudent;
import com.sc.lk.education.model.http.request.RequestCourseAnswerList;
import com.sc.lk.education.model.http.request.RequestReadMultChat;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.CourseAnswerContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class CourseAnswerPresenter extends RxPresenter<CourseAnswerContract.View> implements CourseAnswerContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public CourseAnswerPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getCourseAnswerData() {
        RequestCourseAnswerList ciId = new RequestCourseAnswerList();
        ciId.setUiId(UserInfoManager.getInstance().queryUserID());
        ciId.setPage("1");
        ciId.setRows("1000");

        Map<String, String> params = new HashMap<String, String>();
        params.put("uiId",ciId.getUiId());
        params.put("page",ciId.getPage());
        params.put("rows",ciId.getRows());

        // This presenter signs all three requests with the same key string as the course queries
        // in ChatPresenter.
        String md5Str = MD5Utils.MD5Order(params,"key=RMS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        ciId.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(ciId).toString();

        Disposable disposable = mDataManager.CourseWork("course","queryMyCourseAnswerList",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,0);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void readMultChat(String uiId, String ciId) {

        RequestReadMultChat chat = new RequestReadMultChat();
        chat.setUiId(uiId);
        chat.setCiId(ciId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("uiId",chat.getUiId());
        params.put("ciId",chat.getCiId());

        String md5Str = MD5Utils.MD5Order(params,"key=RMS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        chat.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(chat).toString();

        // The Other variants of the call and the result transformer are used here, matching the
        // other update-style requests.
        Disposable disposable = mDataManager.CourseWorkOther("courseJoinUser","updateLastReadTime",jsonStr).compose(RxUtil.<JsonElement>rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,1);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void exitCourseAnswer(String ciId, String uflIds) {

        RequestAddRemoveStudent student = new RequestAddRemoveStudent();
        student.setCiId(ciId);
        // uflIds is sent and signed as one string, unchanged, so its format is up to the caller.
        student.setUflIds(uflIds);
        student.setFlag("1");

        Map<String, String> params = new HashMap<String, String>();
        params.put("ciId",student.getCiId());
        params.put("uflIds",student.getUflIds());
        params.put("flag",student.getFlag());

        String md5Str = MD5Utils.MD5Order(params,"key=RMS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        student.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(student).toString();

        Disposable disposable = mDataManager.CourseWorkOther("courseJoinUser","batchRemoveUser",jsonStr).compose(RxUtil.<JsonElement>rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the other requests, a failed removal reaches the view only as
                        // null data under code 2.
                        mView.showContent(null,2);
                    }
                });
        addSubscribe(disposable);
    }
}
