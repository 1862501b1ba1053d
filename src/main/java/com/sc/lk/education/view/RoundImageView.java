/*
 * Clips the ImageView's drawing to a circle or a rounded rectangle: onDraw paints the image into
 * an offscreen layer, then erases everything outside the shape with a DST_OUT paint. setType and
 * setRoundRadius only redraw when the value changes.
 */
package com.sc.lk.education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle (type 0, the default) or as a rounded rectangle (type 1) whose
 * corner radius is set in dp.
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    /**
     * In dp; converted to pixels at draw time, e.g. 10 at density 3 gives 30.
     */
    private int roundRadius = 10;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_OUT erases the destination wherever this paint draws, leaving transparency.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    public void setRoundRadius(int roundRadius) {
        if (this.roundRadius != roundRadius) {
            this.roundRadius = roundRadius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The offscreen layer confines the erase to the image's own pixels before they are
        // composited onto the parent.
        int save = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        maskPath.reset();
        if (type == TYPE_ROUND) {
            float radius = roundRadius * getResources().getDisplayMetrics().density;
            rect.set(0, 0, width, height);
            maskPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        } else {
            // Any type other than 1 draws the circle, centred, with a radius of half the shorter
            // side; e.g. 200 x 100 gives radius 50 at (100, 50).
            maskPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        }
        // Everything outside the shape is cut away.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(maskPath, maskPaint);
        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(save);
    }
}
