package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sc.lk.education.inface.ReturnStarNumListen;

/**
 * A row of five stars showing a mark from 0 to 5. Touching it sets a whole-star mark and reports
 * it, unless touches are intercepted (display only).
 */
public class StarBarView extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_EMPTY = Color.parseColor("#DDDDDD");
    private static final int COLOR_FULL = Color.parseColor("#FFB400");

    private float starMark = 0f;
    private boolean intercept = false;
    private ReturnStarNumListen starNumListen;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float defaultStarSize;
    private final float spacing;

    public StarBarView(Context context) {
        this(context, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        defaultStarSize = 20 * density;
        spacing = 6 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A fraction is rounded up to a whole star, e.g. 3.2 shows 4 stars.
     */
    public void setStarMark(float mark) {
        starMark = clamp((float) Math.ceil(mark));
        invalidate();
    }

    /**
     * Shows the mark exactly, to one decimal place, e.g. 4.6 fills 4 stars and 60% of the fifth.
     */
    public void setStarMarkFloat(float mark) {
        starMark = clamp(Math.round(mark * 10) / 10f);
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    /**
     * true makes the bar display only: touches no longer change the mark.
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setStarNumListen(ReturnStarNumListen listen) {
        this.starNumListen = listen;
    }

    private float clamp(float mark) {
        return Math.max(0f, Math.min(STAR_COUNT, mark));
    }

    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - spacing * (STAR_COUNT - 1)) / STAR_COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (defaultStarSize * STAR_COUNT + spacing * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + spacing);
            buildStar(left, top, size);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(starPath, paint);
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(COLOR_FULL);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (intercept || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                if (size <= 0) {
                    return true;
                }
                float x = event.getX() - getPaddingLeft();
                float mark = clamp((float) Math.ceil(x / (size + spacing)));
                if (mark != starMark) {
                    starMark = mark;
                    invalidate();
                    if (starNumListen != null) {
                        starNumListen.returnStarNum(this, starMark);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
