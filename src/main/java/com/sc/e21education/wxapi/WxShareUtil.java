/*
 * Sends web pages and pictures to WeChat through its SDK. Each share builds a media object, wraps
 * it in a WXMediaMessage with a thumbnail, and sends it in a SendMessageToWX.Req with a unique
 * transaction string. Each call creates and registers a fresh IWXAPI. The boolean result only
 * tells whether the SDK accepted the request; the share's outcome arrives later in
 * WXEntryActivity.
 */
package com.sc.e21education.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sc.lk.education.App;
import com.sc.lk.education.model.http.api.ApiService;
import com.sc.lk.education.utils.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat share: hands web pages and pictures to the WeChat SDK. scene is the SDK's
 * SendMessageToWX.Req scene (0 chat, 1 moments).
 */
public class WxShareUtil {

    private static IWXAPI getApi(Context context) {
        // The last argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WEIXIN_PAY_APP_ID, true);
        api.registerApp(Constants.WEIXIN_PAY_APP_ID);
        return api;
    }

    public static boolean isWeixinAvilible(Context context) {
        return getApi(context).isWXAppInstalled();
    }

    /**
     * The course page that course shares link to.
     */
    public static String getShareUrl(String ciId) {
        // ciId is appended as given, with no URL encoding.
        return ApiService.SHARE_URL + "?ciId=" + ciId;
    }

    public static boolean shareWebPage(String url, int scene, Bitmap thumb, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag must be unique per request; the current time in milliseconds keeps
        // it so.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return getApi(App.getInstance()).sendReq(req);
    }

    public static boolean shareImage(Bitmap bitmap, int scene) {
        WXImageObject image = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = image;
        // The thumbnail is 150 px wide and keeps the picture's aspect ratio. The height is
        // multiplied before it is divided, in integer arithmetic: a 1080x1920 picture gives
        // 150*1920/1080 = 266, so the thumbnail is 150x266.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / bitmap.getWidth(), true);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return getApi(App.getInstance()).sendReq(req);
    }
}
