/*
 * Centre-crops a bitmap for Glide. The source is scaled until it covers the target on both axes,
 * then drawn centred onto a bitmap taken from Glide's BitmapPool when one of the right size and
 * config is free, and whatever overflows the edges is cut off.
 */
package com.sc.lk.education.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide transformation that scales a bitmap to cover outWidth x outHeight and cuts the centre
 * part of that size.
 */
public class CropTransformation implements Transformation<Bitmap> {
    private BitmapPool mBitmapPool;

    public CropTransformation(Context context) {
        this.mBitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // A non-positive target size falls back to the source's own size on that axis.
        int width = outWidth > 0 ? outWidth : source.getWidth();
        int height = outHeight > 0 ? outHeight : source.getHeight();

        // A source with no known config is drawn into ARGB_8888.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = mBitmapPool.get(width, height, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }

        // Taking the larger ratio makes the image cover the target. For a 200x100 source into
        // 100x100, scale is max(0.5, 1.0) = 1.0, so the drawn rect is 200x100 with left -50 and 50
        // px on each side fall outside the canvas.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (width - scaledWidth) / 2;
        float top = (height - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, null, targetRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        return "CropTransformation()";
    }
}
