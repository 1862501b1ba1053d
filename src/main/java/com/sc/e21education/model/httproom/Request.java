/*
 * Entry point for requests: each call wraps msg in a new HttpResultObserver, with or without a
 * callback, and sends it through HttpUtil2.
 */
package com.sc.e21education.model.httproom;

import android.os.Message;

/**
 * 发起请求的入口
 */

public class Request {


    public void request(Message msg) {
        HttpUtil2.getIntance().httpHelp(msg, new HttpResultObserver(msg));
    }

    public void request(Message msg, HttpResultCallBack callBack) {
        HttpUtil2.getIntance().httpHelp(msg, new HttpResultObserver(msg, callBack));

    }


}
