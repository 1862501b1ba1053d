/*
 * Converts between dp, sp and pixels using the display metrics, reads the screen size in pixels,
 * and sets the status bar color and icon shade on newer API levels.
 */
package com.sc.lk.education.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 10.3 dp at density 2.0 gives 20.6 + 0.5, so 21.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds the same way; for example, 45 px at scaledDensity 3.0 gives 15 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size of the display as the resources report it; it follows the current
        // orientation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 设置状态栏颜色
     *
     * @param color    状态栏颜色
     * @param darkText 状态栏文字是否为浅色 (false 时用深色文字)
     */
    public static void setWindowStatusBarColor(Activity activity, int color, boolean darkText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = window.getDecorView();
                // The current flags are read first, so only the light-status-bar bit changes and
                // the others are kept.
                int flags = decor.getSystemUiVisibility();
                // darkText true clears the light-status-bar flag, which gives light icons; false
                // sets it, which gives dark icons. Below API 23 only the color is applied.
                if (darkText) {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(flags);
            }
        }
    }
}
