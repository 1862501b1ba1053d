/*
 * No-argument listener for a display-all selection action.
 */
package com.sc.lk.education.inface;

public interface OnDisplayAllSelectListen {
    void onDisplayAllSelect();
}
