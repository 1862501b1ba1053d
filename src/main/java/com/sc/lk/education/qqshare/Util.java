/*
 * Checks whether either of two QQ client package names is among the installed packages, stopping
 * at the first match. A null package list counts as not installed.
 */
package com.sc.lk.education.qqshare;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class Util {

    /**
     * True when a QQ client (QQ or TIM) is installed.
     */
    public static boolean isQQClientAvailable(Context context) {
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if ("com.tencent.mobileqq".equals(info.packageName) || "com.tencent.tim".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
