/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which no package registry
 * serves. Billing stand-in: no payment is ever made, so payV2 answers with the result map of a
 * payment the user did not complete (resultStatus "6001", cancelled). Only a test's own call to
 * setResultForTest may make it answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /**
     * Answers with the keys PayResult reads: resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        Map<String, String> forTest = testResult;
        if (forTest != null) {
            result.putAll(forTest);
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /**
     * For tests only: the map every later payV2 answers with; null goes back to unpaid.
     */
    public static void setResultForTest(Map<String, String> result) {
        testResult = result == null ? null : new HashMap<String, String>(result);
    }
}
