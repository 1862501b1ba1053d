/*
 * Backs a list adapter with its own copy of the data, inflating one item layout and passing each
 * row, item and position to the subclass's convert. Child views fetched through get are cached in
 * a SparseArray kept in the row view's tag, so a recycled row skips repeated findViewById calls.
 */
package com.sc.lk.education.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能作用：内容适配器基类
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    /**
     * 数据列表
     */
    protected List<T> realDatas;
    /**
     * itemView id
     */
    private final int mItemLayoutId;
    protected Context mContext;

    public BaseAdapter(Context context, List<T> realDatas, int layoutId) {
        // The list is copied, so later changes to the caller's list are not seen here; null gives
        // an empty list.
        if (realDatas == null)
            this.realDatas = new ArrayList<>();
        else {
            this.realDatas = new ArrayList<>(realDatas);
        }

        mItemLayoutId = layoutId;
        mContext = context;
    }

    @Override
    public int getCount() {
        return realDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public T getItem(int id) {
        return realDatas.get(id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; otherwise the old row and
            // its cached children are reused.
            convertView = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, null);
        }
        convert(convertView, realDatas.get(position), position);
        return convertView;
    }

    public abstract void convert(View holder, T t, int position);

    protected <E extends View> E get(View view, int id) {
        // The row's tag holds the id-to-view cache, so nothing else may use this tag. A search
        // that finds nothing stores null, and the next call searches again.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (E) childView;
    }
}
