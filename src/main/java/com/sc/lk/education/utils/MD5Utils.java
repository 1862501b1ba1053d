/*
 * Builds request signatures. MD5Order turns a parameter map into a key-sorted "k=v&" string with
 * the secret appended, and MD5Sign hashes that string to lowercase hex. Callers such as
 * ParamCheckUtils chain the two and may change the case of the result.
 */
package com.sc.lk.education.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求参数签名: 参数按 key 排序拼接后追加密钥, 再取 MD5
 */
public class MD5Utils {

    /**
     * 取字符串的 MD5 (32位小写十六进制)
     */
    public static String MD5Sign(String content) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(content.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff turns the signed byte into 0..255 before the hex conversion. Single
                // digits get a leading zero, so 0x0a becomes "0a" and the result is always 32
                // characters.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    result.append('0');
                }
                result.append(hex);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both exceptions are wrapped unchecked, since MD5 and UTF-8 are expected on every
            // platform.
            throw new RuntimeException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 参数按 key 升序以 k=v 用 & 连接 (空值不参与), 末尾追加 key (如 "key=AAS")
     */
    public static String MD5Order(Map<String, String> params, String key) {
        List<String> keys = new ArrayList<>(params.keySet());
        // The sort uses String natural order, which is case-sensitive: upper-case keys come before
        // lower-case ones.
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String k : keys) {
            String value = params.get(k);
            // Null or empty values are left out with their key. For example {b=2, a=1, c=""} with
            // key "key=AAS" gives "a=1&b=2&key=AAS".
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            builder.append(k).append("=").append(value).append("&");
        }
        // key is appended as given, after the last "&". If every value is empty, the result is key
        // alone.
        builder.append(key);
        return builder.toString();
    }
}
