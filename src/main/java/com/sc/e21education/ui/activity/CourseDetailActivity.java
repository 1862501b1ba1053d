/*
 * Shows one course's detail screen: a cover, name, plan dates, price and three tabs (introduction,
 * resources, evaluations), with bottom action bars chosen by whether the user teaches the course
 * or has joined it. initData reads the course id and asks the presenter for the detail.
 * onDataLoaded then handles three kinds of result by type: 0 builds the views and tabs and
 * requests the member list, 2 refines the bottom bars from the current user's member row, and 1
 * handles a purchase reply. courseDetail, userList and price are kept as fields so that tab
 * switches, clicks and sharing can reuse them after loading. A receiver registered in initData and
 * removed in onDestroy refreshes the resource tab when its broadcast arrives.
 */
package com.sc.e21education.ui.activity;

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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.adapter.FragmentTabAdapter;
import com.sc.e21education.chat.listener.AvatarClickListener;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.listener.OnShareListener;
import com.sc.e21education.model.http.response.ResponseCourseDetail;
import com.sc.e21education.model.http.response.ResponseQueryUserList;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.presenter.contract.CourseDetailContract;
import com.sc.e21education.presenter.impl.CourseDetailPresenter;
import com.sc.e21education.share.MainHandler;
import com.sc.e21education.share.QQShareListener;
import com.sc.e21education.share.QQUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.ui.fragment.TabCourseEvaluateFragment;
import com.sc.e21education.ui.fragment.TabCourseIntroduceFragment;
import com.sc.e21education.ui.fragment.TabCourseResourceFragment;
import com.sc.e21education.view.ColumnHorizontalScrollView;
import com.sc.e21education.view.ShadeButtomBorde;
import com.sc.e21education.widget.ShareDialog;
import com.sc.e21education.wxapi.WXEntryActivity;
import com.sc.e21education.wxapi.WeChatUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity2<CourseDetailPresenter> implements AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener, View.OnClickListener, OnShareListener, CourseDetailContract.DetailView, ColumnHorizontalScrollView.OnColumnSelectListener {

    /**
     * Course name used as the collapsed toolbar title and as the share title; it stays empty until
     * a detail has loaded.
     */
    String courseTitle = "";

    /**
     * Launches the screen with the course id under the extra "key1", which initData reads back;
     * with an empty or null id no detail request is made.
     */
    public static void start(Context context, String ciId) {
        Intent intent = new Intent();
        intent.putExtra("key1", ciId);
        intent.setClass(context, CourseDetailActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.coursePlan)
    TextView coursePlan;
    @BindView(R.id.ciPrice)
    TextView ciPrice;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.morizontalScrollView)
    ColumnHorizontalScrollView morizontalScrollView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.main_vp_container)
    ViewPager main_vp_container;
    @BindView(R.id.shadeJoinLearning)
    ShadeButtomBorde shadeJoinLearning;
    @BindView(R.id.liMarkPrice)
    LinearLayout liMarkPrice;
    @BindView(R.id.markPrice)
    TextView markPrice;

    @BindView(R.id.bottomLayout1)
    LinearLayout bottomLayout1;
    @BindView(R.id.bottomLayout2)
    LinearLayout bottomLayout2;

    private ArrayList<Fragment> fragments;

    private FragmentTabAdapter pagerAdapter;
    private String courseId;

    /**
     * Parsed detail from the type-0 result; it is null until that result arrives, so the click and
     * tab handlers check it before use.
     */
    private ResponseCourseDetail courseDetail;
    /**
     * True while the app bar counts as collapsed; it lets onOffsetChanged swap the title and icon
     * only when the state changes.
     */
    boolean collapsed = false;

    /**
     * Last member list from the type-2 result, kept so that updateJoinState can be applied again
     * whenever tab 0 is shown.
     */
    private ResponseQueryUserList userList;
    private TabCourseResourceFragment resourceFragment;
    private TabCourseEvaluateFragment evaluateFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail_;
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    private void initToolbar() {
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

    /**
     * Builds the three tab pages in a fixed order: introduction at index 0, resources at 1 and
     * evaluations at 2; onActivityResult relies on index 2.
     */
    private void initTabs(ResponseCourseDetail data) {

        fragments = new ArrayList<>();
        TabCourseIntroduceFragment introduceFragment = new TabCourseIntroduceFragment(data.getCiDetailDesc());

        // The join flag passed to the resource tab is false when isJoin is empty or parses to 0,
        // and true for any other integer, e.g. "1" gives true.
        resourceFragment = new TabCourseResourceFragment(data.getCiId(), data.getNickName(), data.getTiPhone(), TextUtils.isEmpty(data.getIsJoin())?false:Integer.parseInt(data.getIsJoin())==0?false:true);
        evaluateFragment = new TabCourseEvaluateFragment(data.getCiId());
        fragments.add(introduceFragment);
        fragments.add(resourceFragment);
        fragments.add(evaluateFragment);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, null);
        main_vp_container.setAdapter(pagerAdapter);
        // A limit of 3 with three pages keeps every tab's fragment alive while swiping, so their
        // loaded state survives switching.
        main_vp_container.setOffscreenPageLimit(3);
        main_vp_container.setCurrentItem(0);
        main_vp_container.setOnPageChangeListener(this);


    }

    /**
     * Scans every member row for the current user's id; each match sets the evaluation tab's
     * position from cjuType, read as 1 when empty. Types 3, 4 and 5 show bottomLayout1 and hide
     * bottomLayout2; other types leave the bars as the caller set them, which is why callers set
     * them from isJoin first.
     */
    private void updateJoinState(ResponseQueryUserList data) {


        if (data != null && data.getRows() != null && data.getRows().size() != 0) {
            for (int i = 0; i < data.getRows().size(); i++) {
                if (TextUtils.equals(data.getRows().get(i).getUiId(), UserManager.getInstance().getUserId())) {
                    int type = TextUtils.isEmpty(data.getRows().get(i).getCjuType()) ? 1 : Integer.parseInt(data.getRows().get(i).getCjuType());
                    if (evaluateFragment != null) {
                        evaluateFragment.setPosition(type);
                    }
                    switch (type) {
                        case 3:
                        case 4:
                        case 5:
                            bottomLayout1.setVisibility(View.VISIBLE);
                            bottomLayout2.setVisibility(View.GONE);
                            break;
                    }
                }

            }
        }

    }

    /**
     * Fills the header from the loaded detail, then builds the tabs; it is called for each
     * non-null type-0 result.
     */
    private void showCourseDetail(ResponseCourseDetail data) {

        // The cover path from the detail is appended to a fixed upload prefix; the QQ share image
        // uses the same prefix.
        String imgUrl = "http://203.0.113.1:9000/uds/upload" + data.getCiCoverImg();
        Glide.with(this).load(imgUrl).fitCenter().error(R.drawable.bg_photo_normal).placeholder(R.drawable.bg_photo_normal).into(img_cover);

        // imgUrl always carries the prefix, so this test never fails; tapping the cover opens it
        // through AvatarClickListener.
        if (!TextUtils.isEmpty(imgUrl)) {
            img_cover.setOnClickListener(new AvatarClickListener(this, null, imgUrl, false));
        }
        courseName.setText(data.getCiName());
        courseTitle = data.getCiName();
        coursePlan.setText("课程计划：" + App.formatDate(data.getCiBeginTime()) + " 至 " + App.formatDate(data.getCiEndTime()));
        // The join-group button is shown only when the course has a QR code value.
        if (TextUtils.isEmpty(data.getCiQrcode())) {
            shadeJoinLearning.setVisibility(View.GONE);
        } else {
            shadeJoinLearning.setVisibility(View.VISIBLE);
        }
        // Without a marking price, ciPrice shows the real price in colour. With one, ciPrice shows
        // the marking price struck through and markPrice shows the real price. In both branches
        // price holds ciPrice or an empty string, and the buy button reads it.
        if (TextUtils.isEmpty(data.getMarkingPrice())) {
            liMarkPrice.setVisibility(View.GONE);
            price = TextUtils.isEmpty(data.getCiPrice()) ? "" : data.getCiPrice();
            String contet = TextUtils.isEmpty(data.getCiPrice()) ? "原价：" : "原价：" + data.getCiPrice() + "元";
            SpannableString spannableString = new SpannableString(contet);
            // Highlight everything after the three-character label
            ForegroundColorSpan ss = new ForegroundColorSpan(getResources().getColor(R.color.orange));
            // With an empty price the text is only the three-character label, so the span runs
            // from 3 to 3 and colours nothing; with a price of 99 the text is six characters long
            // and indices 3 to 6 are coloured.
            spannableString.setSpan(ss, 3, contet.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ciPrice.setText(spannableString);
        } else {
            liMarkPrice.setVisibility(View.VISIBLE);
            ciPrice.setText(TextUtils.isEmpty(data.getMarkingPrice()) ? "" : "原价：" + data.getMarkingPrice() + "元");
            ciPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ciPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            price = TextUtils.isEmpty(data.getCiPrice()) ? "" : data.getCiPrice();
            markPrice.setText(data.getCiPrice() + "元");

        }

        // A user whose id equals the teacher id always gets bottomLayout1. For everyone else, an
        // empty isJoin or 0 shows bottomLayout2, 1 shows bottomLayout1, and any other number
        // leaves both bars unchanged.
        if (!TextUtils.equals(data.getTiId(), UserManager.getInstance().getUserId())) {
            if (TextUtils.isEmpty(data.getIsJoin())) {
                bottomLayout1.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.VISIBLE);
            } else {
                // isJoin must be empty or an integer string here, because Integer.parseInt throws
                // NumberFormatException on anything else.
                switch (Integer.parseInt(data.getIsJoin())) {
                    case 0:
                        bottomLayout1.setVisibility(View.GONE);
                        bottomLayout2.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        bottomLayout1.setVisibility(View.VISIBLE);
                        bottomLayout2.setVisibility(View.GONE);
                        break;
                }
            }

        } else {
            bottomLayout1.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.GONE);
        }
        // Tabs are created only after a detail arrives, so fragments and the two fragment fields
        // stay null until then.
        initTabs(data);

    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(buyReceiver, new IntentFilter("buy_source_success"));
        initToolbar();
        courseId = getIntent().getStringExtra("key1");
        shareDialog = new ShareDialog(this, this);
        // Sizes the cover to the full screen width at a 5:3 ratio, e.g. a 1080-pixel-wide screen
        // gives 1080 by 648.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_cover.getLayoutParams();
        params.width = App.getInstance().screenWidth;
        params.height = App.getInstance().screenWidth * 3 / 5;
        img_cover.setLayoutParams(params);
        findViewById(R.id.enterAnswer).setOnClickListener(this);
        findViewById(R.id.enterClassRoom).setOnClickListener(this);
        findViewById(R.id.buyCourse).setOnClickListener(this);
        findViewById(R.id.shadeShare).setOnClickListener(this);
        shadeJoinLearning.setOnClickListener(this);
        // Keeps the expanded header free of a title; onOffsetChanged puts the course name in only
        // once the bar collapses.
        mCollapsingToolbarLayout.setTitle(" ");

        morizontalScrollView.setSwitchListen(CourseDetailActivity.this);
        List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.courseDetailItems));
        // The column strip lists the names from the courseDetailItems array and starts on item 0,
        // matching the pager's first page.
        morizontalScrollView.setItems(stringList, 1);
        morizontalScrollView.selectItem(0);

        // Without an id no request is sent, and the screen keeps its empty views.
        if (!TextUtils.isEmpty(courseId)) {
            showLoading();
            mPresenter.loadCourseDetail(courseId);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: request 7 shows a payment-cancelled toast and
        // request 8 reloads the evaluation list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:
                    Toast.makeText(mContext, "取消支付。", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    ((TabCourseEvaluateFragment) fragments.get(2)).loadEvaluates();
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.enterAnswer:
                if (courseDetail != null) {
                    // Opens the chat titled "course name(teacher nickname)", with empty strings in
                    // place of missing parts, keyed by the course id.
                    ChatAllActivity.start(this, (TextUtils.isEmpty(courseDetail.getCiName()) ? "" : courseDetail.getCiName()) + "(" + (TextUtils.isEmpty(courseDetail.getNickName()) ? "" : courseDetail.getNickName()) + ")", TextUtils.isEmpty(courseDetail.getCiId()) ? "" : courseDetail.getCiId());
                }
                break;
            case R.id.enterClassRoom:
                // Tap guard: while isClickable is false the tap does nothing. On a handled tap the
                // flag is cleared and message 0 is queued on mHandler one second later.
                if (isClickable) {
                    isClickable = false;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    if (!TextUtils.isEmpty(courseId)) {

                        RoomActivity.start(this, courseId, false);
                    }
                }
                break;
            case R.id.buyCourse:
                if (isClickable) {
                    isClickable = false;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    if (!TextUtils.isEmpty(courseId)) {

                        // Paid courses go through the order page, everything else is joined directly
                        if (!TextUtils.isEmpty(price) && Double.parseDouble(price) != 0 && courseDetail != null) {
                            SubmitOrderActivity.start(this, courseId, price, null, null, courseDetail.getCiCoverImg(), courseDetail.getCiName(), courseDetail.getNickName(), App.formatDate(courseDetail.getCiBeginTime()).replace("-", ".") + "-" + App.formatDate(courseDetail.getCiEndTime().replace("-", ".")));
                            // This break leaves the switch, so the direct join below runs only for
                            // an empty or zero price; e.g. "0.00" parses to 0 and joins directly.
                            // A non-empty price must be numeric for parseDouble.
                            break;
                        }
                        showLoading();
                        // Free or unpriced courses are joined through the presenter with "1"; the
                        // reply comes back as type 1 in onDataLoaded.
                        mPresenter.buyCourse(courseId, null, "1");

                    }


                }
                break;

            case R.id.shadeJoinLearning:
                // Passes empty strings when the detail has not loaded yet.
                JoinLearningGroupActivity.start(this, courseDetail == null ? "" : courseDetail.getCiQrcode(), courseDetail == null ? "" : courseDetail.getCiCoverImg());
                break;
            case R.id.shadeShare:
                shareDialog.show();
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the column strip in step with swipes. Page 0 resets the bottom bars from isJoin and
     * then applies the cached member list again; the other pages hide both bars. selectTab repeats
     * this logic for strip taps, so the two must change together.
     */
    @Override
    public void onPageSelected(int position) {

        morizontalScrollView.selectItem(position);
        if (position == 0) {

            if (courseDetail != null) {
                if (TextUtils.isEmpty(courseDetail.getIsJoin())) {
                    bottomLayout1.setVisibility(View.GONE);
                    bottomLayout2.setVisibility(View.VISIBLE);
                } else {
                    switch (Integer.parseInt(courseDetail.getIsJoin())) {
                        case 0:
                            bottomLayout1.setVisibility(View.GONE);
                            bottomLayout2.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            bottomLayout1.setVisibility(View.VISIBLE);
                            bottomLayout2.setVisibility(View.GONE);
                            break;
                    }
                }
            }
            updateJoinState(userList);
        } else {

            bottomLayout1.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Every result first hides the loading indicator, and a null payload stops there.
     */
    @Override
    public void onDataLoaded(JsonElement data, int type) {
        hideLoading();
        if (data == null)
            return;

        switch (type) {

            case 0:
                courseDetail = GsonParseUtils.parseJSON(data.toString(), ResponseCourseDetail.class);
                if (courseDetail != null)
                    showCourseDetail(courseDetail);
                // The member list is requested even when parsing gave null, using the same course
                // id.
                mPresenter.queryUserList(courseId, UserManager.getInstance().getUserId());
                break;
            case 1:
                try {
                    JSONObject object = new JSONObject(data.toString());
                    // A reply without an "errcode" key counts as success, and a "body" key adds
                    // the success toast. Each detail, order-submit, search or order-list screen in
                    // App's activity list is then finished, this one included, and
                    // "buy_course_success" is broadcast. Otherwise a "msg" value, if present, is
                    // shown.
                    if (object != null && !object.has("errcode")) {

                        if (object.has("body")) {
                            Toast.makeText(mContext, "购买成功！", Toast.LENGTH_SHORT).show();
                        }
                        if (App.getInstance().activityList != null) {
                            for (Activity activity : App.getInstance().activityList) {


                                if (activity instanceof CourseDetailActivity || activity instanceof SubmitOrderActivity || activity instanceof SearchCourseActivity || activity instanceof MyOrderActivity)
                                    activity.finish();
                            }
                        }
                        sendBroadcast(new Intent("buy_course_success"));


                    } else {

                        if (object != null && object.has("msg")) {

                            Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and no toast is shown.
                    e.printStackTrace();
                }

                break;
            case 2:
                // The result is stored even when null; updateJoinState checks for null, so a later
                // visit to tab 0 still copes.
                userList = GsonParseUtils.parseJSON(data.toString(), ResponseQueryUserList.class);
                if (userList != null) {

                    updateJoinState(userList);
                }
                break;

        }
    }

    /**
     * i is the app bar's vertical offset, which is zero when fully expanded and turns negative as
     * the bar collapses.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {


        // Within 100 pixels of the full scroll range the bar counts as collapsed, e.g. with a
        // range of 500 any offset from -400 down does. The else-if resets the title and icon only
        // once, on leaving the collapsed state.
        if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100) {
            collapsed = true;
            mCollapsingToolbarLayout.setTitle(courseTitle);
            mToolbar.setNavigationIcon(R.drawable.back_title);
        } else if (collapsed) {
            collapsed = false;
            mCollapsingToolbarLayout.setTitle(" ");
            mToolbar.setNavigationIcon(R.drawable.back_white_title);
        }
    }


    private QQShareListener qqShareListener = new QQShareListener();

    /**
     * Type 18 shares to WeChat and type 17 to QQ, as a web page built from the shareUrl format
     * with the course id, titled with courseTitle and summarised by the course description. Either
     * branch shows a toast and returns early if its app is not installed. Other types do nothing.
     */
    @Override
    public void shareCourse(int type) {
        switch (type) {

            case 18:
                if (!WeChatUtils.isWeChatInstalled(this)) {

                    Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(courseId)) {
                    // The course id is stored in a static field on WXEntryActivity before sharing,
                    // for that class to read.
                    WXEntryActivity.shareCourseId = courseId;
                    Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.icon);
                    // The thumbnail is the app icon scaled to 120 by 150 pixels.
                    Bitmap thumb=Bitmap.createScaledBitmap(bitmap,120,150,true);
                    bitmap.recycle();
                    WeChatUtils.shareWebPage( String.format(getString(R.string.shareUrl), courseId), 0, thumb, courseTitle, courseDetail.getCiDetailDesc());

                }
                break;
            case 17:
                if (!QQUtils.isQQInstalled(this)) {

                    Toast.makeText(mContext, "请下载QQ应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The QQ request is posted through MainHandler and built when it runs, so it reads
                // courseTitle and courseDetail at that moment.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle params = new Bundle();
                        params.putInt("req_type", 1);
                        params.putString("title", courseTitle);
                        params.putString("summary", courseDetail.getCiDetailDesc());
                        params.putString("targetUrl", String.format(CourseDetailActivity.this.getString(R.string.shareUrl), courseId));
                        params.putString("imageUrl", "http://203.0.113.1:9000/uds/upload" + courseDetail.getCiCoverImg());

                        Tencent.createInstance("YOUR_QQ_APP_ID", CourseDetailActivity.this).shareToQQ(CourseDetailActivity.this, params, qqShareListener);
                    }
                });

                break;
        }

    }

    /**
     * Created in initData with this activity as its share listener, so the choices made in it
     * arrive in shareCourse.
     */
    private ShareDialog shareDialog;

    /**
     * Called when a column in the strip is picked. It moves the pager, which fires onPageSelected
     * when the page changes, and applies the same bottom-bar rules for tab 0 and for the other
     * tabs.
     */
    @Override
    public void selectTab(int postion) {
        main_vp_container.setCurrentItem(postion);
        if (postion == 0) {

            if (courseDetail != null) {
                if (TextUtils.isEmpty(courseDetail.getIsJoin())) {
                    bottomLayout1.setVisibility(View.GONE);
                    bottomLayout2.setVisibility(View.VISIBLE);
                } else {
                    switch (Integer.parseInt(courseDetail.getIsJoin())) {
                        case 0:
                            bottomLayout1.setVisibility(View.GONE);
                            bottomLayout2.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            bottomLayout1.setVisibility(View.VISIBLE);
                            bottomLayout2.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            updateJoinState(userList);

        } else {

            bottomLayout1.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.GONE);
        }

    }

    /**
     * The amount the buy button acts on, set in showCourseDetail to ciPrice or an empty string.
     */
    private String price;
    /**
     * Listens for "buy_source_success" and reloads the resource tab's list, but only once the tabs
     * have been built.
     */
    private BroadcastReceiver buyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (resourceFragment != null)
                resourceFragment.loadResources();
        }
    };

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy runs.
        if (buyReceiver != null) {
            unregisterReceiver(buyReceiver);
        }
        super.onDestroy();
    }
}
