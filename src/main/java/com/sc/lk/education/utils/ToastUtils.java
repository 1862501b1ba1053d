/*
 * Shows toasts built from R.layout.toast_xml through one shared instance. A context must be
 * registered with addContext before showToast or showToast2 will show anything for it, and
 * removeContext unregisters it. Calls made off the main thread, or with a null context or empty
 * message, do nothing. showToast keeps its toast in the shared field and cancels the previous one,
 * so repeated taps replace each other. The showToast2 variants create untracked toasts that Cancel
 * cannot reach.
 */
package com.sc.lk.education.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.lk.education.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例模式 重复点击解决
 */

public class ToastUtils {
    private static ToastUtils mToastUtils;
    private Toast toast;
    /**
     * Used as a set of registered contexts: the value is always "", so a non-null get means the
     * context was added.
     */
    private Map<Context, String> map = new HashMap<>();

    public static ToastUtils getToastUtils() {
        if (null == mToastUtils) {
            mToastUtils = new ToastUtils();
        }
        return mToastUtils;
    }

    public void addContext(Context context) {
        if (context != null) {
            map.put(context, "");
        }
    }

    public void removeContext(Context context) {
        if (context != null) {
            map.remove(context);
        }
    }

    public void showToast(Context context, String msg) {
        boolean isUIThread = Looper.getMainLooper() == Looper.myLooper();
        if (!isUIThread || context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Unregistered contexts get no toast and no cancel of the current one.
        if (map.get(context) != null) {
            if (toast != null) {
                toast.cancel();
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.toast_xml, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(msg);
            toast = new Toast(context);

            int offsetY = 0;
            // Zero offsets keep the toast centred vertically.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, offsetY);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }

    public void showToast2(Context context, String msg) {
        boolean isUIThread = Looper.getMainLooper() == Looper.myLooper();
        if (!isUIThread || context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (map.get(context) != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.toast_xml, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(msg);
            // Local toast, not stored in the field, so it stacks with others and is not affected
            // by Cancel.
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }

    /**
     * 长时间显示
     *
     * @param context
     * @param msg
     * @param duration 未使用
     */
    public void showToast2(Context context, String msg, int duration) {
        boolean isUIThread = Looper.getMainLooper() == Looper.myLooper();
        if (!isUIThread || context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (map.get(context) != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.toast_xml, null);
            TextView textView = view.findViewById(R.id.text);
            textView.setText(msg);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        }
    }

    public void Cancel() {
        if (null != toast) {
            toast.cancel();
        }
    }

    /**
     * Uses the platform toast directly, with no registration, thread or empty-message check.
     */
    public void makeText(Context context, String warmingText) {
        Toast toast = Toast.makeText(context, warmingText, Toast.LENGTH_SHORT);
        toast.setText(warmingText);
        toast.show();
    }
}
