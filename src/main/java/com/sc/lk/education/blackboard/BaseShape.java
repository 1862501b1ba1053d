/*
 * Base for whiteboard shapes: it owns a rounded, anti-aliased stroke Paint and a SerializablePath,
 * plus start and end points for subclasses. Style comes from a ShapeProperty, whose width and ARGB
 * color SetProperty copies into the Paint. Subclasses supply touchMove and Draw.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * @Description: 绘制形状的基类
 */
public abstract class BaseShape
{
	protected ShapeProperty property;
	protected Paint mPaint;
	public SerializablePath mPath;
	protected View mView;
	public PointF StartPoint=new PointF();
	public PointF EndPoint=new PointF();
	
	/**
	 * Leaves mPaint, mPath and mView null, so SetProperty needs the View constructor.
	 */
	public BaseShape (){}

	public BaseShape(View view)
	{
		mView = view;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		mPaint.setDither(true);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPath = new SerializablePath();
	}

	/**
	 * Must run before the accessors below, which all read property; later setColor or setPix calls
	 * reach the Paint only when SetProperty runs again.
	 */
	public void SetProperty(ShapeProperty p)
	{
		this.property = p;
		mPaint.setStrokeWidth(this.property.pix);
		mPaint.setColor(Color.argb(this.property.colorA, this.property.colorR, this.property.colorG, this.property.colorB));
	}

	public void setDrawType(DrawType drawType)
	{
		property.setShapeType(drawType);
	}

	public DrawType getDrawType()
	{
		return property.getShapeType();
	}

	public void setColor(int color)
	{
		property.setColor(color);
	}

	public int getColor()
	{
		return property.getColor();
	}

	public void setPix(int pix)
	{
		property.pix = pix;
	}

	public int getPix()
	{
		return property.pix;
	}



	public abstract void touchMove(int x, int y, int w,int h);

	public abstract void Draw(Canvas canvas);
}
