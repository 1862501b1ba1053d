/*
 * Shows a voice-recording panel whose prompt text, play and delete icons and two animated
 * indicators follow the state reported by an embedded AudioRecordButton. initView inflates the
 * layout, keeps references to its children and the indicators' AnimationDrawables, then registers
 * this view as the button's state and time listener. After that the button drives the panel:
 * recordIngCallBack switches among four display states and recordTimeCallBack copies the
 * elapsed-time text.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.chat.view.AudioRecordButton;

public class VoiceView extends LinearLayout implements View.OnClickListener, AudioRecordButton.RecordIngListen, AudioRecordButton.RecordTimeListen {

    public TextView recordTime;
    public ImageView voice_play;
    public ImageView voice_delete;
    public ImageView dialog_voice_left;
    public ImageView dialog_voice_right;
    public LinearLayout video_progress;
    public TextView recodingText;
    public AudioRecordButton voiceButton;

    /**
     * Taken from the left and right indicator images; started on code 2 and stopped on codes 1, 3
     * and 4.
     */
    private AnimationDrawable aniDrawLeft;
    private AnimationDrawable aniDrawRight;

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflated without a parent, so the layout root's own layout params are ignored; the tree
        // is attached by addView at the end of initView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voice_, null);

        video_progress = (LinearLayout) view.findViewById(R.id.video_progress);
        dialog_voice_left = (ImageView) view.findViewById(R.id.dialog_voice_left);
        // The cast requires this image to carry an animation-list drawable; any other drawable
        // type throws ClassCastException during construction.
        aniDrawLeft = (AnimationDrawable) dialog_voice_left.getDrawable();
        dialog_voice_right = (ImageView) view.findViewById(R.id.dialog_voice_right);
        aniDrawRight = (AnimationDrawable) dialog_voice_right.getDrawable();

        recordTime = (TextView) view.findViewById(R.id.recordTime);
        recodingText = (TextView) view.findViewById(R.id.recodingText);
        voice_play = (ImageView) view.findViewById(R.id.voice_play);
        voice_delete = (ImageView) view.findViewById(R.id.voice_delete);
        voiceButton = (AudioRecordButton) view.findViewById(R.id.voiceButton);
        voiceButton.setRecordIngListen(this);
        voiceButton.setRecoedTimeListen(this);
        this.addView(view);
    }

    @Override
    public void onClick(View view) {

        Log.e("", "");
    }

    @Override
    public void recordIngCallBack(int code) {
        switch (code) {
            // Idle: show the normal prompt, hide the progress row and both icons, and stop both
            // animations.
            case 1:

                recodingText.setVisibility(VISIBLE);
                video_progress.setVisibility(GONE);
                recodingText.setText(getResources().getString(R.string.normal));

                voice_play.setVisibility(GONE);
                voice_delete.setVisibility(GONE);

                voice_play.setBackground(getResources().getDrawable(R.drawable.voice_play));
                voice_delete.setBackground(getResources().getDrawable(R.drawable.voice_delete));

                aniDrawLeft.stop();
                aniDrawRight.stop();

                break;
            // Recording: the progress row and both icons appear and the prompt is hidden; its text
            // is still set so it is ready whenever it is shown again.
            case 2:
                recodingText.setVisibility(GONE);
                video_progress.setVisibility(VISIBLE);
                recodingText.setText(getResources().getString(R.string.recording));
                voice_play.setVisibility(VISIBLE);
                voice_delete.setVisibility(VISIBLE);

                voice_play.setBackground(getResources().getDrawable(R.drawable.voice_play));
                voice_delete.setBackground(getResources().getDrawable(R.drawable.voice_delete));
                // Started only when not already running, so repeated code-2 callbacks leave a
                // running animation as it is.
                if (!aniDrawLeft.isRunning())
                    aniDrawLeft.start();
                if (!aniDrawRight.isRunning())
                    aniDrawRight.start();

                break;
            // Cancel state: the delete icon switches to its dark drawable; icon visibility is not
            // touched, so it stays as the previous state left it, for example visible after code
            // 2.
            case 3:
                recodingText.setVisibility(VISIBLE);
                video_progress.setVisibility(GONE);
                recodingText.setText(getResources().getString(R.string.cancle_release));

                voice_play.setBackground(getResources().getDrawable(R.drawable.voice_play));
                voice_delete.setBackground(getResources().getDrawable(R.drawable.voice_delete_dark));

                if (aniDrawLeft.isRunning())
                    aniDrawLeft.stop();
                if (aniDrawRight.isRunning())
                    aniDrawRight.stop();

                break;
            // Playback state: like case 3, but the play icon is darkened instead of the delete
            // icon.
            case 4:
                recodingText.setVisibility(VISIBLE);
                video_progress.setVisibility(GONE);
                recodingText.setText(getResources().getString(R.string.playing));

                voice_play.setBackground(getResources().getDrawable(R.drawable.voice_play_dark));
                voice_delete.setBackground(getResources().getDrawable(R.drawable.voice_delete));
                if (aniDrawLeft.isRunning())
                    aniDrawLeft.stop();
                if (aniDrawRight.isRunning())
                    aniDrawRight.stop();
                break;
        }
    }

    @Override
    public void recordTimeCallBack(String record) {
        // The string is shown as received; any formatting is done by the button that sends it.
        recordTime.setText(record);
    }


}
