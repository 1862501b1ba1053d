/*
 * Draws a straight line with a two-stroke arrowhead at its end: touchMove rebuilds the line from
 * the start to the current point, and Draw paints it and adds the head at EndPoint.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class VWJArrow extends BaseShape {
    private Rect mInvalidRect;
    public VWJArrow(View v)
    {
        super(v);
        mPath =new SerializablePath();
        mInvalidRect=new Rect();

    }

    @Override
    public void touchMove(int x, int y, int x2, int y2) {
        this.EndPoint.X=x2;
        this.EndPoint.Y=y2;
        mPath.reset();
        mPath.moveTo(x, y);
        mPath.lineTo(x2, y2);
        //重绘区域包含起点和终点,外扩两倍线宽
        int margin = (int) mPaint.getStrokeWidth() * 2;
        mInvalidRect.set(x - margin, y - margin, x + margin, y + margin);
        mInvalidRect.union(x2 - margin, y2 - margin, x2 + margin, y2 + margin);
    }

    @Override
    public void Draw(Canvas canvas) {
        try{
            canvas.drawPath(mPath,this.mPaint);

            float x1= this.StartPoint.X;
            float y1 = this.StartPoint.Y;
            float x2 = this.EndPoint.X;
            float y2= this.EndPoint.Y;
            final float r = 10;
            final float ovelRadius = 0.5f;
            // Each wing is 10 pixels long at 0.5 radians either side of the reversed line
            // direction; the second uses swapped atan2 arguments, which works out to angle + 0.5.
            // For a left-to-right line the wings end near (x2 - 8.8, y2 ± 4.8).
            double y = r*Math.sin(Math.atan2(y2-y1, x2-x1) - ovelRadius);
            double x = r*Math.cos(Math.atan2(y2-y1, x2-x1) - ovelRadius);
            float startP1X = (float) (x2-x);
            float startP1Y = (float) (y2-y);
            y =r*Math.sin(Math.atan2(x2-x1, y2-y1) - ovelRadius);
            x =r*Math.cos(Math.atan2(x2-x1, y2-y1) - ovelRadius);
            float startP2X = (float) (x2-y);
            float startP2Y = (float) (y2-x);
            //箭头两边线段
            float endPX = x2;
            float endPY = y2;
            canvas.drawLine(endPX, endPY, startP1X, startP1Y, this.mPaint);
            canvas.drawLine(endPX, endPY, startP2X, startP2Y, this.mPaint);

        }catch (Exception e){

        }

    }

}
