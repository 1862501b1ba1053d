/*
 * Callback returning the selected payment type as an int.
 */
package com.sc.lk.education.inface;

public interface PayStyleCallBack {
    void payStyleCallBackResult(int payType);
}
