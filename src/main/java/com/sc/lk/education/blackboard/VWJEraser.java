/*
 * Eraser stroke that turns touch moves into a smoothed path and clears the pixels under it;
 * touchMove adds quadratic curves through midpoints to the inherited path, and Draw paints it with
 * a transparent paint of its own instead of mPaint.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

public class VWJEraser extends BaseShape {

    private Point mStartPoint = new Point();
    private Paint ePaint;

    private Rect mInvalidRect;

    public VWJEraser(View view) {
        super(view);
        mPath = new SerializablePath();
        mInvalidRect = new Rect();

        // With alpha 0 under SRC_IN the output alpha is source times destination, which is 0, so
        // covered pixels turn transparent.
        ePaint = new Paint();
        ePaint.setAlpha(0);
        ePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        ePaint.setAntiAlias(true);//抗锯齿
        ePaint.setDither(true);//防抖动
        ePaint.setStyle(Paint.Style.STROKE);//空心
        ePaint.setStrokeJoin(Paint.Join.ROUND);
        ePaint.setStrokeCap(Paint.Cap.ROUND);
        ePaint.setStrokeWidth(5);//线宽
    }

    @SuppressWarnings("unused")
    private void DrawPoint(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(android.R.color.white);
        canvas.drawCircle(EndPoint.X, EndPoint.Y, 50f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.argb(property.colorA, property.colorR,
                property.colorG, property.colorB));

    }

    @Override
    public void Draw(Canvas canvas) {
        try {
            canvas.drawPath(mPath, ePaint);
        } catch (Exception e) {
        }
    }

    @Override
    public void touchMove(int oldx, int oldy, int x, int y) {
        EndPoint.X = x;
        EndPoint.Y = y;
        // A start point of (0,0) means no stroke yet, so the path opens at the previous touch.
        if (mStartPoint.X == 0 && mStartPoint.Y == 0) {
            mStartPoint.X = oldx;
            mStartPoint.Y = oldy;
            mPath.moveTo(mStartPoint.X, mStartPoint.Y);
        }
        int radiux = (int) (mPaint.getStrokeWidth());
        mInvalidRect.set(mStartPoint.X - radiux, mStartPoint.Y - radiux,
                mStartPoint.X + radiux, mStartPoint.Y + radiux);

        // Integer midpoint: previous (10,10) and touch (21,30) give control (10,10) and end
        // (15,20); the refresh box uses mPaint's width.
        float cX = (mStartPoint.X + x) / 2;
        float cY = (mStartPoint.Y + y) / 2;
        mPath.quadTo(mStartPoint.X, mStartPoint.Y, cX, cY);
        mInvalidRect.union((int) cX - radiux, (int) cY - radiux, (int) cX
                + radiux, (int) cY + radiux);
        mStartPoint.X = x;
        mStartPoint.Y = y;
    }
}
