/*
 * Callback passing a gift's id, name and coin plus sender details.
 */
package com.sc.lk.education.inface;

public interface OnSendGiftCallBack {
    void sendGiftCallBackResult(String giftId, String giftName, String giftCoin, String senderId, String senderName, String senderPhone, String senderPicture);
}
