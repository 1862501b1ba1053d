/*
 * Coupon screen: a scrolling tab strip above a ViewPager with one CouponFragment per tab.
 * initFragment builds the tabs from the couponItems string array, creates the fragments with a
 * 1-based tab number under key1, and attaches the pager. The strip and pager keep each other in
 * step: a tab switch moves the pager through OnSwitchListen, and a page change selects the tab in
 * onPageSelected.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.TagFragmentPagerAdapter;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.ui.fragment.CouponFragment;
import com.sc.lk.education.view.ColumnHorizontalScrollView;
import com.sc.lk.education.view.CommomTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 优惠券
 */
public class MyCouponActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction,ColumnHorizontalScrollView.SwitchListen,ViewPager.OnPageChangeListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.morizontalScrollView)
    ColumnHorizontalScrollView morizontalScrollView;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Pager pages in tab order; initFragment clears and rebuilds this list.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCouponActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initEventAndData() {
        initializeTitle();
        morizontalScrollView.setSwitchListen(this);
        initFragment();
        initAdapter();
    }

    private void initFragment() {
        List<String> items= Arrays.asList(getResources().getStringArray(R.array.couponItems));
        morizontalScrollView.refreshItems(items, 1);

        fragments.clear();
        // The count comes from the strip's items after refreshItems, so tabs and pages stay one to
        // one. Example: with three items, the fragments get key1 values 1, 2 and 3.
        for (int i=0,length=morizontalScrollView.getItems().size();i<length;i++){
            Bundle bundle = new Bundle();
            bundle.putInt("key1",i+1);
            CouponFragment mCouponFragment = new CouponFragment();
            mCouponFragment.setArguments(bundle);
            fragments.add(mCouponFragment);
        }
        TagFragmentPagerAdapter adapter= new TagFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so with three tabs all
        // fragments stay created while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        // Selects the first tab once, 300 ms later, through a Handler on the calling thread's
        // looper, instead of during setup.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                morizontalScrollView.selectTab(0);
            }
        }.sendEmptyMessageDelayed(0,300);
    }

    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT,R.drawable.back_title,"");
        titleView.setTitleContent(CommomTitleView.Location.LEFT,"我的优惠券");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    /**
     * Tab tapped in the strip; moving the pager fires onPageSelected, which selects the same tab
     * again.
     */
    @Override
    public void OnSwitchListen(int index) {
        mViewPager.setCurrentItem(index);
    }

    private void initAdapter() {


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_coupon_;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Setting the pager to the page it already shows does not fire this listener again, so the
     * round trip with OnSwitchListen stops here.
     */
    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
        morizontalScrollView.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
