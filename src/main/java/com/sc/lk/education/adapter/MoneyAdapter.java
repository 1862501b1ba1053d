/*
 * Shows a grid of top-up amounts as tiles labeled in yuan and keeps one selected by position,
 * highlighted with a blue border and blue text. Each row's holder is also its click listener:
 * tapping a tile sets the selection and redraws. getSelectMoney returns the amount string at that
 * position. The amount list is kept by reference as given.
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

public class MoneyAdapter extends BaseAdapter {

    private List<String> data;
    /**
     * Starts at 0, so the first amount is preselected.
     */
    private int selectIndex;
    private Context context;
    public MoneyAdapter(Context context, List<String> strings) {
        this.data = strings;
        this.context = context;
    }

    /**
     * Returns the raw amount string, without the yuan suffix shown on the tile.
     */
    public String getSelectMoney(){
        return (String)getItem(selectIndex);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_charge_, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            // The icon is hidden once when the row is created and is never shown again.
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.view = (RelativeLayout) convertView.findViewById(R.id.view);
            viewHolder.view.setOnClickListener(viewHolder);
            LinearLayout.LayoutParams giftParams = (LinearLayout.LayoutParams) viewHolder.view.getLayoutParams();
            // Three tiles per row share the screen width less a 52 dp margin, each three-fifths as
            // tall as it is wide. For example, a 1080 px screen with the margin at 156 px gives
            // 924 / 3 = 308 px wide and 308 * 3 / 5 = 184 px high.
            giftParams.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(context, 52)) / 3;
            giftParams.height = (giftParams.width * 3) / 5;
            viewHolder.view.setLayoutParams(giftParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind, so a recycled holder's click selects the position it now shows,
        // not the one it was created for.
        viewHolder.position = position;
        viewHolder.money.setText(data.get(position)+"元");
        if(selectIndex == position){
            viewHolder.view.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_border));
            viewHolder.money.setTextColor(context.getResources().getColor(R.color.blue_light));
        }else{
            viewHolder.view.setBackground(context.getResources().getDrawable(R.drawable.shape_black_border));
            viewHolder.money.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    /**
     * Private, so the selection changes only through a tap on a tile.
     */
    private void setSelectIndex(int position){
        selectIndex = position;
        notifyDataSetChanged();
    }

    private class ViewHolder implements View.OnClickListener {
        RelativeLayout view;
        int position;
        TextView money;
        ImageView icon;
        @Override
        public void onClick(View v) {
            setSelectIndex(position);
        }
    }
}
