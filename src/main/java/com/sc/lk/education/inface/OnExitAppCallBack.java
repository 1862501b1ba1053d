/*
 * Single no-argument callback; implementers decide what exiting the app does.
 */
package com.sc.lk.education.inface;

public interface OnExitAppCallBack {
    void exitAppCallBack();
}
