/*
 * Plain holder of an index plus float left, top, right and bottom bounds.
 */
package com.sc.lk.education.blackboard;

public class DashPoint
{
	
	public int point_index;
	public float left;
	public float top;
	public float right;
	public float bottom;
}
