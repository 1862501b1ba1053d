/*
 * Callback passing a localMedia string and an int type for a taken picture.
 */
package com.sc.lk.education.inface;

public interface TakePicCallBack {
    void picCallBack(String localMedia, int type);
}
