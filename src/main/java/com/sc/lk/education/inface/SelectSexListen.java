/*
 * Listener returning the selected sex as a string.
 */
package com.sc.lk.education.inface;

public interface SelectSexListen {
    void selectSex(String sex);
}
