/*
 * Shows one course's detail screen. It reads the course id passed to start and asks the presenter
 * for the course detail. When showContent gets it (flag 0), it fills the header, prices and bottom
 * bar, builds the three tab fragments, then requests the member list (flag 2) to set the user's
 * permission; flag 1 carries a purchase result. The tab strip and ViewPager drive each other, and
 * the first tab re-derives the bottom bar from the stored detail and member list. A receiver
 * registered at setup and removed in onDestroy refreshes the resource tab.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.CommonFragmentPagerAdapter;
import com.sc.lk.education.chat.inface.PictureOnclick;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.ShareListen;
import com.sc.lk.education.model.http.response.ResponseCourseDetail;
import com.sc.lk.education.model.http.response.ResponseQueryUserList;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.CourseDetailContract;
import com.sc.lk.education.presenter.main.CourseDetailPresenter;
import com.sc.lk.education.qqshare.BaseUIListener;
import com.sc.lk.education.qqshare.ThreadManager;
import com.sc.lk.education.qqshare.Util;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.ui.fragment.TabCourseEvaluateFragment;
import com.sc.lk.education.ui.fragment.TabCourseIntroduceFragment;
import com.sc.lk.education.ui.fragment.TabCourseResourceFragment;
import com.sc.lk.education.utils.CommonRequestManager;
import com.sc.lk.education.utils.HtmlUtil;
import com.sc.lk.education.view.ColumnHorizontalScrollView;
import com.sc.lk.education.view.ShadeButtomBorde;
import com.sc.lk.education.widget.ShareDialog;
import com.sc.e21education.wxapi.WXEntryActivity;
import com.sc.e21education.wxapi.WxShareUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class CourseDetailActivity extends RootActivity<CourseDetailPresenter> implements CourseDetailContract.View,
        AppBarLayout.OnOffsetChangedListener, ColumnHorizontalScrollView.SwitchListen, ViewPager.OnPageChangeListener, View.OnClickListener
        , ShareListen {

    /**
     * Shows either the colored plain price or the struck-through marking price, depending on
     * whether the course has a marking price.
     */
    @BindView(R.id.ciPrice)
    TextView ciPrice;

    /**
     * Holds the current price; it is only visible inside liMarkPrice when a marking price exists.
     */
    @BindView(R.id.markPrice)
    TextView markPrice;

    @BindView(R.id.liMarkPrice)
    LinearLayout liMarkPrice;

    @BindView(R.id.coursePlan)
    TextView coursePlan;

    @BindView(R.id.morizontalScrollView)
    ColumnHorizontalScrollView morizontalScrollView;

    @BindView(R.id.main_vp_container)
    ViewPager main_vp_container;

    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Puts the course id under the "key1" extra, which initEventAndData reads back into exral_ciId
     * before loading anything.
     */
    public static void start(Context context, String ciId) {
        Intent starter = new Intent();
        starter.putExtra("key1", ciId);
        starter.setClass(context, CourseDetailActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.img_cover)
    ImageView img_cover;

    @BindView(R.id.courseName)
    TextView courseName;

    /**
     * One of two alternative bottom bars, chosen by authorship, join status or member type; it is
     * shown only on the first tab, and every other tab hides both bars.
     */
    @BindView(R.id.bottomLayout1)
    LinearLayout bottomLayout1;

    @BindView(R.id.bottomLayout2)
    LinearLayout bottomLayout2;

    @BindView(R.id.shadeJoinLearning)
    ShadeButtomBorde shadeJoinLearning;

    //内容fragment的适配器
    private CommonFragmentPagerAdapter adapter;
    //用来存放Fragment的数据源
    private ArrayList<Fragment> mFragmentList;

    /**
     * Course id from the launching intent. An empty value means no detail request is ever made,
     * and the buy and classroom buttons do nothing.
     */
    private String exral_ciId;

    /**
     * Last parsed detail. It stays null until flag 0 arrives, so click and tab handlers check it
     * before reading fields.
     */
    private ResponseCourseDetail responseCourseDetail;

    private TabCourseEvaluateFragment tabCourseEvaluateFragment;

    public TabCourseResourceFragment tabCourseResourceFragment;

    /**
     * Collapsed-toolbar title, empty until fillCourseDetail sets it to the course name; the share
     * payloads also use it.
     */
    String titleName = "";

    /**
     * True while the collapsed title is displayed, so the expanded branch of onOffsetChanged
     * resets title and icon only once per transition.
     */
    boolean stutas = false;

    private ShareDialog shareDialog;

    private BaseUIListener baseUIListener = new BaseUIListener();

    private ResponseQueryUserList responseQueryUserList;

    /**
     * Price used by the buy button, set from ciPrice in both pricing branches; empty or zero sends
     * the order straight to the presenter.
     */
    private String price;

    /**
     * Fires on the "buy_source_success" broadcast and reloads the resource tab's list, but only
     * after initContentFragment has created that fragment.
     */
    private BroadcastReceiver sourceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断为资源视图fragment
            if (tabCourseResourceFragment != null) {
                tabCourseResourceFragment.getSourceList();
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_course_detail_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(sourceBroadcastReceiver, new IntentFilter("buy_source_success"),
                null, null);

        setToolBar();

        exral_ciId = getIntent().getStringExtra("key1");

        shareDialog = new ShareDialog(this, this);

        // The cast requires the cover's parent to be a LinearLayout. The image is full screen
        // width with a 5:3 ratio, e.g. width 1080 gives height 1080*3/5 = 648.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_cover.getLayoutParams();
        lp.width = App.getInstance().ScreenWidth;
        lp.height = App.getInstance().ScreenWidth * 3 / 5;
        img_cover.setLayoutParams(lp);

        findViewById(R.id.enterAnswer).setOnClickListener(this);
        findViewById(R.id.enterClassRoom).setOnClickListener(this);
        findViewById(R.id.buyCourse).setOnClickListener(this);
        findViewById(R.id.shadeShare).setOnClickListener(this);
        shadeJoinLearning.setOnClickListener(this);

        // A single space rather than an empty string keeps the collapsing layout from showing a
        // title until the bar is collapsed.
        mCollapsingToolbarLayout.setTitle(" ");

        morizontalScrollView.setSwitchListen(this);

        // Tab labels come from a string array and the strip starts on tab 0, matching the
        // ViewPager's first page.
        List<String> mMenubar = Arrays.asList(this.getResources().getStringArray(R.array.courseDetailItems));
        morizontalScrollView.refreshItems(mMenubar, 1);
        morizontalScrollView.selectTab(0);

        // Loading state is entered only when a request is actually sent; the presenter's reply
        // arrives in showContent with flag 0.
        if (!TextUtils.isEmpty(exral_ciId)) {
            stateLoading();
            mPresenter.getCourseDetailData(exral_ciId);
        }
    }

    private void initContentFragment(ResponseCourseDetail bean) {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new TabCourseIntroduceFragment(bean.getCiDetailDesc()));
        // The join flag is parsed as an integer: empty gives false, "0" gives false, any other
        // number such as "1" gives true.
        tabCourseResourceFragment = new TabCourseResourceFragment(bean.getCiId(), bean.getNickName(), bean.getTiPhone(),
                !TextUtils.isEmpty(bean.getIsJoin()) ? Integer.parseInt(bean.getIsJoin()) == 0 ? false : true : false);
        mFragmentList.add(tabCourseResourceFragment);
        tabCourseEvaluateFragment = new TabCourseEvaluateFragment(bean.getCiId());
        mFragmentList.add(tabCourseEvaluateFragment);

        // Page order is introduce, resource, evaluate; onActivityResult relies on index 2 being
        // the evaluate fragment.
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, null);
        main_vp_container.setAdapter(adapter);
        // A limit of 3 with three pages keeps every tab's fragment alive while the user switches
        // between them.
        main_vp_container.setOffscreenPageLimit(3);
        main_vp_container.setCurrentItem(0);
        main_vp_container.setOnPageChangeListener(this);
    }

    @Override
    public void showContent(JsonElement content, int flag) {
        // The loading state is cleared for every reply, including ones with null content.
        stateMain();
        if (content != null) {
            switch (flag) {
                case 0:
                    // The member list is requested right after the detail, even if parsing failed.
                    // By the time flag 2 arrives, fillCourseDetail has usually created the
                    // evaluate fragment that fillPremission updates.
                    responseCourseDetail = GsonParseUtils.parseJSON(content.toString(), ResponseCourseDetail.class);
                    if (responseCourseDetail != null) {
                        fillCourseDetail(responseCourseDetail);
                    }
                    mPresenter.queryStudentList(exral_ciId, UserInfoManager.getInstance().queryUserID());
                    break;
                case 1:
                    try {
                        JSONObject obj = new JSONObject(content.toString());
                        // A reply counts as success when it has no "errcode" key; the toast needs
                        // a "body" key as well, but the closing and broadcast happen either way.
                        if (obj != null && !obj.has("errcode")) {
                            if (obj.has("body")) {
                                Toast.makeText(mContext, "购买成功！", Toast.LENGTH_SHORT).show();
                            }
                            if (App.getInstance().allActivities != null) {
                                // Finishes every open detail, submit-order, search and order-list
                                // screen in the app-wide list, including this one, then broadcasts
                                // "buy_course_success" so other screens can react.
                                for (Activity activity : App.getInstance().allActivities) {
                                    if ((activity instanceof CourseDetailActivity) || (activity instanceof SubmitOrderActivity)
                                            || (activity instanceof SearchCourseActivity)||(activity instanceof MyOrderActivity)) {
                                        activity.finish();
                                    }
                                }
                            }

                            sendBroadcast(new Intent("buy_course_success"));
                        } else {
                            // On failure, the server's "msg" text is shown if present; otherwise
                            // the reply is ignored silently.
                            if (obj != null && obj.has("msg")) {
                                Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    responseQueryUserList = GsonParseUtils.parseJSON(content.toString(), ResponseQueryUserList.class);
                    if (responseQueryUserList != null) {
                        fillPremission(responseQueryUserList);
                    }
                    break;
            }
        }
    }

    /**
     * 身份判断
     *
     * @param responseQueryUserList
     */
    private void fillPremission(ResponseQueryUserList responseQueryUserList) {
        // Scans the member rows for the current user id. Null, empty or absent lists change
        // nothing, so the bar keeps whatever fillCourseDetail chose.
        if (responseQueryUserList != null && responseQueryUserList.getRows() != null &&
                responseQueryUserList.getRows().size() != 0) {
            for (int i = 0; i < responseQueryUserList.getRows().size(); i++) {
                if (TextUtils.equals(responseQueryUserList.getRows().get(i).getUiId(), UserInfoManager.getInstance().queryUserID())) {
                    int userType = 1;
                    // A missing member type defaults to 1. The parsed type goes to the evaluate
                    // fragment before the bar is adjusted.
                    if (TextUtils.isEmpty(responseQueryUserList.getRows().get(i).getCjuType())) {
                        userType = 1;
                    } else {
                        userType = Integer.parseInt(responseQueryUserList.getRows().get(i).getCjuType());
                    }
                    if (tabCourseEvaluateFragment != null) {
                        tabCourseEvaluateFragment.setPermission(userType);
                    }

                    // Types 3, 4 and 5 force the first bottom bar; 0, 1 and 2 and any other value
                    // leave the bars as they were.
                    switch (userType) {
                        case 3:
                        case 4:
                        case 5:
                            bottomLayout1.setVisibility(View.VISIBLE);
                            bottomLayout2.setVisibility(View.GONE);
                            break;
                        case 1:
                        case 2:
                        case 0:
                            break;
                    }
                }
            }
        }
    }

    private void fillCourseDetail(ResponseCourseDetail mResponse) {
        // The cover path from the detail is appended to a fixed upload prefix. The same URL feeds
        // Glide and the tap-to-view handler.
        String string = "http://cdn.example/uds/upload" + mResponse.getCiCoverImg();
        Glide.with(this)
                .load(string)
                .fitCenter()
                .error(R.drawable.bg_photo_normal)
                .placeholder(R.drawable.bg_photo_normal)
                .into(img_cover);

        if (!TextUtils.isEmpty(string)) {
            img_cover.setOnClickListener(new PictureOnclick(this, null, string, false));
        }

        courseName.setText(mResponse.getCiName());
        titleName = mResponse.getCiName();
        coursePlan.setText("课程计划：" + App.switchTime(mResponse.getCiBeginTime()) + " 至 " + App.switchTime(mResponse.getCiEndTime()));
        if (TextUtils.isEmpty(mResponse.getCiQrcode())) {
            shadeJoinLearning.setVisibility(View.GONE);
        } else {
            shadeJoinLearning.setVisibility(View.VISIBLE);
        }

        // Without a marking price, the plain price is shown after the three-character label. The
        // span starts at index 3, so for "原价：99元" only "99元" is colored.
        if (TextUtils.isEmpty(mResponse.getMarkingPrice())) {
            liMarkPrice.setVisibility(View.GONE);
            price = TextUtils.isEmpty(mResponse.getCiPrice()) ? "" : mResponse.getCiPrice();
            String sss = TextUtils.isEmpty(mResponse.getCiPrice()) ? "原价：" : "原价：" + mResponse.getCiPrice() + "元";
            SpannableString builder = new SpannableString(sss);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
            builder.setSpan(blueSpan, 3, sss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ciPrice.setText(builder);
        } else {
            liMarkPrice.setVisibility(View.VISIBLE);
            String ss = TextUtils.isEmpty(mResponse.getMarkingPrice()) ? "" : "原价：" + mResponse.getMarkingPrice() + "元";
            ciPrice.setText(ss);
            // setFlags replaces all paint flags, so after the second call the text is both struck
            // through and anti-aliased.
            ciPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ciPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            price = TextUtils.isEmpty(mResponse.getCiPrice()) ? "" : mResponse.getCiPrice();
            markPrice.setText(mResponse.getCiPrice() + "元");
        }

        // If the course's tiId equals the current user, the first bar is shown regardless of join
        // status. Otherwise isJoin "1" shows the first bar, "0" or empty shows the second, and
        // other numbers leave both unchanged.
        if (TextUtils.equals(mResponse.getTiId(), UserInfoManager.getInstance().queryUserID())) {
            bottomLayout1.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mResponse.getIsJoin())) {
                bottomLayout1.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.VISIBLE);
            } else {
                switch (Integer.parseInt(mResponse.getIsJoin())) {
                    case 1:
                        bottomLayout1.setVisibility(View.VISIBLE);
                        bottomLayout2.setVisibility(View.GONE);
                        break;
                    case 0:
                        bottomLayout1.setVisibility(View.GONE);
                        bottomLayout2.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        // Fragments are built only after the detail arrives, since each one takes fields from it.
        initContentFragment(mResponse);

        // Records a visit for the detail's niId through the shared request manager, once per
        // successful detail load.
        CommonRequestManager.getInstance(this).creatVisitRecord(this, mResponse.getNiId());
    }

    private void setToolBar() {
        //添加监听
        app_bar_layout.addOnOffsetChangedListener(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_white_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The title switches once the bar is within 100 px of fully collapsed. With a scroll range
        // of 400, offsets from -300 to -400 show the course name and the dark back icon.
        if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100) {
            stutas = true;
            mCollapsingToolbarLayout.setTitle(titleName);
            mToolbar.setNavigationIcon(R.drawable.back_title);
        } else {
            // Reverting only when stutas is set avoids resetting the title and icon on every
            // scroll step while expanded.
            if (stutas) {
                stutas = false;
                mCollapsingToolbarLayout.setTitle(" ");
                mToolbar.setNavigationIcon(R.drawable.back_white_title);
            }
        }
    }

    @Override
    public void OnSwitchListen(int tabId) {
        // Tab strip clicks move the pager. The bottom-bar logic duplicates onPageSelected, so both
        // entry points give the same result.
        main_vp_container.setCurrentItem(tabId);

        // Tab 0 re-derives the bar from isJoin and then applies member-type overrides. Unlike
        // fillCourseDetail, the authorship check is not repeated here.
        if (tabId == 0) {
            if (responseCourseDetail != null) {
                if (TextUtils.isEmpty(responseCourseDetail.getIsJoin())) {
                    bottomLayout1.setVisibility(View.GONE);
                    bottomLayout2.setVisibility(View.VISIBLE);
                } else {
                    switch (Integer.parseInt(responseCourseDetail.getIsJoin())) {
                        case 1:
                            bottomLayout1.setVisibility(View.VISIBLE);
                            bottomLayout2.setVisibility(View.GONE);
                            break;
                        case 0:
                            bottomLayout1.setVisibility(View.GONE);
                            bottomLayout2.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
            fillPremission(responseQueryUserList);
        } else {
            bottomLayout1.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step with swipes, mirroring OnSwitchListen in the other
        // direction.
        morizontalScrollView.selectTab(position);

        if (position == 0) {
            if (responseCourseDetail != null) {
                if (TextUtils.isEmpty(responseCourseDetail.getIsJoin())) {
                    bottomLayout1.setVisibility(View.GONE);
                    bottomLayout2.setVisibility(View.VISIBLE);
                } else {
                    switch (Integer.parseInt(responseCourseDetail.getIsJoin())) {
                        case 1:
                            bottomLayout1.setVisibility(View.VISIBLE);
                            bottomLayout2.setVisibility(View.GONE);
                            break;
                        case 0:
                            bottomLayout1.setVisibility(View.GONE);
                            bottomLayout2.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
            fillPremission(responseQueryUserList);
        } else {
            bottomLayout1.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyCourse://购买课程
                // onclickTag gates repeat taps. It is cleared here and message 0 is sent to
                // handlerClick one second later.
                if (onclickTag) {
                    onclickTag = false;
                    handlerClick.sendEmptyMessageDelayed(0, 1 * 1000);
                    if (!TextUtils.isEmpty(exral_ciId)) {
                        // Empty or zero price, or no loaded detail, submits the order directly
                        // through the presenter. Otherwise the order screen opens with the price,
                        // cover, name, teacher nickname and date range.
                        if (TextUtils.isEmpty(price) || Double.parseDouble(price) == 0 || responseCourseDetail == null) {
                            stateLoading();
                            mPresenter.submitOrderStart(exral_ciId, null, "1");
                        } else {
                            //进入订单
                            String timeBuilder = App.switchTime(responseCourseDetail.getCiBeginTime()).replace("-", ".") + "-" +
                                    App.switchTime(responseCourseDetail.getCiEndTime()).replace("-", ".");

                            SubmitOrderActivity.start(this, exral_ciId, price, null, null,
                                    responseCourseDetail.getCiCoverImg(),
                                    responseCourseDetail.getCiName(),
                                    responseCourseDetail.getNickName(),
                                    timeBuilder);
                        }
                    }
                }
                break;
            case R.id.enterAnswer:
                //课程的问答
                if (responseCourseDetail != null) {
                    // The chat title is built as "name(nickname)", with empty parts replaced by
                    // blanks, e.g. "Math(Lee)" or "Math()".
                    ChatAllActivity.startForResult(this, (TextUtils.isEmpty(responseCourseDetail.getCiName()) ? "" : responseCourseDetail.getCiName()) + "(" + (TextUtils.isEmpty(responseCourseDetail.getNickName()) ? "" : responseCourseDetail.getNickName()) + ")",
                            TextUtils.isEmpty(responseCourseDetail.getCiId()) ? "" : responseCourseDetail.getCiId());
                }
                break;
            case R.id.enterClassRoom://进入课堂
                if (onclickTag) {
                    onclickTag = false;
                    handlerClick.sendEmptyMessageDelayed(0, 1 * 1000);
                    if (!TextUtils.isEmpty(exral_ciId)) {
                        RoomActivity.start(this, exral_ciId, false);
                    }
                }
                break;
            case R.id.shadeJoinLearning://加入学习组
                // Passes empty strings when the detail has not loaded; the button itself is
                // visible only when a QR code exists.
                JoinLearningGroupActivity.start(this, responseCourseDetail == null ? "" : responseCourseDetail.getCiQrcode(), responseCourseDetail == null ? "" : responseCourseDetail.getCiCoverImg());
                break;
            case R.id.shadeShare:
                shareDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 7 shows a payment-cancel toast, and request
        // 8 reloads the evaluate tab at list index 2.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:
                    Toast.makeText(mContext, "取消支付。", Toast.LENGTH_SHORT).show();
                    break;
                case 8://刷新评论
                    ((TabCourseEvaluateFragment) mFragmentList.get(2)).updateData();
                    break;
            }
        }
    }

    @Override
    public void shareType(int type) {
        switch (type) {
            case 17://qq好友
                if (!Util.isQQClientAvailable(this)) {
                    Toast.makeText(mContext, "请下载QQ应用", Toast.LENGTH_SHORT).show();
                } else {
                    // The QQ share is posted to the main handler. The bundle carries the course
                    // name, the description with HTML tags stripped, the course share URL, and the
                    // cover URL built like the header image.
                    ThreadManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("req_type", 1);
                            bundle.putString("title", titleName);
                            bundle.putString("summary", HtmlUtil.delHTMLTag(TextUtils.isEmpty(responseCourseDetail.getCiDetailDesc()) ? "" : responseCourseDetail.getCiDetailDesc()));
                            bundle.putString("targetUrl", WxShareUtil.getShareUrl(exral_ciId));
                            bundle.putString("imageUrl", "http://cdn.example/uds/upload" + responseCourseDetail.getCiCoverImg());
                            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", CourseDetailActivity.this);
                            mTencent.shareToQQ(CourseDetailActivity.this, bundle, baseUIListener);
                        }
                    });
                }
                break;
            case 18://微信好友
                if (!WxShareUtil.isWeixinAvilible(this)) {
                    Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(exral_ciId)) {
                        // The course id is stored on the static WXEntryActivity field before
                        // sharing, so the entry activity can read it when the share callback
                        // arrives.
                        WXEntryActivity.ciId = exral_ciId;
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                        // 重新调整大小
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 150, true);
                        thumb.recycle();
                        WxShareUtil.shareWebPage(WxShareUtil.getShareUrl(exral_ciId), 0, thumbBmp, titleName, HtmlUtil.delHTMLTag(TextUtils.isEmpty(responseCourseDetail.getCiDetailDesc()) ? "" : responseCourseDetail.getCiDetailDesc()));
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in initEventAndData.
        if (sourceBroadcastReceiver != null) {
            unregisterReceiver(sourceBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("LIFE", "CourseDetailActivity：onResume");
        // Called on every resume, including the return from the classroom or order screens.
        RoomActivity.reStart(this);
    }
}
