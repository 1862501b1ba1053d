/*
 * Callback for select, unselect and remove-all actions on a selection.
 */
package com.sc.lk.education.inface;

public interface OnSelectAllCallBack {
    void onSelect();
    void onUnSelect();
    void removeAll();
}
