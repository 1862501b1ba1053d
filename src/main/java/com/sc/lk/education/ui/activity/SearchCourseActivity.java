/*
 * Runs the course search screen. The presenter answers every request through showContent, keyed by
 * a request code. The field type decides what a search result means: 1 fills the list, and 2 means
 * a row was tapped, so the result is searched for the stored courseId. That course is then entered
 * either at once through getCoursePersons or after a passcode dialog whose confirm calls checkPwd.
 * Results 5 and 6 open RoomActivity with courseId, and delete results 2 and 3 remove matching
 * rows.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.SearchCourseAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.inface.DeleteCourseListen;
import com.sc.lk.education.inface.JoinCourseListen;
import com.sc.lk.education.inface.OnDeleteCourseCallBack;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.model.http.response.ResponseCourse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.SearchCourseContract;
import com.sc.lk.education.presenter.main.SearchCoursePresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.ui.fragment.SureCancelDialogFragment;
import com.sc.lk.education.ui.fragment.SureCancleEditDialogFragment;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.ParamCheckUtils;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view and also as the click, row-click, delete, delete-confirm and join
 * listener that the adapter is given.
 */
public class SearchCourseActivity extends RootActivity<SearchCoursePresenter>
        implements SearchCourseContract.View, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, DeleteCourseListen, OnDeleteCourseCallBack, JoinCourseListen {


    @BindView(R.id.input_content)
    DeletableEditText input_content;
    @BindView(R.id.xv_searchCourse_)
    XRecyclerView xv_searchCourse_;

    private String searchContent;
    private SearchCourseAdapter _mAdapter;
    /**
     * Set to 1 by searchWork and 2 by onItemClick, and it keeps that value until one of them runs
     * again, so a later request-0 result is read in the same mode.
     */
    private int type = 1;// 1:搜索框;2:item
    private String TAG = "SearchCourseActivity";
    /**
     * Holds the ciId of the tapped course, set in onItemClick and reset in updateItem. It is read
     * later by the passcode dialog and by RoomActivity.start in cases 5 and 6.
     */
    private String courseId;
    /**
     * Holds the niId of a course that needs a passcode; updateItem also saves it to the "user"
     * preferences under joinClassNiId.
     */
    private String niId;
    /**
     * One passcode dialog is created lazily and reused for every tap; onPause dismisses it.
     */
    private SureCancleEditDialogFragment dialogFragment;
    private Boolean isPad;

    /**
     * Uses an explicit intent with no extras, so the screen always opens with an empty search box.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.goTo).setOnClickListener(this);

        // Chooses the pad or phone row layout below; getLayout chooses the screen layout
        // separately.
        isPad = Constants.isPad;

        // Pull-to-refresh and load-more are off, so the list changes only when a search result
        // arrives.
        xv_searchCourse_.setPullRefreshEnabled(false);
        xv_searchCourse_.setLoadingMoreEnabled(false);
        xv_searchCourse_.setLayoutManager(new LinearLayoutManager(this));
        if (isPad) {
            _mAdapter = new SearchCourseAdapter(xv_searchCourse_, new ArrayList<>(), R.layout.search_course_item_hd_, this);
        } else {
            _mAdapter = new SearchCourseAdapter(xv_searchCourse_, new ArrayList<>(), R.layout.search_course_item, this);
        }
        xv_searchCourse_.setAdapter(_mAdapter);
        _mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void showContent(JsonElement element, int requestCode) {
        // Leaves the loading state for every request code, including ignored ones, before the
        // result is handled.
        stateMain();
        switch (requestCode) {
            case 0:
                Log.e(TAG, "返回结果" + element.toString());
                ResponseCourse response = GsonParseUtils.parseJSON(element.toString(), ResponseCourse.class);
                // A null parse or zero rows shows the error state in both modes, so a re-search
                // after a tap that finds nothing also ends in the error view.
                if (response != null && response.getRows() != null && response.getRows().size() != 0) {
                    Log.e(TAG, "showContenttype:" + type);
                    if (type == 1) {
                        initAdapter(response);
                    } else {
                        updateItem(response);
                    }
                } else {
                    stateError();
                }
                break;
            case 2:
                Log.e("老师删除课程！！", element.toString());
                // The teacher-delete reply is parsed as a single course, and rows are matched to
                // it by ciId.
                ResponseCourse.CourseBean response_d = GsonParseUtils.parseJSON(element.toString(), ResponseCourse.CourseBean.class);
                if (response_d != null) {
                    for (int j = 0; j < _mAdapter.getItemCount(); j++) {
                        if (TextUtils.equals(_mAdapter.getItem(j).getCiId(), response_d.getCiId())) {
                            _mAdapter.removeItem(j);
                        }
                    }
                }
                break;
            case 3:
                Log.e("学生删除课程", "");
                // The student-delete reply is handled the same way as case 2.
                ResponseCourse.CourseBean response_q = GsonParseUtils.parseJSON(element.toString(), ResponseCourse.CourseBean.class);
                if (response_q != null) {
                    for (int j = 0; j < _mAdapter.getItemCount(); j++) {
                        if (TextUtils.equals(_mAdapter.getItem(j).getCiId(), response_q.getCiId())) {
                            _mAdapter.removeItem(j);
                        }
                    }
                }
                break;
            case 5:
                //加入
                RoomActivity.start(SearchCourseActivity.this, courseId, false);
                break;
            case 6:
                Log.e("校验口令", element.getAsString());
                // Opens the room only when the returned string equals the text tested here; any
                // other reply does nothing.
                if (element.getAsString().equals("成功")) {
                    Log.e("校验口令",element.getAsString());
                    RoomActivity.start(SearchCourseActivity.this, courseId, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the fresh search run by onItemClick and picks the row whose ciId equals courseId; if
     * several rows match, the last one wins. If none matches, course stays the blank bean made
     * here, and the ciId emptiness check below then decides whether to go on.
     */
    private void updateItem(ResponseCourse response) {
        Log.e(TAG, "updateItem");
        xv_searchCourse_.refreshComplete();
        List<ResponseCourse.CourseBean> data = response.getRows();
        ResponseCourse courseResponse1 = new ResponseCourse();
        ResponseCourse.CourseBean course = courseResponse1.new CourseBean();
        for (ResponseCourse.CourseBean cb : data) {
            if (cb.getCiId().equals(courseId)) {
                course = cb;
            }
        }
        if (course != null && !TextUtils.isEmpty(course.getCiId())) {
            // A cjuType of "3" marks the user as the teacher; onDeleteCourseCallBack uses the same
            // test.
            Boolean isTeacher = course.getCjuType() != null && course.getCjuType().equals("3");  //是否老师
            // A null densityFree or rememberPwd counts as false; only the value 1 turns the flag
            // on.
            Boolean isFree = course.getDensityFree() != null && 1 == course.getDensityFree(); //课程免密
            Boolean isRemberPwd = course.getRememberPwd() != null && 1 == course.getRememberPwd(); //记住密码

            Log.e("课程", "是否老师：" + isTeacher+",课程免密:"+isFree+",记住密码:"+isRemberPwd);

            // Any one of the three flags skips the passcode. For example, a non-teacher on a
            // course with densityFree 1 goes straight to getCoursePersons.
            if ( isTeacher|| isFree || isRemberPwd ) {//老师、课程免密或记住密码 不需要输入口令

                courseId = course.getCiId();
                mPresenter.getCoursePersons(course.getNiId(), course.getCiId());
            } else {// 需要输入口令
                courseId = course.getCiId();
                niId = course.getNiId();
                // commit writes synchronously, so the niId is stored before the dialog appears.
                SharedPreferences.Editor editor = App.getInstance().getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                editor.putString("joinClassNiId", niId);
                editor.commit();
                if (dialogFragment == null) {
                    dialogFragment = new SureCancleEditDialogFragment();
                }
                dialogFragment.setContext(course.getCiName());
                // Clears the passcode field so that text typed for an earlier course does not
                // carry over to the reused dialog.
                dialogFragment.setCiNumber("");

                final ResponseCourse.CourseBean item = course;
                dialogFragment.setCallBack(new ResponseSureCancelCallBack() {
                    @Override
                    public void dialogSure() {
                        String ciNumber = dialogFragment.getCiNumber();
                        // A blank or spaces-only passcode, such as "  ", trims to "" and shows a
                        // toast without calling checkPwd.
                        if (ciNumber == null || ciNumber.trim().equals("")) {
                            ToastUtils.getToastUtils().makeText(mContext, "请输入口令");
                        } else {
                            Log.e("用户输入口令", "");
                            Log.e("校验口令checkPwd", "");
                            // Passes the courseId field as it stands when the user confirms,
                            // together with the trimmed passcode and the chosen course.
                            checkPwd(courseId, ciNumber.trim(), item);
                            Log.e("——结束——", "");
                        }
                    }

                    @Override
                    public void dialogCancel() {
                    }
                });
                // showNow adds the fragment synchronously rather than queuing the transaction.
                dialogFragment.showNow(getSupportFragmentManager(), "EnterCourse");
            }
        }
    }


    private void initAdapter(ResponseCourse response) {
        xv_searchCourse_.refreshComplete();
        List<ResponseCourse.CourseBean> data = response.getRows();
        // Replaces the whole list with the new rows.
        _mAdapter.refresh(data);

    }


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        // Reads Constants.isPad directly because the isPad field is set only later, in
        // initEventAndData.
        if (Constants.isPad) {
            return R.layout.activity_search_course_hd_;
        } else {
            return R.layout.activity_search_course_;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.goTo:
                //搜索
                searchWork(true);
                break;
            default:
                break;
        }
    }

    /**
     * Resets type to 1 before validating, so the next request-0 result fills the list. isLoading
     * chooses whether the loading state is shown.
     */
    public void searchWork(boolean isLoading) {
        type = 1;
        KeyboardUtil.hideKeyboard(this);
        if (TextUtils.isEmpty(input_content.getText().toString())) {
            ToastUtils.getToastUtils().makeText(mContext, "请输入关键词");
        } else {
            searchContent = input_content.getText().toString().trim();
            if (isLoading)
                stateLoading();
            mPresenter.searchCourse(input_content.getText().toString().trim());
        }
    }

    @Override
    public void deleteCourseListen(String ciId, String cjuType) {
        // A new confirm dialog is made for each request; only confirming goes on to the delete.
        SureCancelDialogFragment dialogFragment = new SureCancelDialogFragment();
        dialogFragment.setContext("是否删除该课程？");
        dialogFragment.setCallBack(new ResponseSureCancelCallBack() {
            @Override
            public void dialogSure() {
                onDeleteCourseCallBack(ciId, cjuType);
            }

            @Override
            public void dialogCancel() {

            }
        });
        dialogFragment.showNow(getSupportFragmentManager(), "DeleteSearchCourse");
    }

    @Override
    public void onDeleteCourseCallBack(String ciId, String cjuType) {
        if (cjuType != null && cjuType.equals("3")) { //如果为老师
            mPresenter.deleteCourseByTeacher(ciId);
        } else //如果不为老师
            mPresenter.deleteCourseByStudent(ciId);
    }

    private void findById(final String ciId, final int i) {
        try {
            JSONObject params = new JSONObject();
            params.put("ciId", ciId);

            params.put("sign", ParamCheckUtils.getSign(params.toString(), "RMS"));
            String body = params.toString();
            Observable<ResponseBody> observable = RetrofitManager.get().with("http://api.example/").create(Api.class)
                    .rmsSysExecute("course", "findById", body)
                    .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread());

            Log.e("RequestApi", "http://api.example/rms/sys/execute?service=course&method=findById&params=" + body);
            observable.subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody response) {
                    try {
                        String data = response.string().toString();
                        Log.e("findById", "返回结果：" + data);
                        com.alibaba.fastjson.JSONObject objs = com.alibaba.fastjson.JSONObject.parseObject(data);


                        if (objs != null) {
                            objs.getJSONObject("body");
                        }
                    } catch (IOException e) {
                        Log.e("RequestApi", e.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("RequestApi", e.toString());
                }

                @Override
                public void onComplete() {
                    Log.e("RequestApi", "onComplete");
                }
            });
        } catch (JSONException e) {
            Log.e("RequestApi", e.toString());
        }
    }


    @Override
    public void onItemClick(View view, Object o, int position) {
        ResponseCourse.CourseBean item = _mAdapter.getItem(position);
        type = 2;
        Log.e(TAG, "onItemClick,type=" + type);
        courseId = item.getCiId();
        mPresenter.searchCourse(input_content.getText().toString().trim());
    }

    @Override
    public void joinCourse(String ciId) {
        mPresenter.joinCourse(ciId);
    }

    @Override
    public void checkPwd(String uiId, String ciNumber, ResponseCourse.CourseBean type) {
        mPresenter.checkPwd(uiId, ciNumber, type);
    }

    @Override
    public void onRefresh() {
        //刷新网络获取数据
        searchWork(false);
    }

    @Override
    public void getCoursePersons(String asId, String ciId) {
        mPresenter.getCoursePersons(asId, ciId);
    }

    @Override
    protected void onPause() {
        // dismissAllowingStateLoss lets the dialog be removed even when the activity state may
        // already have been saved.
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("LIFE", "SearchCourseActivity：onResume");
        // Calls RoomActivity.reStart with this activity on every resume, after the base class has
        // resumed.
        RoomActivity.reStart(this);
    }
}
