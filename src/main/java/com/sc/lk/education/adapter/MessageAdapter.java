/*
 * Feeds a list widget with message template names, one centered, single-line black text view per
 * row that ends in an ellipsis when too long. fillData swaps in a new list and redraws, and the
 * holder keeps a reference to the text view so a recycled row can be reused.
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

import com.sc.lk.education.model.http.response.ResponseQueryMsgTemp;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<ResponseQueryMsgTemp.MsgTempBean> stringList = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the current one kept. Otherwise the given list is used directly,
     * not copied, so later changes to it show up on the next redraw.
     */
    public void fillData(List<ResponseQueryMsgTemp.MsgTempBean> listString) {
        if (listString != null) {
            stringList = listString;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public ResponseQueryMsgTemp.MsgTempBean getItem(int i) {
        return stringList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across fillData calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        TextView textView = null;
        // Only new rows are styled here; a recycled view already carries its padding, color and
        // size, and just needs its text replaced below.
        if (view == null) {
            textView = new TextView(context);
            textView.setPadding(ScreenUtils.dip2px( context,13), ScreenUtils.dip2px( context,13), ScreenUtils.dip2px( context,13), ScreenUtils.dip2px( context,13));
            textView.setText(stringList.get(i).getSstName());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(14);
            viewHolder = new ViewHolder();
            viewHolder.textView = textView;
            textView.setTag(viewHolder);
        } else {
            textView = (TextView) view;
            viewHolder = (ViewHolder) textView.getTag();
        }
        viewHolder.textView.setText(stringList.get(i).getSstName());
        return textView;
    }

    private class ViewHolder {
        TextView textView;
    }
}
