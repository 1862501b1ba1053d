/*
 * Chat menu callback reporting delete or revoke for a message id.
 */
package com.sc.lk.education.inface;

public interface OnChatMenuCallBack {
    void deletCallBackResult(String messageId);
    void revocationCallBackResult(String messageId);
}
