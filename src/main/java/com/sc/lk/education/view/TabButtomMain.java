/*
 * Builds a bottom tab bar: a thin divider line over one horizontal row of equally wide text tabs,
 * each with its icon drawn above its label. Labels come from the tabItems string array, and icons
 * from two parallel drawable arrays, one for the normal state and one for the selected state, both
 * indexed by tab position. Each tab's view id is set to its index. A click hands that index to the
 * registered listener and then repaints every tab through setSelectState, which the constructors
 * also run once to select tab 0.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TabButtomMain extends LinearLayout implements View.OnClickListener {
    /**
     * Field initializers run after the LinearLayout constructor returns but before initView, so
     * the labels and icon arrays are filled when the tabs are built. The label count sets the tab
     * count, so tabItems must not have more entries than the four icons below.
     */
    private String[] tabItemArry = App.getInstance().getResources().getStringArray(R.array.tabItems);
    private int[] inCons = {
            R.drawable.tab1_unselect,
            R.drawable.tab2_unselect,
            R.drawable.tab3_unselect,
            R.drawable.tab4_unselect
    };
    private int[] inConsSel = {
            R.drawable.tab1_select,
            R.drawable.tab2_select,
            R.drawable.tab3_select,
            R.drawable.tab4_select
    };
    /**
     * Holds the tab views in tab order; position j here, view id j and the icon arrays at j all
     * refer to the same tab.
     */
    private List<TextView> viewList = new ArrayList<>();
    private OnTabMainIndexListen onTabMainIndexListen;

    public void setOnTabMainListen(OnTabMainIndexListen onTabMainindexlistent) {
        onTabMainIndexListen = onTabMainindexlistent;
    }

    public TabButtomMain(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    public TabButtomMain(Context context) {
        super(context);
        initView();
    }

    public TabButtomMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#ffffff"));
        View v = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        v.setLayoutParams(params);
        v.setBackgroundColor(getContext().getResources().getColor(R.color.gray_title_line));
        addView(v);
        addButtomView();
        // Selects the first tab at creation; this also replaces the drawable padding of 7 set in
        // addButtom with 10 on every tab.
        setSelectState(0);

    }

    /**
     * 添加底部菜单
     */
    public void addButtomView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabItemArry.length; i++) {
            addButtom(layout, i);
        }
        // Each call appends another row and adds its tabs to viewList, which is why initView runs
        // it only once.
        addView(layout);
    }


    /**
     * 添加底部
     */
    public void addButtom(LinearLayout layout, int i) {
        TextView tv = new TextView(getContext());
        Drawable drawable = getContext().getResources().getDrawable(inCons[i]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setCompoundDrawablePadding(7);
        tv.setText(tabItemArry[i]);
        tv.setTextColor(getContext().getResources().getColor(R.color.black));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(10);
        tv.setOnClickListener(this);
        // The id doubles as the tab index read back in onClick, giving ids 0 to n-1.
        tv.setId(i);
        // Zero width with weight 1 splits the row evenly; for example, four tabs each take a
        // quarter of the width.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.addView(tv);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // dip2px turns the 8 dp top and 3 dp bottom margins into pixels for the current screen.
        lp.setMargins(0, ScreenUtils.dip2px(getContext(), 8), 0, ScreenUtils.dip2px(getContext(), 3));
        tv.setLayoutParams(lp);
        viewList.add(tv);
    }

    /**
     * 选择状态
     */
    public void setSelectState(int i) {
        // An index outside 0..size-1 matches no tab, so every tab is drawn unselected.
        for (int j = 0; j < viewList.size(); j++) {
            if (j == i) {
                Drawable drawable = getContext().getResources().getDrawable(inConsSel[j]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewList.get(j).setCompoundDrawables(null, drawable, null, null);
                viewList.get(j).setCompoundDrawablePadding(10);
                viewList.get(j).setTextColor(getContext().getResources().getColor(R.color.blue_light));
            } else {
                Drawable drawable = getContext().getResources().getDrawable(inCons[j]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewList.get(j).setCompoundDrawables(null, drawable, null, null);
                viewList.get(j).setCompoundDrawablePadding(10);
                viewList.get(j).setTextColor(getContext().getResources().getColor(R.color.gray_dark_dark_dark));
            }
        }
    }

    /**
     * 底部监听
     */
    public interface OnTabMainIndexListen {
        public void setOnTabMainIndexListen(int indx);
    }

    /**
     * 点击后切换image 选中状态
     */
    @Override
    public void onClick(View v) {
        if (onTabMainIndexListen != null) {
            // The listener is told before the tabs are repainted, and v.getId() is the tab index
            // set in addButtom.
            onTabMainIndexListen.setOnTabMainIndexListen(v.getId());//响应点击事件
        }
        setSelectState(v.getId());
    }
}
