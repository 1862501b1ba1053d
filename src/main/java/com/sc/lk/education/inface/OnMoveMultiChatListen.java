/*
 * Listener asking to move a multi-chat, given a course id and name.
 */
package com.sc.lk.education.inface;

public interface OnMoveMultiChatListen {
    void onMoveMultiChat(String courseId,String courseName);
}
