/*
 * Callback passing roonId and answerId for exiting a course answer.
 */
package com.sc.lk.education.inface;

public interface OnExitCourseAnswerCallBack {
    void exitCourseAnswerCallBackResult(String roonId,String answerId);
}
