/*
 * Sends a user's report about a course as a comment to courseComment saveOrUpdate, the same
 * endpoint evaluateContent uses, with isInform set to "1". The request is signed from a map of
 * trimmed fields and serialised with Gson. The reply, or null on error, goes to the view's
 * single-argument showContent.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestEvaluateOperate;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.FeedBackContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class FeedBackPresenter extends RxPresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public FeedBackPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * ciId must be non-null, as must the user id and nickname from UserInfoManager, because each
     * is trimmed. ccContent and informImg are optional, and an empty value is left out of both the
     * request and the sign.
     */
    @Override
    public void feedBack(String ciId, String ccContent, String informImg) {
        RequestEvaluateOperate requestEvaluateDetail = new RequestEvaluateOperate();
        requestEvaluateDetail.setUiId(UserInfoManager.getInstance().queryUserID());
        requestEvaluateDetail.setCiId(ciId);
        if (!TextUtils.isEmpty(ccContent))
            requestEvaluateDetail.setCcContent(ccContent);
        requestEvaluateDetail.setIsInform("1");
        requestEvaluateDetail.setFlag("1");
        requestEvaluateDetail.setUiName(UserInfoManager.getInstance().queryNikeName());
        if (!TextUtils.isEmpty(informImg))
            requestEvaluateDetail.setInformImg(informImg);
        Map<String, String> params = new HashMap<>();
        params.put("uiId", requestEvaluateDetail.getUiId().trim());
        params.put("ciId", requestEvaluateDetail.getCiId().trim());
        if (!TextUtils.isEmpty(ccContent))
            params.put("ccContent", requestEvaluateDetail.getCcContent().trim());
        params.put("isInform", requestEvaluateDetail.getIsInform().trim());
        params.put("flag", requestEvaluateDetail.getFlag().trim());
        params.put("uiName", requestEvaluateDetail.getUiName().trim());
        if (!TextUtils.isEmpty(informImg))
            params.put("informImg", requestEvaluateDetail.getInformImg().trim());
        requestEvaluateDetail.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=RMS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestEvaluateDetail).toString();
        addSubscribe(mDataManager.CourseWork("courseComment", "saveOrUpdate", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        // This view answers only one kind of call, so unlike in the evaluation
                        // presenters no result code is passed.
                        mView.showContent(jsonElement);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null);
                    }
                }));
    }
}
