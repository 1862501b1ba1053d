/*
 * Course-joining listener: look up members, join by course id, or check a password.
 */
package com.sc.lk.education.inface;

import com.sc.lk.education.model.http.response.ResponseCourse;

public interface JoinCourseListen {

    void getCoursePersons(String teacherId, String courseId);

    void joinCourse(String courseId);

    void checkPwd(String content,String title,ResponseCourse.CourseBean entity);
}
