/*
 * Builds a bottom tab bar: a 2-pixel divider above a horizontal row of equal-width TextView tabs,
 * one per entry in the tabItems string array, each with an icon above its label. A click reports
 * the tab's index to the listener and then restyles every tab so only the clicked one shows the
 * selected icon and color. Each tab's view id is its index, which is how onClick and
 * setSelectState map views back to positions.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部控件
 */
public class TabButtomMain extends LinearLayout implements View.OnClickListener {
    private String[] tabItems = App.getInstance().getResources().getStringArray(R.array.tabItems);
    /**
     * Indexed by tab position in parallel with selectId; both need at least as many entries as
     * tabItems or addTab and setSelectState throw ArrayIndexOutOfBoundsException.
     */
    private int[] unselectId = {R.drawable.tab1_unselect, R.drawable.tab2_unselect, R.drawable.tab3_unselect, R.drawable.tab4_unselect};
    private int[] selectId = {R.drawable.tab1_select, R.drawable.tab2_select, R.drawable.tab3_select, R.drawable.tab4_select};
    private TabListener tabListener;
    private List<TextView> tabViews = new ArrayList<>();

    public TabButtomMain(Context context) {
        super(context);
        init();
    }

    public TabButtomMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabButtomMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#ffffff"));
        View view = new View(getContext());
        // Divider height is 2 raw pixels, not dp.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
        view.setBackgroundColor(getContext().getResources().getColor(R.color.gray_title_line));
        addView(view);
        addTabs();
        // The first tab starts selected without notifying any listener, since none is set yet.
        setSelectState(0);
    }

    public void addTabs() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        for (int i = 0; i < tabItems.length; i++) {
            addTab(linearLayout, i);
        }
        addView(linearLayout);
    }

    public void addTab(LinearLayout parent, int id) {
        TextView tabView = new TextView(getContext());
        Drawable drawable = getContext().getResources().getDrawable(unselectId[id]);
        // Compound drawables need explicit bounds to be drawn; the minimum size keeps the icon's
        // natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tabView.setCompoundDrawables(null, drawable, null, null);//只放上边
        tabView.setCompoundDrawablePadding(7);//设置图片和text之间的间距这里是7
        tabView.setText(tabItems[id]);
        tabView.setTextColor(getContext().getResources().getColor(R.color.black));
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(10);
        tabView.setOnClickListener(this);
        // Ids run from 0 to the tab count minus 1, matching the positions used by setSelectState.
        tabView.setId(id);

        //利用父LinearLayout的LayoutParams就可以实现权重平分的功能
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        tabView.setLayoutParams(params);
        parent.addView(tabView);

        //给自己定义的Tab中的每个TextView设置margin
        LayoutParams params1 = (LayoutParams) tabView.getLayoutParams();
        params1.setMargins(0, DensityUtils.dip2px(getContext(), 8.0F), 0, DensityUtils.dip2px(getContext(), 3.0F));
        tabView.setLayoutParams(params1);

        //将定义好的每个Tab添加到集合中
        tabViews.add(tabView);
    }

    @Override
    public void onClick(View view) {
        //触发监听
        if (tabListener != null) {
            // The listener runs before the restyle, so it still sees the previously selected
            // styling.
            tabListener.onTabSelected(view.getId());
        }
        setSelectState(view.getId());
    }

    public void setOnTabMainListen(TabListener tabListen) {
        this.tabListener = tabListen;
    }

    /**
     * A position outside the tab range leaves every tab unselected. The icon padding here is 10,
     * so it differs from the 7 used when the tabs are created.
     */
    public void setSelectState(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == position) {
                Drawable drawable = getContext().getResources().getDrawable(selectId[i]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tabViews.get(i).setCompoundDrawables(null, drawable, null, null);
                tabViews.get(i).setCompoundDrawablePadding(10);
                tabViews.get(i).setTextColor(getContext().getResources().getColor(R.color.blue_light));
            } else {
                Drawable drawable = getContext().getResources().getDrawable(unselectId[i]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tabViews.get(i).setCompoundDrawables(null, drawable, null, null);
                tabViews.get(i).setCompoundDrawablePadding(10);
                tabViews.get(i).setTextColor(getContext().getResources().getColor(R.color.gray_dark_dark_dark));
            }
        }
    }

    public interface TabListener {
        public void onTabSelected( int index);
    }

}
