/*
 * Gives single selection to RadioButtons found anywhere below this layout, not only among its
 * direct children. Each added subtree is walked once when it is added; every RadioButton gets an
 * id if it has none, and all of them share one listener. When a button becomes checked, the
 * listener finds the previously checked button by id, unchecks it, records the new id and reports
 * it. checkedId is the only shared state. The guard flag stops the nested uncheck from running the
 * same logic again.
 */
package com.sc.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * RadioGroup whose RadioButtons may sit inside nested layouts (e.g. several rows). Checking one
 * button unchecks the others and reports the checked button's id.
 */
public class XRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    /**
     * Set while the previous button is unchecked, because that setChecked(false) calls
     * childListener again.
     */
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            // Checking the button that is already selected leaves it alone.
            if (checkedId != View.NO_ID && checkedId != buttonView.getId()) {
                // findViewById searches the whole subtree, so buttons in nested rows are found.
                View previous = findViewById(checkedId);
                if (previous instanceof RadioButton) {
                    ((RadioButton) previous).setChecked(false);
                }
            }
            protectFromCheckedChange = false;
            // Updated only after the old button is unchecked, so the lookup above still targets
            // the old id.
            checkedId = buttonView.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(XRadioGroup.this, checkedId);
            }
        }
    };

    public XRadioGroup(Context context) {
        super(context);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads, including the ones used by inflation, end up here,
        // so every child passes through bindButtons.
        super.addView(child, index, params);
        // Only buttons already inside the subtree at this moment are bound; a button must be
        // inside a nested group before that group is added.
        bindButtons(child);
    }

    private void bindButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Selection is tracked and looked up only by id, so a button without one gets a
            // generated id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // A button that starts checked becomes the current selection without a listener call;
            // if several start checked, the last one bound sets checkedId.
            if (button.isChecked()) {
                checkedId = button.getId();
            }
            // Replaces any listener the button already had.
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindButtons(group.getChildAt(i));
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }
}
