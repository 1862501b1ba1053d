/*
 * Shows coupons as a pager of CouponFragment pages kept in step with a horizontal tab strip. The
 * tab titles come from the couponItems string array, and one fragment is created for each strip
 * item. Page changes and tab selections each forward to the other, so swiping and tapping stay in
 * sync.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.adapter.CouponPagerAdapter;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.ui.fragment.CouponFragment;
import com.sc.e21education.view.ColumnHorizontalScrollView;
import com.sc.e21education.view.CommomTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCouponActivity extends BaseActivity3 implements ViewPager.OnPageChangeListener, ColumnHorizontalScrollView.OnColumnSelectListener, CommomTitleView.OnTitleClickListener {

    //优惠卷列表
    @BindView(R.id.morizontalScrollView)
    ColumnHorizontalScrollView morizontalScrollView;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    /**
     * Pages handed to CouponPagerAdapter in strip order. The list is cleared and rebuilt each time
     * initViewPager runs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     *  启动该Activity
     * @param context 页面上下文
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCouponActivity.class);
        context.startActivity(intent);
    }

    private void initViewPager() {
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.couponItems));
        morizontalScrollView.setItems(strings, 1);
        fragments.clear();//清空

        // The page count follows the strip's item list, and each page receives its 1-based
        // position under key1. So the first page gets 1 and the third gets 3.
        int count = morizontalScrollView.getItems().size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putInt("key1", (i + 1));
            CouponFragment newsFragment = new CouponFragment();
            newsFragment.setArguments(data);
            fragments.add(newsFragment);
        }

        CouponPagerAdapter mAdapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // when they scroll away.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);//默认页
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);

        // Selects the first strip item 300 ms later through a Handler bound to the current
        // thread's looper, so the highlight is applied after this setup pass returns.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                morizontalScrollView.selectItem(0);
            }
        };
        handler.sendEmptyMessageDelayed(0, 300);

    }

    private void initData() {

    }

    public void initTitle(){
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT,"我的优惠券");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * Called when the strip's selection changes; it moves the pager to the same index.
     */
    @Override
    public void onTabSwitched(int selection) {
        mViewPager.setCurrentItem(selection);
    }

    @Override
    protected void initViews() {
        initTitle();
        morizontalScrollView.setSwitchListen(this);
        initViewPager();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon_;
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Mirrors a swipe onto the strip by selecting the same position. The setCurrentItem call
     * targets the page that is already current.
     */
    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
        morizontalScrollView.selectItem(position);
    }
}
