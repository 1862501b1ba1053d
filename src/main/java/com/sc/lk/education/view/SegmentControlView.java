/*
 * Builds a horizontal segmented control of up to three tappable text segments separated by thin
 * vertical dividers, configured from XML attributes. Construction creates the child views, styles
 * them, fills their text according to the style mode, and only then adds them to the layout. Which
 * segment is selected is held only in each TextView's selected flag. A tap, or switchIndex, goes
 * through onClick, which leaves only the tapped segment selected and reports its index to the
 * registered listener.
 */
package com.sc.lk.education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.R;

public class SegmentControlView extends LinearLayout implements View.OnClickListener {
    /**
     * Segments are indexed 0, 1 and 2 from left to right; the two plain views are the dividers
     * placed after segments 0 and 1.
     */
    private TextView textView1 = null, textView2 = null, textView3 = null;
    private View verTextView1 = null, verTextView2 = null;
    /**
     * When false, the middle segment and the second divider are never added to the layout,
     * although textView2 still gets text and a click listener.
     */
    private boolean display_Middle = true;
    /**
     * Selects which string resources fill the segments; a value outside 0 to 4 leaves all three
     * texts empty.
     */
    private int style_Mode = 0;
    private onSegmentControlViewClickListener listener;
    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    public SegmentControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    @SuppressLint({ "Recycle", "ResourceType" }) private void initView(Context context, AttributeSet attrs) {
        this.setOrientation(HORIZONTAL);
        this.setBackgroundResource(R.drawable.seg_linear);
        // Must run before setBackground and setSegmentTextContent, because those dereference the
        // views this call creates.
        setSegmentTextSizeAndLayout(13);
        setBackground();
        // The current field values serve as defaults when the attributes are absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.segment);
        display_Middle = a.getBoolean(R.styleable.segment_displayMiddle, display_Middle);
        style_Mode = a.getInteger(R.styleable.segment_styleMode, style_Mode);
        switch (style_Mode) {
            case 0:
                // The tab padding widens the content, and with weight 1 on wrap-content widths
                // this makes the segment wider than its neighbours.
                setSegmentTextContent(0, "\t\t\t" + getContext().getString(R.string.text1) + "\t\t\t");
                setSegmentTextContent(1, "\t" + getContext().getString(R.string.text2) + "\t");
                setSegmentTextContent(2, getContext().getString(R.string.text3));
                break;
            case 1:
                setSegmentTextContent(0, getContext().getString(R.string.text4));
                // Modes 1 and 4 leave the middle segment blank; it still shows if displayMiddle is
                // true.
                setSegmentTextContent(1, "");
                setSegmentTextContent(2, getContext().getString(R.string.text5));
                break;
            case 2:
                setSegmentTextContent(0, getContext().getString(R.string.text6));
                setSegmentTextContent(1, "\t\t\t" + getContext().getString(R.string.text7) + "\t\t\t");
                setSegmentTextContent(2, getContext().getString(R.string.text8));
                break;
            case 3:
                setSegmentTextContent(0, getContext().getString(R.string.text9));
                setSegmentTextContent(1, getContext().getString(R.string.text10));
                setSegmentTextContent(2, getContext().getString(R.string.text11));
                break;
            case 4:
                setSegmentTextContent(0, getContext().getString(R.string.text12));
                setSegmentTextContent(1, "");
                setSegmentTextContent(2, getContext().getString(R.string.text13));
                break;
            default:
                break;
        }
        // Clears any existing children so the order is exactly left, divider, optional middle and
        // divider, right.
        this.removeAllViews();
        this.addView(textView1);
        this.addView(verTextView1);
        if (display_Middle) {
            this.addView(textView2);
            this.addView(verTextView2);
        }
        this.addView(textView3);
        invalidate();
        // Selects the first segment directly, so the listener is not notified of this initial
        // state.
        textView1.setSelected(true);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
    }
    /**
     * Creates new views on every call and replaces the fields. Text size is in dip.
     */
    public void setSegmentTextSizeAndLayout(int textSize) {
        textView1 = new TextView(getContext());
        textView2 = new TextView(getContext());
        textView3 = new TextView(getContext());
        verTextView1 = new View(getContext());
        verTextView2 = new View(getContext());
        // Weight 1 with wrap-content width shares the leftover width equally after each text's own
        // width; the dividers are a fixed 2 pixels wide.
        textView1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        verTextView1.setLayoutParams(new LayoutParams(2, LayoutParams.MATCH_PARENT));
        textView2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        verTextView2.setLayoutParams(new LayoutParams(2, LayoutParams.MATCH_PARENT));
        textView3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView1.setGravity(Gravity.CENTER);
        textView2.setGravity(Gravity.CENTER);
        textView3.setGravity(Gravity.CENTER);
    }
    /**
     * Each position gets its own background drawable. The text colours come from a colour state
     * list, so they follow each segment's selected state; if parsing throws, the texts keep their
     * default colour.
     */
    @SuppressLint("ResourceType") public void setBackground() {
        XmlResourceParser parser = getResources().getXml(R.drawable.seg_text_color_selector);
        textView1.setBackgroundResource(R.drawable.seg_left);
        textView2.setBackgroundResource(R.drawable.seg_middle);
        textView3.setBackgroundResource(R.drawable.seg_right);
        verTextView1.setBackgroundColor(getResources().getColor(R.color.blue_light));
        verTextView2.setBackgroundColor(getResources().getColor(R.color.blue_light));
        try {
            ColorStateList colors = ColorStateList.createFromXml(getResources(), parser);
            textView1.setTextColor(colors);
            textView2.setTextColor(colors);
            textView3.setTextColor(colors);
        } catch (Exception e) {
        }
    }
    /**
     * Positions other than 0, 1 and 2 are silently ignored.
     */
    public void setSegmentTextContent(int position, CharSequence text) {
        if (position == 0) textView1.setText(text);
        if (position == 1) textView2.setText(text);
        if (position == 2) textView3.setText(text);
    }
    public void setOnSegmentControlViewClickListener(onSegmentControlViewClickListener listener) {
        this.listener = listener;
    }
    /**
     * View equality here identifies which child was tapped. Tapping the already selected segment
     * returns early, so the listener fires only on a change.
     */
    @Override public void onClick(View v) {
        if (v.equals(textView1)) {
            if (textView1.isSelected()) return;
            textView1.setSelected(true);
            textView2.setSelected(false);
            textView3.setSelected(false);
            if (listener != null) listener.onSegmentControlViewClick(textView1, 0);
        } else if (v.equals(textView2)) {
            if (textView2.isSelected()) return;
            textView2.setSelected(true);
            textView1.setSelected(false);
            textView3.setSelected(false);
            if (listener != null) listener.onSegmentControlViewClick(textView2, 1);
        } else if (v.equals(textView3)) {
            if (textView3.isSelected()) return;
            textView3.setSelected(true);
            textView1.setSelected(false);
            textView2.setSelected(false);
            if (listener != null) listener.onSegmentControlViewClick(textView3, 2);
        }
    }
    /**
     * Rounds to the nearest pixel, e.g. 13 dp at density 2.75 gives 35.75 + 0.5 = 36.25, truncated
     * to 36.
     */
    private static int dp2Px(Context context, float dpvalue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpvalue * scale + 0.5f);
    }
    /**
     * Uses performClick so that programmatic selection runs the same logic as a tap, including the
     * listener call. Choosing the selected segment, or an index outside 0 to 2, does nothing.
     */
    public void switchIndex(int position) {
        switch (position) {
            case 0:
                textView1.performClick();
                break;
            case 1:
                textView2.performClick();
                break;
            case 2:
                textView3.performClick();
                break;
            default:
                break;
        }
    }
    /**
     * Receives the tapped TextView and its index from 0 to 2.
     */
    public interface onSegmentControlViewClickListener {
        void onSegmentControlViewClick(View v, int position);
    }
}
