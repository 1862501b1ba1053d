/*
 * Overlay view that draws one laser-pointer bitmap at a position given as fractions of a width and
 * height. The isCanvasLaserPen flag decides whether onDraw paints it; setLaserPenXy moves and
 * shows it, or hides it for non-positive coordinates.
 */
package com.sc.lk.education.blackboard;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sc.lk.education.R;

public class LaserPenView extends View {
    private VWJPic laserPen;
    private boolean isCanvasLaserPen;
    private static final String TAG = "LaserPenView";

    public LaserPenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaserPenView(Context context) {
        super(context);
        init();
    }

    public void init() {
        laserPen = new VWJPic(this, 0.0F, 0.0F, BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.laser_pen_big));
    }

    public void isCanvasLaserPen(Boolean show) {
        // Invalidates only when the flag changes, so repeated calls cause no redraw.
        if (isCanvasLaserPen != show.booleanValue()) {
            isCanvasLaserPen = show;
            invalidate();
        }
    }

    // x and y are relative positions, scaled by the view size w and h
    public void setLaserPenXy(float x, float y, int w, int h) {
        // Stays visible if either coordinate is positive. Example: x 0.5, y 0.25 on 800 by 600
        // puts the bitmap corner at (340, 90), 60 pixels up and left.
        if ((x > 0.0F) || (y > 0.0F)) {
            if (!isCanvasLaserPen) {
                isCanvasLaserPen = true;
            }
            if (laserPen != null) {
                laserPen.setStartXY(w * x - 60.0F, h * y - 60.0F);
                invalidate();
            }
        } else {
            isCanvasLaserPen = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A drawing exception is logged and swallowed, leaving the overlay empty for that frame.
        try {

            if (isCanvasLaserPen) {
                laserPen.Draw(canvas);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }
}
