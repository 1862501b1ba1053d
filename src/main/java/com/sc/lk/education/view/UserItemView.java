/*
 * Builds a vertical menu list with one inflated row per entry in the userItems string array; each
 * row has an icon, a title and a content text. Rows are kept in itemView in creation order and
 * tagged with their index, so a click reports that index to the listener. The fill methods reach
 * rows 0, 1 and 2 by position to replace their content text.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;

import java.util.ArrayList;
import java.util.List;

public class UserItemView extends LinearLayout implements View.OnClickListener {
    private LayoutInflater layoutInflater;

    /**
     * The row count comes from this array, so it must have no more entries than the five icons in
     * inCons; the content array below covers up to nine rows.
     */
    private String[] tabItemArry = App.getInstance().getResources().getStringArray(R.array.userItems);
    /**
     * Initial content text per row index. Rows after the second start empty until a fill method
     * writes them.
     */
    private String[] tabItemContentArry = {"剩余8天", "剩余10G", "","","","","","",""};



    private int[] inCons = {
            R.drawable.video,
            R.drawable.online,
            R.drawable.source,
            R.drawable.device,
            R.drawable.about,
    };

    private List<View> itemView = new ArrayList<>();


    private SelectUserMenuIndexListen selectUserMenuIndexListen;

    public void setSelectListen(SelectUserMenuIndexListen menuIndexListen) {
        selectUserMenuIndexListen = menuIndexListen;
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    public UserItemView(Context context) {
        super(context);
        initView();
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#ffffff"));
        layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabItemArry.length; i++) {
            // Every row except the last gets a bottom border, so rows are separated but there is
            // no line under the final row.
            if(i!=tabItemArry.length-1){
                initializeView(i, true);
            }else {
                initializeView(i, false);
            }
        }

    }


    private void initializeView(int index, boolean isBorder) {
        // With a null parent, the root layout parameters in the XML are not applied; addView below
        // gives the row this vertical LinearLayout's default parameters.
        View view = layoutInflater.inflate(R.layout.layout_user_menu_, null);
        itemView.add(view);
        /**标记index*/
        view.setTag(index);
        /**设置监听*/
        view.setOnClickListener(this);
        /**背景*/
        RelativeLayout relativeLayout = view.findViewById(R.id.userItemBg);
        /**是否有底部边框*/
        if(isBorder){
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.gray_border_bottom_));
        }
        /**图片*/
        ImageView icon = view.findViewById(R.id.menuIcon);
        icon.setBackground(getResources().getDrawable(inCons[index]));
        /**标题*/
        TextView title = view.findViewById(R.id.menuTitle);
        title.setText(tabItemArry[index]);
        /**内容提示*/
        TextView content = view.findViewById(R.id.menutext);
        content.setText(tabItemContentArry[index]);

        addView(view);
    }

    /**
     * 填充单剩余
     */
    public void fillClouldNum(String quo){
        // Null or empty input leaves row 2's text and colour unchanged; otherwise the text turns
        // blue and shows the value as given.
        if(!TextUtils.isEmpty(quo)){
            // Index 2 is the third row, so this needs at least three menu rows.
            TextView conStr = itemView.get(2).findViewById(R.id.menutext);
            conStr.setTextColor(getResources().getColor(R.color.blue_light));
            conStr.setText(""+quo);
        }

    }

    /**
     * 填充剩余天数和剩余流量
     */
    public void fillServiceNum(String dayquo,String dayuse){
        if(!TextUtils.isEmpty(dayquo)){
            TextView conStr = itemView.get(0).findViewById(R.id.menutext);
            conStr.setTextColor(getResources().getColor(R.color.blue_light));
            // For example, dayquo "15" shows 剩余15天. Each value is checked on its own, so one row
            // can update while the other keeps its text.
            conStr.setText("剩余"+dayquo+"天");
        }
        if(!TextUtils.isEmpty(dayuse)){
            TextView useStr = itemView.get(1).findViewById(R.id.menutext);
            useStr.setTextColor(getResources().getColor(R.color.blue_light));
            useStr.setText("剩余"+dayuse+"G");
        }

    }


    public interface SelectUserMenuIndexListen {
        public void selectUserMenuIndex(int indx);
    }


    @Override
    public void onClick(View v) {
        if (selectUserMenuIndexListen != null) {
            // The tag is the Integer index set in initializeView, so the listener receives 0 for
            // the first row.
            selectUserMenuIndexListen.selectUserMenuIndex((Integer) v.getTag());//响应点击事件
        }
    }
}
