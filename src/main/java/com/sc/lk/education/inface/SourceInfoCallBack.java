/*
 * Callback returning a source value as a string.
 */
package com.sc.lk.education.inface;

public interface SourceInfoCallBack {
    void sourseInfoCallBackResult(String source);
}
