/*
 * Listener that hands over a MessageBaseBody through addMessage.
 */
package com.sc.lk.education.inface;

import com.sc.lk.education.chat.bean.MessageBaseBody;

public interface OnSendMessageListen {
    void addMessage(MessageBaseBody message);
}
