/*
 * Controls playback in an IjkYunFileVideoView and reports player state to the view. setSurfaceView
 * stores the player and registers this presenter as its state listener. startPlay stops any
 * current playback and loads the stored path. The prepared, error and completion callbacks become
 * Message objects with EventType codes sent to mView. MyMediaController maps
 * MediaController.MediaPlayerControl onto the same start, pause and stop methods. setSurfaceView
 * must be called before startPlay, which uses the player without a null check.
 */
package com.sc.lk.education.presenter.main;

import android.os.Message;
import android.widget.MediaController;

import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.httproom.HttpResultCallBack;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.RoomLiveVideoContract;

import javax.inject.Inject;

import tv.danmaku.ijk.media.example.iface.OnPlayStateListen;
import tv.danmaku.ijk.media.example.widget.media.IjkYunFileVideoView;

public class RoomLiveVideoPresenter extends RxPresenter<RoomLiveVideoContract.View> implements RoomLiveVideoContract.Presenter, HttpResultCallBack, OnPlayStateListen {


    private DataManager mDataManager;

    /**
     * Starts with a preset stream address; setPath replaces it, and startPlay reads it on each
     * call, so a new path takes effect on the next start.
     */
    private String path = "http://cn2.zuidadianying.com/20181107/kTztJiEk/index.m3u8";
    private IjkYunFileVideoView TextV;
    boolean isOkPlay = false;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void CallBack(Message msg) {

    }

    /**
     * 初始化 实例
     *
     * @param surfaceView
     */
    public void setSurfaceView(IjkYunFileVideoView surfaceView) {
        // A null view is ignored, so the previous player and its listener stay in place.
        if (surfaceView != null) {
            TextV = surfaceView;
            TextV.setOnPlayStateListen(this);
        }
    }

    public void startPlay() {
        // Stopping first makes sure the player is not still playing the old source when the new
        // path is set; with a null path, the call only stops playback.
        stopVideo();
        if (path != null) {
            TextV.setVideoPath(path);
        }
    }

    public void pauseVideo() {
        if (TextV != null) {
            TextV.pause();
        }
    }
    public void stopVideo(){
        if(TextV!=null){
            TextV.stop();
        }
    }

    // player state changes are reported to the view as message codes
    @Override
    public void onPreparedListener() {
        if (mView != null) {
            // Message.obtain with a null target only carries the what code; the message is handed
            // straight to the view's handleMessage, not sent through a Handler.
            mView.handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_START));
        }
    }

    @Override
    public void onErrorListener() {
        if (mView != null) {
            mView.handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_ERROR));
        }
    }

    @Override
    public void onCompletionListener() {
        if (mView != null) {
            mView.handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_COMPLETION));
        }
    }

    @Override
    @Inject
    public void sendHttpRequest(Message msg) {

    }

    private String fileId;

    public void setFileId(String fileId2) {
        fileId=fileId2;
    }

    public class MyMediaController   implements MediaController.MediaPlayerControl {

        @Override
        public void start() {
            startPlay();
        }

        @Override
        public void pause() {
            status = 2;
            pauseVideo();
        }

        public void completion() {
            status = 1;
        }

        public void stop() {
            status = 1;
            stopVideo();
        }

        @Override
        public int getDuration() {
            // Without a player, duration and position report 0 and isPlaying reports false, so a
            // controller can poll these before setSurfaceView.
            if (TextV != null) {
                return TextV.getDuration();
            }
            return 0;
        }

        @Override
        public int getCurrentPosition() {
            if (TextV != null) {
                return TextV.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public void seekTo(int pos) {
            TextV.seekTo(pos);
        }

        int status = 1;//1表示 结束，2表示 暂停

        @Override
        public boolean isPlaying() {
            if (TextV != null) {
                return TextV.isPlaying();
            }
            return false;
        }

        @Override
        public int getBufferPercentage() {
            return 0;
        }

        @Override
        public boolean canPause() {
            return false;
        }

        @Override
        public boolean canSeekBackward() {
            return false;
        }

        @Override
        public boolean canSeekForward() {
            return false;
        }

        @Override
        public int getAudioSessionId() {
            return 0;
        }
    }
}
