/*
 * Builds a vertical pop-up menu of centred text rows from the chatFriendItems string array and
 * reports each tap by row index. Every constructor runs initView, which inflates the popup layout,
 * finds its parentAdd container and hands the array to addChileView to fill it. onClick then
 * forwards the tapped row's id, which equals its array position, to the MenuCallBack set through
 * setMuneListen.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Color;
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
public class ChatMenuFriendView extends LinearLayout implements View.OnClickListener {

    private LinearLayout parentAdd; // 父级添加布局

    private String[] menuArray; // 菜单数组

    private MenuCallBack menuCallBack;

    /**
     * Can be set at any time after construction; until then taps are ignored because onClick
     * checks for null.
     */
    public void setMuneListen(MenuCallBack menuCallBack) {
        this.menuCallBack = menuCallBack;
    }

    public ChatMenuFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ChatMenuFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatMenuFriendView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        // 获取父级布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popu_add_function_, null);
        // The view was inflated with a null root, so its XML layout params are dropped and this
        // LinearLayout gives it default ones when it is added.
        addView(view);
        parentAdd = view.findViewById(R.id.parentAdd);
        menuArray = getResources().getStringArray(R.array.chatFriendItems);
        addChileView(parentAdd, menuArray);
    }

    /**
     * 添加子级布局
     *
     * @param parentAdd 父级添加布局
     */
    private void addChileView(LinearLayout parentAdd, String[] data) {
        // Clears earlier rows so a second call rebuilds the list instead of appending to it.
        parentAdd.removeAllViews();
        for (int i = 0; i < data.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setText(data[i]);
            textView.setPadding(0, ScreenUtils.dip2px(getContext(), 13), 0, ScreenUtils.dip2px(getContext(), 13));
            textView.setBackground(getResources().getDrawable(R.drawable.selector_white_gray_bg));
            // The id is the array index, so the callback receives 0 for the first entry, 1 for the
            // second and so on.
            textView.setId(i);
            textView.setOnClickListener(this);
            parentAdd.addView(textView);
            // Read only after addView, because the parent LinearLayout is what attaches
            // LinearLayout.LayoutParams to a new child.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The first row gets a 10dp top margin and the last a 10dp bottom margin; with a
            // single entry only the top margin applies because of the else-if.
            if (i == 0) {
                params.setMargins(0, ScreenUtils.dip2px(getContext(), 10), 0, 0);
            } else if (i == data.length - 1) {
                params.setMargins(0, 0, 0, ScreenUtils.dip2px(getContext(), 10));
            }
            // Each row is two fifths of the screen width, e.g. 1080 px gives 432 px.
            params.width = App.getInstance().ScreenWidth * 2 / 5;
            textView.setLayoutParams(params);
            // A 1 px divider follows every row except the last, so n entries yield 2n-1 children.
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
