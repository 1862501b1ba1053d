/*
 * News menu callback: one no-argument method per action, from chat entry to charging.
 */
package com.sc.lk.education.inface;

public interface OnNewsMenuCallBack {
    void enterCourseChat();
    void newsAgreeCourse();
    void newsRefuseCourse();
    void enterFriendChat();
    void newsAgreeFriend();
    void newsRefuseFriend();
    void newsDelete();
    void friendDetail();
    void charge();
    void enterRoom();
}
