/*
 * Callback carrying the id of a friend to add.
 */
package com.sc.lk.education.inface;

public interface OnAddFriendCallBack {
    void onAddFriendCallBack(String friendId);
}
