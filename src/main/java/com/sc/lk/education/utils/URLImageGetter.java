/*
 * Loads the images named in HTML img tags into a TextView without blocking. getDrawable returns an
 * empty URLDrawable at once so the text can be laid out, then a Glide bitmap request fills it in
 * later. When the bitmap arrives it may be rescaled against the screen size read in the
 * constructor. It is then stored in the placeholder and given bounds, and the TextView's text is
 * set again so the layout picks up the new size.
 */
package com.sc.lk.education.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 重写ImageGetter的getDrawable方法，进行图片加载
 *
 * flag为true时：图片宽或高大于屏幕宽高，则按屏幕宽度缩放显示，否则显示原图尺寸。
 * flag为false时：图片宽度小于屏幕宽度，则放大到屏幕宽度显示。
 */
public class URLImageGetter implements Html.ImageGetter {
    private Context context;
    /**
     * Prefix put in front of image sources that lack "http". The two-argument constructor leaves
     * it empty, so such sources are loaded unchanged.
     */
    String heardHttp = "";
    private TextView tvContent;
    /**
     * True shrinks images that exceed the screen in either dimension; false enlarges images
     * narrower than the screen.
     */
    private Boolean flag = true;
    /**
     * Screen width and height in pixels, read once at construction; onResourceReady compares each
     * bitmap against these.
     */
    private int actX;
    private int actY;

    public URLImageGetter(Context context, TextView tvContent) {
        this.context = context;
        this.tvContent = tvContent;
        //获取屏幕宽高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        actX = dm.widthPixels;
        actY = dm.heightPixels;
    }

    public URLImageGetter(Context context, TextView tvContent, String http) {
        this.context = context;
        this.tvContent = tvContent;
        //获取屏幕宽高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        actX = dm.widthPixels;
        actY = dm.heightPixels;
        heardHttp = http;
    }

    public URLImageGetter(Context context, TextView tvContent, String http, Boolean flag) {
        this.context = context;
        this.tvContent = tvContent;
        //获取屏幕宽高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        actX = dm.widthPixels;
        actY = dm.heightPixels;
        heardHttp = http;
        this.flag = flag;
    }
    @Override
    public Drawable getDrawable(String url) {

        // Any source containing "http" anywhere counts as absolute; anything else, e.g.
        // "/img/a.png", becomes heardHttp + "/img/a.png".
        if (!url.contains("http")) {
            url = heardHttp + url;
        }

        final URLDrawable urlDrawable = new URLDrawable();

        // 页面已销毁时不再加载
        if (context instanceof Activity) {
            // Glide refuses to start a load for a destroyed Activity, so the empty drawable is
            // returned without making a request.
            if (((Activity) context).isDestroyed()) {
                return urlDrawable;
            }
        }
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // calculate the image scale
                int bmpWidth = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();

                // Both branches scale width and height by the same factor actX / bmpWidth, which
                // keeps the aspect ratio and makes the result exactly screen-wide. With actX 1080,
                // a 2160-wide image under flag true gets factor 0.5, and a 540-wide image under
                // flag false gets 2.0.
                if (flag) {
                    if (bmpWidth > actX || bmpHeight > actY) {
                        Matrix matrix = new Matrix();
                        matrix.postScale((float) (actX * 1.0 / bmpWidth), (float) (actX * 1.0 / bmpWidth));
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
                    }
                } else {
                    if (bmpWidth < actX) {
                        Matrix matrix = new Matrix();
                        matrix.postScale((float) (actX * 1.0 / bmpWidth), (float) (actX * 1.0 / bmpWidth));
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
                    }
                }

                // Bounds must match the possibly rescaled bitmap, because the TextView reserves
                // the drawable's space from its bounds.
                urlDrawable.bitmap = bitmap;
                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

                // redraw the image by invalidating the container
                tvContent.invalidate();
                // Setting the same text again makes the TextView rebuild its layout, so the image
                // line grows to the new bounds; invalidate alone only redraws within the old
                // zero-size space.
                tvContent.setText(tvContent.getText());

            }

            @Override
            public void setRequest(Request request) {

            }

            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onLoadStarted(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {

            }


            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });

        return urlDrawable;
    }

    /**
     * 自定义URLDrawable，解决异步加载重绘问题
     */
    public class URLDrawable extends BitmapDrawable {
        /**
         * Null until the Glide callback assigns it; draw paints nothing while it is null.
         */
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
