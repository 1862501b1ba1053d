/*
 * Callback that hands one double, named base, to its implementer.
 */
package com.sc.lk.education.inface;

public interface BankCallBack {
    void bankCallBackResult(double base);
}
