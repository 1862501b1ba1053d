/*
 * Builds a vertical course chat menu whose rows come from one of two string arrays, chosen by the
 * isLimit flag, and reports taps by row index. initView inflates the shared popup layout and
 * selects chatCourseItems when isLimit is true and chatCoursePermissionItems otherwise.
 * addChileView then creates one clickable TextView per entry with 1 px dividers between them.
 * onClick passes the tapped row's index to the MenuCallBack registered with setMuneListen.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.inface.MenuCallBack;
import com.sc.lk.education.utils.ScreenUtils;

/**
 * Describe: 聊天界面功能menu
 * <p>
 */
public class ChatMenuViewCourse extends LinearLayout implements View.OnClickListener {

    private LinearLayout parentAdd; // 父级添加布局

    private String[] menuArray; // 菜单数组

    private MenuCallBack menuCallBack;

    /**
     * Consulted only during initView; the rows are fixed once built.
     */
    private boolean isLimit; // 是否权限受限

    public void setMuneListen(MenuCallBack menuCallBack) {
        this.menuCallBack = menuCallBack;
    }

    /**
     * The XML constructors leave isLimit false and therefore show the chatCoursePermissionItems
     * list.
     */
    public ChatMenuViewCourse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ChatMenuViewCourse(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatMenuViewCourse(Context context, boolean isLimit) {
        super(context);
        // Must be assigned before initView, which reads it to choose the array; super runs first,
        // so the field is still false during the LinearLayout constructor.
        this.isLimit = isLimit;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        // 获取父级布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popu_add_function_, null);
        addView(view);
        parentAdd = view.findViewById(R.id.parentAdd);
        if (isLimit) {
            // 受限
            menuArray = getResources().getStringArray(R.array.chatCourseItems);
        } else {
            // 不是受限
            menuArray = getResources().getStringArray(R.array.chatCoursePermissionItems);
        }
        addChileView(parentAdd, menuArray);
    }

    /**
     * 添加子级布局
     *
     * @param parentAdd 父级添加布局
     */
    private void addChileView(LinearLayout parentAdd, String[] data) {
        parentAdd.removeAllViews();
        for (int i = 0; i < data.length; i++) {
            TextView textView = new TextView(getContext());
            // Text colour comes from a color state list and the background from a selector
            // drawable, so a row's look follows its view state.
            textView.setTextColor(getResources().getColorStateList(R.color.text_select_color_black_white));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setText(data[i]);
            textView.setPadding(0, ScreenUtils.dip2px(getContext(), 13), 0, ScreenUtils.dip2px(getContext(), 13));
            textView.setBackground(getResources().getDrawable(R.drawable.selector_white_blue_bg));
            // The id equals the array index: tapping the third row sends 2 to menuCallbackResult.
            textView.setId(i);
            textView.setOnClickListener(this);
            parentAdd.addView(textView);
            // Valid only after addView, once the parent LinearLayout has attached its default
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            if (i == 0) {
                params.setMargins(0, ScreenUtils.dip2px(getContext(), 10), 0, 0);
            } else if (i == data.length - 1) {
                params.setMargins(0, 0, 0, ScreenUtils.dip2px(getContext(), 10));
            }
            // Rows and dividers share the 2/5 screen-width rule, e.g. a 720 px wide screen gives
            // 288 px.
            params.width = App.getInstance().ScreenWidth * 2 / 5;
            textView.setLayoutParams(params);
            if (i != data.length - 1) {
                View view = new View(getContext());
                view.setBackgroundColor(getResources().getColor(R.color.gray_dark_dark));
                parentAdd.addView(view);
                LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                viewParams.width = App.getInstance().ScreenWidth * 2 / 5;
                viewParams.height = 1;
                view.setLayoutParams(viewParams);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (menuCallBack != null) {
            menuCallBack.menuCallbackResult(view.getId());
        }
    }
}
