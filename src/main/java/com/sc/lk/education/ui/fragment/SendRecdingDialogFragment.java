/*
 * Lets the user review a newly recorded voice clip before sending it. It shows the clip length,
 * plays and pauses the clip through the VoiceControlUnit singleton with a seek bar, and then
 * either deletes the file or asks the parent chat dialog to send it. setRecrodingPath must be
 * called before the view is created, because the length lookup starts there. Native progress
 * callbacks and length retries both pass through the han handler, which updates the seek bar, the
 * time label and the shared progress field.
 */
package com.sc.lk.education.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sc.lk.education.R;
import com.sc.lk.education.jni.VoiceControlUnit;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.ToastUtils;

public class SendRecdingDialogFragment extends BaseDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, VoiceControlUnit.OnUpdateProgress {
    public static final String TAG = "SendRecdingDialogFragment";
    private String recordPath;
    private ImageView mChatItemPlayRecord;
    private SeekBar mChatItemSeekbar;
    private TextView mChatItemPlayTotalTime;
    private TextView mSendRecrodingCancle;
    private TextView mSendRecrodingSure;

    /**
     * Last playback position as a seek bar percentage from 0 to 100. start() seeks to it when it
     * is nonzero, so a paused clip resumes where it stopped; stop(boolean) resets it to 0.
     */
    private int progress;


    @Override
    public int[] getDialogWH() {
        int w_h[] = new int[2];
        w_h[0] = getResources().getDimensionPixelSize(R.dimen.RoomChatDialogFragment_w);
        w_h[1] = -1;
        return w_h;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.send_recoding_layout, null);

        // 0x000000 has an alpha of zero, so the window background is fully transparent and only
        // the inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));

        getRecordTimeCount = 0;
        progress = 0;

        mChatItemPlayRecord = rootView.findViewById(R.id.chat_item_play_record);
        mChatItemSeekbar = rootView.findViewById(R.id.chat_item_seekbar);
        mChatItemPlayTotalTime = rootView.findViewById(R.id.chat_item_play_total_time);
        mSendRecrodingCancle = rootView.findViewById(R.id.send_recroding_cancle);
        mSendRecrodingSure = rootView.findViewById(R.id.send_recroding_sure);

        mChatItemPlayRecord.setOnClickListener(this);
        mSendRecrodingCancle.setOnClickListener(this);
        mSendRecrodingSure.setOnClickListener(this);
        mChatItemSeekbar.setOnSeekBarChangeListener(this);
        VoiceControlUnit.getSignleCase().native_stop();
        getRecordTime();
        return rootView;
    }

    int getRecordTimeCount = 0;

    public void getRecordTime() {
        // The first call plus 20 retries 100 ms apart make 21 native queries over about 2 seconds;
        // after that a toast reports that the length could not be read.
        if (getRecordTimeCount >= 20) {
            ToastUtils.getToastUtils().showToast(mActivity, "录音文件时长未能成功获取");
        } else {
            int recordTime = VoiceControlUnit.getSignleCase().native_getFileTime(recordPath);
            // A length of 0 counts as not yet available and is retried; any other value is shown
            // in seconds, e.g. 7 becomes "7s".
            if (recordTime == 0) {
                // the file may not be finished yet, retry a little later
                han.sendEmptyMessageDelayed(GET_RECORD_TIME, 100);
                getRecordTimeCount++;
            } else {
                mChatItemPlayTotalTime.setText(recordTime + "s");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the engine only if this dialog is playing, then detaches the callback and drops
        // queued messages so no retry or update reaches the views of a destroyed fragment.
        if (isPlayFlag) {
            isPlayFlag = false;
            VoiceControlUnit.getSignleCase().native_stop();
        }
        VoiceControlUnit.getSignleCase().setOnUpdateProgress(null);
        han.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setRecrodingPath(String recrodingPath) {
        this.recordPath = recrodingPath;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_item_play_record:
                if (!isPlayFlag) {
                    start();
                } else {
                    stop();
                }
                break;
            case R.id.send_recroding_cancle:
                FileUtils.deleteFile(recordPath);
                dismissAllowingStateLoss();
                break;
            case R.id.send_recroding_sure:
                // If the parent is not a RoomChatDialogFragment, nothing is sent and the file
                // stays on disk.
                dismissAllowingStateLoss();
                Fragment fragment = getParentFragment();
                if (fragment instanceof RoomChatDialogFragment) {
                    ((RoomChatDialogFragment) fragment).sendAudioMsg();
                }
                break;
        }
    }

    /**
     * Pause keeps progress and the registered callback, so the next start() resumes from the saved
     * percentage.
     */
    private void stop() {
        Glide.with(this).load(R.drawable.play_audio_rigth).into(mChatItemPlayRecord);
        isPlayFlag = false;
        VoiceControlUnit.getSignleCase().native_stop();
    }

    /**
     * Full reset at the end of the clip. It detaches the callback first so no further updates
     * arrive, restores the label from the file's total length, and puts the seek bar and progress
     * back to 0.
     */
    private void stop(boolean isOnComplete) {

        Glide.with(this).load(R.drawable.play_audio_rigth).into(mChatItemPlayRecord);
        VoiceControlUnit.getSignleCase().setOnUpdateProgress(null);

        isPlayFlag = false;

        VoiceControlUnit.getSignleCase().native_stop();
        int recordTime = VoiceControlUnit.getSignleCase().native_getFileTime(recordPath);
        mChatItemPlayTotalTime.setText(recordTime + "s");
        mChatItemSeekbar.setProgress(0);
        progress = 0;
    }

    private void start() {
        Glide.with(this).load(R.drawable.stop).into(mChatItemPlayRecord);
        VoiceControlUnit.getSignleCase().setOnUpdateProgress(this);
        isPlayFlag = true;
        VoiceControlUnit.getSignleCase().native_sms_voice_play(recordPath);
        VoiceControlUnit.getSignleCase().native_play();
        if (progress != 0) {

            VoiceControlUnit.getSignleCase().native_seek(progress);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The parameter shadows the progress field. Reaching 100, from playback or from a drag,
        // calls stop(true); that method's setProgress(0) calls this method again with 0, which
        // does nothing.
        if (progress == 100) {
            stop(true);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves the dragged position so a later start() resumes there; a drag to the very end
        // resets playback instead of seeking.
        progress = seekBar.getProgress();
        if (progress == 100) {
            stop(true);
        } else {
            VoiceControlUnit.getSignleCase().native_seek(progress);
        }
    }

    @Override
    public void setOnUpdateProgress(int currentTime, int totalTime) {
        // Packs the values into a message, so the views are updated on the thread that owns han
        // rather than on the caller's thread.
        han.sendMessage(Message.obtain(null, UPDATE_SEEKBAR, currentTime, totalTime));
    }

    final int UPDATE_SEEKBAR = 2;
    final int GET_RECORD_TIME = 1;
    boolean isPlayFlag = false;
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_SEEKBAR:
                    // Elapsed seconds over total seconds as a percentage, e.g. 3 of 12 gives 0.25
                    // × 100 = 25. A total of 0 yields NaN or infinity, which the int cast turns
                    // into 0 or Integer.MAX_VALUE.
                    progress = (int) (((float) msg.arg1 / (float) msg.arg2) * 100);
                    mChatItemPlayTotalTime.setText(msg.arg1 + "s");
                    mChatItemSeekbar.setProgress(progress);
                    break;
                case GET_RECORD_TIME:
                    getRecordTime();
                    break;

            }


        }
    };
}
