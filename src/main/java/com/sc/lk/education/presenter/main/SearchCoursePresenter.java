/*
 * Builds signed course requests for the search-course screen and hands each server result to the
 * view together with an integer tag. Every public method fills a request object and copies the
 * fields to be signed into a map. It derives an upper-case MD5 signature from that map plus a key
 * suffix and serializes the object with Gson. The JSON is sent through DataManager.CourseWork as a
 * module name, an action name and the body. Responses pass through RxUtil's scheduler and result
 * handlers, and each subscription is registered with addSubscribe. The view tells results apart by
 * tag: 0 for list and search, 2 and 3 for the deletes, 5 for the room check.
 */
package com.sc.lk.education.presenter.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestCourseList;
import com.sc.lk.education.model.http.request.RequestJoinCourse;
import com.sc.lk.education.model.http.request.RequestSaveOrEditCourse;
import com.sc.lk.education.model.http.request.RequestSearchCourse;
import com.sc.lk.education.model.http.response.ResponseCourse;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.SearchCourseContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SearchCoursePresenter extends RxPresenter<SearchCourseContract.View> implements SearchCourseContract.Presenter {

    /**
     * Set only by the constructor; every request in this class goes through its CourseWork method.
     */
    private DataManager mDataManager;
    /**
     * Constructor injection: SearchCoursePresenter_Factory passes a DataManager from its provider
     * before running the members injector.
     */
    @Inject
    public SearchCoursePresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * 获取课程列表
     */
    @Override
    public void getCourseList(int page, int rows) {
        // Paging values are sent as strings, so page 2 and rows 10 become "2" and "10" in both the
        // request and the signed map. The user id comes from UserInfoManager, while the delete
        // methods read it from shared preferences instead.
        RequestCourseList requestCourseList = new RequestCourseList();
        requestCourseList.setUiId(UserInfoManager.getInstance().queryUserID());
        requestCourseList.setPage(page + "");
        requestCourseList.setRows(rows + "");
        requestCourseList.setCjuType("1,3,4,6");
        requestCourseList.setCiType("1,2");
        Map<String, String> map = new HashMap<>();
        map.put("uiId", requestCourseList.getUiId());
        map.put("page", requestCourseList.getPage());
        map.put("rows", requestCourseList.getRows());
        map.put("cjuType", requestCourseList.getCjuType());
        map.put("ciType", requestCourseList.getCiType());
        // The signature covers only the entries put into the map, so a field set on the request
        // but left out of the map is serialized yet not signed. MD5Order receives the map and the
        // key suffix, MD5Sign hashes its output, and the hash is upper-cased before it is stored
        // as the sign.
        String s = MD5Utils.MD5Order(map, "key=" + "YOUR_SIGN_KEY");
        String signData = MD5Utils.MD5Sign(s).toUpperCase();
        requestCourseList.setSign(signData);
        Gson gson = new Gson();
        // Serialization happens after setSign, so the sign is included in the JSON body;
        // reordering these steps would send an unsigned request.
        String params = gson.toJson(requestCourseList).toString();
        Log.e("queryMyCourseList查询参数", params);


        // CourseWork receives module "course", action "queryMyCourseList" and the JSON. The
        // scheduler and result transformers are applied before subscribing, and addSubscribe ties
        // the subscription to the presenter.
        addSubscribe(mDataManager.CourseWork("course", "queryMyCourseList", params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement courseBeanResponseData) {
                        Log.e("queryMyCourseList", courseBeanResponseData.toString());
                        // Success passes the raw JsonElement to the view with tag 0, and the view
                        // does any parsing.
                        mView.showContent(courseBeanResponseData, 0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This override does not call super.onError, so CommonSubscriber's own
                        // error handling is skipped and the view only receives null with tag 0.
                        mView.showContent(null, 0);
                    }
                }));
    }

    /**
     * Search is not paged: it always asks for page "1" with rows "1000" and ciStatus "1". Its
     * result uses the same tag 0 as getCourseList, so the view cannot tell the two apart by tag.
     */
    @Override
    public void searchCourse(String courseName) {
        RequestSearchCourse courseList = new RequestSearchCourse();
        courseList.setSearchName(courseName);
        courseList.setUiId(UserInfoManager.getInstance().queryUserID());
        courseList.setPage("1");
        courseList.setRows("1000");
        courseList.setCiStatus("1");

        Map<String, String> params = new HashMap<>();
        params.put("searchName", courseList.getSearchName());
        params.put("ciStatus", courseList.getCiStatus());
        params.put("uiId", courseList.getUiId());
        params.put("page", courseList.getPage());
        params.put("rows", courseList.getRows());
        String s = MD5Utils.MD5Order(params, "key=" + "YOUR_SIGN_KEY");
        String signData = MD5Utils.MD5Sign(s).toUpperCase();
        courseList.setSign(signData);
        Gson gson = new Gson();
        String json = gson.toJson(courseList).toString();
        addSubscribe(mDataManager.CourseWork("course", "searchCourseList", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement courseBeanResponseData) {
                        Log.e("searchCourse--", courseBeanResponseData.toString());
                        mView.showContent(courseBeanResponseData, 0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null, 0);
                    }
                }));
    }


    /**
     * status=0
     * 老师端删除课程
     */
    @Override
    public void deleteCourseByTeacher(String ciId) {
        // The user id is read from the "user" preferences under "uiid" and is an empty string if
        // nothing is stored there. Flag "2" with ciStatus "0" goes to the course module's
        // saveOrUpdate action. The result, or null on error, reaches the view with tag 2.
        SharedPreferences share = App.getInstance().getApplicationContext().getSharedPreferences("user", Activity.MODE_PRIVATE);
        String uiid = share.getString("uiid", "");
        RequestSaveOrEditCourse courseList = new RequestSaveOrEditCourse();
        courseList.setUiId(uiid);
        courseList.setCiId(ciId);
        courseList.setFlag("2");
        courseList.setCiStatus("0");
        Map<String, String> map = new HashMap<>();
        map.put("uiId", courseList.getUiId());
        map.put("ciId", courseList.getCiId());
        map.put("ciStatus", courseList.getCiStatus());
        map.put("flag", courseList.getFlag());
        String s = MD5Utils.MD5Order(map, "key=" + "YOUR_SIGN_KEY");
        String signData = MD5Utils.MD5Sign(s).toUpperCase();
        courseList.setSign(signData);

        Gson gson = new Gson();
        String json = gson.toJson(courseList).toString();
        addSubscribe(mDataManager.CourseWork("course", "saveOrUpdate", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement data) {
                        mView.showContent(data, 2);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null, 2);
                    }
                }));

    }

    /**
     * cjuStatus=0
     * 学生端删除课程
     */
    @Override
    public void deleteCourseByStudent(String ciId) {
        // Mirrors deleteCourseByTeacher, but it signs cjuStatus instead of ciStatus, targets the
        // courseJoinUser module and reports with tag 3.
        SharedPreferences share = App.getInstance().getApplicationContext().getSharedPreferences("user", Activity.MODE_PRIVATE);
        String uiid = share.getString("uiid", "");

        RequestSaveOrEditCourse courseList = new RequestSaveOrEditCourse();
        courseList.setUiId(uiid);
        courseList.setCiId(ciId);
        courseList.setFlag("2");
        courseList.setCjuStatus("0");
        Map<String, String> map = new HashMap<>();
        map.put("uiId", courseList.getUiId());
        map.put("ciId", courseList.getCiId());
        map.put("cjuStatus", courseList.getCjuStatus());
        map.put("flag", courseList.getFlag());
        String s = MD5Utils.MD5Order(map, "key=" + "YOUR_SIGN_KEY");
        String signData = MD5Utils.MD5Sign(s).toUpperCase();
        courseList.setSign(signData);
        Gson gson = new Gson();
        String json = gson.toJson(courseList).toString();
        addSubscribe(mDataManager.CourseWork("courseJoinUser", "saveOrUpdate", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement data) {
                        mView.showContent(data, 3);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null, 3);

                    }
                }));

    }


    /**
     * Sends no user id: it signs niId, ciId and source "2", calls findCanInRoom and reports with
     * tag 5. checkPwd also calls it after a successful password check.
     */
    @Override
    public void getCoursePersons(String niId, String ciId) {
        RequestCourseList personList = new RequestCourseList();
        personList.setNiId(niId);
        personList.setCiId(ciId);
        personList.setSource("2");

        Map<String, String> map = new HashMap<>();
        map.put("niId", personList.getNiId());
        map.put("ciId", personList.getCiId());
        map.put("source", personList.getSource());
        String s = MD5Utils.MD5Order(map, "key=" + "YOUR_SIGN_KEY");
        String signData = MD5Utils.MD5Sign(s).toUpperCase();
        personList.setSign(signData);
        Gson gson = new Gson();
        String params = gson.toJson(personList).toString();
        Log.e("人数是否达到上限-params", params);
        addSubscribe(mDataManager.CourseWork("course", "findCanInRoom", params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement data) {
                        Log.e("人数是否达到上限-成功", data.toString());
                        mView.showContent(data, 5);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("人数是否达到上限-错误", t.toString());
                        mView.showContent(null, 5);

                    }
                }));

    }

    //----------------------------------------我的课程/资源--------------------------------------------------

    /**
     * 加入课程
     */
    @Override
    public void joinCourse(String ciId) {

        // Signs ciId, uiId and flag "1" and sends them to the courseApply module's saveOrUpdate
        // action.
        RequestJoinCourse joinCourse = new RequestJoinCourse();
        joinCourse.setCiId(ciId);
        joinCourse.setUiId(UserInfoManager.getInstance().queryUserID());
        joinCourse.setFlag("1");
        Map<String, String> map = new HashMap<>();
        map.put("ciId", joinCourse.getCiId());
        map.put("uiId", joinCourse.getUiId());
        map.put("flag", joinCourse.getFlag());
        String s = MD5Utils.MD5Order(map, "key=" + "YOUR_SIGN_KEY");
        String signData = MD5Utils.MD5Sign(s).toUpperCase();
        joinCourse.setSign(signData);
        Gson gson = new Gson();
        String json = gson.toJson(joinCourse).toString();
        addSubscribe(mDataManager.CourseWork("courseApply", "saveOrUpdate", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement data) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("joinCourse错误-checkPwd", "");

                    }
                }));
    }

    /**
     * The password is part of the signed map, so it affects the signature as well as the JSON
     * body.
     */
    @Override
    public void checkPwd(String ciId, String ciPassword, ResponseCourse.CourseBean item) {
        RequestJoinCourse joinCourse = new RequestJoinCourse();
        joinCourse.setCiId(ciId);
        joinCourse.setUiId(UserInfoManager.getInstance().queryUserID());
        joinCourse.setCiPassword(ciPassword);
        Map<String, String> map = new HashMap<>();
        map.put("ciId", joinCourse.getCiId());
        map.put("uiId", joinCourse.getUiId());
        map.put("ciPassword", joinCourse.getCiPassword());
        String s = MD5Utils.MD5Order(map, "key=" + "YOUR_SIGN_KEY");
        String signData = MD5Utils.MD5Sign(s).toUpperCase();
        joinCourse.setSign(signData);
        Gson gson = new Gson();
        String json = gson.toJson(joinCourse).toString();
        addSubscribe(mDataManager.CourseWork("course", "checkPwd", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement courseData) {
                        Log.e("验证用户输入课程口令是否正确-checkPwd", courseData.toString());

                        // On success the caller's item is marked with setRememberPwd(1), and
                        // getCoursePersons runs with the niId stored under "joinClassNiId". The
                        // view therefore receives tag 5 rather than a tag for the password check
                        // itself.
                        SharedPreferences joinId = App.getInstance().getApplicationContext().getSharedPreferences("user", Activity.MODE_PRIVATE);
                        String niId = joinId.getString("joinClassNiId", "");
                        item.setRememberPwd(1);
                        getCoursePersons(niId, ciId);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("验证用户输入课程口令是否错误-checkPwd", t.toString());
                        // Unlike the other handlers in this class, this one calls super.onError
                        // and leaves error handling to CommonSubscriber.
                        super.onError(t);

                    }
                }));
    }
}
