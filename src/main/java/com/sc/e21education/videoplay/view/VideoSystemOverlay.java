/*
 * A panel that shows a title, an icon and a progress bar for a brightness or volume change. It
 * starts hidden: show fills it in and makes it visible, and hide sets it to GONE so it takes no
 * layout space.
 */
package com.sc.e21education.videoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sc.e21education.videoplay.R;

public class VideoSystemOverlay extends FrameLayout {

    private TextView titleView;
    private ImageView iconView;
    private ProgressBar seekBar;

    public VideoSystemOverlay(Context context) {
        super(context);
        init(context);
    }

    public VideoSystemOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_overlay_system, this);
        titleView = (TextView) findViewById(R.id.system_ui_title);
        iconView = (ImageView) findViewById(R.id.system_ui_image);
        seekBar = (ProgressBar) findViewById(R.id.system_ui_seek_bar);
        // Hidden at construction, so the panel appears only after show is called.
        hide();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * A null type matches neither branch, so the title and icon keep what the previous call set.
     * The bar and visibility are still updated.
     */
    public void show(VideoSystemOverlay.SystemType type, int max, int progress) {
        if (type == VideoSystemOverlay.SystemType.BRIGHTNESS) {
            titleView.setText("亮度");
            iconView.setImageResource(R.drawable.system_ui_brightness);
        } else if (type == VideoSystemOverlay.SystemType.VOLUME) {
            titleView.setText("音量");
            // A volume of 0 switches to the muted icon. Any other level uses the normal volume
            // icon.
            iconView.setImageResource(progress==0?R.drawable.system_ui_no_volume:R.drawable.system_ui_volume);
        }
        // Max is set before progress because ProgressBar clamps progress to the current max. In
        // the reverse order, a value above the old max would be cut down.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        setVisibility(View.VISIBLE);
    }

    public enum SystemType {
        VOLUME, BRIGHTNESS
    }

}
