/*
 * Callback that passes an android.os.Message on to its implementer.
 */
package com.sc.lk.education.chat.inface;

import android.os.Message;

public interface UploadCallBack {
    void handleMessage(Message msg);
}
