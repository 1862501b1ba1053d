/*
 * Reports bind and unbind results, each keyed by user and account id.
 */
package com.sc.lk.education.inface;

public interface BindAplayCallBack {
    void bindAplayCallBackResult(String userId, String aplayId);

    void unBindAplayCallBackResult(String userId, String aplay_payment_uid);
}
