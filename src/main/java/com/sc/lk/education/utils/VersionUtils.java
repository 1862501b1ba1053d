/*
 * Turns version strings into dotted numbers and compares them segment by segment; pass both
 * through toVersionNumber first, since compareVersion parses each segment as a long.
 */
package com.sc.lk.education.utils;

/**
 * 版本号比较
 */
public class VersionUtils {

    /**
     * 去掉版本号中数字与点以外的字符, 如 "v1.2.3-beta" -> "1.2.3"
     */
    public static String toVersionNumber(String version) {
        if (version == null) {
            return "0";
        }
        String number = version.replaceAll("[^0-9.]", "");
        return number.length() == 0 ? "0" : number;
    }

    /**
     * 逐段比较, version1 大返回 1, 小返回 -1, 相等返回 0
     */
    public static int compareVersion(String version1, String version2) {
        // Each segment must be empty or digits only, otherwise parseLong throws
        // NumberFormatException; missing or empty segments count as 0, so "1.0" equals "1" and
        // "1.10" beats "1.9".
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int length = Math.max(v1.length, v2.length);
        for (int i = 0; i < length; i++) {
            long n1 = i < v1.length && v1[i].length() > 0 ? Long.parseLong(v1[i]) : 0;
            long n2 = i < v2.length && v2[i].length() > 0 ? Long.parseLong(v2[i]) : 0;
            if (n1 > n2) {
                return 1;
            } else if (n1 < n2) {
                return -1;
            }
        }
        return 0;
    }
}
