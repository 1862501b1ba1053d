/*
 * Chat menu listener with revoke and delete actions carrying message context ids.
 */
package com.sc.lk.education.inface;

public interface OnChatMenuListen {
    void chatRevocationListen(String messageId,String courseId,String chatId);
    void chatDeleteListen(String messageId,String id,String fromUserId);
}
