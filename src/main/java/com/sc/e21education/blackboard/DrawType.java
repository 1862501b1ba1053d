/*
 * Blackboard drawing kinds with fixed integer codes 0–5, 7 and 11, used when a shape's kind is
 * written to a parcel or read back from one.
 */
package com.sc.e21education.blackboard;

public enum DrawType
{
	None(0), Pen(1), Line(2), Rect(3), Ellipse(4), Arrow(5), Eraser(7), DrawPic(11);

	private DrawType(int value)
	{
		this.value = value;
	}

	private int value = 0;

	/**
	 * Maps a kind to its code by a switch and gives the same numbers as value(); e.g. Eraser gives
	 * 7. A null argument throws NullPointerException in the switch.
	 */
	public static int valueOf(DrawType value)
	{
		int re = 0;
		switch (value)
		{
			case None:
				break;
			case Pen:
				re = 1;
				break;
			case Line:
				re = 2;
				break;
			case Rect:
				re = 3;
				break;
			case Ellipse:
				re = 4;
				break;
			case Arrow:
				re = 5;
				break;
			case Eraser:
				re = 7;
				break;
			case DrawPic:
				re = 11;
			default:
				break;
		}
		return re;
	}

	/**
	 * Inverse of the mapping above; a code outside the set, such as 6, returns null instead of
	 * throwing.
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
		}
		return null;
	}

	public int value()
	{
		return this.value;
	}
}
