/*
 * Builds and sends the signed requests behind the evaluation screen: loading evaluation tags and a
 * course's user list, saving a course comment, scoring a teacher or a student, and reading back an
 * evaluation detail. Every method follows the same path. It fills a request object, copies the
 * fields that should be covered into a map, derives an upper-cased MD5 sign from that map plus a
 * key string, serialises the object with Gson and hands it to the shared DataManager. Each reply,
 * or null on error, reaches the view's showContent with a fixed code from 0 to 5, so the view can
 * tell which call answered.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestCourseBehavior;
import com.sc.lk.education.model.http.request.RequestEvaluateOperate;
import com.sc.lk.education.model.http.request.RequestEvaluateTagList;
import com.sc.lk.education.model.http.request.RequestQueryEvaluatDetail;
import com.sc.lk.education.model.http.request.RequestQueryUserList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.EvaluateContentContract;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EvaluateContentPresenter extends RxPresenter<EvaluateContentContract.View> implements EvaluateContentContract.Presenter {

    /**
     * Set once by the constructor and shared by every request method. It receives a service name,
     * a method name and the JSON body for each call.
     */
    private DataManager mDataManager;

    @Inject
    public EvaluateContentPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Loads evaluation tags for ciId and staType from the systemTags service; the result arrives
     * with code 0.
     */
    @Override
    public void evaluateTagList(String ciId, String staType) {
        RequestEvaluateTagList requestEvaluateTagList = new RequestEvaluateTagList();
        requestEvaluateTagList.setStaType(staType);
        requestEvaluateTagList.setCiId(ciId);
        // Always page "1" with rows "1000", and no later page is ever requested here.
        requestEvaluateTagList.setPage("1");
        requestEvaluateTagList.setRows("1000");
        // Only the entries put in this map go into the sign; besides them, the sign depends only
        // on the key string.
        Map<String, String> params = new HashMap<>();
        params.put("staType", requestEvaluateTagList.getStaType());
        params.put("ciId", requestEvaluateTagList.getCiId());
        params.put("page", requestEvaluateTagList.getPage());
        params.put("rows", requestEvaluateTagList.getRows());
        // Unlike every other request in these presenters, this sign uses a different key string,
        // and the call goes to UserWork rather than CourseWork.
        requestEvaluateTagList.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=AAS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestEvaluateTagList).toString();
        addSubscribe(mDataManager.UserWork("systemTags", "queryPageData", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 0);
                    }

                    // Errors still call showContent, with null in place of the data, so the view
                    // must treat a null element under code 0 as a failed load.
                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 0);
                    }
                }));
    }

    /**
     * Loads the users joined to course ciId, optionally narrowed by cpiId, from courseJoinUser;
     * results use code 1.
     */
    @Override
    public void queryStudentList(final String ciId, String cpiId) {
        RequestQueryUserList requestQueryUserList = new RequestQueryUserList();
        requestQueryUserList.setCiId(ciId);
        // An empty or null cpiId is neither set on the request nor added to the sign map, so
        // request and sign stay consistent whether or not a cpiId is given.
        if (!TextUtils.isEmpty(cpiId)) {
            requestQueryUserList.setCpiId(cpiId);
        }
        requestQueryUserList.setFlag("1");
        requestQueryUserList.setPage("1");
        requestQueryUserList.setRows("1000");
        Map<String, String> params = new HashMap<>();
        params.put("ciId", requestQueryUserList.getCiId());
        if (!TextUtils.isEmpty(cpiId))
            params.put("cpiId", requestQueryUserList.getCpiId());
        params.put("flag", requestQueryUserList.getFlag());
        params.put("page", requestQueryUserList.getPage());
        params.put("rows", requestQueryUserList.getRows());
        requestQueryUserList.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=RMS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestQueryUserList).toString();
        addSubscribe(mDataManager.CourseWork("courseJoinUser", "queryUserListByCiId", json)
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

    /**
     * Saves a course comment through courseComment saveOrUpdate and reports with code 2. ciId and
     * ccGrades must be non-null, as must the user id and nickname read from UserInfoManager,
     * because each is trimmed below. cpiName, cpiNameStr and upiImg are optional and map to ccTag,
     * ccTagStr and ccContent.
     */
    @Override
    public void evaluateContent(String ciId, String ccGrades, String cpiName, String cpiNameStr, String upiImg) {
        RequestEvaluateOperate requestEvaluateOperate = new RequestEvaluateOperate();
        requestEvaluateOperate.setUiId(UserInfoManager.getInstance().queryUserID());
        requestEvaluateOperate.setCiId(ciId);
        requestEvaluateOperate.setCcGrades(ccGrades);
        if (!TextUtils.isEmpty(cpiName))
            requestEvaluateOperate.setCcTag(cpiName);
        if (!TextUtils.isEmpty(cpiNameStr))
            requestEvaluateOperate.setCcTagStr(cpiNameStr);
        // isInform "0" and ccStatus "1" are what differ from the comment
        // FeedBackPresenter.feedBack sends to the same endpoint, which uses isInform "1" and sets
        // no ccStatus.
        requestEvaluateOperate.setIsInform("0");
        requestEvaluateOperate.setFlag("1");
        requestEvaluateOperate.setCcStatus("1");
        requestEvaluateOperate.setUiName(UserInfoManager.getInstance().queryNikeName());
        if (!TextUtils.isEmpty(upiImg))
            requestEvaluateOperate.setCcContent(upiImg);
        Map<String, String> params = new HashMap<>();
        // Values are trimmed on their way into the sign map, while the request object keeps them
        // exactly as set.
        params.put("uiId", requestEvaluateOperate.getUiId().trim());
        params.put("ciId", requestEvaluateOperate.getCiId().trim());
        params.put("ccGrades", requestEvaluateOperate.getCcGrades().trim());
        // Optional fields use the same emptiness test as when they were set, so a field absent
        // from the request is also absent from the sign.
        if (!TextUtils.isEmpty(cpiName))
            params.put("ccTag", requestEvaluateOperate.getCcTag().trim());
        if (!TextUtils.isEmpty(cpiNameStr))
            params.put("ccTagStr", requestEvaluateOperate.getCcTagStr().trim());
        params.put("isInform", requestEvaluateOperate.getIsInform().trim());
        params.put("flag", requestEvaluateOperate.getFlag().trim());
        params.put("uiName", requestEvaluateOperate.getUiName().trim());
        params.put("ccStatus", requestEvaluateOperate.getCcStatus().trim());
        if (!TextUtils.isEmpty(upiImg))
            params.put("ccContent", requestEvaluateOperate.getCcContent().trim());
        requestEvaluateOperate.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=RMS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestEvaluateOperate).toString();
        addSubscribe(mDataManager.CourseWork("courseComment", "saveOrUpdate", json)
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

    /**
     * Saves a teacher evaluation through courseBehavior saveOrUpdate, reported with code 3.
     * cntaName becomes the score, cntaNameStr the tags and cntaNameStrId the tags string. Unlike
     * in evaluateContent nothing here is trimmed, so null arguments go into the map as null
     * values.
     */
    @Override
    public void evaluateTeacher(String uiId, String ciId, String cpiId, String cntaName, String cntaNameStr, String cntaNameStrId, String upiImg) {
        // The content sent is the result of KeyWordsUtils.matchKeyWord on upiImg, never upiImg
        // itself. If that result is empty, the content is left unset and kept out of the sign.
        String remsg = KeyWordsUtils.matchKeyWord(upiImg);
        RequestCourseBehavior requestCourseBehavior = new RequestCourseBehavior();
        requestCourseBehavior.setUiId(uiId);
        requestCourseBehavior.setCiId(ciId);
        requestCourseBehavior.setCpiId(cpiId);
        requestCourseBehavior.setEvaluateTeacherScore(cntaName);
        requestCourseBehavior.setEvaluateTeacherTags(cntaNameStr);
        requestCourseBehavior.setEvaluateTeacherTagsStr(cntaNameStrId);
        if (!TextUtils.isEmpty(remsg)) {
            requestCourseBehavior.setEvaluateTeacherContent(remsg);
        }
        // isEvaluateTeacher "1" marks this save as a teacher evaluation. evaluateStudent posts to
        // the same endpoint with isEvaluateStudent instead.
        requestCourseBehavior.setIsEvaluateTeacher("1");
        requestCourseBehavior.setFlag("1");
        Map<String, String> params = new HashMap<>();
        params.put("uiId", requestCourseBehavior.getUiId());
        params.put("ciId", requestCourseBehavior.getCiId());
        params.put("cpiId", requestCourseBehavior.getCpiId());
        params.put("evaluateTeacherScore", requestCourseBehavior.getEvaluateTeacherScore());
        params.put("evaluateTeacherTags", requestCourseBehavior.getEvaluateTeacherTags());
        params.put("evaluateTeacherTagsStr", requestCourseBehavior.getEvaluateTeacherTagsStr());
        if (!TextUtils.isEmpty(requestCourseBehavior.getEvaluateTeacherContent())) {
            params.put("evaluateTeacherContent", requestCourseBehavior.getEvaluateTeacherContent());
        }
        params.put("isEvaluateTeacher", requestCourseBehavior.getIsEvaluateTeacher());
        params.put("flag", requestCourseBehavior.getFlag());
        requestCourseBehavior.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=RMS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestCourseBehavior).toString();
        addSubscribe(mDataManager.CourseWork("courseBehavior", "saveOrUpdate", json)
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

    /**
     * Saves a student evaluation through the same courseBehavior saveOrUpdate endpoint as
     * evaluateTeacher, reported with code 4. attitude, level, repaly and agree fill the attitude,
     * active, review and praise scores, in that order.
     */
    @Override
    public void evaluateStudent(String uiId, String ciId, String cpiId, String attitude, String level, String repaly, String agree, String evaluateContent) {
        // Same handling as in evaluateTeacher: only a non-empty matchKeyWord result for
        // evaluateContent is sent and signed.
        String remsg = KeyWordsUtils.matchKeyWord(evaluateContent);
        RequestCourseBehavior requestCourseBehavior = new RequestCourseBehavior();
        requestCourseBehavior.setUiId(uiId);
        requestCourseBehavior.setCiId(ciId);
        requestCourseBehavior.setCpiId(cpiId);
        requestCourseBehavior.setEvaluateStuAttitudeScore(attitude);
        requestCourseBehavior.setEvaluateStuActiveScore(level);
        requestCourseBehavior.setEvaluateStuReviewScore(repaly);
        requestCourseBehavior.setEvaluateStuPraiseScore(agree);
        if (!TextUtils.isEmpty(remsg)) {
            requestCourseBehavior.setEvaluateStudentContent(remsg);
        }
        requestCourseBehavior.setIsEvaluateStudent("1");
        requestCourseBehavior.setFlag("1");
        Map<String, String> params = new HashMap<>();
        params.put("uiId", requestCourseBehavior.getUiId());
        params.put("ciId", requestCourseBehavior.getCiId());
        params.put("cpiId", requestCourseBehavior.getCpiId());
        params.put("evaluateStuAttitudeScore", requestCourseBehavior.getEvaluateStuAttitudeScore());
        params.put("evaluateStuActiveScore", requestCourseBehavior.getEvaluateStuActiveScore());
        params.put("evaluateStuReviewScore", requestCourseBehavior.getEvaluateStuReviewScore());
        params.put("evaluateStuPraiseScore", requestCourseBehavior.getEvaluateStuPraiseScore());
        if (!TextUtils.isEmpty(requestCourseBehavior.getEvaluateStudentContent())) {
            params.put("evaluateStudentContent", requestCourseBehavior.getEvaluateStudentContent());
        }
        params.put("flag", requestCourseBehavior.getFlag());
        params.put("isEvaluateStudent", requestCourseBehavior.getIsEvaluateStudent());
        requestCourseBehavior.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=RMS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestCourseBehavior).toString();
        addSubscribe(mDataManager.CourseWork("courseBehavior", "saveOrUpdate", json)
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

    /**
     * Reads back the evaluation detail for uiId and cpiId from courseBehavior queryDetail, with
     * code 5. Only these two fields are set and signed.
     */
    @Override
    public void queryEvaluateDetail(String uiId, String cpiId) {
        RequestQueryEvaluatDetail requestQueryEvaluatDetail = new RequestQueryEvaluatDetail();
        requestQueryEvaluatDetail.setCpiId(cpiId);
        requestQueryEvaluatDetail.setUiId(uiId);
        Map<String, String> params = new HashMap<>();
        params.put("uiId", requestQueryEvaluatDetail.getUiId());
        params.put("cpiId", requestQueryEvaluatDetail.getCpiId());
        requestQueryEvaluatDetail.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=RMS")).toUpperCase());
        Gson gson = new Gson();
        String json = gson.toJson(requestQueryEvaluatDetail).toString();
        addSubscribe(mDataManager.CourseWork("courseBehavior", "queryDetail", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement, 5);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 5);
                    }
                }));
    }
}
