/*
 * Static helpers for the legacy android.hardware.Camera API that compute the preview rotation for
 * the current screen rotation, pick the supported preview size nearest a target aspect ratio, and
 * fit a ratio inside the screen; they share no state.
 */
package com.sc.base.utils;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

public class CameraUtil {
    private static final String TAG = "CameraUtil";

    /**
     * Combines the sensor's mounting angle with the screen rotation, and the front-camera result
     * is mirrored. Example: a front sensor at 270 with the screen at 90 gives (270+90)%360=0, then
     * 0; a back sensor at 90 with the screen at 0 gives 90.
     */
    public static int getCameraDisplayOrientation(Context ctx, int cameraId) {
        WindowManager windowManager = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE));
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        // 屏幕的方向(旋转的度数)
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degree) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (cameraInfo.orientation - degree + 360) % 360;
        }
        Log.e(TAG, "degree=" + result);
        return result;
    }

    /**
     * 选取宽高比最接近的预览尺寸
     */
    public static Camera.Size getBestCameraPreviewSize(int width, int height, Camera.Parameters parameters) {
        float ratio = (float) width / (float) height;
        float minDiff = 100f;
        Camera.Size best = null;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : supportedPreviewSizes) {
            Log.e("DeviceActivity", "supportedPreviewSizes:size.width=" + size.width + "--size.height=" + size.height);
            // Compares each size's height/width with the arguments' width/height, and only a
            // strictly smaller difference replaces the pick, so ties keep the earlier size and an
            // empty list returns null. Example: 1080 by 1920 gives 0.5625, which a 1280x720 size
            // matches exactly.
            if (Math.abs(((float) size.height / (float) size.width) - ratio) < minDiff) {
                best = size;
                minDiff = Math.abs((float) size.height / (float) size.width - ratio);
            }
        }
        return best;
    }

    /**
     * 根据手机的分辨率和视频尺寸从新计算
     *
     * @param phoneWidth  手机的宽度
     * @param phoneHeight 手机的高度
     * @param resultRatio 图像的宽高比
     */
    public static int[] calDisplaySize(int phoneWidth, int phoneHeight, float resultRatio) {
        int[] results = new int[2];
        float temp = (float) phoneWidth / phoneHeight;
        // A screen wider than the ratio keeps its height, otherwise its width. Example: a
        // 1080x1920 screen (0.5625) with ratio 0.75 takes the else branch and gives 1080 x
        // (int)(1080/0.75) = 1440.
        if (temp > resultRatio) {
            results[1] = phoneHeight;
            results[0] = (int) (phoneHeight * resultRatio);
        } else {
            results[0] = phoneWidth;
            results[1] = (int) (phoneWidth / resultRatio);
        }
        return results;
    }
}
