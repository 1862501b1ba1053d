/*
 * Drives the course list screen: it loads course pages, deletes a course as teacher or student,
 * and fetches the user's organization list. Each method fills a request entity and mirrors its
 * fields into a string map. It signs that map with MD5Utils and a fixed key suffix, serializes the
 * entity with Gson, and sends it through a DataManager module call chained with the RxUtil
 * scheduler and result transformers. Results go to the view via showContent with a tag (0 lists, 1
 * organizations, 2 teacher delete, 3 student delete), and failures pass null with the same tag.
 */
package com.sc.lk.education.presenter.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestCourseList;
import com.sc.lk.education.model.http.request.RequestOrganizationList;
import com.sc.lk.education.model.http.request.RequestSaveOrEditCourse;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.CourseContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CoursePresenter extends RxPresenter<CourseContract.View> implements CourseContract.Presenter {

    /**
     * Injected once through the constructor and used by every request method.
     */
    private DataManager mDataManager;

    @Inject
    public CoursePresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * Tag 0: pages courses through course/queryByNiId without a user id. For page 2 and rows 20
     * the entity and map hold "2" and "20", and those strings are what gets signed.
     */
    @Override
    public void getCourseListBySupervise(String niId, int page, int rows) {
        RequestCourseList requestEntity = new RequestCourseList();
        requestEntity.setPage(page+"");
        requestEntity.setRows(rows+"");
        // niId is optional and is added to the entity and the sign map only when non-empty, so
        // both always carry the same fields.
        if (!TextUtils.isEmpty(niId)){
            requestEntity.setNiId(niId);
        }
        Map<String, String> Value = new HashMap<>();
        Value.put("page", requestEntity.getPage());
        Value.put("rows", requestEntity.getRows());
        if (!TextUtils.isEmpty(niId)){
            Value.put("niId", requestEntity.getNiId());
        }
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=RMS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        addSubscribe(mDataManager.CourseWork("course", "queryByNiId", str)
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
     * Also tag 0, so the view cannot tell this result from getCourseListBySupervise by tag alone.
     * It lists the current user's courses with type "2" and signs uiId, page, rows and type.
     */
    @Override
    public void getCourseList(int page, int rows) {
        RequestCourseList requestEntity = new RequestCourseList();
        requestEntity.setUiId(UserInfoManager.getInstance().queryUserID());
        requestEntity.setPage(page+"");
        requestEntity.setRows(rows+"");
        requestEntity.setType("2");
        Map<String, String> Value = new HashMap<>();
        Value.put("uiId", requestEntity.getUiId());
        Value.put("page", requestEntity.getPage());
        Value.put("rows", requestEntity.getRows());
        Value.put("type", requestEntity.getType());
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=RMS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        Log.e("queryMyCourseList查询参数",str);
        addSubscribe(mDataManager.CourseWork("course", "queryMyCourseList", str)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement resultEntity) {
                        Log.e("queryMyCourseList",resultEntity.toString());
                        mView.showContent(resultEntity,0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null,0);
                    }
                }));
    }

    /**
     * Tag 2: sends course/saveOrUpdate with flag "2" and ciStatus "0". The user id comes from the
     * "user" SharedPreferences key "uiid" rather than from UserInfoManager.
     */
    @Override
    public void deleteCourseByTeacher(String ciId) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences("user",Context.MODE_PRIVATE);
        // A missing preference falls back to the default, and that value is signed and sent as-is.
        String uiid = sp.getString("uiid","");
        RequestSaveOrEditCourse requestEntity = new RequestSaveOrEditCourse();
        requestEntity.setUiId(uiid);
        requestEntity.setCiId(ciId);
        requestEntity.setFlag("2");
        requestEntity.setCiStatus("0");
        Map<String, String> Value = new HashMap<>();
        Value.put("uiId", requestEntity.getUiId());
        Value.put("ciId", requestEntity.getCiId());
        Value.put("ciStatus", requestEntity.getCiStatus());
        Value.put("flag", requestEntity.getFlag());
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=RMS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        addSubscribe(mDataManager.CourseWork("course", "saveOrUpdate", str)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement resultEntity) {
                        mView.showContent(resultEntity,2);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null,2);
                    }
                }));
    }

    /**
     * Tag 3: same shape as the teacher delete, but it sets cjuStatus instead of ciStatus and
     * targets courseJoinUser/saveOrUpdate, so the two deletes differ in endpoint, status field and
     * tag.
     */
    @Override
    public void deleteCourseByStudent(String ciId) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences("user",Context.MODE_PRIVATE);
        String uiid = sp.getString("uiid","");
        RequestSaveOrEditCourse requestEntity = new RequestSaveOrEditCourse();
        requestEntity.setUiId(uiid);
        requestEntity.setCiId(ciId);
        requestEntity.setFlag("2");
        requestEntity.setCjuStatus("0");
        Map<String, String> Value = new HashMap<>();
        Value.put("uiId", requestEntity.getUiId());
        Value.put("ciId", requestEntity.getCiId());
        Value.put("cjuStatus", requestEntity.getCjuStatus());
        Value.put("flag", requestEntity.getFlag());
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=RMS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        addSubscribe(mDataManager.CourseWork("courseJoinUser", "saveOrUpdate", str)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement resultEntity) {
                        mView.showContent(resultEntity,3);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null,3);
                    }
                }));
    }

    /**
     * Tag 1: fetches organizations through UserWork's ujnInfo/findByUiId with isPatroller "1" on
     * one page of up to 1000 rows. The uiId sent is the current user from UserInfoManager.
     */
    @Override
    public void getOrganizationList(String uiId) {
        RequestOrganizationList requestEntity = new RequestOrganizationList();
        requestEntity.setUiId(UserInfoManager.getInstance().queryUserID());
        requestEntity.setPage("1");
        requestEntity.setRows("1000");
        requestEntity.setIsPatroller("1");
        Map<String, String> Value = new HashMap<>();
        Value.put("uiId", requestEntity.getUiId());
        Value.put("page", requestEntity.getPage());
        Value.put("rows", requestEntity.getRows());
        Value.put("isPatroller", requestEntity.getIsPatroller());
        // The user module's requests use their own key suffix, distinct from the course requests
        // above.
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=AAS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        Log.e("机构params--",str);
        addSubscribe(mDataManager.UserWork("ujnInfo", "findByUiId", str)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement resultEntity) {
                        // The organization result reaches the view as showContent(result, 1), and
                        // an error sends null with the same tag.
                        mView.showContent(resultEntity,1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null,1);
                    }
                }));
    }

}
