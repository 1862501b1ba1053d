/*
 * Callback telling the listener which menu entry was chosen, by index.
 */
package com.sc.lk.education.chat.inface;

public interface MenuCallBack {
    void menuCallbackResult(int menuIndex);
}
