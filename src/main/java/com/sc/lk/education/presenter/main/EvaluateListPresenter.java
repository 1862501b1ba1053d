/*
 * Loads, deletes and tags the comments of a course for the evaluation list screen. Each method
 * fills a request, signs the chosen fields as an upper-cased MD5 over a map plus a key string,
 * serialises it with Gson and sends it through DataManager. The reply, or null after an error,
 * goes to the view's showContent with code 0 for the list, 1 for a delete and 2 for the tag query.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestDeleteEvaluate;
import com.sc.lk.education.model.http.request.RequestEvaluateList;
import com.sc.lk.education.model.http.request.RequestEvaluateTagQuery;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.EvaluateListContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EvaluateListPresenter extends RxPresenter<EvaluateListContract.View> implements EvaluateListContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public EvaluateListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Requests page "1" with rows "1000" of the comments for ciId. ciId must be non-null because
     * it is trimmed for the sign.
     */
    @Override
    public void getEvaluateList(String ciId) {
        RequestEvaluateList requestEvaluateList = new RequestEvaluateList();
        requestEvaluateList.setCiId(ciId);
        requestEvaluateList.setPage("1");
        requestEvaluateList.setRows("1000");
        Map<String, String> params = new HashMap<>();
        params.put("ciId", requestEvaluateList.getCiId().trim());
        params.put("page", requestEvaluateList.getPage().trim());
        params.put("rows", requestEvaluateList.getRows().trim());
        requestEvaluateList.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=RMS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestEvaluateList).toString();
        addSubscribe(mDataManager.CourseWork("courseComment", "queryList", json)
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

    /**
     * Deletes the comments named in ccIds in a single request; ccIds must be non-null because it
     * is trimmed.
     */
    @Override
    public void deleteEvaluate(String ccIds) {
        RequestDeleteEvaluate requestDeleteEvaluate = new RequestDeleteEvaluate();
        requestDeleteEvaluate.setCcIds(ccIds);
        Map<String, String> params = new HashMap<>();
        params.put("ccIds", requestDeleteEvaluate.getCcIds().trim());
        requestDeleteEvaluate.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=RMS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestDeleteEvaluate).toString();
        // The only call in these presenters that goes through CourseWorkOther and
        // RxUtil.handleResultOnther instead of CourseWork and handleResult, so its response passes
        // through a different result handler.
        addSubscribe(mDataManager.CourseWorkOther("courseComment", "delByCcIds", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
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

    /**
     * Fetches the comment tags of course ciId from courseComment queryTagsByCiId. Here ciId is
     * signed untrimmed, unlike in getEvaluateList.
     */
    @Override
    public void evaluateTagListQuery(String ciId) {
        RequestEvaluateTagQuery requestEvaluateTagQuery = new RequestEvaluateTagQuery();
        requestEvaluateTagQuery.setCiId(ciId);
        Map<String, String> params = new HashMap<>();
        params.put("ciId", requestEvaluateTagQuery.getCiId());
        requestEvaluateTagQuery.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=RMS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestEvaluateTagQuery).toString();
        addSubscribe(mDataManager.CourseWork("courseComment", "queryTagsByCiId", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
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
}
