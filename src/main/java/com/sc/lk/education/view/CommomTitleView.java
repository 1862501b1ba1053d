/*
 * Builds a reusable title bar: a row of up to three single-line text views (left, middle, right)
 * with a thin divider below, stacked vertically. The constructor reads three boolean XML
 * attributes and creates only the text views whose flag is true, so each setter reaches a text
 * view that exists only if that side was enabled. Callers set text, colours and icons per Location
 * and register an OnClickByTitileAction to hear taps. onClick is shared by every created text view
 * but forwards only left and right taps.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.utils.ScreenUtils;

/**
 * 标题栏
 */

public class CommomTitleView extends LinearLayout implements View.OnClickListener {
    /**
     * Each text view is created in addButtomView only when its matching flag is true; otherwise it
     * stays null.
     */
    private TextView textViewLeft;
    private TextView textViewRight;
    private TextView textViewMiddle;
    /**分割线*/
    public View splitLine;
    private OnClickByTitileAction onClickByTitileAction;
    /**
     * Slot flags; the true defaults are overwritten from the XML attributes in initView before any
     * text view is built.
     */
    private boolean left = true;
    private boolean middle = true;
    private boolean right = true;

    /**
     * The only constructor takes an AttributeSet, which initView reads for the three slot flags.
     */
    public CommomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * Slot selector for the setters; a null Location throws, because the setters call equals on
     * it.
     */
    public enum Location {LEFT, MIDDLE, RIGHT}

    /**
     * 初始化
     */
    private void initView(AttributeSet attrs) {
        setBackgroundColor(getResources().getColor(R.color.white));
        setOrientation(LinearLayout.VERTICAL);
        // The flags must be read before addButtomView below, because it uses them to decide which
        // text views to create; a missing attribute counts as true.
        TypedArray array = getResources().obtainAttributes(attrs,
                R.styleable.TitleStyleable);
        // 属性顺序：左、中、右
        left = array.getBoolean(R.styleable.TitleStyleable_titleLeft, true);
        middle = array.getBoolean(R.styleable.TitleStyleable_titleMiddle, true);
        right = array.getBoolean(R.styleable.TitleStyleable_titleRight, true);

        // This RelativeLayout holds the text views and is added first, so in the vertical layout
        // it sits above the divider.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        addView(relativeLayout);
        addButtomView(relativeLayout);
        splitLine = new View(getContext());
        // The divider is full width and 2 pixels high, not 2 dp.
        splitLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        splitLine.setBackgroundColor(getContext().getResources().getColor(R.color.gray_title_line));
        addView(splitLine);
        // This call must come after splitLine exists, because setTitleBacground colours the
        // divider too. It replaces both the white background and the gray divider colour set
        // above, so by default the bar and the divider are both #F2F2F2.
        setTitleBacground(Color.parseColor("#F2F2F2"));

    }

    /**
     * 添加顶部视图
     */
    private void addButtomView(RelativeLayout relativeLayout) {
        if (left) {
            RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsButton.addRule(RelativeLayout.CENTER_VERTICAL);
            textViewLeft = new TextView(getContext());
            textViewLeft.setOnClickListener(this);
            // getDimension returns pixels, but setTextSize(float) takes sp, so the value is
            // converted back to sp to keep the dimension's size.
            textViewLeft.setTextSize(ScreenUtils.px2sp(getContext(), getResources().getDimension(R.dimen.font_size_18)));
            textViewLeft.setTextColor(getResources().getColor(R.color.black));
            textViewLeft.setGravity(Gravity.CENTER);
            textViewLeft.setLines(1);
            textViewLeft.setEllipsize(TextUtils.TruncateAt.END);
            // Padding is 13dp except 30dp on the side facing the middle, which widens the tap area
            // toward the centre.
            textViewLeft.setPadding(ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13),
                    ScreenUtils.dip2px(getContext(), 30), ScreenUtils.dip2px(getContext(), 13));
            textViewLeft.setLayoutParams(layoutParamsButton);
            relativeLayout.addView(textViewLeft);
        }
        if (middle) {
            RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsButton.addRule(RelativeLayout.CENTER_IN_PARENT);
            textViewMiddle = new TextView(getContext());
            textViewMiddle.setOnClickListener(this);
            textViewMiddle.setTextSize(ScreenUtils.px2sp(getContext(), getResources().getDimension(R.dimen.font_size_18)));
            textViewMiddle.setTextColor(getResources().getColor(R.color.black));
            textViewMiddle.setGravity(Gravity.CENTER);
            textViewMiddle.setLines(1);
            textViewMiddle.setEllipsize(TextUtils.TruncateAt.END);
            // 30dp horizontal padding on both sides keeps the centred title clear of the side
            // views.
            textViewMiddle.setPadding(ScreenUtils.dip2px(getContext(), 30), ScreenUtils.dip2px(getContext(), 13),
                    ScreenUtils.dip2px(getContext(), 30), ScreenUtils.dip2px(getContext(), 13));
            textViewMiddle.setLayoutParams(layoutParamsButton);
            relativeLayout.addView(textViewMiddle);
        }
        if (right) {
            RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsButton.addRule(RelativeLayout.CENTER_VERTICAL);
            textViewRight = new TextView(getContext());
            textViewRight.setOnClickListener(this);
            textViewRight.setTextSize(ScreenUtils.px2sp(getContext(), getResources().getDimension(R.dimen.font_size_18)));
            textViewRight.setTextColor(getResources().getColor(R.color.black));
            textViewRight.setGravity(Gravity.CENTER);
            textViewRight.setLines(1);
            textViewRight.setEllipsize(TextUtils.TruncateAt.END);
            textViewRight.setPadding(ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13),
                    ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13));
            textViewRight.setLayoutParams(layoutParamsButton);
            relativeLayout.addView(textViewRight);
        }

    }

    public View getLineView() {
        return splitLine;
    }

    /**
     * 获取左侧textView
     */
    public TextView getLeftView() {
        return textViewLeft;
    }

    public TextView getRightView() {
        return textViewRight;
    }
    /**
     * 背景颜色
     */
    public void setTitleBacground(int color) {
        // Bar and divider get the same colour, so the divider only shows if it is recoloured
        // separately through splitLine or getLineView.
        this.setBackgroundColor(color);
        splitLine.setBackgroundColor(color);
    }
    /**
     * Only the slot named by location changes, and that slot's text view exists only if its flag
     * was true.
     */
    public void setTitleTextColor(Location location, int color) {
        if (location.equals(Location.LEFT)) {
            textViewLeft.setTextColor(color);
        } else if (location.equals(Location.MIDDLE)) {
            textViewMiddle.setTextColor(color);
        } else if (location.equals(Location.RIGHT)) {
            textViewRight.setTextColor(color);
        }
    }

    /**
     * 设置标题内容
     *
     * @param location 位置
     * @param content  文字
     */
    public void setTitleContent(Location location, String content) {
        if (location.equals(Location.LEFT)) {
            // A null content leaves the current text as it is, while an empty string clears it.
            if (content != null) {
                textViewLeft.setText(content);
            }
        } else if (location.equals(Location.MIDDLE)) {
            if (content != null) {
                textViewMiddle.setText(content);
            }
        } else if (location.equals(Location.RIGHT)) {
            if (content != null) {
                textViewRight.setText(content);
            }
        }
    }


    /**
     * 设置标题图片内容
     *
     * @param location 位置
     * @param icon     图片
     * @param content  文字
     */
    public void setTitleContent(Location location, int icon, String content) {
        if (location.equals(Location.LEFT)) {
            // setCompoundDrawables uses the drawable's bounds as they stand, so they are first set
            // to its minimum size. The icon always goes on the left of the text, whichever slot is
            // chosen.
            Drawable nav_up = getContext().getResources().getDrawable(icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textViewLeft.setCompoundDrawables(nav_up, null, null, null);
            // The gap between icon and text is 25 pixels for the left slot and 5 for the others.
            textViewLeft.setCompoundDrawablePadding(25);
            if (content != null) {
                textViewLeft.setText(content);
            }

        } else if (location.equals(Location.MIDDLE)) {
            Drawable nav_up = getContext().getResources().getDrawable(icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textViewMiddle.setCompoundDrawables(nav_up, null, null, null);
            textViewMiddle.setCompoundDrawablePadding(5);
            if (content != null) {
                textViewMiddle.setText(content);
            }
        } else if (location.equals(Location.RIGHT)) {
            Drawable nav_up = getContext().getResources().getDrawable(icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textViewRight.setCompoundDrawables(nav_up, null, null, null);
            textViewRight.setCompoundDrawablePadding(5);
            if (content != null) {
                textViewRight.setText(content);
            }
        }
    }

    public void setTitleContent(Location location, String icon, String content) {
        if (location.equals(Location.LEFT)) {
            // In the left slot the icon path is appended to a fixed server prefix, and a null or
            // empty path loads an empty string. The request is bound to App.getInstance() rather
            // than to a screen.
            Glide.with(App.getInstance())
                    .load(TextUtils.isEmpty(icon) ? "" : "http://uds.example/uds/upload" + icon)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.head_circle)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable drawable = new BitmapDrawable(resource);
                            // The loaded bitmap replaces the left text view's background rather
                            // than being added as a compound drawable, so it fills the area behind
                            // the text and its padding.
                            textViewLeft.setBackground(drawable);
                        }
                    });
        } else if (location.equals(Location.MIDDLE)) {
            ;
        } else if (location.equals(Location.RIGHT)) {
            ;
        }
    }


    /**
     * 实现该接口可以实现点击事件
     */
    public interface OnClickByTitileAction {
        /**
         * Receives left-slot taps; the argument is the whole title bar, not the tapped text view.
         */
        void onClickLeft(View view);

        void onClickRight(View view);
    }

    /**
     * 设置接口
     */
    public void setOnClickByTitileAction(CommomTitleView.OnClickByTitileAction onClickByTitileAction) {
        this.onClickByTitileAction = onClickByTitileAction;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {

        // With no listener registered, taps are dropped. The middle text view also routes here but
        // matches neither branch, so its taps are ignored.
        if (onClickByTitileAction != null) {
            if (view.equals(textViewLeft)) {
                onClickByTitileAction.onClickLeft(CommomTitleView.this);
            } else if (view.equals(textViewRight)) {
                onClickByTitileAction.onClickRight(CommomTitleView.this);
            }
        }
    }


}
