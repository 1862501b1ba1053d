/*
 * Counts down for the given time and reports each tick and the end to a Handler as messages, so
 * the receiver handles them in its own looper.
 */
package com.sc.lk.education.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时: 每个间隔发 what=1001 (obj 为剩余秒数), 结束时发 END_RUNNING
 */
public class RunningTimer extends CountDownTimer {

    public static int Time = 60;
    public static final int RUNNING = 1001;
    public static final int END_RUNNING = 1002;

    private Handler mHandler;

    public RunningTimer(int millisInFuture, int countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.mHandler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // obj is a String of whole seconds, rounded down: 59999 ms left gives "59".
        Message msg = Message.obtain(mHandler, RUNNING, String.valueOf(millisUntilFinished / 1000));
        msg.sendToTarget();
    }

    @Override
    public void onFinish() {
        // Only the what code is sent, with no obj.
        mHandler.sendEmptyMessage(END_RUNNING);
    }
}
