/*
 * Shows CityModel entries on the ScrollerPicker wheel, labelling each with its name.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sc.lk.education.db.city.entity.CityModel;

/**
 * Wheel of city names.
 */
public class ScrollerCityPicker extends ScrollerPicker<CityModel> {

    public ScrollerCityPicker(Context context) {
        super(context);
    }

    public ScrollerCityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String textOf(CityModel item) {
        // Called for each drawn row and for each reported selection.
        return item.getName();
    }
}
