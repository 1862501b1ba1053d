/*
 * Receives each message posted by MediaControlUnit's handler, on the handler's thread.
 */
package com.sc.lk.education.jni;

import android.os.Message;

public interface NativeCallback {
	 public void nativeCallBack(Message message);
}
