/*
 * Reads device and connection state, copies text to the clipboard, looks up a process name and the
 * home launcher's package, and checks strings for phone format or emoji. Most methods get their
 * Context from App.getInstance(), so the application instance must exist before they are called.
 * copyToClipBoard uses the context it is given and shows a toast, so it needs a thread with a
 * Looper.
 */
package com.sc.lk.education.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.sc.lk.education.App;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * 获取系统版本
 * 判断网络连接是否网络
 */
public class SystemUtil {


    /**
     * Asks the connectivity service only about the Wi-Fi network type and returns its connected
     * state.
     */
    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // wifi
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info.isConnected()) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isMobileNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when the platform returns a mobile NetworkInfo that is connected.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever the system reports any active network, without checking that
        // network's connected state.
        return cm.getActiveNetworkInfo() != null;
    }

    public static void copyToClipBoard(Context con, String url) {
        // The clip is plain text with the label "url", whatever the string holds.
        ClipData clipData = ClipData.newPlainText("url", url);
        ClipboardManager manager = (ClipboardManager) con.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(clipData);
        Toast.makeText(con, "已复制到剪贴板。", Toast.LENGTH_SHORT).show();

    }

    public static String getProcessName(int pID) {
        BufferedReader cmdlineReader = null;
        try {
            // cmdline holds the process arguments separated by NUL bytes. readLine reads up to a
            // newline, so trim() is what removes the trailing NULs, since they are below U+0020.
            // An empty file makes readLine return null, which is passed back.
            cmdlineReader = new BufferedReader(new FileReader(
                    "/proc/" + pID + "/cmdline"));
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * 验证手机格式
     */
    public static boolean isPhone(String number) {
        String num = Constants.CPHONE;
        // matches() requires the whole number to fit the pattern, not just part of it.
        return Pattern.compile(num).matcher(number).matches();
    }

    /**
     * 当前SDK版本号
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Parses the legacy string form of the SDK level. If it is not numeric, 0 is returned.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }


    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Works on UTF-16 units. Each half of a surrogate pair (0xD800–0xDFFF) is outside the
            // allowed ranges, so any supplementary character such as most emoji returns true. So
            // do control characters other than tab, LF and CR.
            if (!isNonEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    private static boolean isNonEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

    }


    /**
     * 获取桌面应用包名，并处理某些手机可能返回"android"字符串的情况
     *
     * @return 桌面应用包名
     */
    public static String getLauncherPackageName() {
        Context mContext = App.getInstance().getBaseContext();
        // 返回桌面应用程序的包名
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(
                intent, 0);
        if (resolveInfo.activityInfo == null) {
            return null;
        }
        // When resolution yields an activity from the "android" package rather than a real
        // launcher, null is returned instead of that package name.
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            return null;
        } else {
            return resolveInfo.activityInfo.packageName;
        }

    }
}
