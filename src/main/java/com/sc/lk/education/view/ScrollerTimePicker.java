package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel of text entries, such as years, months or days.
 */
public class ScrollerTimePicker extends ScrollerPicker<String> {

    public ScrollerTimePicker(Context context) {
        super(context);
    }

    public ScrollerTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String textOf(String item) {
        return item;
    }
}
