/*
 * Drawing tools with the integer codes written to and read from a Parcel; codes 6 and 8 to 10 are
 * unassigned.
 */
package com.sc.lk.education.blackboard;

public enum DrawType
{
	// 无绘制
	None(0),
	// 硬笔
	Pen(1),	
	// 线条
	Line(2),
	// 矩形
	Rect(3),
	// 圆形
	Ellipse(4),
	// 箭头
	Arrow(5),
	// 橡皮
	Eraser(7),
	
	//绘制图片
	DrawPic(11);

	private int value=0;
	private DrawType(int value)
	{
		this.value = value;
	}
	
	public int value()
	{
		return this.value;
	}
	
	/**
	 * Gives the same codes as value().
	 */
	public static int valueOf(DrawType type)
	{
		switch (type)
		{
		case None:
			return 0;
		case Pen:
			return 1;
		case Line:
			return 2;
		case Rect:
			return 3;
		case Ellipse:
			return 4;
		case Arrow:
			return 5;
		case Eraser:
			return 7;		
		case DrawPic:
			return 11;
		default:
			return 0;
		}
	}
	
	/**
	 * Returns null for any unassigned code, such as 6, so callers decoding stored codes can get
	 * null.
	 */
	public static DrawType valueOf(int value)
	{
		switch (value)
		{
		case 0:
			return None;
		case 1:
			return Pen;
		case 2:
			return Line;
		case 3:
			return Rect;
		case 4:
			return Ellipse;
		case 5:
			return Arrow;
		case 7:
			return Eraser;	
		case 11:
			return DrawPic;
		default:
			return null;
		}
	}
	
}
