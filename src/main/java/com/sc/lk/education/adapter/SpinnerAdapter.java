/*
 * Shows a list of SpinnerBean items, one plain, centred, single-line TextView per bean displaying
 * its content, without any layout file. Callers pass the beans to fillData, which swaps the
 * backing list and notifies observers. getView then builds each view in code, or reuses a recycled
 * one through the holder stored in its tag.
 */
package com.sc.lk.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    private List<SpinnerBean> stringList = new ArrayList<>();
    private Context context;

    public SpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is ignored and the current data stays. Otherwise the caller's list object itself
     * becomes the backing list, so later edits to it reach the adapter but redraw only after
     * another notify.
     */
    public void fillData(List<SpinnerBean> strings) {
        if (strings == null) return;
        stringList = strings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public SpinnerBean getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not stable across fillData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        ViewHolder holder;
        if (convertView == null) {
            textView = new TextView(context);
            int padding = ScreenUtils.dip2px(context, 13);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(stringList.get(position).getContent());
            textView.setSingleLine(true);
            textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(14);
            holder = new ViewHolder();
            holder.textView = textView;
            textView.setTag(holder);
        } else {
            textView = (TextView) convertView;
            holder = (ViewHolder) textView.getTag();
        }
        // This runs for new and recycled views alike, so a reused view always shows the bean at
        // the current position.
        holder.textView.setText(stringList.get(position).getContent());
        return textView;
    }

    private class ViewHolder {
        TextView textView;
    }
}
