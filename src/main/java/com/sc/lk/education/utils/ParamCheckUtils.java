/*
 * Signs request parameters given as a JSON object string. It copies each top-level field into a
 * string map, builds the sorted string with MD5Utils.MD5Order and "key=" plus the secret, and
 * returns MD5Utils.MD5Sign of that string in upper case.
 */
package com.sc.lk.education.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 直接请求的参数签名: 与 MD5Utils 同一规则
 */
public class ParamCheckUtils {

    /**
     * @param json   待签名的参数 JSON (不含 sign)
     * @param key    子系统密钥, 如 "RMS"
     * @return 大写 MD5 签名
     */
    public static String getSign(String json, String key) {
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // optString turns numbers, booleans and nested objects into their string form, so
                // every field is signed as text.
                params.put(k, object.optString(k));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, with json {"b":"2","a":"1"} and key "RMS", the hashed string is
        // "a=1&b=2&key=RMS".
        return MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=" + key)).toUpperCase();
    }
}
