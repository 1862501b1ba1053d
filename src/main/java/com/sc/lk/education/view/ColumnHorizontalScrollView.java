/*
 * Draws a horizontally scrollable strip of tabs from a list of titles, tracks the selected tab and
 * reports tab switches. refreshItems stores the titles and colour mode, and initTabColumn rebuilds
 * each tab as a vertical LinearLayout whose id is its index, holding the title TextView as child 0
 * and an underline View as child 1. A tap restyles all titles, then selectTab records the index,
 * scrolls the chosen tab toward the screen centre and shows only its underline, and finally
 * SwitchListen receives the index. refreshItems must run before getView or setItemNumber, which
 * read the lists it fills.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnHorizontalScrollView extends HorizontalScrollView {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 当前选择的菜单
     */
    private int columnSelectIndex = 0;

    /**
     * 标题内容容器
     */
    private LinearLayout mRadioGroup_content;

    /**
     * 切换监听
     */
    private SwitchListen switchListen;

    /**
     * 0.黑色，1.蓝色
     */
    private int modeStyle;

    /**
     * 标题集合
     */
    private List<TextView> textViews;

    /**
     * 选中字号
     */
    private int selectSize = 13;

    /**
     * 未选中字号
     */
    private int unSelectSize = 12;

    // 栏目名称集合
    private List<String> userChannelList;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
        initView(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Creates the single child that holds the tabs; HorizontalScrollView accepts only one direct
     * child, so all tabs go inside mRadioGroup_content.
     */
    public void initView(Context context) {
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        setBackgroundColor(getResources().getColor(R.color.white));
        setPadding(ScreenUtils.dip2px(getContext(), 0), 0, 0, 0);
        mRadioGroup_content = new LinearLayout(getContext());
        addView(mRadioGroup_content);
    }

    /**
     * 获取所有栏目
     *
     * @return
     */
    public List<String> getItems() {
        return userChannelList;
    }

    /**
     * 当栏目项发生变化时候调用
     *
     * @param localList
     */
    public void refreshItems(List<String> localList, int modeStyle) {
        // The list is kept as given and read again later by setItemNumber and getItems.
        this.userChannelList = localList;
        this.modeStyle = modeStyle;

        initTabColumn();
    }

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {
        // textViews is created on first use and cleared afterwards, so its indices line up with
        // the tabs just built.
        if (null == textViews) {
            textViews = new ArrayList<TextView>();
        } else {
            textViews.clear();
        }

        mRadioGroup_content.removeAllViews();
        mRadioGroup_content.setOrientation(LinearLayout.HORIZONTAL);
        // With an empty list the loop never runs, so the width division by size is never reached.
        int size = userChannelList.size();
        for (int i = 0; i < size; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            // The tab's id is its index; the click handler and selectTab both rely on this to map
            // views back to positions.
            layout.setId(i);

            TextView tabTextView = new TextView(getContext());
            tabTextView.setTextSize(unSelectSize);
            tabTextView.setGravity(Gravity.CENTER);
            tabTextView.setPadding(5, 5, 5, 0);

            tabTextView.setText(userChannelList.get(i));
            textViews.add(tabTextView);

            // Mode 0 uses the black colour list and mode 1 the blue one; any other mode leaves the
            // default text colour and an uncoloured underline.
            switch (modeStyle) {
                case 0:
                    tabTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_black));
                    break;
                case 1:
                    tabTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_blue));
                    break;
            }

            // columnSelectIndex survives refreshItems, so the previously chosen index is
            // pre-selected; if the new list is shorter, no tab is marked.
            if (columnSelectIndex == i) {
                tabTextView.setSelected(true);
            }

            layout.addView(tabTextView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabTextView.getLayoutParams();
            // Tabs split the screen width evenly, e.g. 1080 px across 4 titles gives 270 px each.
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) / size;
            layoutParams.height = ScreenUtils.dip2px(getContext(), 40);
            tabTextView.setLayoutParams(layoutParams);

            View lineView = new View(getContext());
            switch (modeStyle) {
                case 0:
                    lineView.setBackgroundColor(getResources().getColor(R.color.gray_dark_dark));
                    break;
                case 1:
                    lineView.setBackgroundColor(getResources().getColor(R.color.blue_light));
                    break;
            }
            layout.addView(lineView);
            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) / size;
            lineParams.height = ScreenUtils.dip2px(getContext(), 1);
            // The underline is 1dp tall and inset 13dp on each side; every underline stays visible
            // until selectTab hides the others.
            lineParams.setMargins(ScreenUtils.dip2px(getContext(), 13), 0, ScreenUtils.dip2px(getContext(), 13), 0);
            lineView.setLayoutParams(lineParams);

            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Restyles every title at once: the tapped one becomes selected, bold and
                    // 13sp, the rest unselected, normal weight and 12sp.
                    for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
                        LinearLayout localView = (LinearLayout) mRadioGroup_content.getChildAt(j);
                        TextView tv = (TextView) localView.getChildAt(0);
                        if (localView != v) {
                            tv.setSelected(false);
                            tv.getPaint().setFakeBoldText(false);
                            tv.setTextSize(unSelectSize);
                        } else {
                            tv.setSelected(true);
                            tv.getPaint().setFakeBoldText(true);
                            tv.setTextSize(selectSize);
                        }
                    }

                    // selectTab runs before the listener, so the stored index is updated and the
                    // scroll has started when SwitchListen is called.
                    selectTab(v.getId());
                    if (switchListen != null) {
                        switchListen.OnSwitchListen(v.getId());
                    }
                }
            });
            mRadioGroup_content.addView(layout);
        }
    }

    /**
     * 选择的Column里面的Tab
     */
    public void selectTab(int tab_postion) {
        this.columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            LinearLayout localView = (LinearLayout) mRadioGroup_content.getChildAt(tab_postion);
            // Before the first layout pass, getLeft and getMeasuredWidth both return 0.
            int other_width = localView.getMeasuredWidth();
            // The target centres the tab on screen: a 270 px tab at left 540 on a 1080 px screen
            // gives 540 + 135 - 540 = 135.
            smoothScrollTo(localView.getLeft() + other_width / 2 - ScreenUtils.getScreenWidth(getContext()) / 2, 0);
        }

        //判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            LinearLayout checkView = (LinearLayout) mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            TextView tv = (TextView) checkView.getChildAt(0);
            View view = checkView.getChildAt(1);
            // Only the chosen tab keeps its underline; the rest are set GONE.
            if (j == tab_postion) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
            if (j == tab_postion) {
                ischeck = true;
                tv.getPaint().setFakeBoldText(true);
                tv.setTextSize(selectSize);
            } else {
                ischeck = false;
                tv.getPaint().setFakeBoldText(false);
                tv.setTextSize(unSelectSize);
            }

            tv.setSelected(ischeck);
        }
    }

    /**
     * 获取栏目对应的标题View
     *
     * @param position
     * @return
     */
    public TextView getView(int position) {
        return textViews.get(position);
    }

    /**
     * 设置标题后的数量
     *
     * @param position 标题的位置
     * @param number   数量
     */
    public void setItemNumber(int position, int number) {
        // Rebuilds the label from the stored title rather than the current text, so repeated calls
        // replace the count instead of stacking it, e.g. title News with 3 becomes News(3).
        getView(position).setText(userChannelList.get(position) + "(" + number + ")");
    }

    /**
     * Describe: 设置切换监听
     *
     * @param switchListen
     */
    public void setSwitchListen(SwitchListen switchListen) {
        this.switchListen = switchListen;
    }

    /**
     * 切换监听接口
     */
    public interface SwitchListen {
        /**
         * Receives the index of the tab the user tapped, after selectTab has applied it.
         */
        void OnSwitchListen(int position);
    }
}
