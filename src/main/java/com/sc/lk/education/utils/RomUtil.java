/*
 * Reports whether the device maker name contains "vivo", in any case.
 */
package com.sc.lk.education.utils;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class RomUtil {

    public static boolean isVivo() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("vivo");
    }
}
