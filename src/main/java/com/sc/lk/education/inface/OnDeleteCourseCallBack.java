/*
 * Callback passing ciNumber and a message when a course is deleted.
 */
package com.sc.lk.education.inface;

public interface OnDeleteCourseCallBack {
    void onDeleteCourseCallBack(String ciNumber,String msg);
}
