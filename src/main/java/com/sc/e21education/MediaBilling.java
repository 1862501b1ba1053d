/*
 * Counts seconds of playback for one item and sends the total to the server when playback stops.
 * onStatusChanged starts, pauses or resumes a handler tick that reschedules itself and runs on the
 * looper of the thread that created the object. On stop, the queued tick is dropped and uiId,
 * nfrId and seconds go out through the shared Model, with this object as the result callback.
 */
package com.sc.e21education;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.request.RequestParams;
import com.sc.e21education.model.Model;
import com.sc.e21education.model.httproom.HttpResultCallBack;

public class MediaBilling implements HttpResultCallBack {
    private String nfrId = null;
    /**
     * Never reset, so if playback is started again after a stop, the count keeps adding to the
     * earlier total.
     */
    private int seconds = 0;
    private final int tickInterval = 1;

    public MediaBilling(String nfrId) {
        super();
        this.nfrId = nfrId;
    }

    /**
     * Each what=1 message adds tickInterval and queues the next tick one second later, so counting
     * goes on until the queued message is removed. For example, three ticks after START_PLAY leave
     * seconds at 3.
     */
    Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    seconds += tickInterval;
                    Log.e("MediaBilling", "time=" + seconds);
                    scheduleTick();
                    break;
            }
        }
    };

    public void onStatusChanged(MediaStatus status) {
        switch (status) {
            case START_PLAY:
                scheduleTick();
                break;
            case PAUSE_PLAY:
                pauseTimer();
                break;
            case RESUME_PLAY:
                resumeTimer();
                break;
            case STOP_PLAY:
                stopPlayback();
                break;
            // Completion changes nothing here; the count is reported only on STOP_PLAY.
            case COMPLETION_PLAY:
                break;
        }
    }

    private void stopPlayback() {
        // Pending ticks are removed before reporting, so the count stops growing once it has been
        // sent.
        timerHandler.removeCallbacksAndMessages(null);
        reportPlayTime();
    }

    private void reportPlayTime() {
        RequestParams poolObject = Model.peekInstance().getPoolObject();
        Bundle outBundle = poolObject.getBundle();
        outBundle.putString("uiId", UserManager.getInstance().getUserId());
        outBundle.putString("nfrId", nfrId);
        // The count is sent as a decimal string, e.g. 5 seconds becomes "5".
        outBundle.putString("seconds", seconds + "");
        Model.peekInstance().request(Message.obtain(null, 262157, 1, 0,
                poolObject), this);
    }

    private void resumeTimer() {
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Dropping the queued tick also drops the part of a second already elapsed: pausing 0.7 s
     * after the last tick loses that 0.7 s.
     */
    private void pauseTimer() {
        timerHandler.removeCallbacksAndMessages(null);
    }

    private void scheduleTick() {
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void CallBack(Message msg) {
        Log.e("", "");
    }

    /**
     * Stops counting without sending a report, unlike STOP_PLAY.
     */
    public void cancelTimer() {
        timerHandler.removeCallbacksAndMessages(null);
    }

    public enum MediaStatus {
        START_PLAY, PAUSE_PLAY, RESUME_PLAY, STOP_PLAY, COMPLETION_PLAY
    }
}
