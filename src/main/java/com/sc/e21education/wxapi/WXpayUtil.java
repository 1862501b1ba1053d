/*
 * Builds a WeChat PayReq from the server's order JSON and sends it through the WeChat SDK; the
 * constructor does all the work and keeps nothing.
 */
package com.sc.e21education.wxapi;

import com.sc.lk.education.App;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Hands an order to WeChat pay. WeChat answers through WXPayEntryActivity.
 */
public class WXpayUtil {

    /**
     * order is the server's WeChat order (appid, partnerid, prepayid, noncestr, timestamp,
     * package, sign); extData tags the request ("pay").
     */
    public WXpayUtil(JSONObject order, String extData) {
        // optString returns "" for a missing key, so an incomplete order is still sent with empty
        // fields.
        String appId = order.optString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(App.getInstance(), appId);
        // The app id must be registered with the SDK before sendReq.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.packageValue = order.optString("package");
        req.sign = order.optString("sign");
        // WeChat returns extData in its pay response, which lets the response handler tell what
        // the request was for.
        req.extData = extData;
        api.sendReq(req);
    }
}
