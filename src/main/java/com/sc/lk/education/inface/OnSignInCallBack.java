/*
 * Callback passing a course id and type for signing in.
 */
package com.sc.lk.education.inface;

public interface OnSignInCallBack {
    void signInCallBack(String courseId, String type);
}
