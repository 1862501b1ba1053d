/*
 * Draws a loading indicator of four dots, where the first dot grows and fades in, the last shrinks
 * and fades out, and the middle two shift right, redrawing on a timer. onLayout sizes the dots
 * from the view's size, makes the per-dot position, alpha and diameter arrays and sets the first
 * frame; it must run before onDraw, which reads those arrays. onDraw paints each dot and then
 * calls stepAnimation, which moves one frame and schedules the next draw after animDelay ms, so
 * the loop lasts as long as the view is drawn. When the first dot reaches the second, the frame
 * resets.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sc.lk.education.R;

public class LoadingAnimView extends View {
    public int colorResId;//圆点颜色

    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    private int animDelay;
    private int speed;//速度

    private int maxDotWidth;
    private int dotSize;
    private int dotGap;

    public int dotCount;
    public int startX;
    //圆点间距
    public int spacing;
    public float[] xPositions;
    public float[] alphas;
    public float[] diameters;

    private boolean debug;//是否调试模式

    public LoadingAnimView(Context context) {
        this(context, null);
    }

    public LoadingAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read once in initPaint; changing it later shows up only in debug mode, where onDraw
        // reads the color again.
        colorResId = R.color.blue_light;//default color

        animDelay = 70;//default
        speed = 6;//default

        maxDotWidth = 20;
        dotSize = 20;
        dotGap = 10;

        // Must stay 4, because resetPositions and stepAnimation write indices 0 to 3 directly.
        dotCount = 4;

        debug = false;

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(colorResId));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The starting frame: dot 0 faint and half size, dots 1 and 2 full, dot 3 almost full.
     * Example: width 200, height 20 gives dotSize 15 and startX 37, so x is 37, 79, 104 and 129.
     */
    private void resetPositions() {
        xPositions[0] = startX;
        alphas[0] = 25;
        diameters[0] = 0.5f * dotSize;

        xPositions[1] = startX + spacing + dotGap / 2;
        alphas[1] = 255;
        diameters[1] = 1.0f * dotSize;

        xPositions[2] = xPositions[1] + dotSize + dotGap;
        alphas[2] = 255;
        diameters[2] = 1.0f * dotSize;

        xPositions[3] = xPositions[2] + dotSize + dotGap;
        alphas[3] = 240f;
        diameters[3] = 0.95f * dotSize;
    }

    /**
     * The steps use integer division. In the 200 by 20 example with speed 6, dot 0 moves 6 px and
     * gains 38 alpha per frame while dot 1 moves 2 px, so the reset test 37 + 6n >= 64 + 2n first
     * holds after 7 frames.
     */
    private void stepAnimation() {
        xPositions[0] += spacing / speed;
        alphas[0] += 230 / speed;
        diameters[0] += dotSize * 0.5 / speed;

        xPositions[3] += spacing / speed;
        alphas[3] -= 240 / speed;
        diameters[3] -= dotSize * 0.5 / speed;

        xPositions[1] += dotSize / speed;
        // Dot 1 dims slightly, one alpha unit per frame.
        alphas[1] -= 1;

        xPositions[2] += dotSize / speed;

        if (xPositions[0] >= xPositions[1] - dotSize) {
            resetPositions();
        }

        // Schedules the next onDraw, which calls this method again and keeps the animation
        // running.
        this.postInvalidateDelayed(animDelay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int yPosition = viewHeight / 2;

        for (int i = 0; i < dotCount; i++) {
            if (debug) {
                paint.setColor(getResources().getColor(colorResId));
            }

            float alpha = alphas[i];

            // Alpha passes 255 on dot 0 and drops below 0 on dot 3 before a reset (in the example,
            // 291 and -40 after 7 frames), so it is clamped to the range Paint accepts.
            if (alphas[i] > 255) {
                alpha = 255;
            } else if (alphas[i] < 0) {
                alpha = 0;
            }

            paint.setAlpha((int) alpha);

            canvas.drawCircle(xPositions[i], yPosition, diameters[i] / 2f, paint);

            if (debug) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(dotSize / 2);
                canvas.drawText(String.valueOf(i), xPositions[i], yPosition, paint);
            }
        }

        this.stepAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();

        if (viewWidth > 0 && viewHeight > 0) {
            // When the width leaves room after both gaps and each dot's share is below
            // maxDotWidth, the dots share the width; otherwise dotSize is the height minus half a
            // gap. Example: width 200 gives (200 - 20) / 4 = 45, not below 20, so height 20 gives
            // 20 - 5 = 15.
            if (viewWidth > 2 * dotGap && (viewWidth - 2 * dotGap) / dotCount < maxDotWidth) {
                dotSize = (viewWidth - 2 * dotGap) / dotCount;
            } else {
                dotSize = viewHeight - dotGap / 2;
            }

            xPositions = new float[dotCount];
            alphas = new float[dotCount];
            diameters = new float[dotCount];

            // A quarter of the width left after two gaps and two dots; spacing reuses it as the
            // distance dot 0 travels. Example: (200 - 20 - 30) / 4 = 37.
            startX = (viewWidth - 2 * dotGap - 2 * dotSize) / 4;
            spacing = startX;

            resetPositions();

            paint.setStrokeWidth(dotSize);
        }
    }
}
