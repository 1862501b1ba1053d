/*
 * Pen shape: grows the inherited path one curve per touch move and draws it with the inherited
 * paint.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Canvas;
import android.view.View;

/**
 * 画笔：自由曲线
 */
public class VWJPen extends BaseShape {

    private float mLastX;
    private float mLastY;

    public VWJPen(View view) {
        super(view);
    }

    /**
     * oldx, oldy is the down point; the path starts there and each call adds a curve whose control
     * point is the previous point, the same way the redraw rebuilds it.
     */
    @Override
    public void touchMove(int oldx, int oldy, int x, int y) {
        // The first move starts the path at the down point.
        if (mPath.isEmpty()) {
            mPath.moveTo(oldx, oldy);
            mLastX = oldx;
            mLastY = oldy;
        }
        // Ends the segment at the new point. For a down point (0,0) and a move to (10,0), this
        // adds quadTo(0,0,10,0).
        mPath.quadTo(mLastX, mLastY, x, y);
        mLastX = x;
        mLastY = y;
        // EndPoint follows the last point of the stroke.
        EndPoint.X = x;
        EndPoint.Y = y;
    }

    @Override
    public void Draw(Canvas canvas) {
        try {
            canvas.drawPath(mPath, mPaint);
        } catch (Exception e) {
        }
    }
}
