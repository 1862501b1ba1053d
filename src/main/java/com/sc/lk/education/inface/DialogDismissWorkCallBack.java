/*
 * No-argument callback tied to dismissing a work dialog.
 */
package com.sc.lk.education.inface;

public interface DialogDismissWorkCallBack {
    void dialogDismissWorkCallBackResult();
}
