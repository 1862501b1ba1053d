/*
 * Axis-aligned rectangle drawn from a start corner to the current touch with the shared paint;
 * every Draw logs both corners and the normalized bounds at error level.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

public class VWJRect extends BaseShape {
    private static final String TAG = "VWJRect";
    private Point mStartPoint = new Point();
    private Rect mInvalidRect;

    public VWJRect(View view){
        super(view);
        mInvalidRect = new Rect();
    }

    @Override
    public void Draw(Canvas canvas){

        try {
            Log.e(TAG, mStartPoint.X + "**" + mStartPoint.Y + "**" + EndPoint.X + "**" + EndPoint.Y);
            // Min and max put the corners in order so dragging in any direction works: start
            // (50,80) and end (20,100) give left 20, top 80, right 50, bottom 100.
            float left = mStartPoint.X < EndPoint.X ? mStartPoint.X : EndPoint.X;
            float top = mStartPoint.Y < EndPoint.Y ? mStartPoint.Y : EndPoint.Y;
            float right = mStartPoint.X < EndPoint.X ? EndPoint.X : mStartPoint.X;
            float bottom = mStartPoint.Y < EndPoint.Y ? EndPoint.Y : mStartPoint.Y;
            Log.e(TAG, left + "*" + top + "*" + right + "*" + bottom);
            canvas.drawRect(left, top, right, bottom, mPaint);
        } catch (Exception e){

        }
    }

    /**
     * touchMove overwrites this start point with its oldx and oldy, so a value set here holds only
     * until the next move.
     */
    public void setmStartPoint(int x, int y){
        mStartPoint.X = x;
        mStartPoint.Y = y;
    }

    @Override
    public void touchMove(int oldx, int oldy, int x, int y){
        EndPoint.X = x;
        EndPoint.Y = y;
        mStartPoint.X = oldx;
        mStartPoint.Y = oldy;
        int radiux = (int) (mPaint.getStrokeWidth());
        mInvalidRect.set(mStartPoint.X - radiux, mStartPoint.Y - radiux,
                mStartPoint.X + radiux, mStartPoint.Y + radiux);
        mInvalidRect.union((int) EndPoint.X - radiux, (int) EndPoint.Y - radiux,
                (int) EndPoint.X + radiux, (int) EndPoint.Y + radiux);
    }

}
