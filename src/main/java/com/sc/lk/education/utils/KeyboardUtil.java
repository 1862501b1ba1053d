/*
 * Helpers for the soft keyboard: hide it, show it on a given field, and estimate whether it is
 * open and how tall it is. Each helper works through the activity's InputMethodManager or its
 * window's decor view, and none keeps any state between calls.
 */
package com.sc.lk.education.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */

public class KeyboardUtil {
    /**
     * 隐藏键盘
     * @param activity
     */
    public static void hideKeyboard(Activity activity){
        InputMethodManager im=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only hides when some view holds focus and that view has a window token, since
        // hideSoftInputFromWindow needs the token. HIDE_NOT_ALWAYS leaves a keyboard that was
        // shown with SHOW_FORCED open.
        if(im.isActive() && activity.getCurrentFocus()!=null){
            if (activity.getCurrentFocus().getWindowToken()!=null){
                im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 键盘打开状态
     * @param activity
     * @return
     */
    public static boolean keyBoardOpenState(Activity activity){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // From API 23, the keyboard is taken as open when the bottom system-window inset exceeds
        // the stable bottom inset. For example, 900 against a 126 navigation bar means open, and
        // equal values mean closed. A null inset (view not attached) reports closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getSystemWindowInsetBottom() > insets.getStableInsetBottom();
        }
        // Before API 23 this falls back to isActive(), which reflects whether a view is being
        // served by the input method rather than whether the keyboard is visible.
        if(imm.isActive()){
            return true;
        }else{
            return  false;
        }
    }

    /**
     * 获取EditText聚焦，并弹出键盘
     * @param activity
     * @param editText
     */
    public static void getFocusKeyBoard(Activity activity,EditText editText){
        //获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested before showSoftInput because the input method acts on the focused
        // view; if the field cannot take focus, the show request may be ignored.
        editText.requestFocus();
        //弹出键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

    }
    //用于获取软键盘的高度。
    public static int getKayBordHeight(Activity act) {
        Rect r = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Root view height minus the bottom of the visible frame. For example, 1920 − 1100 = 820
        // with the keyboard open. Anything else that covers the bottom, such as a navigation bar,
        // is counted too, so the result can be positive (for example 1920 − 1794 = 126) while the
        // keyboard is closed.
        int heightDiff = act.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        Log.d("Keyboard Size", "Size: " + heightDiff);
        return heightDiff;
    }
}
