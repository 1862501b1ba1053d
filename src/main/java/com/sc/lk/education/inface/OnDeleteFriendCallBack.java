/*
 * No-argument callback for the outcome of deleting a friend.
 */
package com.sc.lk.education.inface;

public interface OnDeleteFriendCallBack {
    void deleteFriendCallBack();
}
