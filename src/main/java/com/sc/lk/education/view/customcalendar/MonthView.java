package com.sc.lk.education.view.customcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One month as a week-day header and a six-week grid starting on Sunday. Today is ringed, the
 * picked day is circled and days given to setDotMark ("yyyy-MM-dd") get a dot. In SINGLE mode a
 * tap on a day of the month picks it.
 */
public class MonthView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private int year;
    private int month;
    private int pickedDay = -1;
    private DPMode mode = DPMode.NONE;
    private final List<String> dotMarks = new ArrayList<>();
    private DatePicker.OnDatePickedListener onDatePickedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * month runs from 1 to 12.
     */
    void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        pickedDay = -1;
        invalidate();
    }

    void setMode(DPMode mode) {
        this.mode = mode;
    }

    void setOnDatePickedListener(DatePicker.OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    /**
     * Marks the given days, each written "yyyy-MM-dd"; days of other months are kept for later.
     */
    public void setDotMark(List<String> dates) {
        dotMarks.clear();
        if (dates != null) {
            dotMarks.addAll(dates);
        }
        invalidate();
    }

    private static String format(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    private int firstWeekDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Square cells: one header row and six week rows.
        int height = width / 7 * (ROWS + 1);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DPTheme theme = DPTManager.getInstance().theme();
        canvas.drawColor(theme.colorBG());
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) (ROWS + 1);
        float radius = Math.min(cellW, cellH) * 0.4f;
        paint.setTextSize(cellH * 0.35f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;

        paint.setColor(theme.colorWeekend());
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH / 2 + baseline, paint);
        }

        Calendar now = Calendar.getInstance();
        String today = format(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        int first = firstWeekDay();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            String date = format(year, month, day);
            boolean isToday = date.equals(today);
            if (day == pickedDay) {
                paint.setColor(theme.colorBGCircle());
                canvas.drawCircle(cx, cy, radius, paint);
            }
            if (isToday) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius * 0.1f);
                paint.setColor(theme.colorToday());
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(isToday ? theme.colorTextToday() : theme.colorG());
            canvas.drawText(String.valueOf(day), cx, cy + baseline, paint);
            if (dotMarks.contains(date)) {
                paint.setColor(theme.colorHoliday());
                canvas.drawCircle(cx, cy + radius * 0.75f, radius * 0.12f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != DPMode.SINGLE) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cellW = getWidth() / 7f;
            float cellH = getHeight() / (float) (ROWS + 1);
            int row = (int) (event.getY() / cellH) - 1;
            int column = (int) (event.getX() / cellW);
            int day = row * 7 + column - firstWeekDay() + 1;
            if (row >= 0 && column >= 0 && column < 7 && day >= 1 && day <= daysInMonth()) {
                pickedDay = day;
                invalidate();
                if (onDatePickedListener != null) {
                    onDatePickedListener.onDatePicked(format(year, month, day));
                }
            }
        }
        return true;
    }
}
