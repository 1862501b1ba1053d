/*
 * Single-method listener receiving a course id and ciNumber for deletion.
 */
package com.sc.lk.education.inface;

public interface DeleteCourseListen {
    void deleteCourseListen(String courseId,String ciNumber);
}
