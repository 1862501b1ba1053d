/*
 * A RecyclerView that measures against an effectively unbounded height, so it can sit inside a
 * scrolling parent and show all its items.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * describe:这是一个不滚动、展开全部内容的RecycleView
 */

public class NoScrollRecycleView extends RecyclerView {
    public NoScrollRecycleView(Context context) {
        super(context);
    }

    public NoScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height limit is replaced by the largest MeasureSpec size in AT_MOST mode,
        // so the height follows the content rather than the parent's bounds.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
