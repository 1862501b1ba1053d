/*
 * Two-choice callback after registration: later or goTo.
 */
package com.sc.lk.education.inface;

public interface RegistSuccessCallBack {
    void later();
    void goTo();
}
