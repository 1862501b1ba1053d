/*
 * Shows the user's cloud-drive files in a pull-to-refresh list, with a course picker popup above
 * it. initEventAndData sets up the list and asks the presenter for both the file list and the
 * course list. The presenter answers through showContent, whose type code picks the branch: 0
 * fills the list, 1 rebuilds the course popup, 2 opens the file tapped last, and 3 offers to buy
 * more traffic. Tapping a file stores it in bean and hasGrant, so the type-2 callback can open it
 * once the presenter's check finishes. Each course list that arrives rebuilds the popup, its
 * adapter and courseId together.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.SourceAdapter;
import com.sc.lk.education.adapter.SpinnerAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.db.user.utils.MyCourseByTeachManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.model.http.response.ResponseCourseList;
import com.sc.lk.education.model.http.response.ResponseQueryCloudList;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.MySourceContract;
import com.sc.lk.education.presenter.main.MySourcePresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.ui.fragment.SureCancelDialogFragment;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.SegmentControlView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 云盘
 */
public class MySourceActivity extends RootActivity<MySourcePresenter> implements MySourceContract.View,CommomTitleView.OnClickByTitileAction,
        SegmentControlView.onSegmentControlViewClickListener,XRecyclerView.LoadingListener, BaseRecyclerAdapter.OnItemClickListener,View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.segmentControlView_Source)
    SegmentControlView segmentControlView_Source;
    @BindView(R.id.xv_source_)
    XRecyclerView xv_source_;
    /**
     * Starts with an empty list in initEventAndData and is refreshed only from non-empty type-0
     * replies.
     */
    private SourceAdapter _mAdapter;
    /**
     * The file tapped most recently. It is kept so that showContent type 2, which arrives after
     * the presenter's check, knows which file to open.
     */
    private ResponseQueryCloudList.QueryCloudBean bean;
    /**
     * Copy of isGrant taken at tap time and used with bean by the type-2 callback.
     */
    private String hasGrant;
    @BindView(R.id.popuTop)
    LinearLayout popuTop;
    @BindView(R.id.topContent)
    TextView topContent;
    @BindView(R.id.topIcon)
    ImageView topIcon;

    /**
     * Static, so startForResult sets it before the activity exists and every instance shares the
     * last value.
     */
    private static Integer isFree;
    private SpinnerAdapter spinnerAdapter;
    /**
     * Stays null until initPopuWindow runs, which is why onClick checks it before showing
     * anything.
     */
    private PopupWindow mPopu = null;
    /**
     * Id of the course shown in topContent. It is set to the first matching course on each popup
     * build and to the picked course on each selection.
     */
    private String courseId;
    /**
     * Passed unchanged as the grant flag whenever a file is opened or checked.
     */
    private String isGrant = "1";

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MySourceActivity.class);
        context.startActivity(intent);
    }

    /**
     * The flag is kept both in the static isFree field and as extra "key1". Request code 7 lets
     * the caller recognise this result in onActivityResult.
     */
    public static void startForResult(Activity context, Integer ifFree) {
        Intent intent = new Intent(context,MySourceActivity.class);
        isFree = ifFree;
        intent.putExtra("key1", ifFree);
        context.startActivityForResult(intent,7);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_source_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Order matters: the views and adapter must exist before updateCloudData, because its reply
     * lands in initAdapter.
     */
    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        ScreenUtils.setWindowStatusBarColor(MySourceActivity.this, Color.parseColor("#F2F2F2"),false);
        initializeTitle();
        popuTop.setOnClickListener(this);
        segmentControlView_Source.setOnSegmentControlViewClickListener(this);

        xv_source_.setPullRefreshEnabled(true);
        // Load-more is off, which matches the empty onLoadMore; only pull-to-refresh reloads the
        // list.
        xv_source_.setLoadingMoreEnabled(false);
        xv_source_.setLoadingListener(this);

        xv_source_.setLayoutManager(new LinearLayoutManager(this));

        // Pads use the wider item layout; the adapter is otherwise the same.
        if(Constants.isPad){
            _mAdapter = new SourceAdapter(xv_source_,new ArrayList<ResponseQueryCloudList.QueryCloudBean>(),R.layout.item_source_hd_, true);
        }else {
            _mAdapter = new SourceAdapter(xv_source_,new ArrayList<ResponseQueryCloudList.QueryCloudBean>(),R.layout.item_source_, true);
        }
        _mAdapter.setOnItemClickListener(this);

        xv_source_.setAdapter(_mAdapter);
        updateCloudData(true);

        /**
         * 先用本地保存的课程列表初始化弹框，再请求接口更新
         */
        List<ResponseCourseList.CourseListBean>courseList=MyCourseByTeachManager.getInstance().queryMyCourseListByTeach();
        // An empty stored list leaves mPopu null, so the picker does nothing until getCourseList's
        // reply builds it.
        if(courseList.size()!=0){
            initPopuWindow(courseList);
        }

        mPresenter.getCourseList();
    }

    /**
     * isLoading only controls the full-screen loading state. Refresh, segment switch and course
     * pick pass false so the current rows stay visible while reloading. The request carries only
     * the user id; every other argument is null.
     */
    public void updateCloudData(boolean isLoading) {
        if(isLoading) {
            stateLoading();
        }
        mPresenter.getSourceData(null, UserInfoManager.getInstance().queryUserID(),null,null,null,null);
    }
    private void initAdapter(ResponseQueryCloudList queryCloudList) {
        // Stops the pull-refresh spinner before the rows are replaced.
        xv_source_.refreshComplete();
        _mAdapter.refresh(queryCloudList.getRows());
    }
    @Override
    public void onRefresh() {
        updateCloudData(false);
    }
    @Override
    public void onLoadMore() {

    }
    @Override
    public void onClickLeft(View v) {
        finish();
    }
    @Override
    public void onClickRight(View v) {
    }

    @Override
    public void onSegmentControlViewClick(View v, int index) {
        // Any segment tap hides the course bar and reloads; the index argument is not used.
        popuTop.setVisibility(View.GONE);
        updateCloudData(false);
    }

    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "云盘");
        titleView.setOnClickByTitileAction(this);
    }
    /**
     * Non-null obj carries data for types 0 and 1; null obj signals types 2 and 3. Any other
     * combination is ignored.
     */
    @Override
    public void showContent(JsonElement obj, int type) {
        if (obj != null) {
            switch (type) {
                case 0:
                    // stateMain clears the loading view first; an empty or unparsable result then
                    // switches to stateError2, and the adapter keeps its previous rows.
                    stateMain();
                    ResponseQueryCloudList queryCloudList = GsonParseUtils.parseJSON(obj.toString(), ResponseQueryCloudList.class);

                    if (queryCloudList == null || queryCloudList.getRows() == null || queryCloudList.getRows().size() == 0){
                        stateError2();
                    } else {
                        initAdapter(queryCloudList);
                    }
                    break;
                case 1:
                    ResponseCourseList courseList = GsonParseUtils.parseJSON(obj.toString(), ResponseCourseList.class);
                    // Null rows are ignored. Empty rows still rebuild the popup, but with no
                    // items, so topContent and courseId keep their old values.
                    if (courseList!=null&&courseList.getRows()!=null){
                        initPopuWindow(courseList.getRows());
                    }
                    break;
            }

        } else {
            switch (type) {
                case 2: //使用云盘
                    // Reached after checkBalanceMemory approves the file stored by the last
                    // onItemClick.
                    ResponseQueryCloudList.sourceJump(MySourceActivity.this,bean,hasGrant, UserInfoManager.getInstance().queryNikeName(), UserInfoManager.getInstance().queryPhone(),null);
                    break;
                case 3: //因流量不足异常跳转
                    buyServiceDialog("流量不足，请及时购买");
                    break;
            }
        }
    }

    /**
     * 选择课程的弹框
     */
    private void initPopuWindow(List<ResponseCourseList.CourseListBean>courseLists) {
        List<ResponseCourseList.CourseListBean>newCourseList=new ArrayList<>();
        for (int i=0;i<courseLists.size();i++){
            if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(),courseLists.get(i).getTiId())){
                newCourseList.add(courseLists.get(i));
            }
        }

        LinearLayout contentView = new LinearLayout(this);
        contentView.setBackground(getResources().getDrawable(R.drawable.blue_border_no_top_));
        contentView.setPadding(ScreenUtils.dip2px(this, 1), 0, ScreenUtils.dip2px(this, 1), ScreenUtils.dip2px(this, 1));
        contentView.setOrientation(LinearLayout.VERTICAL);

        ListView view = new ListView(this);
        contentView.addView(view);

        spinnerAdapter = new SpinnerAdapter(this);
        view.setAdapter(spinnerAdapter);
        List<SpinnerBean> spinnerBeans = new ArrayList<>();
        for (int i=0;i<newCourseList.size();i++){
            spinnerBeans.add(new SpinnerBean(newCourseList.get(i).getCiId(),newCourseList.get(i).getCiName()));
        }
        spinnerAdapter.fillData(spinnerBeans);
        view.setOnItemClickListener(this);

        // Width is the screen width minus 26dp, height -2 means wrap content, and focusable is
        // true so the popup takes key and touch input while open.
        mPopu = new PopupWindow(contentView, App.getInstance().ScreenWidth - ScreenUtils.dip2px(this, 26), -2, true);
        // A background drawable is set together with outside-touchable so that a tap outside
        // closes the popup.
        mPopu.setBackgroundDrawable(new ColorDrawable(0xFF000000));
        mPopu.setOutsideTouchable(true);
        mPopu.setTouchable(true);

        // 设置动画
        mPopu.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        // Dismissing turns the arrow back to down, undoing the up arrow set in onClick.
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                topIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });

        // The first matching course is preselected; with no matches the bar text and courseId are
        // left as they were.
        if (spinnerBeans.size()!=0){
            topContent.setText(spinnerAdapter.getItem(0).getContent());
            courseId=spinnerAdapter.getItem(0).getId();
        }
    }

    /**
     * Handles taps on the file list, not the popup; the AdapterView overload below handles the
     * popup.
     */
    @Override
    public void onItemClick(View view, Object item, int position) {
        ResponseUserInfo responseUserInfo = UserInfoManager.getInstance().queryUserInfo();
        Boolean isTearcher = responseUserInfo.getRole() != null && responseUserInfo.getRole().equals("3");

        bean = _mAdapter.getItem(position);
        hasGrant = isGrant;
        // Types 7, 8 and 9 go through checkBalanceMemory, which replies through showContent type 2
        // to open or type 3 to ask for a purchase. Other types record the view and open at once. A
        // non-numeric nfrType makes Integer.parseInt throw NumberFormatException.
        if (bean.getNfrType() != null && (7 == Integer.parseInt(bean.getNfrType()) || (8==Integer.parseInt(bean.getNfrType()) | 9==Integer.parseInt(bean.getNfrType())))){
            String grantUiId = _mAdapter.getItem(position).getNfrId();
            mPresenter.checkBalanceMemory(grantUiId, UserInfoManager.getInstance().queryUserID(), _mAdapter.getItem(position), isGrant);
        } else {
            mPresenter.watchSourceVideo(_mAdapter.getItem(position).getNfrId());
            ResponseQueryCloudList.sourceJump(MySourceActivity.this, _mAdapter.getItem(position), isGrant, UserInfoManager.getInstance().queryNikeName(), UserInfoManager.getInstance().queryPhone(), null);
        }
    }
    /**
     * The argument is the dialog's main message text; cancel does nothing.
     */
    private void buyServiceDialog(String context) {
        SureCancelDialogFragment fragment = new SureCancelDialogFragment();
        fragment.setContext(context);//主要文字
        fragment.setSureContext("立刻购买");
        fragment.setCancelText("稍后再说");
        fragment.setCallBack(new ResponseSureCancelCallBack() {
            @Override
            public void dialogSure() {
                String niId = UserInfoManager.getInstance().queryNiId();
                // The purchase page gets the user id, niId and ticket id as query parameters and
                // opens in an external viewer through ACTION_VIEW.
                String buyFlowUrl = "https://www.shop.example/h5Manage/buyServer?uiId=" + UserInfoManager.getInstance().queryUserID() + "&niId=" + niId + "&ticketId=" + UserInfoManager.getInstance().queryTicketID();
                // 日志中不输出 ticketId
                Log.e("购买服务地址", buyFlowUrl.substring(0, buyFlowUrl.lastIndexOf("&ticketId=")));
                Uri uri = Uri.parse(buyFlowUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void dialogCancel() {

            }
        });
        // showNow adds the fragment synchronously under the tag "FreeBuyService".
        fragment.showNow(this.getSupportFragmentManager(), "FreeBuyService");
    }

    /**
     * Registered only on popuTop. It does nothing until a course list has built mPopu.
     */
    @Override
    public void onClick(View v) {
        // 展开课程选择弹框
        if (mPopu != null) {
            topIcon.setBackground(getResources().getDrawable(R.drawable.up));
            mPopu.showAsDropDown(popuTop, ScreenUtils.dip2px(this, 0), 0);
        }
    }
    /**
     * Popup selection updates the label and courseId, reloads without the loading overlay, then
     * closes the popup, which restores the down arrow.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        topContent.setText(spinnerAdapter.getItem(position).getContent());
        courseId=spinnerAdapter.getItem(position).getId();
        updateCloudData(false);
        mPopu.dismiss();
    }
}
