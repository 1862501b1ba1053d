/*
 * No-argument callback requesting a refresh.
 */
package com.sc.lk.education.inface;

public interface RefreshCallBack {
    void refreshCallBack();
}
