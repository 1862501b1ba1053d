/*
 * Builds a horizontally scrolling row of equal-width tabs from a list of titles. Each tab is a
 * vertical LinearLayout that holds a title TextView and a thin underline View. setItems stores the
 * titles and a colour mode, and renderItems rebuilds the row from them. Tapping a tab restyles the
 * titles, calls selectItem to scroll and show only that tab's underline, and then reports the tab
 * index to the listener. Each tab's id is set to its index, so click handling can turn a view back
 * into a position. initView must run first, because it creates the container that renderItems
 * fills.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.e21education.R;
import com.sc.e21education.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
    /**
     * Titles passed to setItems; setItemCount changes only the displayed text and leaves this list
     * unchanged.
     */
    private List<String> items;
    /**
     * Runs parallel to items, so index i holds tab i's title view; it is rebuilt on every render.
     */
    private List<TextView> textViews;
    private OnColumnSelectListener listener;
    private LinearLayout container;
    /**
     * Tab marked selected when the row is rendered; selectItem overwrites it.
     */
    private int selectedIndex = 0;
    /**
     * Both sizes go through TextView.setTextSize(float), so they are in sp.
     */
    private int selectedTextSize = 13;
    private int normalTextSize = 12;
    private Context context;
    /**
     * 0 picks the black text and gray underline colours, 1 picks the blue ones; any other value
     * leaves the platform default colours.
     */
    private int mode;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
        initView(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Rebuilds every tab from scratch, so calling it again replaces the tabs instead of adding
     * more; items must be non-null.
     */
    private void renderItems() {
        if (textViews == null) {
            textViews = new ArrayList<>();
        } else {
            textViews.clear();
        }
        // The container and textViews are cleared together so their indexes stay aligned.
        container.removeAllViews();
        container.setOrientation(LinearLayout.HORIZONTAL);
        // size is the divisor for tab width; with an empty list the loop never runs, so no
        // division by zero happens.
        int i = 0, size = items.size();
        LinearLayout linearLayout;
        TextView textView;
        LinearLayout.LayoutParams params;
        View viewLine;
        for (i = 0; i < size; i++) {
            // each column: a title text with an underline view below it
            linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The index stored as the view id is what the click handler passes to selectItem and
            // the listener.
            linearLayout.setId(i);
            textView = new TextView(getContext());
            textView.setTextSize(normalTextSize);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(5, 5, 5, 0);
            textView.setText(items.get(i));
            textViews.add(textView);
            switch (mode) {
                case 0:
                    textView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_black));
                    break;
                case 1:
                    textView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_blue));
                    break;
            }
            // Only the selected state is set here; bold text, the larger size and hiding the other
            // underlines happen only when selectItem runs, so every underline is visible until
            // then.
            if (selectedIndex == i)
                textView.setSelected(true);
            linearLayout.addView(textView);
            // The cast works only because addView already gave the view LinearLayout params
            // generated by its parent.
            params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Example: a 1080 px screen with 4 titles gives each tab 270 px, so together the tabs
            // fill the screen width.
            params.width = DensityUtils.getScreenWidth(getContext()) / size;
            params.height = DensityUtils.dipToPx(getContext(), 40);
            textView.setLayoutParams(params);
            viewLine = new View(getContext());
            switch (mode) {
                case 0:
                    viewLine.setBackgroundColor(getResources().getColor(R.color.gray_dark_dark));
                    break;
                case 1:
                    viewLine.setBackgroundColor(getResources().getColor(R.color.blue_light));
                    break;
            }
            linearLayout.addView(viewLine);
            LinearLayout.LayoutParams paramsLine = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
            params.width = DensityUtils.getScreenWidth(getContext()) / size;
            // The underline is 1 dp tall and inset 13 dp on each side.
            paramsLine.height = DensityUtils.dipToPx(getContext(), 1);
            paramsLine.setMargins(DensityUtils.dipToPx(getContext(), 13), 0, DensityUtils.dipToPx(getContext(), 13), 0);
            viewLine.setLayoutParams(paramsLine);
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This i belongs to the click handler and walks the tabs that exist at click
                    // time.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        LinearLayout mLinearLayout = (LinearLayout) container.getChildAt(i);
                        TextView localTextView = (TextView) mLinearLayout.getChildAt(0);
                        if (mLinearLayout != v) {
                            localTextView.setSelected(false);
                            localTextView.getPaint().setFakeBoldText(false);
                            localTextView.setTextSize(normalTextSize);
                        } else {
                            localTextView.setSelected(true);
                            localTextView.getPaint().setFakeBoldText(true);
                            localTextView.setTextSize(selectedTextSize);
                        }
                    }
                    // selectItem repeats this styling and also scrolls and toggles underlines; the
                    // listener is told only afterwards.
                    selectItem(v.getId());
                    if (listener != null)
                        listener.onColumnSelect(v.getId());
                }
            });
            container.addView(linearLayout);
        }
    }

    /**
     * position must be a valid tab index: getChildAt returns null otherwise and the width lookup
     * fails.
     */
    public void selectItem(int position) {
        this.selectedIndex = position;
        LinearLayout linearLayout;
        int i, scrollPos;
        // scroll so that the selected column is centered on screen
        for (i = 0; i < container.getChildCount(); i++) {
            linearLayout = (LinearLayout) container.getChildAt(position);
            int childWidth = linearLayout.getMeasuredWidth();
            // Example: a tab at left 540 px and 270 px wide on a 1080 px screen gives 540 + 135 -
            // 540 = 135. This relies on layout having run, because left and width are 0 before
            // that.
            scrollPos = linearLayout.getLeft() + childWidth / 2 - DensityUtils.getScreenWidth(getContext()) / 2;
            smoothScrollTo(scrollPos, 0);
        }
        boolean selected = false;
        for (i = 0; i < container.getChildCount(); i++) {
            linearLayout = (LinearLayout) container.getChildAt(i);
            TextView textView = (TextView) linearLayout.getChildAt(0);
            View lineView = linearLayout.getChildAt(1);
            if (i == position) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                // GONE also removes the underline's height, so unselected tabs lose the 1 dp line
                // entirely.
                lineView.setVisibility(View.GONE);
            }
            if (i == position) {
                selected = true;
                textView.getPaint().setFakeBoldText(true);
                textView.setTextSize(selectedTextSize);
            } else {
                selected = false;
                textView.getPaint().setFakeBoldText(false);
                textView.setTextSize(normalTextSize);
            }
            textView.setSelected(selected);
        }
    }

    /**
     * Example: title "Math" with count 3 shows "Math(3)". It builds from the stored title, so
     * repeated calls do not stack counts; setItems must have run first.
     */
    public void setItemCount(int index, int count) {
        getTextView(index).setText(items.get(index) + "(" + count + ")");
    }

    /**
     * Hides the scrollbar, sets a white background and adds the single container child that all
     * tabs go into.
     */
    public void initView(Context context) {
        this.context = context;
        this.setHorizontalScrollBarEnabled(false);
        this.setBackgroundColor(getResources().getColor(R.color.white));
        this.setPadding(DensityUtils.dipToPx(getContext(), 0), 0, 0, 0);
        container = new LinearLayout(getContext());
        this.addView(container);
    }

    /**
     * mode is stored before rendering because renderItems reads it for every tab's colours.
     */
    public void setItems(List<String> items, int mode) {
        this.items = items;
        this.mode = mode;
        renderItems();
    }

    public TextView getTextView(int index) {
        return textViews.get(index);
    }

    public List<String> getItems() {
        return items;
    }

    public interface OnColumnSelectListener {
        void onColumnSelect(int index);
    }

    /**
     * The listener receives the tab index after the tab has been restyled and scrolled into place.
     */
    public void setSwitchListen(OnColumnSelectListener listener) {
        this.listener = listener;
    }

}
