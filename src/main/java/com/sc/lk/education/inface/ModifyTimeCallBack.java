/*
 * Callback returning a chosen time as a long value.
 */
package com.sc.lk.education.inface;

public interface ModifyTimeCallBack {
    void modifyTimeCallBackResult(long time);
}
