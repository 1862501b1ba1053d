/*
 * Logs under one debug tag whether a QQ share completed, failed or was cancelled, and takes no
 * other action.
 */
package com.sc.lk.education.qqshare;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Listener handed to a QQ share; it logs how the share ended.
 */
public class BaseUIListener implements IUiListener {
    private static final String TAG = "BaseUIListener";

    @Override
    public void onComplete(Object response) {
        Log.d(TAG, "onComplete: " + response);
    }

    @Override
    public void onError(UiError error) {
        // Puts the error's code, message and detail on one line.
        Log.d(TAG, "onError: " + error.errorCode + " " + error.errorMessage + " " + error.errorDetail);
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "onCancel");
    }
}
