/*
 * Listener told which share type, given as an int code, was chosen.
 */
package com.sc.lk.education.inface;

public interface ShareListen {
    void shareType(int type);
}
