/*
 * No-argument callback for the result of exiting a room.
 */
package com.sc.lk.education.inface;

public interface OnExitRoomCallBack {
    void onExitRoomCallBackResult();
}
