/*
 * Shows a padded header with two dropdown filters, left and right, each a label with an arrow icon
 * that opens a PopupWindow list. Callers build each list with initLeftPopuWindow or
 * initRightPopuWindow, which also set the label text; clicking a header then shows its popup. Both
 * lists share one item listener, so onClick records in defaultIndex which side opened. onItemClick
 * then maps the chosen position to a state string, updates the label, closes the popup and calls
 * the refresh callback. isSupvise switches between two mapping tables, and the states are read
 * back through the getters.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.SpinnerAdapter;
import com.sc.lk.education.inface.RefreshCallBack;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.List;

public class CourseHeadView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout popuLeft;
    private LinearLayout popuRight;
    private PopupWindow mPopuLeft = null;
    private PopupWindow mPopuRight = null;
    private TextView leftContent;
    private TextView rightContent;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private SpinnerAdapter spinnerAdapterLeft;
    private SpinnerAdapter spinnerAdapterRight;
    private RefreshCallBack refreshCallBack;
    /**
     * Set to 0 after the left header is clicked and 1 after the right one. It tells onItemClick
     * which side a list tap belongs to, since both ListViews report to the same listener.
     */
    private int defaultIndex;
    /**
     * Chooses which position-to-state table onItemClick applies; it is read on every pick, so a
     * change affects only later selections.
     */
    private boolean isSupvise;
    /**
     * Current filter values: null after picking an entry that maps to no state, otherwise a string
     * from onItemClick's tables or from the setters.
     */
    private String leftState;
    private String rightState;

    public CourseHeadView(Context context) {
        super(context);
        initView();
    }

    public CourseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setSupvise(boolean supvise) {
        this.isSupvise = supvise;
    }

    public void setRefreshListen(RefreshCallBack callBack) {
        this.refreshCallBack = callBack;
    }

    /**
     * Stores the state without changing the displayed label.
     */
    public void setLeftState(String state) {
        this.leftState = state;
    }

    public void setRightState(String state) {
        this.rightState = state;
    }

    public String getLeftState() {
        return leftState;
    }

    public String getRightState() {
        return rightState;
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13),
                ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13));
        // The layout is inflated with a null parent, so its root's layout attributes are not
        // applied when it is added to this view.
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_head_, null);
        popuLeft = (LinearLayout) layoutView.findViewById(R.id.popuLeft);
        popuRight = (LinearLayout) layoutView.findViewById(R.id.popuRight);
        leftContent = (TextView) layoutView.findViewById(R.id.leftContent);
        rightContent = (TextView) layoutView.findViewById(R.id.rightContent);
        leftIcon = (ImageView) layoutView.findViewById(R.id.leftIcon);
        rightIcon = (ImageView) layoutView.findViewById(R.id.rightIcon);
        popuLeft.setOnClickListener(this);
        popuRight.setOnClickListener(this);
        this.addView(layoutView);
    }

    /**
     * 左边popuwindow
     *
     * @param datas 下拉选项
     * @param first 默认显示文字
     */
    public void initLeftPopuWindow(List<SpinnerBean> datas, String first) {
        // Each call builds a new popup and adapter, replacing any earlier left popup.
        leftContent.setText(first);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackground(getResources().getDrawable(R.drawable.blue_border_no_top_));
        layout.setPadding(ScreenUtils.dip2px(getContext(), 1), 0, ScreenUtils.dip2px(getContext(), 1), ScreenUtils.dip2px(getContext(), 1));
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView spinnerSchool = new ListView(getContext());
        layout.addView(spinnerSchool);
        spinnerAdapterLeft = new SpinnerAdapter(getContext());
        spinnerSchool.setAdapter(spinnerAdapterLeft);
        spinnerAdapterLeft.fillData(datas);
        spinnerSchool.setOnItemClickListener(this);
        // The popup is 150dp wide and as tall as its content; passing true makes it focusable, so
        // it takes touches and the back key.
        mPopuLeft = new PopupWindow(layout, ScreenUtils.dip2px(getContext(), 150), LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because older Android versions only dismiss a popup on
        // outside taps when it has one.
        mPopuLeft.setBackgroundDrawable(new ColorDrawable(0xff000000));
        mPopuLeft.setOutsideTouchable(true);
        mPopuLeft.setTouchable(true);
        mPopuLeft.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        mPopuLeft.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal, whether by a tap outside or after a pick, turns the arrow back down;
                // onClick turns it up when the popup opens.
                leftIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    /**
     * 右边popuwindow
     *
     * @param datas 下拉选项
     * @param first 默认显示文字
     */
    public void initRightPopuWindow(List<SpinnerBean> datas, String first) {
        // Mirrors initLeftPopuWindow for the right header, with its own adapter and popup.
        rightContent.setText(first);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackground(getResources().getDrawable(R.drawable.blue_border_no_top_));
        layout.setPadding(ScreenUtils.dip2px(getContext(), 1), 0, ScreenUtils.dip2px(getContext(), 1), ScreenUtils.dip2px(getContext(), 1));
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView spinnerSchool = new ListView(getContext());
        layout.addView(spinnerSchool);
        spinnerAdapterRight = new SpinnerAdapter(getContext());
        spinnerSchool.setAdapter(spinnerAdapterRight);
        spinnerAdapterRight.fillData(datas);
        spinnerSchool.setOnItemClickListener(this);
        mPopuRight = new PopupWindow(layout, ScreenUtils.dip2px(getContext(), 150), LayoutParams.WRAP_CONTENT, true);
        mPopuRight.setBackgroundDrawable(new ColorDrawable(0xff000000));
        mPopuRight.setOutsideTouchable(true);
        mPopuRight.setTouchable(true);
        mPopuRight.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        mPopuRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    /**
     * 点击弹出下拉框
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popuLeft:
                //修改左图标
                defaultIndex = 0;
                leftIcon.setBackground(getResources().getDrawable(R.drawable.up));
                // Before initLeftPopuWindow has run, a click only sets defaultIndex and flips the
                // arrow up; no popup appears and nothing turns the arrow back.
                if (mPopuLeft != null) {
                    // The popup drops down directly under the header, with no offset.
                    mPopuLeft.showAsDropDown(popuLeft, ScreenUtils.dip2px(getContext(), 0), 0);
                }
                break;
            case R.id.popuRight:
                //修改右图标
                defaultIndex = 1;
                rightIcon.setBackground(getResources().getDrawable(R.drawable.up));
                if (mPopuRight != null) {
                    mPopuRight.showAsDropDown(popuRight, ScreenUtils.dip2px(getContext(), 0), 0);
                }
                break;
        }
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (defaultIndex) {
            case 0:
                // In supervise mode, position 0 clears the state and any other position stores
                // that item's own id; for example, picking row 2 stores getItem(2).getId().
                if (isSupvise) {
                    if (position == 0) {
                        leftState = null;
                    } else {
                        leftState = spinnerAdapterLeft.getItem(position).getId();
                    }
                } else {
                    // The other mode uses a fixed table: 0 gives null, 1 gives "2", 2 gives "1", 3
                    // gives "3". Any higher position keeps the previous leftState.
                    switch (position) {
                        case 0:
                            leftState = null;
                            break;
                        case 1:
                            leftState = "2";
                            break;
                        case 2:
                            leftState = "1";
                            break;
                        case 3:
                            leftState = "3";
                            break;
                    }
                }
                // The label shows the chosen item's content, and dismiss also fires the dismiss
                // listener, which resets the arrow.
                leftContent.setText(spinnerAdapterLeft.getItem(position).getContent());
                mPopuLeft.dismiss();
                break;
            case 1:
                // Supervise mode maps positions 0, 1, 2 to "2", "1", "3"; the other mode maps them
                // to null, "1", "2". Higher positions leave rightState unchanged.
                if (isSupvise) {
                    switch (position) {
                        case 0:
                            rightState = "2";
                            break;
                        case 1:
                            rightState = "1";
                            break;
                        case 2:
                            rightState = "3";
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            rightState = null;
                            break;
                        case 1:
                            rightState = "1";
                            break;
                        case 2:
                            rightState = "2";
                            break;
                    }
                }
                rightContent.setText(spinnerAdapterRight.getItem(position).getContent());
                mPopuRight.dismiss();
                break;
        }
        // This runs after every pick on either side, even when the state did not change, so the
        // owner can reload using getLeftState and getRightState.
        if (refreshCallBack != null) {
            refreshCallBack.refreshCallBack();
        }
    }
}
