/*
 * Callback that receives the outcome of a head upload as a string.
 */
package com.sc.lk.education.inface;

public interface OnUploadHeadCallBack {
    void uploadHeadCallBackResult(String result);
}
