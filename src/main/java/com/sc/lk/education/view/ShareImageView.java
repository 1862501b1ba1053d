/*
 * An image view that keeps an unrotated source bitmap and shows it, optionally rotated by an angle
 * in degrees. setImageDisplay stores the bitmap and shows it, and setImageRotate later rotates
 * that stored bitmap again from scratch. Display uses FIT_CENTER, switching to CENTER when the
 * shown bitmap is smaller than the view in both dimensions.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class ShareImageView extends AppCompatImageView {

    private static final String TAG = "ShareImageView";

    private Bitmap mOriginalBitmap;

    public ShareImageView(Context context) {
        super(context);
    }

    public ShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param bitmap   原图
     * @param filePath 图片地址
     * @param rotate   旋转角度
     */
    public void setImageDisplay(Bitmap bitmap, String filePath, int rotate) {

        // Reset before each display so a CENTER chosen earlier does not carry over.
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        // filePath only selects this branch; it is never loaded, so a null bitmap with a path
        // stores null.
        if (bitmap == null && TextUtils.isEmpty(filePath)) {
            this.mOriginalBitmap = null;
            setImageBitmap(null);
        } else {
            setBitmapOriginal(bitmap, rotate);
        }
    }

    private void setBitmapOriginal(Bitmap bitmap, int rotate) {
        try {
            if (this.mOriginalBitmap != null) {
                this.mOriginalBitmap = null;
            }
            this.mOriginalBitmap = bitmap;
            // With zero the stored bitmap is shown as is; otherwise a rotated copy is shown while
            // mOriginalBitmap stays unrotated.
            if (rotate == 0) {
                showImageToImagView(mOriginalBitmap);
            } else {
                if (mOriginalBitmap != null) {
                    Bitmap bm = rotateBitmap(mOriginalBitmap, rotate);

                    showImageToImagView(bm);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void showImageToImagView(Bitmap bm) {
        /**
         * 若图片较小时，显示为居中
         */
        if (bm != null && bm.getHeight() < getHeight() && bm.getWidth() < getWidth()) {
            // A 200x100 bitmap in a 400x300 view is centered unscaled; a 500x100 one keeps
            // FIT_CENTER. Before layout the view size is 0, so CENTER is not picked.
            setScaleType(ImageView.ScaleType.CENTER);
        }
        setImageBitmap(bm);
    }

    private Bitmap rotateBitmap(Bitmap origin, int alpha) {
        if (origin == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Degrees; 90 or 270 swaps the width and height of the created bitmap.
        matrix.setRotate(alpha);
        try {
            origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
        } catch (Exception e) {
            // On failure origin is unchanged, so the unrotated bitmap is returned.
            Log.e(TAG, e.getLocalizedMessage());
        }
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        return origin;
    }

    /**
     * @param rotate 旋转角度
     */
    public void setImageRotate(int rotate) {
        try {
            if (mOriginalBitmap != null) {
                // Rotation starts from the stored original, so calling with 90 twice gives 90, not
                // 180.
                Bitmap bm = rotateBitmap(mOriginalBitmap, rotate);
                showImageToImagView(bm);
            }

        } catch (Exception e) {

        }
    }

    /**
     * 原图
     */
    public Bitmap getOriginalBitmap() {
        return this.mOriginalBitmap;
    }
}
