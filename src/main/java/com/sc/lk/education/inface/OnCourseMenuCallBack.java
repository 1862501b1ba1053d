/*
 * Callback returning a course id and name from a course menu.
 */
package com.sc.lk.education.inface;

public interface OnCourseMenuCallBack {
    void courseMenuCallbackResult(String courseId,String name);
}
