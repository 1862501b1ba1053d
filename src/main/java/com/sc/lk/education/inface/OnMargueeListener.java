/*
 * Listener notified through onRollOver, taking no arguments.
 */
package com.sc.lk.education.inface;

public interface OnMargueeListener {
    void onRollOver();
}
