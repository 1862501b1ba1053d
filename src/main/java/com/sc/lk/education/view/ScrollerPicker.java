/*
 * Keeps its own copy of the entries plus two pieces of drag state: selected, the index in the
 * middle row, and offset, the pixels the wheel has moved from rest. onDraw renders from this state
 * and onTouchEvent changes it. Subclasses supply only textOf, and may override onSelecting and
 * onEndSelect to report elsewhere as well.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sc.lk.education.inface.OnCalendarSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker shared by the Scroller*Picker views: five rows with the chosen one in the middle.
 * Dragging moves the list, reporting each entry that passes the middle (selecting) and the one it
 * settles on (endSelect). setDefault chooses an entry without reporting it. A disabled picker is
 * greyed and ignores touches. With no entries the selection is -1.
 */
public abstract class ScrollerPicker<T> extends View {
    private static final int SHOW_COUNT = 5;
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#AAAAAA");

    private final List<T> data = new ArrayList<>();
    private int selected = -1;
    /**
     * While dragging this stays within half a row either way, because a larger shift moves
     * selected instead; it is 0 at rest.
     */
    private float offset = 0;
    private float lastY;
    private boolean enable = true;
    private OnCalendarSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public ScrollerPicker(Context context) {
        this(context, null);
    }

    public ScrollerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A base size of 16 sp; rows are drawn at between 0.8 and 1.2 times it.
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The text an entry shows.
     */
    protected abstract String textOf(T item);

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        offset = 0;
        // The old selection is kept but clamped to the new list: e.g. 7 with 5 entries becomes 4,
        // and -1 becomes 0; an empty list gives -1.
        selected = data.isEmpty() ? -1 : Math.max(0, Math.min(selected, data.size() - 1));
        invalidate();
    }

    public void setDefault(int index) {
        // Ignored while the list is empty; the index is clamped, e.g. 10 with 5 entries selects 4.
        if (!data.isEmpty()) {
            selected = Math.max(0, Math.min(index, data.size() - 1));
            offset = 0;
            invalidate();
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        invalidate();
    }

    public void setOnSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    protected void onEndSelect(int id, String text) {
        if (listener != null) {
            listener.endSelect(id, text);
        }
    }

    protected void onSelecting(int id, String text) {
        if (listener != null) {
            listener.selecting(id, text);
        }
    }

    private String textAt(int index) {
        return index >= 0 && index < data.size() ? textOf(data.get(index)) : "";
    }

    private float rowHeight() {
        return getHeight() / (float) SHOW_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty() || getHeight() == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f + offset;
        // Seven rows, from -3 to 3, are drawn so that a row sliding in at either edge shows before
        // it reaches the visible five.
        for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * row;
            // distance runs from 0 at the middle to 1 at three rows away, shrinking text from 1.2
            // to 0.8 times and alpha from 255 to 102; e.g. 40 px rows at rest put i = 1 at
            // distance 1/3, alpha 204.
            float distance = Math.min(1f, Math.abs(y - getHeight() / 2f) / (row * (SHOW_COUNT / 2 + 1)));
            paint.setTextSize(textSize * (1.2f - 0.4f * distance));
            // While the picker is disabled, every row, the middle one included, takes the grey
            // colour.
            paint.setColor(enable && i == 0 ? COLOR_SELECTED : COLOR_NORMAL);
            paint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs on y instead of
            // resting them on it.
            canvas.drawText(textAt(index), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || data.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Moving down by a row brings the entry above into the middle, and the reverse.
                while (offset > row / 2 && selected > 0) {
                    // E.g. with 40 px rows, a 30 px drag down passes the 20 px threshold: offset
                    // becomes -10 and the entry above is reported.
                    offset -= row;
                    selected--;
                    onSelecting(selected, textAt(selected));
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    offset += row;
                    selected++;
                    onSelecting(selected, textAt(selected));
                }
                // At either end the list does not move further.
                if ((selected == 0 && offset > 0) || (selected == data.size() - 1 && offset < 0)) {
                    offset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps to the middle row and always reports it, even when it did not
                // change.
                offset = 0;
                invalidate();
                onEndSelect(selected, textAt(selected));
                break;
        }
        return true;
    }
}
