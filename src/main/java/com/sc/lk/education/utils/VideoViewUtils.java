/*
 * Caches sizes for the floating small video window and fits a video into a content area. Each
 * static uses 0 to mean "not computed yet", so it is filled on the first call and kept for the
 * life of the process.
 */
package com.sc.lk.education.utils;

import android.content.Context;

/**
 * 控制悬浮小窗和全屏的属性
 */

public class VideoViewUtils {
    private static int smallVideoWidth;
    private static int smallVideoHeight;

    private static int screenWidth;
    private static int screenHeight;
    private static int leftVideoWidth;

    public static int getSmallVideoWidth(Context context) {
        if (smallVideoWidth == 0) {
            // Keeps a 352:288 ratio to the height; e.g. height 200 gives 200*352/288 = 244 after
            // integer division.
            smallVideoWidth = getSmallVideoHeight(context) * 352 / 288;
        }
        return smallVideoWidth;
    }

    public static int getSmallVideoHeight(Context context) {
        if (smallVideoHeight == 0) {
            // A quarter of the screen height, capped at 288: a 1920-pixel screen gives 480, which
            // is capped to 288.
            smallVideoHeight = getScreenHeight(context) / 4;
            if (smallVideoHeight > 288) {
                smallVideoHeight = 288;
            }
        }
        return smallVideoHeight;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            screenHeight = ScreenUtils.getScreenHeight(context);
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(context);
        }
        return screenWidth;
    }

    public static int getLeftVideoWidth(Context context) {
        if (leftVideoWidth == 0) {
            // Small window width plus a 5dp gap.
            leftVideoWidth = ScreenUtils.dip2px(context, 5) + getSmallVideoWidth(context);
        }
        return leftVideoWidth;
    }

    public static float[] getLocalBoardWH(int videoWidth, int videoHeight, int contentWidth, int contentHeight) {
        float widthRatio = contentWidth / (float) videoWidth;
        float heightRatio = contentHeight / (float) videoHeight;
        float[] wh = new float[3];
        // The smaller ratio is used so the video fits within both dimensions, and index 2 returns
        // that scale. E.g. 1280x720 into 1000x1000 gives ratios 0.78125 and 1.389, so the result
        // is 1000 x 562.5 with scale 0.78125.
        if (widthRatio <= heightRatio) {
            wh[0] = videoWidth * widthRatio;
            wh[1] = videoHeight * widthRatio;
            wh[2] = widthRatio;
        } else {
            wh[0] = videoWidth * heightRatio;
            wh[1] = videoHeight * heightRatio;
            wh[2] = heightRatio;
        }

        return wh;
    }

}
