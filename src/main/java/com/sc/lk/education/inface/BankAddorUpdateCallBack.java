/*
 * Callback passing bank card details to an add-or-update handler.
 */
package com.sc.lk.education.inface;

public interface BankAddorUpdateCallBack {
    void addOrUpdateBank(String bankId,String cartPic,String userName,String bankName,String bank,String bankPhone);
}
