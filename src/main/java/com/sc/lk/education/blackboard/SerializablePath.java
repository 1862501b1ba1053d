/*
 * A Path that also keeps every drawn point, so the stroke can be rebuilt after serialization.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可序列化路径：除了Path本身，另存每个点相对画板宽高的比例坐标，用于重绘
 */
public class SerializablePath extends Path implements Serializable {

    /**
     * android.graphics.Path is not Serializable, so its geometry is not serialized; only this list
     * goes through Java serialization, and a deserialized object starts with an empty Path.
     */
    private ArrayList<float[]> pathPoints = new ArrayList<>();

    public void addPathPoints(float[] points) {
        pathPoints.add(points);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<float[]> getPathPoints() {
        return pathPoints;
    }
}
