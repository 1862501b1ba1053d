/*
 * Mutable integer x, y pair; the no-argument constructor gives the origin.
 */
package com.sc.lk.education.blackboard;

public class Point
{
	public Point(int x,int y)
	{
		X=x;
		Y=y;
	}
	public Point()
	{
		X=0;
		Y=0;
	}
	public int X;
	public int Y;
}
