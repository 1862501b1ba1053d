package com.sc.e21education.wxapi;

import android.widget.Toast;

import com.sc.lk.education.App;

import org.json.JSONObject;

/**
 * Hands an order to WeChat pay. Billing stand-in: no payment is ever made, so every order is
 * answered as WeChat answers a payment the user did not complete (WXPayEntryActivity's errCode -2
 * reply): none of the success broadcasts goes out and the order stays unpaid.
 */
public class WXpayUtil {

    /**
     * order is the server's WeChat order (appid, partnerid, prepayid, noncestr, timestamp,
     * package, sign); extData tags the request ("pay").
     */
    public WXpayUtil(JSONObject order, String extData) {
        Toast.makeText(App.getInstance(), "取消支付", Toast.LENGTH_SHORT).show();
    }
}
