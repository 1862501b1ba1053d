/*
 * Thin wrapper that sends a Message through HttpUtil2 with an HttpResultObserver, with or without
 * a result callback.
 */
package com.sc.lk.education.model.httproom;

import android.os.Message;

/**
 * 将请求工具包装起来，方便调用使用
 */

public class Request {

    /**
     * 发起网络请求，不需要回调
     */

    public void request(Message msg) {


        HttpUtil2.getIntance().httpHelp(msg, new HttpResultObserver(msg));
    }




    public void request(Message msg, HttpResultCallBack callBack) {
        HttpUtil2.getIntance().httpHelp(msg, new HttpResultObserver(msg,callBack));
    }
}
