/*
 * Listener for clearing the screen and toggling screen lock by a boolean.
 */
package com.sc.lk.education.inface;

public interface OnClearScreenListen {
    void clearScreenListen();
    void clockScreenListen(boolean clockScreen);
}
