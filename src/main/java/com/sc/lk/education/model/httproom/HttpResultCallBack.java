/*
 * Receives the finished request Message after either success or failure.
 */
package com.sc.lk.education.model.httproom;

import android.os.Message;

/**
 * 功能：封装结果集的回调
 */

public interface HttpResultCallBack {
    void CallBack(Message message);

}
