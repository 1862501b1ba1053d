/*
 * Plain holder for an indexed point with left, right, top and bottom float edges.
 */
package com.sc.e21education.blackboard;

public class DashPoint
{
	public int point_index;
	public float left;
	public float right;
	public float top;
	public float bottom;
}
