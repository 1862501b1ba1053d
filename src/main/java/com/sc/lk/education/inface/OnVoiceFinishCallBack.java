/*
 * Callback passing a voice message's time string and float length.
 */
package com.sc.lk.education.inface;

public interface OnVoiceFinishCallBack {
    void sendVoiceCallBack(String voiceTime, float voiceLength);
}
