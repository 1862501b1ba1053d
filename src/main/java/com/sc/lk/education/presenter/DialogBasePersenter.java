/*
 * Base for dialog presenters: keeps the constructor's PersenterToView in public field f;
 * subclasses handle Messages in eventMessage.
 */
package com.sc.lk.education.presenter;

import android.os.Message;

import com.sc.lk.education.presenter.main.PersenterToView;

/**
 * 弹框 Persenter 基类, f 为对应的弹框
 */
public abstract class DialogBasePersenter {

    public PersenterToView f;

    public DialogBasePersenter(PersenterToView f) {
        this.f = f;
    }

    public abstract void eventMessage(Message msg);
}
