/*
 * Callback that receives the chosen birthday as one string result.
 */
package com.sc.lk.education.inface;

public interface OnSelectBirthdayCallBack {
    void onSelectBirthdayCallBackResult(String result);
}
