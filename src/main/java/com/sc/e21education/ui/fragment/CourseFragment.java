/*
 * Shows the signed-in user's courses in a pull-to-refresh list with two filter spinners, in either
 * a supervisor mode or a regular mode. initView first fills the list from CourseCache and sets up
 * the spinners. Only when the user is logged in does it send the first list request. Replies
 * arrive in onResponse, which picks its branch by request code. Check-in runs as a chain:
 * setCourseId stores the course and queries check-in info, that reply shows a dialog, and the
 * check-in reply reloads the list. Refresh, reloadCourses and the list requests all read the
 * current spinner states from courseHeadView.
 */
package com.sc.e21education.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.CourseAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.data.local.manager.CourseCache;
import com.sc.e21education.data.local.manager.UserManager;
import com.sc.e21education.listener.CheckInCallback;
import com.sc.e21education.listener.CourseCallback;
import com.sc.e21education.listener.DataCallback;
import com.sc.e21education.listener.MessageCallback;
import com.sc.e21education.listener.SaveCallback;
import com.sc.e21education.listener.TipCallback;
import com.sc.e21education.mvp.contract.course.CourseView;
import com.sc.e21education.mvp.presenter.CoursePresenter;
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.model.http.response.ResponseCourseList;
import com.sc.e21education.model.http.response.ResponseOrganizationList;
import com.sc.e21education.model.http.response.ResponseQueryUserCheckInInfo;
import com.sc.e21education.model.http.response.ResponseSaveOrEditCourse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.ui.activity.CourseDetailActivity;
import com.sc.e21education.ui.activity.SearchCourseActivity;
import com.sc.e21education.utils.CalendarHelper;
import com.sc.e21education.utils.ChatHelper;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.CourseHeadView;
import com.sc.e21education.view.NoScrollRecycleView;
import com.sc.e21education.view.RefreshLayout;
import com.sc.e21education.view.customcalendar.CalendarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment with a non-default constructor. The ValidFragment lint check is suppressed so
 * isSupervisor can be passed in directly. That flag picks the title bar, the filter spinners and
 * which list request is sent. It is kept in the arguments too, so a fragment that the system
 * recreates through the no-arg constructor keeps it.
 */
@SuppressLint("ValidFragment")
public class CourseFragment extends BaseFragment<CoursePresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.ItemClickListener
        , MessageCallback, CourseCallback
        , DataCallback, CheckInCallback
        , SaveCallback, TipCallback
        , CourseView
        , CommomTitleView.OnTitleClickListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_course_)
    NoScrollRecycleView xv_course_;
    @BindView(R.id.courseHeadView)
    CourseHeadView courseHeadView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.nodate)
    View nodateLayout;
    private CourseAdapter courseAdapter;
    /**
     * Set to false the first time a course list is handled, whether it came from the cache or the
     * server.
     */
    private boolean firstLoad = true;
    private boolean isSupervisor;
    private String courseId;//当前被打卡的课程id

    /**
     * Replaces the adapter's rows with the given list; both cached and server results go through
     * here.
     */
    private void showCourses(List<ResponseCourseList.CourseListBean> courseList) {
        courseAdapter.setData(courseList);
    }

    /**
     * Used when the system recreates the fragment; isSupervisor is then read back from the
     * arguments in initView.
     */
    public CourseFragment() {
    }

    @SuppressLint("ValidFragment")
    public CourseFragment(boolean isSupervisor) {
        this.isSupervisor = isSupervisor;
        Bundle args = new Bundle();
        args.putBoolean("isSupervisor", isSupervisor);
        setArguments(args);
    }

    /**
     * 初始化titleview
     *
     * @param isSupervisor
     */
    private void setupTitleBar(boolean isSupervisor) {
        // Supervisors get an exit icon on the left, which onClickLeft turns into the exit dialog.
        // Regular users get plain text there. Both modes get the search icon on the right.
        if (isSupervisor) {
            titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.exit, "");
            titleView.setText(CommomTitleView.Location.MIDDLE, "课程");
            titleView.setIconAndText(CommomTitleView.Location.RIGHT, R.drawable.search, "");
            titleView.setOnClickByTitileAction(this);
        } else {
            titleView.setText(CommomTitleView.Location.LEFT, "课程");
            titleView.setIconAndText(CommomTitleView.Location.RIGHT, R.drawable.search, "");
            titleView.setOnClickByTitileAction(this);
        }
    }

    /**
     * 显示签到弹窗
     */
    @Override
    public void showCheckInDialog() {
        // Hands the check-in state check to UserManager with the host activity; this fragment does
        // not build that dialog itself.
        UserManager.getInstance().checkCheckInState(getActivity(), false);
    }

    /**
     * 点击条目进入课程详情
     */
    @Override
    public void onItemClick(View view, Object baseData, int position) {
        // Reads the course from the adapter at position rather than from baseData. A row whose
        // ciId is null or empty opens nothing.
        if (!TextUtils.isEmpty(((ResponseCourseList.CourseListBean) courseAdapter.getItem(position)).getCiId())) {
            CourseDetailActivity.start(getContext(), ((ResponseCourseList.CourseListBean) courseAdapter.getItem(position)).getCiId());
        }
    }

    @Override
    public void onResponse(JsonElement data, int requestCode) {
        // Both refresh indicators and the loading view are cleared before the null check, so a
        // reply without data still stops them.
        refreshLayout.setRefreshing(false);//结束刷新
        refreshLayout.setLoading(false);//结束加载
        hideLoading();
        if (null == data) return;
        switch (requestCode) {
            // Codes 0 and 4 are handled identically. An empty or unparseable reply clears the
            // adapter and shows the empty-state view instead of keeping the old rows.
            case 0:
            case 4:
                //课程列表
                ResponseCourseList body = GsonParseUtils.parseJSON(data.toString(), ResponseCourseList.class);
                if (null != body && null != body.getRows() && 0 != body.getRows().size()) {//有数据
                    if (firstLoad) {
                        firstLoad = false;
                    }
                    nodateLayout.setVisibility(View.GONE);
                    showCourses(body.getRows());
                    if (firstLoad) {
                        firstLoad = false;
                    }
                } else {//无数据
                    if (firstLoad) {
                        firstLoad = false;
                    }
                    nodateLayout.setVisibility(View.VISIBLE);
                    courseAdapter.clear();
                }
                break;

            case 1://保存或编辑课程

                ResponseSaveOrEditCourse sCourse = GsonParseUtils.parseJSON(data.toString(), ResponseSaveOrEditCourse.class);
                // Rows whose ciId matches the returned ciId are removed from the adapter; with no
                // match the list is left unchanged.
                if (null != sCourse) {
                    //通过ciId找到对应的position
                    for (int i = 0; i < courseAdapter.getItemCount(); i++) {
                        if (TextUtils.equals(((ResponseCourseList.CourseListBean) courseAdapter.getItem(i)).getCiId(), sCourse.getCiId()))
                            courseAdapter.removeItem(i);
                    }
                }
                break;

            case 2://签到信息
                ResponseQueryUserCheckInInfo cinfo = GsonParseUtils.parseJSON(data.toString(), ResponseQueryUserCheckInInfo.class);
                // The dialog needs the id stored by setCourseId, and the reply is dropped while
                // that id is empty. This fragment is passed as the dialog's callback.
                if (null != cinfo && !TextUtils.isEmpty(courseId))
                    ChatHelper.getInstance().showCheckInDialog(getContext(), cinfo, courseId, this);
                break;

            case 3://签到
                Toast.makeText(context, "打卡成功！", Toast.LENGTH_SHORT).show();
                // 刷新课程列表
                CourseRequest.getCourseList(courseHeadView.getLeftState(), courseHeadView.getRightState());
                break;

            case 5://组织列表
                ResponseOrganizationList holder = GsonParseUtils.parseJSON(data.toString(), ResponseOrganizationList.class);
                // Builds the supervisor's left spinner. It holds a leading entry with a null id,
                // then one entry per organization; a null or empty id or name becomes an empty
                // string. A missing or empty row list leaves the spinner untouched.
                if (null != holder && holder.getRows() != null && holder.getRows().size() != 0) {//有数据
                    List<SpinnerBean> uiItems = new ArrayList<>();
                    SpinnerBean sp = null;
                    sp = new SpinnerBean(null, "全部");
                    uiItems.add(sp);
                    for (int i = 0; i < holder.getRows().size(); i++) {
                        // setLeftItems and setLeftState(null) run once, on the first row, while
                        // the list holds only the leading entry. The organization entries are
                        // appended to that same list afterwards.
                        if (i == 0) {
                            courseHeadView.setLeftItems(uiItems, "全部");
                            courseHeadView.setLeftState(null);
                        }
                        sp = new SpinnerBean(TextUtils.isEmpty(holder.getRows().get(i).getNiId()) ? "" : holder.getRows().get(i).getNiId()
                                , TextUtils.isEmpty(holder.getRows().get(i).getNiName()) ? "" : holder.getRows().get(i).getNiName());
                        uiItems.add(sp);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        // Shows the message in a dialog, with this fragment as the dialog's callback.
        ChatHelper.getInstance().showMessageDialog(getActivity(), message, this);
    }

    @Override
    public void onError(String url, String msg) {
        // Sends a check-in for the course last passed to setCourseId.
        CourseRequest.checkIn(courseId);
    }

    @Override
    public void reloadCourses() {
        // Uses the same choice as onRefresh: the supervisor or the regular list request, with the
        // current spinner states.
        if (isSupervisor) {
            CourseRequest.getSupervisorCourseList(courseHeadView.getLeftState(), courseHeadView.getRightState());
        } else {
            CourseRequest.getCourseList(courseHeadView.getLeftState(), courseHeadView.getRightState());
        }
    }

    @Override
    public void showTip(String tip) {
        // Passes the tip text straight through as the argument of saveOrEditCourse.
        CourseRequest.saveOrEditCourse(tip);
    }

    @Override
    public void setCourseId(String courseId) {
        // Stored before the query because both the check-in info branch of onResponse and onError
        // read it.
        this.courseId = courseId;
        //调取签到数据接口
        CourseRequest.queryCheckInInfo(UserManager.getInstance().getUserId(), courseId);
    }

    @Override
    protected void injectComponent() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        // CalendarManager gets a new CalendarHelper each time the layout id is requested.
        CalendarManager.getInstance().init(new CalendarHelper(getContext()));
        return R.layout.fragment_course_;
    }

    @Override
    protected void initView() {
        // A missing arguments bundle means regular mode, and this value replaces whatever the
        // constructor set.
        isSupervisor = getArguments() != null && getArguments().getBoolean("isSupervisor");
        setupTitleBar(isSupervisor);
        courseHeadView.setRefreshListen(this);
        // The loading flag is cleared in onResponse, or at the end of this method when no request
        // is sent. Load-more is turned off, so only pull-to-refresh reloads.
        refreshLayout.setLoading(true);
        refreshLayout.setLoad_More(false);
        refreshLayout.setOnRefreshListener(this);
        xv_course_.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty and is given the mode. This fragment serves as its two
        // callbacks and as its item click listener.
        courseAdapter = new CourseAdapter(xv_course_, new ArrayList<>(), R.layout.item_course_, isSupervisor);
        courseAdapter.setCallbacks(this, this);
        courseAdapter.setOnItemClickListener(this);
        xv_course_.setAdapter(courseAdapter);
        //先从缓存取
        List<ResponseCourseList.CourseListBean> courseList = CourseCache.getInstance().getCourseList();
        if (0 != courseList.size()) {//有数据
            if (firstLoad) {
                firstLoad = false;
            }
            nodateLayout.setVisibility(View.GONE);
            showCourses(courseList);
            if (firstLoad) {
                firstLoad = false;
            }
        }

        courseHeadView.setSupvise(isSupervisor);
        // hideLoading runs in onResponse, or at the end here when no request is sent.
        showLoading();
        // In supervisor mode the right spinner holds three status entries, all with null ids. Its
        // state is set to "2" by hand, and the first request passes "2" directly as well.
        if (isSupervisor) {
            List<SpinnerBean> uiItems = new ArrayList<>();
            SpinnerBean sp = null;
            sp = new SpinnerBean(null, "正在上课");
            uiItems.add(sp);
            sp = new SpinnerBean(null, "未开始上课");
            uiItems.add(sp);
            sp = new SpinnerBean(null, "完结");
            uiItems.add(sp);
            courseHeadView.setRightItems(uiItems, "正在上课");
            courseHeadView.setRightState("2");
            //直接进行课程请求
            if (UserManager.getInstance().isLogin()) {
                // Organizations are requested alongside the list. Their reply fills the left
                // spinner and resets its state to null, which later list requests then send.
                CourseRequest.queryOrganizations(UserManager.getInstance().getUserId());
                CourseRequest.getSupervisorCourseList(courseHeadView.getLeftState(), "2");
            }
        } else {
            // In regular mode the left spinner gets four status entries and the right spinner
            // three course kinds, all with null ids. The first request sends whatever states
            // courseHeadView reports for them.
            List<SpinnerBean> uiItems = new ArrayList<>();
            SpinnerBean sp = null;
            sp = new SpinnerBean(null, "全部");
            uiItems.add(sp);
            sp = new SpinnerBean(null, "进行中");
            uiItems.add(sp);
            sp = new SpinnerBean(null, "已停课");
            uiItems.add(sp);
            sp = new SpinnerBean(null, "已完结");
            uiItems.add(sp);
            courseHeadView.setLeftItems(uiItems, "全部");
            List<SpinnerBean> uiItems1 = new ArrayList<>();
            SpinnerBean sp1 = null;
            sp1 = new SpinnerBean(null, "全部");
            uiItems1.add(sp1);
            sp1 = new SpinnerBean(null, "教师课程");
            uiItems1.add(sp1);
            sp1 = new SpinnerBean(null, "学生课程");
            uiItems1.add(sp1);
            courseHeadView.setRightItems(uiItems1, "全部");
            if (UserManager.getInstance().isLogin()) {
                CourseRequest.getCourseList(courseHeadView.getLeftState(), courseHeadView.getRightState());
            }
        }
        // When the user is not logged in no request is sent, so nothing would reach onResponse to
        // stop the indicators; they are cleared here instead.
        if (!UserManager.getInstance().isLogin()) {
            refreshLayout.setLoading(false);
            hideLoading();
        }
    }

    @Override
    public void onClickLeft(View view) {
        // Only supervisors have the exit icon, so a left click does nothing in regular mode.
        if (isSupervisor) {
            ChatHelper.getInstance().showExitDialog(getActivity(), this);

        }
    }

    @Override
    public void onClickRight(View view) {
        // Opens course search in both modes.
        SearchCourseActivity.start(getContext());
    }

    @Override
    public void onRefresh() {
        // Re-sends the list request for the current mode with both spinner states.
        if (isSupervisor) {
            CourseRequest.getSupervisorCourseList(courseHeadView.getLeftState(), courseHeadView.getRightState());
        } else {
            CourseRequest.getCourseList(courseHeadView.getLeftState(), courseHeadView.getRightState());
        }
    }
}
