/*
 * Reports one of two outcomes, error or right, as separate methods.
 */
package com.sc.lk.education.inface;

/**
 * 描述 银行卡验证回调
 */

public interface BankCheckCallBack {

    void checkError();

    void checkRight();

}
