/*
 * News menu listener where each action carries its ids: user and course ids for course requests,
 * and chat and friend details plus isFriend for chat and detail views.
 */
package com.sc.lk.education.inface;

public interface OnNewsMenuListen {
    void enterCourseChat(String courseId, String courseName);
    void newsAgreeCourse(String userId, String courseId);
    void newsRefuseCourse(String userId, String courseId);
    void enterFriendChat(String chatId, String friendId, String friendName, boolean isFriend);
    void newsAgreeFriend(String friendId);
    void newsRefuseFriend(String friendId);
    void newsDelete(String id);
    void friendDetail(String chatId, String friendId, String friendName, boolean isFriend);
    void enterRoom(String roomId);
}
