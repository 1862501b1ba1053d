/*
 * Mutable float X/Y pair for blackboard coordinates, starting at (0, 0).
 */
package com.sc.e21education.blackboard;

public class PointF {
    public float X = 0;
    public float Y = 0;

    public PointF() {
        super();
    }

    public PointF(float x, float y) {
        super();
        X = x;
        Y = y;
    }
}
