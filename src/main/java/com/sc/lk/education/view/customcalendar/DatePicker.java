package com.sc.lk.education.view.customcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar with the year and month above a MonthView. Picked days are reported as
 * "yyyy-MM-dd".
 */
public class DatePicker extends LinearLayout {
    private final TextView title;
    private final MonthView monthView;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        DPTheme theme = DPTManager.getInstance().theme();
        int padding = MeasureUtil.dp2px(context, 10);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(theme.colorTitle());
        title.setBackgroundColor(theme.colorTitleBG());
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the given month; month runs from 1 to 12.
     */
    public void setDate(int year, int month) {
        title.setText(year + "年" + month + "月");
        monthView.setDate(year, month);
    }

    public void setMode(DPMode mode) {
        monthView.setMode(mode);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        monthView.setOnDatePickedListener(listener);
    }

    public MonthView getMonthView() {
        return monthView;
    }

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
