/*
 * Base for RecyclerView adapters that show every item with one layout and pass each bound row, its
 * item, its position and the current scroll flag to the subclass's convert. The constructor
 * attaches a scroll listener that keeps isScrolling current, so convert can tell whether the list
 * was moving when the row was bound. Each bind installs click and long-click listeners that report
 * the item at that position to the optional callbacks set through the two setters. refresh swaps
 * the whole list and redraws it.
 */
package com.sc.lk.education.adapter.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 功能作用：RecycerView内容适配器基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    protected Context mContext;
    /**
     * 数据列表
     */
    protected List<T> realDatas;
    /**
     * itemView id
     */
    protected final int mItemLayoutId;
    /**
     * 滚动状态
     */
    protected boolean isScrolling;


    /**
     * A List argument is kept as the same object, so the caller's later changes show after the
     * next notify; other collections are copied and null becomes an empty list.
     */
    public BaseRecyclerAdapter(RecyclerView view, Collection<T> datas, int itemLayoutId) {
        if (datas == null)
            this.realDatas = new ArrayList<>();
        else if (datas instanceof List) {
            this.realDatas = (List<T>) datas;
        } else {
            this.realDatas = new ArrayList<>(datas);
        }

        mItemLayoutId = itemLayoutId;
        mContext = view.getContext();
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both dragging and settling count as scrolling; only the idle state clears the
                // flag.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's root size attributes apply.
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder recyclerHolder, int i) {
        convert(recyclerHolder, realDatas.get(i), i, isScrolling);
        // The listeners hold the position given at bind time, so each bind installs new ones for
        // the row's current position.
        recyclerHolder.itemView.setOnClickListener(getOnClickListener(i));
        recyclerHolder.itemView.setOnLongClickListener(getOnLongClickListener(i));
    }

    @Override
    public int getItemCount() {
        return realDatas.size();
    }

    public T getItem(int position) {
        return realDatas.get(position);
    }

    /**
     * 设置数据
     *
     * @param holder
     * @param t
     * @param position
     */
    public abstract void convert(RecyclerHolder holder, T t, int position, boolean isScrolling);


    protected OnItemClickListener listener;

    /**
     * 点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Object t, int pos);
    }

    protected OnItemLongClickListener listenLong;

    /**
     * 长按回调接口
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, Object t, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnLongItemClickListener(OnItemLongClickListener listener) {
        this.listenLong = listener;
    }

    /**
     * 点击事件
     *
     * @param position
     * @return
     */
    public View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View v) {
                // Nothing happens until a callback is set; the item is read from realDatas when
                // the click happens, not when the row was bound.
                if (listener != null && v != null)
                    listener.onItemClick(v, realDatas.get(position), position);
            }
        };
    }

    /**
     * 长按点击事件
     *
     * @param position
     * @return
     */
    public View.OnLongClickListener getOnLongClickListener(final int position) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listenLong != null && v != null) {
                    listenLong.onItemLongClick(v, realDatas.get(position), position);
                    // Returning true consumes the long press, so the click listener does not
                    // also run when the press is released.
                    return true;
                }
                // Without a long-click callback the press is not consumed, and the row's normal
                // click handling goes ahead.
                return false;
            }
        };
    }

    /**
     * 刷新数据，常用于异步操作
     *
     * @param mDatas
     * @return
     */

    public BaseRecyclerAdapter<T> refresh(Collection<T> mDatas) {
        if (mDatas == null)
            this.realDatas = new ArrayList<>();
        else if (mDatas instanceof List) {
            // Same rule as the constructor: a List is kept, not copied, and null becomes empty;
            // notifyDataSetChanged then redraws every row, and returning this allows chaining.
            this.realDatas = (List<T>) mDatas;
        } else {
            this.realDatas = new ArrayList<>(mDatas);
        }
        notifyDataSetChanged();
        return this;
    }


}
