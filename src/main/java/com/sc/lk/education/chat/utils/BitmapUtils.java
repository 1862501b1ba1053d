/*
 * Decodes an image file into a Bitmap, subsampling it when either side exceeds 2000 pixels. When
 * the file is over 2 MiB it also re-encodes the image as a lower-quality JPEG and decodes that
 * again. createNewBitmapAndCompressByFile chooses the sample size and quality, and
 * compressBitmapFile does the re-encode and returns either the new Bitmap or the one it was given.
 */
package com.sc.lk.education.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Largest width or height, in pixels, that is decoded without subsampling.
     */
    private static final int IMG_MAX = 2000;
    /**
     * File size limit in bytes, 2 MiB; above it, quality is lowered.
     */
    private static final int IMG_MAX_LENGTH = 2 * 1024 * 1024;


    public static Bitmap createNewBitmapAndCompressByFile(String outFile) {
        File file = new File(outFile);
        if (!file.exists()) {
            return null;
        }
        if (file.isDirectory()) {
            Log.e("BitmapCompress", "createNewBitmapAndCompressByFile:是个目录");
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, and its return value is not used.
        options.inJustDecodeBounds = true;//只解析边界尺寸
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap temp = BitmapFactory.decodeFile(outFile, options);
        Log.e("BitmapCompress", "decodeWithFixDimension1:width=" + options.outWidth + "-height=" + options.outHeight);
        //像素过大进行压缩处理
        if (options.outWidth > IMG_MAX || options.outHeight > IMG_MAX) {
            // The divisor is each side divided by 2000 plus one, and the larger one wins:
            // 4500x3000 gives wd 3 and hd 2, so inSampleSize is 3.
            int wd = options.outWidth / IMG_MAX + 1;
            int hd = options.outHeight / IMG_MAX + 1;
            Log.e("BitmapCompress", "decodeWithFixDimension1:wd=" + wd + "-hd=" + hd);
            options.inSampleSize = wd > hd ? wd : hd;//缩小inSampleSize倍——>质量降低
        } else {
            options.inSampleSize = 1;
        }

        int quality = 100;
        File fileOut = new File(outFile);
        long f = fileOut.length();
        if (f > IMG_MAX_LENGTH) {
            // Quality falls in proportion to how far the file is over the limit: a 4 MiB file
            // gives 209715200 / 4194304 = 50. The product 2 MiB times 100 still fits in an int.
            quality = (int) ((IMG_MAX_LENGTH * 100) / fileOut.length());
        }

        Log.e("BitmapCompress", "decodeWithFixDimension:inSampleSize=" + options.inSampleSize + "-quality=" + quality);

        // The second decode reads pixels using the chosen inSampleSize and the RGB_565 config set
        // above.
        options.inJustDecodeBounds = false;
        temp = BitmapFactory.decodeFile(outFile, options);

        Log.e("BitmapCompress", "decodeWithFixDimension2:width=" + options.outWidth + "-height=" + options.outHeight);
        if (quality == 100) {
            return temp;
        }
        // The original file length is the size the re-encoded JPEG must be smaller than.
        return compressBitmapFile(quality, f, temp);
    }

    /**
     * Re-encodes bmp as JPEG at the given quality into memory. If compress fails, or the bytes are
     * not smaller than maxLength, bmp itself is returned unchanged. Otherwise bmp is recycled and
     * a fresh Bitmap decoded from the bytes is returned, so the caller must not reuse the Bitmap
     * it passed in.
     */
    private static Bitmap compressBitmapFile(int quality, long maxLength, Bitmap bmp) {
        // 100表示不压缩，把压缩后的数据存放到baos中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos)) {
            byte[] bytes = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bytes.length >= maxLength) {// 长度还是大于设定大小
                return bmp;
            }

            if (!bmp.isRecycled()) {
                bmp.recycle();//只回收bmp，保留bytes
            }
            Log.e("BitmapCompress", "压缩成功：质量：" + quality + "%");
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            return bmp;
        }
    }
}
