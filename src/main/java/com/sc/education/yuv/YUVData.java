/*
 * One I420 frame: its size plus three byte planes, wrapped for upload to GL.
 */
package com.sc.education.yuv;

import java.nio.ByteBuffer;

/**
 * One I420 video frame: a full-size Y plane and quarter-size U and V planes.
 */
public class YUVData {
    public int id;
    public int yuvW;
    public int yuvH;
    /**
     * The planes are package-private, so they are filled only through createBuffer.
     */
    ByteBuffer yBuffer;
    ByteBuffer uBuffer;
    ByteBuffer vBuffer;

    /**
     * Wraps the three planes for upload; yuvW and yuvH must already describe them.
     */
    public void createBuffer(byte[] dataY, byte[] dataU, byte[] dataV) {
        // ByteBuffer.wrap shares the arrays, so writing to them later changes the frame being
        // drawn.
        yBuffer = ByteBuffer.wrap(dataY);
        uBuffer = ByteBuffer.wrap(dataU);
        vBuffer = ByteBuffer.wrap(dataV);
    }
}
