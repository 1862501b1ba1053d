/*
 * Straight-line shape: each touchMove replaces both ends with the latest previous and current
 * touch points, and Draw joins them with the shared paint, ignoring any drawing error.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class VWJLine extends BaseShape {

	private Point mStartPoint = new Point();
	private Rect mInvalidRect;

    public VWJLine(View view) {
        super(view);
        mInvalidRect = new Rect();
    }

    @Override
    public void Draw(Canvas canvas) {
        try {
            canvas.drawLine(StartPoint.X, StartPoint.Y,
                    EndPoint.X, EndPoint.Y, mPaint);
        } catch (Exception e) {
        }
    }

    @Override
    public void touchMove(int oldx, int oldy, int x, int y) {
        EndPoint.X = x;
        EndPoint.Y = y;
        StartPoint.X = oldx;
        StartPoint.Y = oldy;
        // The refresh box spans both ends, each padded by the stroke width; for ends (0,0) and
        // (10,0) at width 2 it is (-2,-2,12,2).
        int radiux = (int) (mPaint.getStrokeWidth());
        mInvalidRect.set((int) StartPoint.X - radiux, (int) StartPoint.Y - radiux,
                (int) StartPoint.X + radiux, (int) StartPoint.Y + radiux);
        mInvalidRect.union((int) EndPoint.X - radiux, (int) EndPoint.Y - radiux,
                (int) EndPoint.X + radiux, (int) EndPoint.Y + radiux);
    }
}
