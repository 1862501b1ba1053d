/*
 * Adds a second listener to the province wheel: each report goes first to the base
 * OnCalendarSelectListener, then to this class's OnSelectListener, so either or both may be set.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sc.lk.education.db.city.entity.ProvinceModel;

/**
 * Wheel of province names, reporting to its own OnSelectListener.
 */
public class ScrollerProvincePicker extends ScrollerPicker<ProvinceModel> {
    /**
     * Separate from the listener set through the base setOnSelectListener overload; the two are
     * called independently.
     */
    private OnSelectListener onSelectListener;

    public ScrollerProvincePicker(Context context) {
        super(context);
    }

    public ScrollerProvincePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String textOf(ProvinceModel item) {
        return item.getName();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @Override
    protected void onEndSelect(int id, String text) {
        super.onEndSelect(id, text);
        if (onSelectListener != null) {
            onSelectListener.endSelect(id, text);
        }
    }

    @Override
    protected void onSelecting(int id, String text) {
        super.onSelecting(id, text);
        if (onSelectListener != null) {
            onSelectListener.selecting(id, text);
        }
    }

    /**
     * Receives the same two calls as the base listener: selecting for each entry that passes the
     * middle, and endSelect on release.
     */
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
