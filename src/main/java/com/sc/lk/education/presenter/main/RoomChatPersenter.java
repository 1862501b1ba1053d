/*
 * Meeting-room chat dialog presenter: it hands its PersenterToView to DialogBasePersenter and
 * leaves eventMessage empty, so event messages have no effect.
 */
package com.sc.lk.education.presenter.main;

import android.os.Message;

import com.sc.lk.education.presenter.DialogBasePersenter;

/**会议室聊天Persenter
 */
public class RoomChatPersenter extends DialogBasePersenter {

    private static final String TAG = "RoomChatPersenter";
    public RoomChatPersenter(PersenterToView pto) {
        super(pto);
    }

    @Override
    public void eventMessage(Message msg) {

    }

}
