/*
 * Mutable float x, y pair, distinct from the Android class; defaults to the origin.
 */
package com.sc.lk.education.blackboard;

public class PointF
{
	public PointF(float x,float y)
	{
		X=x;
		Y=y;
	}
	public PointF()
	{
		X=0;
		Y=0;
	}
	public float X;
	public float Y;
}
