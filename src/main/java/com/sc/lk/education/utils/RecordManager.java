/*
 * Gives a live microphone level. The constructor opens a mono 16-bit 8 kHz AudioRecord and starts
 * a background thread. Every 100 ms the thread reads samples, turns their mean square into
 * decibels and posts the value to the progress bar on its UI thread. stopRecord clears the shared
 * volatile flag; the thread then leaves its loop and stops and releases the recorder it captured.
 */
package com.sc.lk.education.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.ProgressBar;

/**
 * 麦克风检测: 创建即开始录音, 把音量显示在进度条上, stopRecord 停止
 */
public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final int SAMPLE_RATE_IN_HZ = 8000;

    private final ProgressBar progressBar;
    private AudioRecord mAudioRecord;
    /**
     * Volatile because the UI thread writes it in stopRecord and the worker thread reads it on
     * each loop pass.
     */
    private volatile boolean isGetVoiceRun;
    private final int bufferSize;

    public RecordManager(ProgressBar progressBar) {
        this.progressBar = progressBar;
        // getMinBufferSize returns a negative error code when the format is not supported. Both
        // uses below take the larger of it and 1024, so the value is never used raw.
        this.bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        startRecord();
    }

    private void startRecord() {
        if (isGetVoiceRun) {
            return;
        }
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 1024));
            // A recorder that is not initialised (for example, the microphone is busy or not
            // permitted) is released at once, and no thread is started.
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                mAudioRecord.release();
                mAudioRecord = null;
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "startRecord: " + e);
            mAudioRecord = null;
            return;
        }
        isGetVoiceRun = true;
        // The thread keeps its own reference, so it can still stop and release the recorder after
        // stopRecord has set the field to null.
        final AudioRecord record = mAudioRecord;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record.startRecording();
                short[] buffer = new short[Math.max(bufferSize, 1024)];
                while (isGetVoiceRun) {
                    int r = record.read(buffer, 0, buffer.length);
                    long v = 0;
                    for (int i = 0; i < r; i++) {
                        // Each square is at most 32768², which fits in an int; the running sum
                        // goes into a long.
                        v += buffer[i] * buffer[i];
                    }
                    // The result is 10·log10 of the mean square, floored at 0 dB. For example,
                    // samples all at ±100 give a mean of 10000, which is 40. A read that returns 0
                    // or an error code gives 0.
                    double volume = r > 0 ? 10 * Math.log10(Math.max((double) v / r, 1)) : 0;
                    final int progress = (int) Math.min(volume, progressBar.getMax());
                    progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                        }
                    });
                    // An interrupt ends the loop just as stopRecord does, and the recorder is
                    // still stopped and released after it.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                record.stop();
                record.release();
            }
        }).start();
    }

    /**
     * Only signals the thread; the actual stop and release happen on that thread after its current
     * pass ends.
     */
    public void stopRecord() {
        isGetVoiceRun = false;
        mAudioRecord = null;
        progressBar.setProgress(0);
    }
}
