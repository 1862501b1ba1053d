/*
 * Arranges TextView tags left to right, wrapping to a new row when the next tag would pass the
 * right padding, with gap pixels between tags and between rows. Clicks go through setTagSelected,
 * which subclasses steer through isMultiSelect, and showState repaints a tag from its selected
 * flag. onMeasure and onLayout use the same wrapping rule, so the measured size matches the rows
 * laid out.
 */
package com.sc.lk.education.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays its tags out in rows, wrapping to a new row when one is full. A clickable tag is selected
 * by a click; here only one tag is selected at a time.
 */
public class FlowGroupView extends ViewGroup {
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECT = Color.parseColor("#1E9BFF");

    /**
     * Space in pixels between tags in a row and between rows, 8 dp fixed at construction.
     */
    private final int gap;

    public FlowGroupView(Context context) {
        this(context, null);
    }

    public FlowGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = dp(8);
    }

    /**
     * Adds a tag showing text after the others; index is its position in the caller's list, so
     * tags added in list order are found again by that index. id is its server id.
     */
    public void addTextTag(Activity activity, int index, String text, String id, boolean clickable) {
        TextView tag = new TextView(activity);
        tag.setText(text);
        tag.setTag(id);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setPadding(dp(12), dp(6), dp(12), dp(6));
        // A tag that is not clickable never changes selection by touch but can still be selected
        // in code.
        tag.setClickable(clickable);
        if (clickable) {
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTagSelected((TextView) v, !v.isSelected());
                }
            });
        }
        showState(tag);
        addView(tag);
    }

    public void clear() {
        removeAllViews();
    }

    /**
     * Whether several tags may be selected together.
     */
    protected boolean isMultiSelect() {
        return false;
    }

    void setTagSelected(TextView tag, boolean selected) {
        // In single-select mode the other selected tags are cleared and repainted before the new
        // one is set, so at most one stays selected; deselecting touches no other tag.
        if (selected && !isMultiSelect()) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != tag && child.isSelected()) {
                    child.setSelected(false);
                    showState((TextView) child);
                }
            }
        }
        tag.setSelected(selected);
        showState(tag);
    }

    private void showState(TextView tag) {
        int color = tag.isSelected() ? COLOR_SELECT : COLOR_NORMAL;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        // The stroke is at least 1 pixel even where 1 dp rounds to 0.
        background.setStroke(Math.max(1, dp(1)), color);
        tag.setBackground(background);
        tag.setTextColor(color);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // maxWidth is the width left inside the padding; it is only used when the spec is not
        // UNSPECIFIED.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row wraps only when it already holds a tag, so a tag wider than the row gets a row
            // to itself. E.g. maxWidth 300, gap 8, three 100-wide tags: 100, then 208, then 316 >
            // 300 wraps, giving width 208 and a height of two rows plus 8.
            if (lineWidth > 0 && !unbounded && lineWidth + gap + w > maxWidth) {
                totalHeight += lineHeight + gap;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? gap : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        // The last row is added here because the loop only adds a row's height when it wraps.
        totalHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure, but tested against the laid-out width; x > left padding
            // means a tag is already on this row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
