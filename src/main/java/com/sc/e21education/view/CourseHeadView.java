/*
 * Shows a header with two dropdown filters, left and right, inflated from a layout resource. Each
 * button opens a PopupWindow whose ListView shows SpinnerBean entries through a
 * CourseSpinnerAdapter. setLeftItems and setRightItems must run before a tap does anything,
 * because they build the popup and set the button caption. Both lists share one item-click
 * handler, which uses openedSide, set when a button is tapped, to tell which popup the choice came
 * from. The handler turns the position into a state string, updates the caption, dismisses the
 * popup and calls the refresh callback. Callers read the chosen filters through getLeftState and
 * getRightState, and supervise switches the position-to-state mapping.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.graphics.Color;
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

import com.sc.e21education.R;
import com.sc.e21education.adapter.CourseSpinnerAdapter;
import com.sc.e21education.callback.CourseCallback;
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.utils.DensityUtils;

import java.util.List;

public class CourseHeadView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * false by default; it changes only how later list selections are mapped.
     */
    private boolean supervise;

    public CourseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CourseHeadView(Context context) {
        super(context);
        initViews();
    }

    public CourseHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private LinearLayout leftPopupButton;
    private TextView leftContentView;

    private ImageView leftIcon;
    private ImageView rightIcon;

    /**
     * Stays null until setLeftItems runs, so taps on the left button do nothing before then.
     */
    private PopupWindow leftPopup = null;

    private LinearLayout rightPopupButton;
    private TextView rightContentView;
    /**
     * Stays null until setRightItems runs.
     */
    private PopupWindow rightPopup = null;

    private CourseSpinnerAdapter leftAdapter;
    private CourseSpinnerAdapter rightAdapter;

    // 0 while the left popup is open, 1 while the right one is
    private int openedSide;

    /**
     * Set by list selection or setLeftState; null when the first entry is chosen.
     */
    private String leftState;
    private String rightState;

    /**
     * Inflating with a null parent drops the XML root's layout params, and addView then applies
     * default ones.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(DensityUtils.dipToPx(getContext(), 13), DensityUtils.dipToPx(getContext(), 13), DensityUtils.dipToPx(getContext(), 13), DensityUtils.dipToPx(getContext(), 13));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_head_, null);
        leftPopupButton = (LinearLayout) rootView.findViewById(R.id.popuLeft);
        rightPopupButton = (LinearLayout) rootView.findViewById(R.id.popuRight);
        leftContentView = (TextView) rootView.findViewById(R.id.leftContent);
        rightContentView = (TextView) rootView.findViewById(R.id.rightContent);
        leftIcon = (ImageView) rootView.findViewById(R.id.leftIcon);
        rightIcon = (ImageView) rootView.findViewById(R.id.rightIcon);
        leftPopupButton.setOnClickListener(this);
        rightPopupButton.setOnClickListener(this);
        addView(rootView);
    }

    /**
     * Each call builds a new list, adapter and popup, replacing the old ones. content becomes the
     * caption shown before any choice is made.
     */
    public void setLeftItems(List<SpinnerBean> list, String content) {
        leftContentView.setText(content);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackground(getResources().getDrawable(R.drawable.blue_border_no_top_));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ListView imageContentPopView = new ListView(getContext());
        linearLayout.addView(imageContentPopView);
        leftAdapter = new CourseSpinnerAdapter(getContext());
        imageContentPopView.setAdapter(leftAdapter);
        leftAdapter.setData(list);
        imageContentPopView.setOnItemClickListener(this);
        // The popup is 150 dp wide with wrapped height. The final true makes it focusable, so
        // outside taps and Back can dismiss it.
        leftPopup = new PopupWindow(linearLayout, DensityUtils.dipToPx(getContext(), 150), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        leftPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        leftPopup.setOutsideTouchable(true);
        leftPopup.setTouchable(true);
        leftPopup.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        // Runs on every dismissal, whether from a selection or an outside tap, so the arrow always
        // returns to the down icon.
        leftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                leftIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    /**
     * Mirrors setLeftItems for the right button, with its own adapter and popup.
     */
    public void setRightItems(List<SpinnerBean> list, String content) {
        rightContentView.setText(content);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackground(getResources().getDrawable(R.drawable.blue_border_no_top_));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ListView imageContentPopView = new ListView(getContext());
        linearLayout.addView(imageContentPopView);
        rightAdapter = new CourseSpinnerAdapter(getContext());
        imageContentPopView.setAdapter(rightAdapter);
        rightAdapter.setData(list);
        imageContentPopView.setOnItemClickListener(this);
        rightPopup = new PopupWindow(linearLayout, DensityUtils.dipToPx(getContext(), 150), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        rightPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        rightPopup.setOutsideTouchable(true);
        rightPopup.setTouchable(true);
        rightPopup.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        rightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    public String getLeftState() {
        return leftState;
    }

    public String getRightState() {
        return rightState;
    }

    /**
     * openedSide is recorded before the popup shows, so the shared item handler knows which list
     * was tapped. The popup drops straight down from its button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popuLeft:
                openedSide = 0;
                leftIcon.setBackground(getResources().getDrawable(R.drawable.up));
                if (leftPopup != null)
                    leftPopup.showAsDropDown(leftPopupButton, DensityUtils.dipToPx(getContext(), 0), 0);
                break;
            case R.id.popuRight:
                openedSide = 1;
                rightIcon.setBackground(getResources().getDrawable(R.drawable.up));
                if (rightPopup != null)
                    rightPopup.showAsDropDown(rightPopupButton, DensityUtils.dipToPx(getContext(), 0), 0);
                break;
        }
    }

    /**
     * Left side with supervise: position 0 gives null, any other position gives that bean's id.
     * Without supervise: 0 gives null, 1 gives "2", 2 gives "1" and 3 gives "3"; higher positions
     * leave the state as it was.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (openedSide) {
            case 0:
                if (supervise) {
                    if (position == 0)
                        leftState = null;
                    else
                        leftState = leftAdapter.getSpinnerBean(position).getId();
                } else {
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

                // The caption always comes from the tapped bean, even when the state mapping above
                // left the state unchanged.
                leftContentView.setText(leftAdapter.getSpinnerBean(position).getContent());
                leftPopup.dismiss();
                break;
            // Right side with supervise: 0 gives "2", 1 gives "1" and 2 gives "3", with no null
            // choice. Without supervise: 0 gives null, 1 gives "1" and 2 gives "2". Other
            // positions keep the old state.
            case 1:
                if (supervise) {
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
                rightContentView.setText(rightAdapter.getSpinnerBean(position).getContent());
                rightPopup.dismiss();
                break;
        }
        // Refresh fires after every selection, even when the state did not change.
        if (refreshListener != null)
            refreshListener.refresh();
    }

    /**
     * Changes only the stored state; the caption and popup are not updated to match.
     */
    public void setLeftState(String leftState) {
        this.leftState = leftState;
    }

    private CourseCallback refreshListener;

    public void setRefreshListen(CourseCallback listen) {
        this.refreshListener = listen;
    }

    /**
     * Like setLeftState, this leaves the right caption unchanged.
     */
    public void setRightState(String rightState) {
        this.rightState = rightState;
    }

    /**
     * Affects only the mapping of later selections; states already chosen are kept.
     */
    public void setSupvise(boolean supvise) {
        this.supervise = supvise;
    }
}
