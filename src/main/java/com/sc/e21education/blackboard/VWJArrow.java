/*
 * Arrow shape: touchMove stores the end point and rebuilds a straight path from the press point,
 * and Draw strokes that path plus two short head lines ending at the end point.
 */
package com.sc.e21education.blackboard;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class VWJArrow extends BaseShape {
	/**
	 * Area covering both endpoints, padded by twice the stroke width and recomputed on every move.
	 */
	private Rect mInvalidRect = null;

	public VWJArrow(View view) {
		super(view);
		mPath = new SerializablePath();
		mInvalidRect = new Rect();
	}

	@Override
	public void Draw(Canvas canvas) {
		// Drawing errors are swallowed, leaving this shape partly drawn.
		try {
			 canvas.drawPath(mPath, mPaint);
			 float x=StartPoint.X;
			 float x1=x;
			 float y=StartPoint.Y;
			 float y1=y;
			
			 float x2=EndPoint.X;
			
			 float y2=EndPoint.Y;
			 
			//相当于rotate
			 
			 float re_x=(float) (x2-10*Math.cos(Math.atan2(y2-y1, x2-x1)-0.5f));
			   
		      float re_y=(float) (y2-10*Math.sin(Math.atan2(y2-y1, x2-x1)-0.5f));
			 
		      float re_x1=(float) (x2-10*Math.sin(Math.atan2(x2-x, y2-y1)-0.5f));
			   
		      float re_y1=(float) (y2-Math.cos(Math.atan2(x2-x, y2-y1)-0.5f)*10);
			// 绘制右上方和右下方的线
	            canvas.drawLine(x2, y2, re_x, re_y, mPaint);
	            canvas.drawLine(x2, y2, re_x1, re_y1, mPaint);
		} catch(Exception e) {
			
		}
    }
	
	
	@Override
	public void touchMove(int startX,int startY ,int x, int y) {
		EndPoint.X = x;
		EndPoint.Y = y;
		mPath.reset();
		mPath.moveTo(startX, startY);
		mPath.lineTo(x, y);
		
		int tmpStrokeWidth = (int)mPaint.getStrokeWidth() * 2;
		mInvalidRect.set(startX - tmpStrokeWidth, startY - tmpStrokeWidth,
				startX + tmpStrokeWidth, startY + tmpStrokeWidth);
		mInvalidRect.union(x - tmpStrokeWidth, y - tmpStrokeWidth,
				x + tmpStrokeWidth, y + tmpStrokeWidth);

	}
	
}
