/*
 * Stand-in for the ijkplayer example widget IjkVideoView
 * (tv.danmaku.ijk.media.example.widget.media.IjkVideoView), which no package registry serves. The
 * player and its renderer are not rebuilt: this is a plain view that decodes nothing. It keeps the
 * play state, position and duration a player would, and calls OnPlayStateListen as callers expect:
 * setVideoPath prepares (the duration is read from the file's metadata; none readable is an error)
 * and then plays; the position advances with the clock while playing, and completion is reported
 * when it reaches the duration. Outside a playback state getDuration answers -1, like VideoView.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.HashMap;

import tv.danmaku.ijk.media.example.iface.OnPlayStateListen;

public class IjkVideoView extends FrameLayout {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayStateListen onPlayStateListen;
    private String path;
    private int state = STATE_IDLE;
    private boolean startWhenPrepared;
    private int duration = -1;
    /** Position at playStartedAt while playing, else the current position. */
    private int position;
    private long playStartedAt;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            duration = readDuration(path);
            // A source whose duration cannot be read from its metadata, such as a live stream,
            // ends in error here, whereas ijkplayer would still play it.
            if (duration <= 0) {
                state = STATE_ERROR;
                startWhenPrepared = false;
                if (onPlayStateListen != null) {
                    onPlayStateListen.onErrorListener();
                }
                return;
            }
            state = STATE_PREPARED;
            if (onPlayStateListen != null) {
                onPlayStateListen.onPreparedListener();
            }
            if (startWhenPrepared) {
                start();
            }
        }
    };

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            position = duration;
            state = STATE_COMPLETED;
            if (onPlayStateListen != null) {
                onPlayStateListen.onCompletionListener();
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayStateListen(OnPlayStateListen onPlayStateListen) {
        this.onPlayStateListen = onPlayStateListen;
    }

    public void setVideoPath(String path) {
        release(false);
        this.path = path;
        state = STATE_PREPARING;
        startWhenPrepared = true;
        handler.post(prepareTask);
    }

    public void start() {
        if (isInPlaybackState()) {
            if (state == STATE_PLAYING) {
                return;
            }
            if (state == STATE_COMPLETED) {
                position = 0;
            }
            state = STATE_PLAYING;
            playStartedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(completionTask);
            handler.postDelayed(completionTask, duration - position);
        }
        startWhenPrepared = true;
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            position = getCurrentPosition();
            state = STATE_PAUSED;
            handler.removeCallbacks(completionTask);
        }
        startWhenPrepared = false;
    }

    public void seekTo(int msec) {
        // A seek made before preparation is dropped here, while IjkVideoView keeps it and seeks
        // once the player is prepared.
        if (!isInPlaybackState()) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        if (state == STATE_PLAYING) {
            playStartedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(completionTask);
            handler.postDelayed(completionTask, duration - position);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentPosition() {
        if (state == STATE_PLAYING) {
            long now = position + (SystemClock.uptimeMillis() - playStartedAt);
            return (int) Math.min(duration, now);
        }
        return isInPlaybackState() ? position : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? duration : -1;
    }

    public void stop() {
        release(true);
    }

    public void release(boolean clearTargetState) {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completionTask);
        state = STATE_IDLE;
        position = 0;
        duration = -1;
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    private boolean isInPlaybackState() {
        return state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED
                || state == STATE_COMPLETED;
    }

    /**
     * Reads the duration from the container's metadata without decoding; -1 when it cannot be read.
     */
    private static int readDuration(String path) {
        if (path == null) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.contains("://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
