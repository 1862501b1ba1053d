/*
 * Callback interface that presenters use to pass android Message objects to their view.
 */
package com.sc.lk.education.presenter.main;

import android.os.Message;

public interface PersenterToView {
    void handleMessage(Message msg);
}
