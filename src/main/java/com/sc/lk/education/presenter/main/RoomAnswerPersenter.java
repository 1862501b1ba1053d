/*
 * Dialog presenter that passes its PersenterToView to DialogBasePersenter and ignores every event
 * message; all other behavior comes from the base class.
 */
package com.sc.lk.education.presenter.main;

import android.os.Message;

import com.sc.lk.education.presenter.DialogBasePersenter;

public class RoomAnswerPersenter extends DialogBasePersenter {

    public RoomAnswerPersenter(PersenterToView pto) {
        super(pto);

    }

    @Override
    public void eventMessage(Message msg) {

    }
}
