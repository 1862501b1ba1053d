/*
 * Callback with one no-argument method, signalling a keyboard show or hide.
 */
package com.sc.lk.education.chat.inface;

public interface KeyBordCallBack{
    //键盘弹出及隐藏的监听
    void KeyBordCallBackResult();
}
