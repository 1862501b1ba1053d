/*
 * Turns images into Bitmaps in several ways: it decodes a downsampled image from a byte array,
 * renders a View, loads an asset file, and reshapes an asset image into a circle with a white ring
 * or into a rounded rectangle. decodeBitmap decodes twice, because calculateInSampleSize needs the
 * bounds that only the first, bounds-only pass provides. Both shape methods load their source
 * through getBitmap, so their input is whatever decodes from the named asset. getInstance hands
 * out one shared object, but the constructor is also public and an instance holds no state besides
 * the stroke constant.
 */
package com.sc.lk.education.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sc.lk.education.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 单利的bitmap的一些处理工具
 */

public class BitmapUtils {


    //边框宽度为4
    private final int STROKE_WIDTH = 4;
    /**
     * Shared object returned by getInstance, created lazily on the first call and reused
     * afterwards.
     */
    private static BitmapUtils instance;

    public BitmapUtils() {

    }

    /**
     * 单例获取BitmapUtils实例
     *
     * @return
     */
    public static BitmapUtils getInstance() {
        if (instance == null)
            instance = new BitmapUtils();

        return instance;
    }

    /**
     * 获取压缩后的bitmap
     *
     * @param res       图片资源
     * @param reqWidth  请求宽度
     * @param reqHeight 请求高度
     * @return
     */
    public static Bitmap decodeBitmap(byte[] res, int reqWidth,
                                      int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before any real memory is used.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(res, 0, res.length, opts);
        opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
        // inPurgeable and inInputShareable are decode hints that newer Android versions ignore, so
        // they do not change the result there.
        opts.inPurgeable = true;
        opts.inInputShareable = false;
        //计算出压缩比例之后,把inJustDecodeBounds的属性设置为false
        opts.inJustDecodeBounds = false;
        // The second decode uses the same options with bounds-only turned off, giving a bitmap
        // shrunk by inSampleSize in each dimension; BitmapFactory returns null if the bytes are
        // not a decodable image.
        return BitmapFactory.decodeByteArray(res, 0, res.length, opts);
    }

    /**
     * 计算合适的比例 ,以便我们获得合适的bitmap
     *
     * @param opts      Options配置对象
     * @param reqWidth  请求的宽度
     * @param reqHeight 请求的高度
     * @return 采样比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options opts,
                                            int reqWidth, int reqHeight) {

        //获取原始的宽度和高度
        int width = opts.outWidth;
        int height = opts.outHeight;

        // A value of 1 decodes at full size, which is kept whenever the image already fits within
        // both requested dimensions.
        int inSimpleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            if (width > height) {

                // For landscape images the ratio comes from the heights: 400x200 with 100x100
                // requested gives round(200/100) = 2, so the decode is 200x100.
                inSimpleSize = Math.round((float) height / reqHeight);

            } else {

                // Portrait and square images use the widths: 300x600 with 100x100 requested gives
                // round(300/100) = 3.
                inSimpleSize = Math.round((float) width / reqWidth);

            }
        }

        return inSimpleSize;
    }


    /**
     * 根据view的宽高，获取Bitmap
     *
     * @param view
     * @return Bitmap对象
     */
    public Bitmap convertViewToBitmap(View view) {
        //该方法在绘制之前都需要调用
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec
                (0, View.MeasureSpec.UNSPECIFIED));
        // Lays the view out at its own unconstrained measured size, so the drawing cache gets
        // those dimensions and not the view's on-screen size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache, not a separate copy.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 获取assets目录下的Bitmap
     *
     * @param context
     * @return
     */
    public Bitmap getBitmap(Context context, String fileName) {

        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            // Returns null when the asset can't be opened or the stream isn't a decodable image,
            // so callers must handle a null result.
            InputStream is = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将bitmap转换为圆弧矩形加椭圆边框
     * @param context
     * @param fileName
     * @return
     */
    public Bitmap toRoundBitmap(Context context,String fileName) {
        // A null result from getBitmap makes the following getWidth call throw.
        Bitmap bitmap = getBitmap(context, fileName);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // The crop is a square whose side is the shorter edge. For 200x300 the source is the top
        // 200x200 square. For 300x200, clip = 50, so the source spans x 50..250, which centers it
        // horizontally.
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        // output is a square with the shorter-edge side, because width and height were both set to
        // it above.
        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so everything outside the mask stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(STROKE_WIDTH);
        // A corner radius of half the side turns the rounded rectangle into a filled circle, which
        // acts as the mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // With SRC_IN, the bitmap drawn next keeps its pixels only where the circle was painted,
        // which crops it to a disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        // 因为要在圆的外边加一层边框，所以要另外绘制
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE); // 只描边，不绘制内容区域
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setAntiAlias(true);
        int radius = width/2;
        // Pulling the radius in by half the stroke keeps the ring inside the bitmap: a side of 200
        // gives center 100 and radius 98, so the 4 px stroke covers 96..100.
        canvas.drawCircle(radius, radius, radius - (STROKE_WIDTH / 2),paint);

        return output;
    }

    /**
     * @param context
     * @param fileName
     * @param dstWidth  自定义的矩形宽
     * @param dstHeight 自定义的矩形高
     * @param radius    角的弧度
     * @return 返回修改之后的bitmap
     */
    public Bitmap toBoundBitmap(Context context, String fileName, int dstWidth, int dstHeight, float radius) {
        Bitmap bitmap = getBitmap(context, fileName);//获取bitmap位图

        // The drawable stretches the image to whatever bounds it is given, so the aspect ratio is
        // not kept.
        Drawable drawable = new BitmapDrawable(bitmap);
        //创建位图
        Bitmap newBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        //创建位图画布
        Canvas canvas = new Canvas(newBitmap);
        //限定一个区域，这里就限定为要显示的位图的区域
        RectF roundRect = new RectF(0, 0, dstWidth, dstHeight);
        // The red fill serves only as a mask: with SRC_IN on restore, only the image's pixels show
        // where the rectangle was painted, so the red never appears.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        //在画布上画一个圆角矩形
        canvas.drawRoundRect(roundRect, radius * context.getResources().getDimension(R.dimen.dp), radius * context
                .getResources().getDimension(R.dimen.dp), paint);
        //SRC_IN取两层绘制交集。显示上层。
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Stretches the drawable to the full target size before it is drawn into the layer.
        drawable.setBounds(0, 0, dstWidth, dstHeight);
        //新建一个图层
        canvas.saveLayer(roundRect, paint, Canvas.ALL_SAVE_FLAG);
        //将原图绘入其中
        drawable.draw(canvas);
        //还原画布为保存前的状态
        canvas.restore();

        return newBitmap;
    }

    /**
     * Returns a BitmapDrawable's own backing bitmap directly. Any other drawable is rendered into
     * a new bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables with no intrinsic size report -1; clamping to 1 avoids an invalid createBitmap
        // call, so such a drawable becomes a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

}
