/*
 * Glide bitmap transformation that scales the source to cover the target size with its aspect
 * ratio kept, centres it horizontally and places it vertically by the crop type. transform
 * resolves the target size, sizes and places the source through computeOffset, and draws it into a
 * bitmap taken from Glide's pool. getId builds a key from the three settings.
 */
package com.sc.e21education.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropTransformation implements Transformation<Bitmap> {
    private int width;
    private int height;
    private CropType cropType = CropType.CENTER;
    private BitmapPool bitmapPool;

    public CropTransformation(Context context) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // A width or height of zero means "use the source size". The resolved value is kept
        // local to this call, and getId reports the configured fields.
        int targetWidth = width == 0 ? source.getWidth() : width;
        int targetHeight = height == 0 ? source.getHeight() : height;

        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        // Reuses a pooled bitmap of this exact size and config when there is one, and allocates a
        // new one only when the pool returns null.
        Bitmap result = bitmapPool.get(targetWidth, targetHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, config);
        }

        // The larger ratio makes the scaled source cover the whole target, so one axis overflows
        // and is cropped. Example: a 200x100 source into 100x100 gives max(0.5, 1) = 1, scaled
        // 200x100, left = (100 - 200) / 2 = -50.
        float scale =
                Math.max((float) targetWidth / source.getWidth(),
                        (float) targetHeight / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (targetWidth - scaledWidth) / 2;
        // computeOffset measures against the height field, so shift by its difference from the
        // resolved height.
        float top = computeOffset(scaledHeight + height - targetHeight);
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, null, targetRect, null);
        // Wrapping with the same pool lets Glide return the bitmap to it once the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    /**
     * Returns 0 for TOP, half the spare height for CENTER and all of it for BOTTOM; a negative
     * result moves the overflow above the top edge.
     */
    private float computeOffset(float scaledHeight) {
        float top = 0;
        switch (cropType) {
        case TOP:
            top = 0;
            break;
        case CENTER:
            top = (height - scaledHeight) / 2;
            break;
        case BOTTOM:
            top = height - scaledHeight;
            break;
        }
        return top;
    }

    @Override
    public String getId() {
        return "CropTransformation(width=" + width + ", height=" + height + ", cropType="
                + cropType + ")";
    }

    public enum CropType {
        TOP, CENTER, BOTTOM
    }
}
