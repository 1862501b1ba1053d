/*
 * Blocks the pull-to-refresh gesture while a load runs by refusing to intercept touches when
 * loadMore and isLoading are both true.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SwipeRefreshLayout that knows whether a load is running. With load-more on, no pull refresh
 * starts while a load is running.
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private boolean isLoading = false;
    private boolean loadMore = true;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        // The caller sets this to true when a load starts and must clear it, or refresh stays
        // blocked.
        isLoading = loading;
    }

    public void setLoad_More(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touches with the child, so the pull never starts.
        if (loadMore && isLoading) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
