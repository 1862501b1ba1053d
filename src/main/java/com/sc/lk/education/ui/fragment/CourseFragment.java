/*
 * Shows the signed-in user's course list and handles taps for entering a classroom, deleting a
 * course, searching and logging out. The list is first filled from locally cached courses, then
 * requested in pages of 10 through the presenter. JSON results are handled in showContent, where a
 * flag chooses between list pages (0, 4) and deletions (2, 3). isRefresh, pageIndex and
 * isRefreshMoreEnable are shared by onRefresh, the scroll listener and showContent, which use them
 * to decide whether a page replaces or extends the list and whether another page may be requested.
 * Entering a room may first run checkPwd, and always runs the capacity check in getCoursePersons
 * before RoomActivity opens; both requests are collected in mDisposables and cancelled in
 * onDestroyView.
 */
package com.sc.lk.education.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.CourseAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.db.user.utils.MyCourseByTeachManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.DeleteCourseListen;
import com.sc.lk.education.inface.OnDeleteCourseCallBack;
import com.sc.lk.education.inface.OnExitAppCallBack;
import com.sc.lk.education.inface.RefreshCallBack;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.model.http.response.ResponseCourseList;
import com.sc.lk.education.model.http.response.ResponseOrganizationList;
import com.sc.lk.education.model.http.response.ResponseSaveOrEditCourse;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.CourseContract;
import com.sc.lk.education.presenter.main.CoursePresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.ui.activity.SearchCourseActivity;
import com.sc.lk.education.ui.activity.UserActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.utils.DateThemeColor;
import com.sc.lk.education.utils.ParamCheckUtils;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.NoScrollRecycleView;
import com.sc.lk.education.view.RefreshLayout;
import com.sc.lk.education.view.customcalendar.DPTManager;
import com.sc.lk.education.view.xrecyclerview.onLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for pull-to-refresh, row taps, title buttons, delete requests,
 * dialog results and view clicks, so each callback below starts from the adapter, the layouts or
 * the dialogs.
 */
public class CourseFragment extends BaseFragment<CoursePresenter> implements CourseContract.View, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener, CommomTitleView.OnClickByTitileAction, DeleteCourseListen, OnDeleteCourseCallBack, RefreshCallBack, OnExitAppCallBack, View.OnClickListener {

    /**
     * These views are filled in by id when the layout is bound, and everything that touches them
     * runs from initEventAndData onward.
     */
    @BindView(R.id.xv_course_)
    NoScrollRecycleView xv_course_;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.nodate)
    View nodateLayout;

    @BindView(R.id.userIcon)
    ImageView userIcon;

    @BindView(R.id.courseState)
    ImageView courseState;

    /**
     * True when the next list result should be treated as a fresh first page (initial load or
     * pull-to-refresh); the scroll listener sets it false so results are appended instead.
     */
    private boolean isRefresh = true;
    /**
     * Cleared when a page comes back with fewer than 10 rows, which stops the scroll listener from
     * asking for more until onRefresh sets it again.
     */
    private boolean isRefreshMoreEnable = true;
    /**
     * Next page the scroll listener will request. Example: the first load asks for page 1; a full
     * page of 10 rows raises this to 2, so the next scroll to the end asks for page 2.
     */
    private int pageIndex = 1;
    private CourseAdapter _mAdapter;
    /**
     * Set from the tapped row and handed to checkPwd when the password dialog is confirmed.
     */
    private String courseId;
    /**
     * Read from the "key1" argument and compared with "1" to choose supervisor behaviour for empty
     * results and for the left title button; it is also passed to the adapter.
     */
    private String isSupervise;
    /**
     * Taken from the tapped row when a password is needed, and saved to preferences before the
     * dialog opens.
     */
    private String niId;
    /**
     * Password dialog, created on the first tap that needs one and reused afterwards; onResume
     * dismisses it.
     */
    private SureCancleEditDialogFragment dialogFragment;

    /**
     * Shared by every instance: newInstance writes it directly and onCreate reads it back from the
     * arguments. It chooses the tablet or phone layouts in getLayoutId and initEventAndData.
     */
    private static Boolean isPad;

    /**
     * Holds the subscriptions made by checkPwd and getCoursePersons so they can all be cancelled
     * together when the view is destroyed.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Both values go into the arguments so they survive recreation of the fragment; isPad is also
     * written at once to the static field.
     */
    public static CourseFragment newInstance(String isSupervise, Boolean isPad) {
        Bundle args = new Bundle();
        args.putString("key1", isSupervise);
        CourseFragment.isPad=isPad;
        args.putBoolean("isPad", isPad);
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSupervise = getArguments().getString("key1");
        // getBoolean returns false when the key is missing.
        isPad = getArguments().getBoolean("isPad");
    }


    //默认选项
    private void switchSupervise(String isSupervise){
        ResponseUserInfo _userInfo = UserInfoManager.getInstance().queryUserInfo();
        if (_userInfo != null) {
            refreshUserHead(_userInfo.getHeadimg());
        }
    }


    @Override
    protected void initEventAndData() {

        switchSupervise(isSupervise);
        userIcon.setOnClickListener(this);
        courseState.setOnClickListener(this);

        // Starts in the loading state with load-more turned off; showContent clears the refreshing
        // and loading flags once a result arrives.
        refreshLayout.setLoading(true);
        refreshLayout.setLoad_More(false);
        refreshLayout.setOnRefreshListener(this);
        xv_course_.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tablet and phone use different row layouts. Both adapters start with an empty list and
        // receive isSupervise.
        if(isPad){
            _mAdapter = new CourseAdapter(xv_course_, new ArrayList(), R.layout.item_course_hd_,isSupervise);
        }else {
            _mAdapter = new CourseAdapter(xv_course_, new ArrayList(), R.layout.item_course_, isSupervise);
        }
        _mAdapter.setSignInAndDeleteListen(CourseFragment.this);
        _mAdapter.setOnItemClickListener(this);
        xv_course_.setAdapter(_mAdapter);
        // When the list is scrolled to its end, the next page is requested. isRefresh is set false
        // first so showContent appends the result rather than treating it as a new list.
        xv_course_.addOnScrollListener(new onLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                isRefresh = false;
                if (isRefreshMoreEnable) {
                    mPresenter.getCourseList(pageIndex, 10);
                }
            }
        });

        // Cached courses are shown immediately so the list isn't blank while the first request
        // runs. They are passed in the same mode that showContent uses for a refreshed page.
        List<ResponseCourseList.CourseListBean> courseLists = MyCourseByTeachManager.getInstance().queryMyCourseListByTeach();

        if (courseLists.size() != 0) {
            nodateLayout.setVisibility(View.GONE);
            _mAdapter.addData(courseLists, false);
        }

        ResponseUserInfo _userInfo = UserInfoManager.getInstance().queryUserInfo();
        if (_userInfo != null) {
            refreshUserHead(_userInfo.getHeadimg());
        }

        // The progress dialog is closed in showContent. Page 1 of 10 rows is requested only when
        // stored user data exists.
        showProgressDialog();
        if (UserInfoManager.getInstance().userDataExist()) {
            mPresenter.getCourseList(1, 10);
        }

    }

    /**
     * The refresh indicator, the loading indicator and the progress dialog are cleared before
     * anything else, even when jsonElement is null. The flag tells which request the JSON answers:
     * 0 and 4 are course-list pages, 1 an organization list, and 2 and 3 deletion results.
     */
    @Override
    public void showContent(JsonElement jsonElement, int flag) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        dissmissProgressDialog();
        if (jsonElement != null) {
            switch (flag) {
                case 0:
                case 4:
                    final ResponseCourseList courseList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseCourseList.class);
                    Log.e("巡管打印", jsonElement.toString());
                    Log.e("巡管个数", (courseList != null && courseList.getRows() != null ? courseList.getRows().size() : 0)+"");
                    // A parsed list that has rows hides the empty view. A failed parse or missing
                    // rows goes to the final else, which clears the adapter and shows the empty
                    // view.
                    if (courseList != null&&courseList.getRows()!=null) {
                        nodateLayout.setVisibility(View.GONE);
                        // Refresh path: rows are handed over in non-append mode. An empty page
                        // clears the list and shows the empty view in most cases. The exception is
                        // supervisor mode past page 1, where the empty rows are passed on and the
                        // empty view stays hidden.
                        if (isRefresh) {
                            if (courseList.getRows().size() != 0) {
                                nodateLayout.setVisibility(View.GONE);
                                _mAdapter.addData(courseList.getRows(), false);
                            } else {
                                if (_mAdapter.getItemCount() == 0) {
                                    if(isSupervise.equals("1")){
                                        if(pageIndex==1){
                                            _mAdapter.clearAll();
                                            nodateLayout.setVisibility(View.VISIBLE);
                                        }else{
                                            nodateLayout.setVisibility(View.GONE);
                                            _mAdapter.addData(courseList.getRows(), false);
                                        }
                                    }else{
                                        nodateLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                     if(isSupervise.equals("1")){
                                        if(pageIndex==1){
                                            _mAdapter.clearAll();
                                            nodateLayout.setVisibility(View.VISIBLE);
                                        }else{
                                            nodateLayout.setVisibility(View.GONE);
                                            _mAdapter.addData(courseList.getRows(), false);
                                        }
                                    }else{
                                         _mAdapter.clearAll();
                                         nodateLayout.setVisibility(View.VISIBLE);
                                     }
                                }
                            }
                        } else {
                            if (courseList.getRows().size() != 0) {
                                nodateLayout.setVisibility(View.GONE);
                                _mAdapter.addData(courseList.getRows(), true);
                            } else {
                                if (_mAdapter.getItemCount() == 0) {
                                    nodateLayout.setVisibility(View.VISIBLE);
                                } else {
                                    nodateLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        nodateLayout.setVisibility(View.VISIBLE);
                        _mAdapter.clearAll();
                    }

                    // Exactly 10 rows means more may exist, so pageIndex advances and the
                    // load-more footer shows. Anything shorter ends paging until the next
                    // onRefresh; for example, a 7-row page or a failed parse.
                    if (courseList != null && courseList.getRows() != null && courseList.getRows().size() == 10) {
                        pageIndex++;
                        _mAdapter.displayLoadMoreView(true);
                    } else {
                        isRefreshMoreEnable = false;
                        _mAdapter.displayLoadMoreView(false);
                    }
                    break;
                case 1:
                    ResponseOrganizationList organList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseOrganizationList.class);
                    break;
                // Every row whose ciId equals the returned ciId is removed. The success toast is
                // shown whether or not any row matched.
                case 2://删除
                    ResponseSaveOrEditCourse saveResponse = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseSaveOrEditCourse.class);
                    if (saveResponse != null) {
                        for (int i = 0; i < _mAdapter.getItemCount(); i++) {
                            if (TextUtils.equals(_mAdapter.getItem(i).getCiId(), saveResponse.getCiId())) {
                                _mAdapter.removeItem(i);
                            }
                        }
                    }
                    Toast.makeText(App.getInstance(), "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                // Same removal and toast as case 2, for the other deletion request.
                case 3:
                    Log.e("学生删除课程", "");
                    ResponseSaveOrEditCourse saveResponse1 = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseSaveOrEditCourse.class);
                    if (saveResponse1 != null) {
                        for (int i = 0; i < _mAdapter.getItemCount(); i++) {
                            if (TextUtils.equals(_mAdapter.getItem(i).getCiId(), saveResponse1.getCiId())) {
                                _mAdapter.removeItem(i);
                            }
                        }
                    }
                    Toast.makeText(App.getInstance(), "删除成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Besides choosing the layout, this call sets the calendar singleton's theme from a
     * DateThemeColor built on the current context, each time the layout id is asked for.
     */
    @Override
    protected int getLayoutId() {
        //这里去设置当前日历的主题场景
        DateThemeColor color=new DateThemeColor(getContext());
        DPTManager.getInstance().initCalendar(color);//把这个当前主题写入到SDK
        if(isPad){
            return R.layout.fragment_course_hd_;
        }else {
            return R.layout.fragment_course_;
        }
    }

    /**
     * Asks the fragment component to inject this fragment's fields.
     */
    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }


    /**
     * Runs the server's findCanInRoom check before a room is entered. A String body equal to the
     * success text opens RoomActivity for the row's ciId, and any other String body toasts that
     * the room is full. A JSON-object body that has a "toast" key instead opens the purchase
     * dialog with that text.
     */
    public void getCoursePersons(final ResponseCourseList.CourseListBean item){
        try {
            final JSONObject params = new JSONObject();
            params.put("niId", item.getNiId());
            params.put("uiId", UserInfoManager.getInstance().queryUserID());
            params.put("ciId", item.getCiId());
            params.put("source", "2");
            // The signature is computed over the JSON that holds niId, uiId, ciId and source, and
            // is added as "sign" only afterwards, so it never covers itself.
            String sign= ParamCheckUtils.getSign(params.toString(), "RMS");
            params.put("sign",sign);
            String paramsString=params.toString();

            // The request runs on the io scheduler and its results arrive on the main thread,
            // where toasts, dialogs and activity starts are made.
            Observable<ResponseBody> observable = RetrofitManager.get().with("http://api.school.example/").create(Api.class)
                    .rmsSysExecute("course", "findCanInRoom", paramsString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            //仅供参考
            Log.e("RequestApi", "http://api.school.example/rms/sys/execute?service=course&method=findCanInRoom&params="+paramsString);

            observable.subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so that onDestroyView can cancel the request if the view goes away
                    // first.
                    mDisposables.add(d);
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // An OkHttp body can be read only once, so the text is kept in result for
                        // both logging and parsing.
                        String result=responseBody.string().toString();
                        Log.e("检验网校在线人数是否超过了最大方数",result);

                        com.alibaba.fastjson.JSONObject jsonObject=com.alibaba.fastjson.JSONObject.parseObject(result);
                        if(jsonObject!=null){

                            Object body= jsonObject.get("body");

                            // Having an errcode key is enough to show msg as a toast, and the body
                            // checks below still run afterwards.
                            if(jsonObject.containsKey("errcode")){
                                String errcode=jsonObject.getString("msg");
                                ToastUtils.getToastUtils().makeText(App.getInstance(),errcode);
                            }


                            // Body forms are told apart by their runtime type: a plain string
                            // carries the verdict, while an object may carry a purchase prompt.
                            if(body!=null&&body instanceof String){
                                String bodymsg= jsonObject.getString("body");
                                if(bodymsg.equals("成功")){
                                    //这里可以进入直播间 各项配置选项都正常
                                    RoomActivity.start(getActivity(), item.getCiId(), false);
                                }else {
                                    Toast.makeText(getActivity(),"人数达到上限",Toast.LENGTH_SHORT).show();
                                }
                            }

                            if(body!=null&& body instanceof com.alibaba.fastjson.JSONObject){

                                if(body!=null&&((com.alibaba.fastjson.JSONObject) body).containsKey("toast")){
                                    String content=((com.alibaba.fastjson.JSONObject) body).getString("toast");
                                    buyServiceDialog(content);
                                }
                            }

                        }
                    } catch (IOException e) {
                        Log.e("检验网校在线人数是否超过了最大方数","异常："+e.toString());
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


    /**
     * Shows a confirm dialog with the server's text. Confirming opens the purchase page in a
     * browser, with uiId, niId and ticketId as query parameters taken from UserInfoManager.
     * Cancelling does nothing.
     */
    private void buyServiceDialog(String context) {
        SureCancelDialogFragment sureCancleDialogFragment = new SureCancelDialogFragment();
        sureCancleDialogFragment.setContext(context);
        sureCancleDialogFragment.setSureContext("立刻购买");
        sureCancleDialogFragment.setCancelText("稍后再说");
        sureCancleDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
            @Override
            public void dialogSure() {

                String niid = UserInfoManager.getInstance().queryNiId();
                String baseURL="http://www.school.example/likeH5Manage/buyServer?";
                String url_ =baseURL+"uiId="+ UserInfoManager.getInstance().queryUserID()+"&niId="+ niid +"&ticketId="+ UserInfoManager.getInstance().queryTicketID();
                Log.e("购买服务地址",baseURL);
                Uri uri = Uri.parse(url_);
                Intent intent_ = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent_);

            }

            @Override
            public void dialogCancel() {

            }
        });
        // showNow adds the dialog right away on the child fragment manager, under the tag
        // "FreeBuyService".
        sureCancleDialogFragment.showNow(getChildFragmentManager(), "FreeBuyService");
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        final ResponseCourseList.CourseListBean courseListBean = _mAdapter.getItem(position);
        if (courseListBean != null) {
            if ( !TextUtils.isEmpty(courseListBean.getCiId())) {

                Boolean isTeacher;
                Boolean isDensityFree;

                Boolean isRememberPwd;

                if (courseListBean.getCjuType() != null && courseListBean.getCjuType().equals("3")) {//老师 3
                    isTeacher=true;
                }else{
                    isTeacher=false;
                }


                // densityFree and rememberPwd count as true only when present and equal to 1; null
                // or any other number counts as false.
                if(courseListBean.getDensityFree()!=null
                        &&1==courseListBean.getDensityFree()){//课程免密
                    isDensityFree=true;
                }else{
                    isDensityFree=false;
                }



                if(courseListBean.getRememberPwd()!=null
                        &&1==courseListBean.getRememberPwd()){//记住密码
                    isRememberPwd=true;
                }else{
                    isRememberPwd=false;
                }


                Log.e("课程","是否老师："+isTeacher+",课程免密:"+isDensityFree+",记住密码:"+isRememberPwd);

                if(isTeacher){//老师则直接进入教室

                    courseId = courseListBean.getCiId();
                    getCoursePersons(_mAdapter.getItem(position));

                }else{

                    if (isDensityFree||isRememberPwd) {//记住密码，无需输入密码进入教室

                        courseId = courseListBean.getCiId();
                        getCoursePersons(_mAdapter.getItem(position));

                    }else{//需要输入密码

                        courseId = courseListBean.getCiId();

                        // The row's niId is committed to the "user" preferences under
                        // joinClassNiId before the dialog opens; commit writes synchronously.
                        niId = courseListBean.getNiId();
                        SharedPreferences userPreferences = App.getInstance().getApplicationContext()
                                .getSharedPreferences("user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = userPreferences.edit();
                        editor.putString("joinClassNiId",niId);
                        editor.commit();

                        // The dialog is reused across taps: its title and callback are replaced
                        // and its entry field is reset to empty each time.
                        if (dialogFragment == null)
                            dialogFragment = new SureCancleEditDialogFragment();
                        dialogFragment.setContext(courseListBean.getCiName());
                        dialogFragment.setCiNumber("");
                        dialogFragment.setCallBack(new ResponseSureCancelCallBack() {
                            @Override
                            public void dialogSure() {

                                String ciNumber = dialogFragment.getCiNumber();
                                // Null, empty or whitespace-only input is rejected with a prompt.
                                // Otherwise the trimmed value goes to checkPwd together with the
                                // tapped row.
                                if (ciNumber != null && !ciNumber.trim().equals("")) {

                                    //验证密码
                                    Log.e("校验口令checkPwd","");
                                    checkPwd(courseId,ciNumber.trim(),courseListBean);
                                    Log.e("——结束——","");

                                } else {
                                    ToastUtils.getToastUtils().makeText(mContext, "请输入口令");
                                }
                            }

                            @Override
                            public void dialogCancel() {
                            }
                        });

                        // The isAdded check keeps the same fragment from being shown twice when
                        // another tap comes while it is still open.
                        if (!dialogFragment.isAdded()) {
                            dialogFragment.showNow(getFragmentManager(), "EnterCourse");
                        }
                    }

                }

            }
        }
    }

    /**
     * Sends the entered password with uiId and ciId, signed the same way as in getCoursePersons.
     * When the body is the success text, the row's rememberPwd is set to 1 so a later tap on it
     * skips the dialog, and the flow continues to the capacity check. Any other String body toasts
     * that the password is wrong.
     */
    public void checkPwd(String ciId_, String ciPassword, ResponseCourseList.CourseListBean item){
        try {
            final JSONObject params = new JSONObject();
            params.put("ciPassword", ciPassword);
            params.put("uiId", UserInfoManager.getInstance().queryUserID());
            params.put("ciId", ciId_);
            String sign= ParamCheckUtils.getSign(params.toString(), "RMS");
            params.put("sign",sign);
            String paramsString=params.toString();
            Observable<ResponseBody> observable = RetrofitManager.get().with("http://api.school.example/").create(Api.class)
                    .rmsSysExecute("course", "checkPwd", paramsString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            //仅供参考
            Log.e("RequestApi", "http://api.school.example/rms/sys/execute?service=course&method=checkPwd");

            observable.subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposables.add(d);
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    // Unlike getCoursePersons, this catch takes any Exception from reading or
                    // parsing, and only logs it.
                    try {
                        String result=responseBody.string().toString();
                        Log.e("验证用户输入课程口令是否正确-checkPwd",result);

                        com.alibaba.fastjson.JSONObject jsonObject=com.alibaba.fastjson.JSONObject.parseObject(result);
                        if(jsonObject!=null){

                            Object body= jsonObject.get("body");

                            if(jsonObject.containsKey("errcode")){
                                String errcode=jsonObject.getString("msg");
                                ToastUtils.getToastUtils().makeText(App.getInstance(),errcode);
                            }


                            if(body!=null&&body instanceof String){
                                String bodymsg= jsonObject.getString("body");
                                if(bodymsg.equals("成功")){

                                    //校验成功后，会更新显示【记住密码】
                                    item.setRememberPwd(1);
                                    getCoursePersons(item);

                                }else {
                                    Toast.makeText(getActivity(),"口令不正确",Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    } catch (Exception e) {
                        Log.e("验证用户输入课程口令是否正确","异常："+e.toString());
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


    /**
     * Resets to page 1 in non-append mode and re-enables load-more before asking for the list
     * again.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        isRefreshMoreEnable = true;
        pageIndex = 1;
        mPresenter.getCourseList(pageIndex, 10);
    }

    /**
     * External refresh requests follow the same reset path as pull-to-refresh.
     */
    @Override
    public void refreshCallBack() {
        onRefresh();
    }


    /**
     * Called from the adapter's delete action. It asks for confirmation, and only on confirm
     * passes ciId and cjutype on to onDeleteCourseCallBack.
     */
    @Override
    public void deleteCourseListen(final String ciId, final String cjutype) {
        SureCancelDialogFragment sureEnterDialogFragment = new SureCancelDialogFragment();
        sureEnterDialogFragment.setContext("是否删除该课程？");
        sureEnterDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
            @Override
            public void dialogSure() {
                onDeleteCourseCallBack(ciId, cjutype);
            }

            @Override
            public void dialogCancel() {
            }
        });
        sureEnterDialogFragment.showNow(getChildFragmentManager(), "DeleteMyCourse");
    }

    /**
     * cjuType "3", the teacher value also checked in onItemClick, selects the teacher deletion;
     * any other value selects the student deletion. Either result is handled by showContent.
     */
    @Override
    public void onDeleteCourseCallBack(String ciId, String cjuType) {
        if (cjuType.equals("3")) {
            mPresenter.deleteCourseByTeacher(ciId);
        } else {
            mPresenter.deleteCourseByStudent(ciId);
        }
    }

    /**
     * Supervisors (isSupervise "1") get the exit-login dialog with this fragment as its callback,
     * while everyone else is taken to UserActivity.
     */
    @Override
    public void onClickLeft(View v) {
        if(isSupervise.equals("1")){
            AlertDialogManager.getInstance().showExitLoginWindowDialog(getActivity(),this);
        }else{
            UserActivity.start(getActivity());
        }
    }

    @Override
    public void onClickRight(View v) {
        SearchCourseActivity.start(getContext());
    }

    /**
     * Reached from the exit-login dialog or the user-icon confirmation; logout is handed to
     * UserInfoManager with false.
     */
    @Override
    public void exitAppCallBack() {
        UserInfoManager.getInstance().exitLoginWork(getActivity(),false);
    }

    /**
     * A tap on the user icon asks for confirmation before logging out. The course-state icon opens
     * the search screen, like the right title button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.userIcon:
                SureCancelDialogFragment sureCancleDialogFragment = new SureCancelDialogFragment();
                sureCancleDialogFragment.setContext("是否退出登录？");
                sureCancleDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
                    @Override
                    public void dialogSure() {
                        exitAppCallBack();
                    }

                    @Override
                    public void dialogCancel() {
                    }
                });
                sureCancleDialogFragment.showNow(getChildFragmentManager(), "LoginOut");
                break;

            case R.id.courseState:
                SearchCourseActivity.start(getContext());
                break;

            default:
                break;

        }

    }

    /**
     * Runs only when a stored user exists. It refreshes the head image, closes any password dialog
     * left open, then reloads page 1. The try block absorbs the failure when no dialog was ever
     * created or none is showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        ResponseUserInfo _userInfo = UserInfoManager.getInstance().queryUserInfo();
        if (_userInfo != null) {
            refreshUserHead(_userInfo.getHeadimg());
            try {

                dialogFragment.dismissAllowingStateLoss();
                dialogFragment.dismiss();

            }catch (Exception e){

            }

            onRefresh();
        }
    }

    public void refreshUserHead(String headimg) {
    }

    /**
     * Clearing disposes every pending checkPwd and getCoursePersons request, so their callbacks
     * don't run against a destroyed view; the container can still be reused afterwards.
     */
    @Override
    public void onDestroyView() {
        mDisposables.clear();
        super.onDestroyView();
    }

}
