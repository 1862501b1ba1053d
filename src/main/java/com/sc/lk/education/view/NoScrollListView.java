/*
 * A ListView that measures tall enough to lay out every item, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * describe:这是一个不滚动、展开全部内容的listview
 */

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and AT_MOST lets the
        // list take as much height as its items need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
