/*
 * Shows DistrictModel entries on the ScrollerPicker wheel, labelling each with its name;
 * selections reach the OnCalendarSelectListener set on the base class.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sc.lk.education.db.city.entity.DistrictModel;

/**
 * Wheel of district names.
 */
public class ScrollerDistrictPicker extends ScrollerPicker<DistrictModel> {

    public ScrollerDistrictPicker(Context context) {
        super(context);
    }

    public ScrollerDistrictPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String textOf(DistrictModel item) {
        // Called for each drawn row and for each reported selection.
        return item.getName();
    }
}
