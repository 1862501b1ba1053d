/*
 * Shows a list of strings as payment-option tiles for a ListView-style widget and keeps exactly
 * one of them highlighted. Each row's ViewHolder is also that row's click listener: a tap passes
 * the holder's current position to setSelectIndex, which redraws every row. getSelectPayStyle
 * reports the chosen index to callers. The styling assumes two options, with index 0 using the
 * Alipay icons and index 1 the WeChat icons.
 */
package com.sc.lk.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.List;

public class PayStyleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Defaults to 0, so the first option counts as selected before any tap.
     */
    private int selectIndex;
    private List<String> data;

    public PayStyleAdapter(Context context, List<String> list) {
        this.data = list;
        this.context = context;
    }

    public int getSelectPayStyle(){
        return selectIndex;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_charge_, viewGroup, false);
            holder = new ViewHolder();
            holder.money= (TextView) view.findViewById(R.id.money);
            holder.container = (RelativeLayout) view.findViewById(R.id.view);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.icon.setVisibility(View.VISIBLE);
            // The listener is attached only when the view is inflated. A recycled view reports the
            // right row because position is rewritten on each bind.
            holder.container.setOnClickListener(holder);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            // Three tiles fit across the screen minus 52dp, and height is 3/5 of width. For
            // example, a 1080px screen at density 3 loses 156px, giving (1080-156)/3 = 308px wide
            // and 308*3/5 = 184px high with integer division.
            params.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(context,52))/3;
            params.height = params.width*3/5;
            holder.container.setLayoutParams(params);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.position = i;
        holder.money.setText(data.get(i));
        // The selected row gets a blue border and the "sel" icon for its own index. Only indexes 0
        // and 1 receive any styling.
        if(i==selectIndex){
            if(selectIndex==0){
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_border));
                holder.money.setTextColor(context.getResources().getColor(R.color.blue_light));
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.recharge_alipay_sel));
            }else  if(selectIndex==1){
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_border));
                holder.money.setTextColor(context.getResources().getColor(R.color.blue_light));
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.recharge_wx_sel));
            }
        }else{
            // An unselected row shows the other option's unselected icon: WeChat when 0 is
            // selected, Alipay when 1 is. This matches the rows only when the list has exactly two
            // options.
            if(selectIndex==0){
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.shape_black_border));
                holder.money.setTextColor(context.getResources().getColor(R.color.black));
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.recharge_wx_unsel));
            }else  if(selectIndex==1){
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.shape_black_border));
                holder.money.setTextColor(context.getResources().getColor(R.color.black));
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.recharge_alipay_unsel));
            }
        }
        return view;
    }

    /**
     * notifyDataSetChanged rebinds every row, which is how the previously selected tile loses its
     * highlight.
     */
    private void setSelectIndex(int i) {
        selectIndex = i;
        notifyDataSetChanged();
    }

    private class ViewHolder implements View.OnClickListener {
        int position;
        TextView money;
        RelativeLayout container;
        ImageView icon;
        @Override
        public void onClick(View view) {
            setSelectIndex(position);
        }
    }
}
