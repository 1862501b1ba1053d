/*
 * Shows a seek preview with a direction icon, the target time and the total duration while the
 * user drags through a video. showSeek adds each drag step to a running offset, measured from a
 * start position captured on the first call after reset. getTargetProgress turns start plus offset
 * into a position clamped to the duration. reset has to run between gestures, so the next showSeek
 * captures a fresh start and the overlay is hidden again.
 */
package com.sc.e21education.videoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.e21education.videoplay.R;
import com.sc.e21education.videoplay.util.TimeFormatUtils;

public class VideoProgressOverlay extends FrameLayout {

    private ImageView seekDirectionView;
    private TextView currentProgressView;
    private TextView durationView;

    /**
     * -1 marks these as unset. reset restores all three to -1, and getTargetProgress reads a
     * duration of -1 as no seek in progress.
     */
    private int duration = -1;
    private int seekOffset = -1;
    private int seekStart = -1;

    public VideoProgressOverlay(Context context) {
        super(context);
        initView();
    }

    public VideoProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoProgressOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_overlay_progress, this);
        seekDirectionView = (ImageView) this.findViewById(R.id.iv_seek_direction);
        currentProgressView = (TextView) this.findViewById(R.id.tv_seek_current_progress);
        durationView = (TextView) this.findViewById(R.id.tv_seek_duration);
    }

    public void reset() {
        duration = -1;
        seekStart = -1;
        seekOffset = -1;
        this.setVisibility(GONE);
    }

    /**
     * Calls with a duration of 0 or less are ignored and leave the overlay unchanged. A positive
     * offset is subtracted, so it moves the target backwards. Example after reset: showSeek(5000,
     * 60000, 300000) sets seekStart to 60000 and seekOffset to -1 - 5000 = -5001, so the target is
     * 54999.
     */
    public void showSeek(int offset, int progress, int duration) {
        if (duration > 0) {
            if (seekStart == -1) {
                Log.i("DDD", "show: start seek = " + seekStart);
                seekStart = progress;
            }
            if (this.getVisibility() != VISIBLE) {
                this.setVisibility(VISIBLE);
            }
            this.duration = duration;
            // Offsets add up across calls, so each call passes only the latest step and not a
            // running total.
            seekOffset -= offset;

            int targetProgress = getTargetProgress();

            // 改变方向
            if (offset > 0) {
                seekDirectionView.setImageResource(R.drawable.ic_video_back);
            } else {
                seekDirectionView.setImageResource(R.drawable.ic_video_speed);
            }
            currentProgressView.setText(TimeFormatUtils.formatTime(targetProgress));
            durationView.setText(TimeFormatUtils.formatTime(this.duration));
        }
    }

    /**
     * Returns -1 until showSeek has stored a duration. After that it returns start plus offset,
     * clamped into 0..duration. For example, start 2000 with offset -5001 gives 0.
     */
    public int getTargetProgress() {
        int targetProgress = -1;
        if (duration != -1) {
            targetProgress = seekStart + seekOffset;
            if (targetProgress <= 0) {
                targetProgress = 0;
            }
            if (targetProgress >= duration) {
                targetProgress = duration;
            }
        }
        return targetProgress;
    }
}
