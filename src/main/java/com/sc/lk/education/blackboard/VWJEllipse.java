/*
 * Ellipse shape: touchMove records the end point and turns the press and current points into a
 * bounding rectangle, and Draw strokes the oval inside that rectangle with the shape's paint.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

public class VWJEllipse extends BaseShape {
	private static final String TAG = "VWJEllipse";
	private Rect mInvalidRect = new Rect();
	private RectF mDrawRect = new RectF();

	public VWJEllipse(View view) {
		super(view);
	}

	@Override
	public void Draw(Canvas canvas) {
		try {
			 canvas.drawOval(mDrawRect, mPaint);
		} catch(Exception e) {
			
		}
    }
	
	/**
	 * Orders the corners so left is at most right and top at most bottom whatever the drag
	 * direction: start (50,80) and end (10,20) give 10, 20, 50, 80.
	 */
	public void setDrawRect(int startX, int startY, int endX, int endY) {
		float left = startX < endX ? startX : endX;
		float top = startY < endY ? startY : endY;
		float right = startX < endX ? endX : startX;
		float bottom = startY < endY ? endY : startY;
		Log.e(TAG, left + "*" + top + "*" + right + "*" + bottom);
		mDrawRect.set(left , top , right , bottom);
	}
	
	
	@Override
	public void touchMove(int startX,int startY ,int x, int y) {
		Log.e(TAG, startX + "**" + startY + "**" + x + "**" + y);

		EndPoint.X = x;
		EndPoint.Y = y;

		
		// The invalid area pads both points by one stroke width, half the padding VWJArrow uses.
		int tmpStrokeWidth =(int) mPaint.getStrokeWidth();
		mInvalidRect.set(startX - tmpStrokeWidth, startY - tmpStrokeWidth,
				startX + tmpStrokeWidth, startY + tmpStrokeWidth);
		mInvalidRect.union(x - tmpStrokeWidth, y - tmpStrokeWidth,
				x + tmpStrokeWidth, y + tmpStrokeWidth);
		setDrawRect(startX, startY, x, y);
	}

}
