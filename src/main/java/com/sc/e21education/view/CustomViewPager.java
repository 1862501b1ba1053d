/*
 * Provides a ViewPager whose swiping can be turned off. While pagingEnabled is false, both
 * interception and touch handling return false, so drags never change pages and touches can reach
 * children. The starting value comes from the swipeEnabled XML attribute, and setPagingEnabled
 * changes it at runtime.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sc.e21education.R;

public class CustomViewPager extends ViewPager {
    private boolean swipeEnabledDefault = false;
    private boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet set) {
        super(context, set);
        TypedArray array = context.obtainStyledAttributes(set, R.styleable.viewPageScroll);
        // Without the attribute, swiping starts disabled.
        swipeEnabledDefault = array.getBoolean(R.styleable.viewPageScroll_swipeEnabled, swipeEnabledDefault);
        // Only pagingEnabled changes after construction; the default is read once here.
        pagingEnabled = swipeEnabledDefault;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled ? super.onTouchEvent(event) : false;
    }

    /**
     * Takes effect on the next touch event; page changes made in code do not pass through these
     * checks.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
