/*
 * Reads the resultStatus and result entries from the map that Alipay's payV2 returns.
 */
package com.sc.lk.education.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The fields of the map an Alipay payV2 call answers with.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null.
        if (rawResult == null) {
            return;
        }
        // Keys other than these two are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
