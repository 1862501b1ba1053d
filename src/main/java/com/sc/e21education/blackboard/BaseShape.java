/*
 * Base class for blackboard shapes. It holds the owning view, a round-capped, stroke-only paint,
 * start and end points, and a path that subclasses build in touchMove and render in Draw. Colour,
 * kind and width live in a ShapeProperty; SetProperty must run before any getter or setter,
 * because they all read property directly.
 */
package com.sc.e21education.blackboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseShape
{
	protected View mView;

	protected Paint mPaint;

	public PointF StartPoint = new PointF();

	public PointF EndPoint = new PointF();

	public SerializablePath mPath;

	protected ShapeProperty property;

	/**
	 * Leaves mView, mPaint and mPath null; only the View constructor prepares the paint that
	 * SetProperty writes to.
	 */
	public BaseShape()
	{
	}

	public BaseShape(View view)
	{
		this.mView = view;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);// 设置抗锯齿
		mPaint.setStyle(Paint.Style.STROKE);// 只画线，不填充
		mPaint.setStrokeWidth(2);
		mPaint.setDither(true);// 防抖动
		mPaint.setStrokeJoin(Paint.Join.ROUND);// 点样式
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPath = new SerializablePath();
	}

	public abstract void Draw(Canvas canvas);

	public abstract void touchMove(final int ox, final int oy, final int nx, final int ny);

	public void SetProperty(ShapeProperty sprty)
	{
		this.property = sprty;
		// Width and colour are copied into the paint here, so later edits to the property have no
		// effect until this is called again.
		mPaint.setStrokeWidth(this.property.pix);
		mPaint.setColor(Color.argb(this.property.colorA, this.property.colorR,
				this.property.colorG, this.property.colorB));
	}

	public int getColor()
	{
		return property.getColor();
	}

	public DrawType getDrawType()
	{
		return property.getShapeType();
	}

	public int getPix()
	{
		return property.pix;
	}

	/**
	 * These setters change only the property. The paint keeps its old colour or width until
	 * SetProperty runs again.
	 */
	public void setColor(int value)
	{
		property.setColor(value);
	}

	public void setDrawType(DrawType value)
	{
		property.setShapeType(value);
	}

	public void setPix(int value)
	{
		property.pix = value;
	}
}
