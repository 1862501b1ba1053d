/*
 * Plays back a recorded voice clip with a play/pause button, a seek bar showing progress as a
 * percentage, and a time label. Playback runs through the VoiceControlUnit singleton, and its
 * progress callback moves the seek bar. Reaching the end resets the bar and the button, and
 * releasing the bar seeks playback.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.jni.VoiceControlUnit;

/**
 * 语音播放控件
 */
public class VoiceShowView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private SeekBar soundSeekBar;
    private ImageView voicePlay;
    private TextView left_result,recorder_time;
    private String voicePath;
    private float seconds;


    /**
     * Path and length are stored before initView because it writes seconds into the time label.
     * The XML constructors leave seconds at 0 and voicePath null.
     */
    public VoiceShowView(Context context, String path, float seconds) {
        super(context);
        voicePath = path;
        this.seconds = seconds;
        initView();
    }

    public VoiceShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_voice_show_, null);
        left_result = view.findViewById(R.id.left_result);
        soundSeekBar = view.findViewById(R.id.soundSeekBar);
        soundSeekBar.setOnSeekBarChangeListener(this);
        voicePlay = view.findViewById(R.id.voicePlay);
        voicePlay.setOnClickListener(this);
        recorder_time = view.findViewById(R.id.recorder_time);
        // Shows whole seconds only; for example, 4.7 shows as 4.
        recorder_time.setText(""+(int)seconds);
        (view.findViewById(R.id.cancle)).setOnClickListener(this);
        (view.findViewById(R.id.send)).setOnClickListener(this);
        this.addView(view);
        // The callback captures this view's seek bar, so progress reported by the singleton moves
        // it.
        VoiceControlUnit.getSignleCase().setOnUpdateProgress(new VoiceControlUnit.OnUpdateProgress() {
            @Override
            public void setOnUpdateProgress(int current, int max) {
                setSeekBar(soundSeekBar, current, max);
            }
        });
    }

    /**
     * 按播放进度更新进度条(百分比)
     */
    public void setSeekBar(SeekBar seekBar, int current, int max) {
        // Float division keeps the fraction: current 30 and max 120 give 0.25, so progress is 25.
        // Integer division would give 0 until the very end.
        int process = (int) (((float) current / (float) (max)) * 100);
        seekBar.setProgress(process);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.voicePlay) {
            // The button's state is read from its image. If it shows the start drawable, playback
            // begins and the icon switches to stop; otherwise playback is paused and the icon
            // switches back to start.
            if (voicePlay.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getContext(), R.drawable.start).getConstantState())) {
                left_result.setVisibility(View.GONE);
                voicePlay.setImageResource(R.drawable.stop);
                // Loads the clip at voicePath, then starts it.
                VoiceControlUnit.getSignleCase().native_sms_voice_play(voicePath);
                VoiceControlUnit.getSignleCase().native_play();
            } else {
                voicePlay.setImageResource(R.drawable.start);
                VoiceControlUnit.getSignleCase().native_pause(1);
            }
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reaching max, from playback or from a drag, resets the bar to 0 and the button to start.
        // That reset calls this method again with 0, which does nothing more.
        Log.e("播放录音", "onProgressChanged-->" + progress + "-->" + fromUser);
        //播放完成
        if (progress == seekBar.getMax()) {
            /**归零*/
            seekBar.setProgress(0);
            voicePlay.setImageResource(R.drawable.start);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.e("播放录音", "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e("播放录音", "onStopTrackingTouch");
        int current = seekBar.getProgress();
        // Seeks to the bar's progress, which is on the same 0 to 100 scale that setSeekBar writes,
        // and shows that value in the time label.
        VoiceControlUnit.getSignleCase().native_seek(current);
        recorder_time.setText(""+current);
    }
}
