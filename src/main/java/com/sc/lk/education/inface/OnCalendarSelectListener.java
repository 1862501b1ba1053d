/*
 * Listener told an id and text while selecting and when selection ends.
 */
package com.sc.lk.education.inface;

public interface OnCalendarSelectListener {
    void endSelect(int id, String text);

    void selecting(int id, String text);
}
