/*
 * Scales a Bitmap so its width and then its height stay under a fixed cap while keeping the aspect
 * ratio, then writes the result to a file as JPEG at quality 100. The two methods differ only in
 * the caps, 400 by 400 and 1920 by 1080, and each returns true on success and false when any
 * exception is thrown.
 */
package com.sc.lk.education.chat.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapThumbnailUtil {

    public static boolean createLiteImage(Bitmap bitmap, String path)
    {
        try {
            Bitmap newImg;
                // start from the original size and scale down below when too large
                int w = bitmap.getWidth(), h = bitmap.getHeight();

                // A width at or above 400 becomes exactly 400, and the height shrinks by the same
                // ratio: 1200x900 gives ratio 3, so 400x300.
                if (bitmap.getWidth() >= 400) {
                    w = 400;
                    float ratio = (float) bitmap.getWidth() / w;
                    int pro = (int) (bitmap.getHeight() / ratio);
                    h = pro;
                }
                // This runs after the width cap, so a tall image is fitted by height: 800x1600
                // becomes 400x800 above, then ratio 2 gives 200x400.
                if (h >= 400) {
                    float ratio = (float) h / 400;
                    int pro = (int) (w / ratio);
                    w = pro;
                    h = 400;
                }
                // extractThumbnail scales and center-crops to w by h, and w and h keep the source
                // ratio up to integer truncation, so little or nothing is cropped.
                newImg = ThumbnailUtils.extractThumbnail(bitmap, w, h);
                File file = new File(path);
                FileOutputStream fileFos;
                // The JPEG is built fully in memory before the file is opened, then written in one
                // call.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                newImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                fileFos = new FileOutputStream(file);
                fileFos.write(baos.toByteArray());
                fileFos.close();

            return true;
        } catch (Exception e) {

            return false;
        }
    }

    public static boolean createCompressImage(Bitmap bitmap, String path)
    {
        try {
            Bitmap newImg;
            // start from the original size and scale down below when too large
            int w = bitmap.getWidth(), h = bitmap.getHeight();

            // Same two-step cap as createLiteImage with 1920 wide and 1080 high: 3840x2160 gives
            // ratio 2 and so 1920x1080, and 1080x2160 keeps its width here, then height ratio 2
            // gives 540x1080.
            if (bitmap.getWidth() >= 1920) {
                w = 1920;
                float ratio = (float) bitmap.getWidth() / w;
                h = (int) (bitmap.getHeight() / ratio);
            }

            if (h >= 1080) {
                float ratio = (float) h / 1080;//求出缩放比例
                w = (int) (w / ratio);//求出缩放后的宽度
                h = 1080;
            }
            newImg = ThumbnailUtils.extractThumbnail(bitmap, w, h);
            File file = new File(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            FileOutputStream fileFos = new FileOutputStream(file);
            fileFos.write(baos.toByteArray());
            fileFos.close();

            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
