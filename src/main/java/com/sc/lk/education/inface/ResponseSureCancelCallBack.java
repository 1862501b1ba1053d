/*
 * Dialog callback with separate methods for the sure and cancel choices.
 */
package com.sc.lk.education.inface;

public interface ResponseSureCancelCallBack {
    void dialogSure();

    void dialogCancel();
}
