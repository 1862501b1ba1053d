/*
 * Shows each string of a list as a centred black 15sp TextView, reusing rows when the ListView
 * hands them back.
 */
package com.sc.lk.education.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of text for the room chat's message menu, one centred line per entry.
 */
public class roomChatListAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<>();

    public void setList(List<String> list) {
        // Null is replaced by an empty list, so getCount never meets a null list.
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Recycled rows keep their style, so only the text is set on them again.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(parent.getContext());
            // 12dp turned into pixels; on a density-3 screen that is 36 px.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.BLACK);
        }
        // The text is set on every call because a recycled row still shows its old entry.
        textView.setText(list.get(position));
        return textView;
    }
}
