/*
 * Draws a title bar as a vertical LinearLayout: a RelativeLayout row with up to three TextViews
 * pinned left, centre and right, above a 2-pixel divider line. The constructor reads the
 * TitleStyleable attributes once to decide which of the three views exist. Views that are left out
 * stay null, so callers may only address locations that were enabled. Clicks on the left and right
 * views are forwarded to an OnTitleClickListener. The middle view uses the same click handler but
 * produces no callback.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sc.e21education.R;
import com.sc.e21education.utils.DensityUtils;

public class CommomTitleView extends LinearLayout implements View.OnClickListener {

    /**
     * Each of these stays null when its show flag was false at construction.
     */
    private TextView leftView;
    private TextView middleView;
    private TextView rightView;
    public View lineView;
    /**
     * Each of these is true unless the XML attribute turns it off.
     */
    private boolean showLeft = true;
    private boolean showMiddle = true;
    private boolean showRight = true;

    /**
     * This is the only constructor, so the view must be built with an AttributeSet, as in XML
     * inflation.
     */
    public CommomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attributeSet) {
        this.setBackgroundColor(getResources().getColor(R.color.white));
        this.setOrientation(LinearLayout.VERTICAL);
        // The three flags are read by index 0, 1 and 2 of the styleable, each defaulting to true
        // when the attribute is absent.
        TypedArray attributeArray = this.getResources().obtainAttributes(attributeSet, R.styleable.TitleStyleable);
        showLeft = attributeArray.getBoolean(0, true);
        showMiddle = attributeArray.getBoolean(1, true);
        showRight = attributeArray.getBoolean(2, true);
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // The row is added before the divider so the line sits beneath the titles.
        this.addView(relativeLayout);
        addTitleViews(relativeLayout);
        lineView = new View(getContext());
        // The divider spans the full width and its height is 2 raw pixels, not dp.
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        lineView.setBackgroundColor(this.getContext().getResources().getColor(R.color.gray_title_line));
        this.addView(lineView);
    }

    /**
     * Builds only the enabled views. Each one wraps its content, stays on one line and ends with
     * an ellipsis when too long.
     */
    private void addTitleViews(RelativeLayout rl) {
        if (showLeft) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            leftView = new TextView(getContext());
            leftView.setOnClickListener(this);
            // getDimension returns pixels and setTextSize(float) expects sp, so the value is
            // converted first to keep the on-screen size equal to the dimension.
            leftView.setTextSize(DensityUtils.pxToSp(getContext(), getResources().getDimension(R.dimen.font_size_18)));
            leftView.setTextColor(getResources().getColor(R.color.black));
            leftView.setGravity(Gravity.CENTER);
            leftView.setLines(1);
            leftView.setEllipsize(TextUtils.TruncateAt.END);
            // 13 dp on three sides plus 30 dp on the right keep the left text clear of the centre.
            leftView.setPadding(DensityUtils.dipToPx(getContext(), 13), DensityUtils.dipToPx(getContext(), 13), DensityUtils.dipToPx(getContext(), 30), DensityUtils.dipToPx(getContext(), 13));
            leftView.setLayoutParams(params);
            rl.addView(leftView);
        }
        if (showMiddle) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The centre view is centred in the whole row, independent of the side views' widths.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            middleView = new TextView(getContext());
            middleView.setOnClickListener(this);
            middleView.setTextSize(DensityUtils.pxToSp(getContext(), getResources().getDimension(R.dimen.font_size_18)));
            middleView.setTextColor(getResources().getColor(R.color.black));
            middleView.setGravity(Gravity.CENTER);
            middleView.setLines(1);
            middleView.setEllipsize(TextUtils.TruncateAt.END);
            // 30 dp on both sides keeps the centred title apart from the side views.
            middleView.setPadding(DensityUtils.dipToPx(getContext(), 30), DensityUtils.dipToPx(getContext(), 13), DensityUtils.dipToPx(getContext(), 30), DensityUtils.dipToPx(getContext(), 13));
            middleView.setLayoutParams(params);
            rl.addView(middleView);
        }

        if (showRight) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The right view is pinned to the right edge and centred vertically, with 13 dp
            // padding on every side.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            rightView = new TextView(getContext());
            rightView.setOnClickListener(this);
            rightView.setTextSize(DensityUtils.pxToSp(getContext(), getResources().getDimension(R.dimen.font_size_18)));
            rightView.setTextColor(getResources().getColor(R.color.black));
            rightView.setGravity(Gravity.CENTER);
            rightView.setLines(1);
            rightView.setEllipsize(TextUtils.TruncateAt.END);
            rightView.setPadding(DensityUtils.dipToPx(getContext(), 13), DensityUtils.dipToPx(getContext(), 13), DensityUtils.dipToPx(getContext(), 13), DensityUtils.dipToPx(getContext(), 13));
            rightView.setLayoutParams(params);
            rl.addView(rightView);
        }
    }

    /**
     * Selects which of the three title views a setter acts on.
     */
    public enum Location {
        LEFT,
        MIDDLE,
        RIGHT
    }

    /**
     * The target view must exist, or the call fails on a null field.
     */
    public void setTextColorAt(Location location, int color) {
        if (location.equals(Location.LEFT)) {
            leftView.setTextColor(color);
        } else if (location.equals(Location.MIDDLE)) {
            middleView.setTextColor(color);
        } else if (location.equals(Location.RIGHT)) {
            rightView.setTextColor(color);
        }
    }

    /**
     * setCompoundDrawables draws only within the bounds already set on the drawable, hence the
     * bounds at minimum size. The icon takes the start slot and clears the other three slots. The
     * gap is 25 px on the left view and 5 px elsewhere. A null name keeps the current text.
     */
    public void setIconAndText(Location location, int resources, String name) {
        if (location.equals(Location.LEFT)) {
            Drawable drawable = getContext().getResources().getDrawable(resources);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            leftView.setCompoundDrawables(drawable, null,
                    null, null);
            leftView.setCompoundDrawablePadding(25);
            if (name != null) {
                leftView.setText(name);
            }
        } else if (location.equals(Location.MIDDLE)) {
            Drawable drawable = getContext().getResources().getDrawable(resources);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            middleView.setCompoundDrawables(drawable, null,
                    null, null);
            middleView.setCompoundDrawablePadding(5);
            if (name != null) {
                middleView.setText(name);
            }
        } else if (location.equals(Location.RIGHT)) {
            Drawable drawable = getContext().getResources().getDrawable(resources);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            rightView.setCompoundDrawables(drawable, null,
                    null, null);
            rightView.setCompoundDrawablePadding(5);
            if (name != null) {
                rightView.setText(name);
            }
        }
    }

    /**
     * A null text leaves the current text in place instead of clearing it.
     */
    public void setText(Location location, String text) {
        if (location.equals(Location.LEFT)) {
            if (text != null) {
                leftView.setText(text);
            }
        } else if (location.equals(Location.MIDDLE)) {
            if (text != null) {
                middleView.setText(text);
            }
        } else if (location.equals(Location.RIGHT)) {
            if (text != null) {
                rightView.setText(text);
            }
        }
    }

    /**
     * Returns null when the left view was disabled.
     */
    public TextView getLeftView() {
        return leftView;
    }

    /**
     * Public as well as exposed here, so callers can hide or restyle the divider directly.
     */
    public View getLineView() {
        return lineView;
    }

    /**
     * Returns null when the right view was disabled.
     */
    public TextView getRightView() {
        return rightView;
    }

    /**
     * Both callbacks receive the whole title view, not the TextView that was tapped.
     */
    public interface OnTitleClickListener {
        void onClickLeft(View view);

        void onClickRight(View v);
    }

    private OnTitleClickListener onClickItemLisenter;

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set; the null checks cover views that were never
        // created.
        if (onClickItemLisenter != null) {
            if (leftView != null && leftView.equals(v)) {
                onClickItemLisenter.onClickLeft(this);
            } else if (rightView != null && rightView.equals(v)) {
                onClickItemLisenter.onClickRight(this);
            }
        }
    }


    /**
     * Passing null stops all click callbacks.
     */
    public void setOnClickByTitileAction(
            OnTitleClickListener listener) {
        this.onClickItemLisenter = listener;
    }

    /**
     * Giving the divider the same colour makes it blend into the background.
     */
    public void setTitleBacground(int color) {
        this.setBackgroundColor(color);
        lineView.setBackgroundColor(color);
    }


}
