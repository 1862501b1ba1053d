/*
 * Picture shape: draws a bitmap with its top-left at (startX, startY), scaled by xyProportion. The
 * bitmap is given directly or decoded lazily from a file path on draw; dragging moves the top-left
 * corner to the touch point.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.io.File;

/**
 * 图片：在(startX, startY)处绘制一张图片，图片来自Bitmap或本地文件路径
 */
public class VWJPic extends BaseShape {

    private float startX;
    private float startY;
    private String path;
    /**
     * Scale used on both axes; 1 draws the bitmap at its own pixel size.
     */
    private float xyProportion = 1;
    private Bitmap mBitmap;
    private Matrix mMatrix = new Matrix();

    public VWJPic(View view) {
        super(view);
    }

    public VWJPic(View view, float x, float y, Bitmap bitmap) {
        super(view);
        this.startX = x;
        this.startY = y;
        this.mBitmap = bitmap;
    }

    public VWJPic(View view, float x, float y, String path, float xyProportion) {
        super(view);
        setInit(x, y, path, xyProportion);
    }

    /**
     * The file at path may still be downloading, so it is decoded on the first draw that finds it.
     */
    public void setInit(float x, float y, String path, float xyProportion) {
        this.startX = x;
        this.startY = y;
        this.path = path;
        this.xyProportion = xyProportion;
        // Clears the old bitmap so that the next draw decodes the new path.
        this.mBitmap = null;
    }

    public void setStartXY(float x, float y) {
        this.startX = x;
        this.startY = y;
    }

    @Override
    public void touchMove(int oldx, int oldy, int x, int y) {
        EndPoint.X = x;
        EndPoint.Y = y;
        // Dragging puts the picture's top-left corner under the finger.
        setStartXY(x, y);
    }

    @Override
    public void Draw(Canvas canvas) {
        try {
            // Decoding is tried on each draw until it gives a bitmap. If the file is missing or
            // cannot be decoded, the draw is skipped and the next draw tries again.
            if (mBitmap == null && path != null && new File(path).exists()) {
                mBitmap = BitmapFactory.decodeFile(path);
            }
            if (mBitmap == null) {
                return;
            }
            mMatrix.reset();
            // The scale is applied before the move, so the position is not scaled. A 200x100
            // bitmap with scale 0.5 at (30,40) is drawn 100x50 with its top-left at (30,40).
            mMatrix.postScale(xyProportion, xyProportion);
            mMatrix.postTranslate(startX, startY);
            canvas.drawBitmap(mBitmap, mMatrix, null);
        } catch (Exception e) {
        }
    }
}
