/*
 * Shows a popup list of strings in a RecyclerView. Taps on a row, and on a row's delete view, are
 * forwarded as adapter positions to an optional OnViewClickListener. The list's height is capped
 * at 364 dip. After the data changes, notifyDataSetChanged redraws the rows.
 */
package com.sc.lk.education.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sc.lk.education.R;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.List;

public class CourseNumberPopWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private CourseNumberAdapter adapter;
    private OnViewClickListener listener;

    public CourseNumberPopWindow(Context context, List<String> dataList) {
        super(context);
        initView(context, dataList);
        setPopConfig(context);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are dropped until a listener has been set.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete view is registered for child clicks in convert, so every child click
        // counts as a delete.
        if (listener != null) {
            listener.onDeleteClick(position);
        }
    }

    private void initView(Context context, List<String> dataList) {
        final int maxHeight = ScreenUtils.dip2px(context, 364);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_course_number_pw, null, false);
        RecyclerView rv = v.findViewById(R.id.rv);
        setContentView(v);
        // The height spec is replaced with AT_MOST maxHeight, so a short list wraps its rows and a
        // longer one stops at the cap and scrolls.
        rv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
                // Cap the list height at maxHeight
                int height = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
                super.setMeasuredDimension(childrenBounds, wSpec, height);
            }
        });
        adapter = new CourseNumberAdapter(R.layout.layout_course_number_pw_item);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);
        adapter.setNewData(dataList);
    }

    private void setPopConfig(Context context) {
        // Being focusable, having a background drawable and accepting outside touches together let
        // a tap outside the popup dismiss it.
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setOutsideTouchable(true);
    }

    private class CourseNumberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private CourseNumberAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.courseNumber, s).addOnClickListener(R.id.deleteView);
            View line = baseViewHolder.getView(R.id.line);
            // The divider is hidden on the row whose value's first index is the last position.
            // With ["a","b","a"], indexOf finds 0 for the last "a", so that row keeps its divider.
            if (getData().indexOf(s) == getData().size() - 1) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public interface OnViewClickListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }
}
