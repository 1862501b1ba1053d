/*
 * Runs a media player screen driven by VideoPresenter. Presenter events arrive through
 * onPlayerMessage, which fills in the title and price, sets the play URL and schedules a delayed
 * start. Meanwhile uiHandler runs a one-second loop that moves the seek bar and updates the time
 * label. Seek bar positions use a 0–1000 scale mapped onto the media duration. In trial mode,
 * playback past 30 seconds is halted, a purchase dialog opens and the controls are detached until
 * a successful payment message re-attaches them. Hiding, pausing or destroying the view cancels
 * pending handler messages and pauses or releases the player.
 */
package com.sc.e21education.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.model.bean.ResponseDownLoadVideo;
import com.sc.e21education.model.bean.YunFileBean;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.VideoContract;
import com.sc.e21education.mvp.presenter.VideoPresenter;
import com.sc.e21education.pay.PayResult;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.utils.TimeUtils;
import com.sc.e21education.utils.ToastUtils;
import com.sc.e21education.utils.VideoUrlUtils;

import java.util.Map;

import org.json.JSONObject;

public class RoomLiveVideoFragment extends BaseFragment<VideoPresenter> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, VideoContract.IView {

    @BindView(R.id.textV)
    TextureView TextV;
    @BindView(R.id.video_back)
    ImageView roomLiveVideoBack;
    @BindView(R.id.video_name)
    TextView roomLiveVideoName;
    @BindView(R.id.video_price)
    TextView roomLiveVideoPrice;
    @BindView(R.id.room_live_video_gif)
    ImageView roomLiveVideoGif;
    @BindView(R.id.video_seekbar)
    SeekBar roomLiveVideoSeekBar;
    @BindView(R.id.video_time)
    TextView roomLiveVideoTime;
    @BindView(R.id.video_start_stop)
    ImageView roomLiveVideoStartStop;

    private PurchaseDialog purchaseDialog;
    /**
     * Last file delivered by a 458777 message; refreshPlayer reuses it to refill the labels, and
     * the purchase dialog receives it.
     */
    private YunFileBean videoFile;
    /**
     * Package-private and false by default; when true, the progress tick enforces the 30-second
     * trial limit.
     */
    boolean isTrial = false;
    private boolean gifVisible;
    /**
     * Handles two internal codes: -1 repeats the progress refresh and -2 starts playback through
     * the presenter. The no-argument Handler binds to the looper of the thread that constructs the
     * fragment.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    // progress tick, rescheduled every second
                    if (presenter != null && presenter.getMediaPlayer() != null) {
                        try {
                            // Maps the position onto the 0–1000 scale, e.g. 45,000 ms of 180,000
                            // ms gives 45000*1000/180000 = 250. The long cast keeps position*1000
                            // from overflowing int past about 35.8 minutes.
                            roomLiveVideoSeekBar.setProgress((int) ((long) presenter.getMediaPlayer().getCurrentPosition() * 1000 / presenter.getMediaPlayer().getDuration()));
                            String currentTime = TimeUtils.formatTime(presenter.getMediaPlayer().getCurrentPosition());
                            // trial playback ends after 30 seconds
                            if (isTrial && presenter.getMediaPlayer().getCurrentPosition() >= 30*1000) {
                                presenter.endTrial();
                                showPurchaseDialog();
                                break;
                            }
                            roomLiveVideoTime.setText(currentTime + "/" + TimeUtils.formatTime(presenter.getMediaPlayer().getDuration()));
                        } catch (Exception e) {
                        }
                    }
                    // Reschedules even when the presenter or player is null, so the loop runs
                    // until it is removed by pause, completion, hide or destroy.
                    uiHandler.sendEmptyMessageDelayed(-1, 1000);
                    break;
                // Sent with a one-second delay after a new file arrives; each sender removes
                // pending -2 first, so at most one start is queued.
                case -2:
                    if (presenter != null)
                        presenter.startPlay();
                    break;

            }
        }
    };

    /**
     * The JSONObject round trip rejects text that is not JSON before Gson maps it to a
     * CrvPathBean, and VideoUrlUtils picks a URL from its play-info list. Any exception yields "",
     * which the caller treats as no URL.
     */
    private String parseVideoUrl(String data) {
        String res = "";
        try {
            ResponseDownLoadVideo.VideoBean.CrvPathBean video = GsonParseUtils.parseJSON(new JSONObject(data).toString(), ResponseDownLoadVideo.VideoBean.CrvPathBean.class);
            res = VideoUrlUtils.getPlayUrl(video.getPlayInfoList().getPlayInfo());
        } catch (Exception e) {
        }
        return res;
    }

    public boolean isVideoReady() {
        return false;
    }

    /**
     * Clearing all handler messages first stops the progress loop from calling this again.
     * Detaching the start/stop and seek listeners keeps the user from resuming until startPlayback
     * restores them.
     */
    private void showPurchaseDialog() {
        uiHandler.removeCallbacksAndMessages(null);
        if (purchaseDialog == null)
            purchaseDialog = new PurchaseDialog();
        presenter.holdPlay();
        // getDialog() is null before the dialog fragment has been shown, so that case also counts
        // as not showing.
        if (purchaseDialog.getDialog() == null || (purchaseDialog.getDialog() != null && !purchaseDialog.getDialog().isShowing())) {
            purchaseDialog.setVideoFile(videoFile);
            roomLiveVideoStartStop.setOnClickListener(null);
            roomLiveVideoSeekBar.setOnSeekBarChangeListener(null);
            purchaseDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Restores the controls detached by showPurchaseDialog and resumes only an existing player
     * that is not already playing; the progress loop restarts one second later.
     */
    private void startPlayback() {
        roomLiveVideoStartStop.setOnClickListener(this);
        roomLiveVideoSeekBar.setOnSeekBarChangeListener(this);
        if (presenter.getMediaPlayer() != null && !presenter.getMediaPlayer().isPlaying()) {
            roomLiveVideoStartStop.setBackgroundResource(R.drawable.ic_pause_media);
            presenter.getMediaPlayer().start();
            uiHandler.sendEmptyMessageDelayed(-1, 1000);
        }
    }

    @Override
    public void onPlayerMessage(Message message) {
        switch (message.what) {
            // Releases the player and cancels any queued delayed start.
            case 131082:
                if (presenter != null) {
                    presenter.releasePlay();
                }
                uiHandler.removeMessages(-2);
                break;
            // obj carries the new YunFileBean and arg1 chooses how playback begins. All pending
            // messages are cleared so a tick or start meant for the old file cannot fire.
            case 458777:
                if (this.TextV != null) {
                }
                uiHandler.removeCallbacksAndMessages(null);
                videoFile = (YunFileBean) message.obj;
                if (videoFile != null && roomLiveVideoName != null && roomLiveVideoPrice != null && isAdded()) {
                    roomLiveVideoName.setText(videoFile.yunFileName);
                    roomLiveVideoPrice.setText("价格:" + videoFile.yunFilePrice + "元");
                    if (presenter != null) {
                        // The URL joins the server host and the file's relative path. nfrId is
                        // passed only when the file's uiId differs from the current user id;
                        // otherwise an empty string is passed.
                        presenter.setVideoUrl("http://" + UserManager.getInstance().getServerHost() + "/" + videoFile.yunFileUrl);
                        if (!videoFile.uiId.equals(UserManager.getInstance().getUserId()))
                            presenter.setNfrId(videoFile.nfrId);
                        else
                            presenter.setNfrId("");
                    }
                }
                // 7 shows the animation image and 8 hides it, and both start after one second. For
                // 9, yunFileUrl is parsed as JSON and the resulting URL replaces the one set
                // above; an empty result shows a retry toast and starts nothing.
                switch (message.arg1) {
                    case 7:
                        gifVisible = true;
                        uiHandler.removeMessages(-2);
                        roomLiveVideoGif.setVisibility(View.VISIBLE);
                        uiHandler.sendEmptyMessageDelayed(-2, 1000);
                        break;
                    case 8:
                        gifVisible = false;
                        roomLiveVideoGif.setVisibility(View.GONE);
                        uiHandler.removeMessages(-2);
                        uiHandler.sendEmptyMessageDelayed(-2, 1000);
                        break;
                    case 9:
                        gifVisible = false;
                        roomLiveVideoGif.setVisibility(View.GONE);
                        String url = videoFile != null ? parseVideoUrl(videoFile.yunFileUrl) : "";
                        if (!TextUtils.isEmpty(url)) {
                            if (presenter != null) {
                                presenter.setVideoUrl(url);
                            }
                            uiHandler.removeMessages(-2);
                            uiHandler.sendEmptyMessageDelayed(-2, 1000);
                        } else {
                            ToastUtils.getInstance().show(activity, "视频地址未能获取，请重试");
                        }
                        break;
                    default:
                        break;
                }
                break;

            case 458778:
                // Compares the text from the last dot onward, so ".../a.mp3" yields ".mp3" and
                // shows the animation image. The loop starts at once rather than after a second.
                if (presenter.getVideoUrl().substring(presenter.getVideoUrl().lastIndexOf(".")).equals(".mp3"))
                    roomLiveVideoGif.setVisibility(View.VISIBLE);
                else
                    roomLiveVideoGif.setVisibility(View.GONE);
                roomLiveVideoStartStop.setBackgroundResource(R.drawable.ic_pause_media);
                uiHandler.sendEmptyMessage(-1);
                break;
            case 458779:
                roomLiveVideoGif.setVisibility(View.GONE);
                break;
            // Shows the duration as both current and total time, e.g. 125,000 ms formatted twice.
            // Clearing all messages ends the progress loop and cancels any queued start.
            case 458780:
                roomLiveVideoGif.setVisibility(View.GONE);
                roomLiveVideoStartStop.setBackgroundResource(R.drawable.ic_play_media);
                roomLiveVideoTime.setText(TimeUtils.formatTime(presenter.getMediaPlayer().getDuration()) + "/" + TimeUtils.formatTime(presenter.getMediaPlayer().getDuration()));
                uiHandler.removeCallbacksAndMessages(null);
                break;
            // arg2 selects how the result is read. With 1, the Map in obj is parsed by PayResult
            // and only status "9000" counts as success. With 0, success means arg1 is 0. Other
            // arg2 values do nothing, leaving the controls detached.
            case 458788:
                if (message.arg2 == 1) {
                    PayResult payResult = new PayResult((Map<String, String>) message.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.getInstance().show(activity, "购买成功");
                        startPlayback();
                    } else {
                        ToastUtils.getInstance().show(activity, "购买失败，如有疑问请联系客服");
                    }
                } else if (message.arg2 == 0) {
                    if (message.arg1 == 0) {
                        ToastUtils.getInstance().show(activity, "购买成功");
                        startPlayback();
                    } else {
                        ToastUtils.getInstance().show(activity, "购买失败，如有疑问请联系客服");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the animation, re-attaches the controls and refills the labels from the last file. It
     * then starts or releases playback; with no presenter, only the image is hidden.
     */
    void refreshPlayer(boolean play) {
        roomLiveVideoGif.setVisibility(View.GONE);
        if (presenter != null) {
            roomLiveVideoStartStop.setOnClickListener(this);
            roomLiveVideoSeekBar.setOnSeekBarChangeListener(this);
            if (videoFile != null) {
                roomLiveVideoName.setText(videoFile.yunFileName);
                roomLiveVideoPrice.setText("价格:" + videoFile.yunFilePrice + "元");
            }
            if (play)
                presenter.startPlay();
            else
                presenter.releasePlay();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Inverse of the tick mapping: progress 250 on a 180,000 ms duration seeks to 180000*250/1000
     * = 45,000 ms. The long cast prevents overflow on long media.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        presenter.getMediaPlayer().seekTo((int) ((long) presenter.getMediaPlayer().getDuration() * progress / 1000));
    }

    @Override
    protected void createPresenter() {
        presenter = new VideoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_live_video_layout;
    }

    @Override
    protected void initView() {
        if (presenter != null) {
            // The presenter receives the TextureView's surface callbacks, so it manages the
            // rendering surface. The initial refreshPlayer(false) releases rather than starts.
            TextV.setSurfaceTextureListener((VideoPresenter) presenter);
            refreshPlayer(false);
        }
        roomLiveVideoBack.setOnClickListener(this);
    }


    /**
     * Back always works; other clicks only show a please-wait toast while no player exists.
     * Starting queues a tick one second later, and pausing removes pending ticks, so the time
     * label freezes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_back) {
            activity.onBackPressed();
        } else if (presenter.getMediaPlayer() == null) {
            ToastUtils.getInstance().show(activity, "媒体正在准备中，请稍等");
        } else {
            switch (v.getId()) {
                case R.id.video_start_stop:
                    if (presenter.getMediaPlayer() != null && !presenter.getMediaPlayer().isPlaying()) {
                        roomLiveVideoStartStop.setBackgroundResource(R.drawable.ic_pause_media);
                        presenter.getMediaPlayer().start();
                        uiHandler.sendEmptyMessageDelayed(-1, 1000);
                    } else {
                        roomLiveVideoStartStop.setBackgroundResource(R.drawable.ic_play_media);
                        presenter.getMediaPlayer().pause();
                        uiHandler.removeMessages(-1);
                    }
                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Cancelling the loop and any queued start before the release keeps handler messages from
        // reaching a released player after the view is gone.
        uiHandler.removeMessages(-1);
        uiHandler.removeMessages(-2);
        if (presenter != null) {
            presenter.releasePlay();
        }
        super.onDestroyView();
    }

    /**
     * Hiding releases the player through refreshPlayer(false) and closes an open purchase dialog.
     * dismissAllowingStateLoss avoids an exception if state is already saved. Showing again does
     * not restart playback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            uiHandler.removeMessages(-1);
            uiHandler.removeMessages(-2);
            refreshPlayer(false);
            if (purchaseDialog != null && purchaseDialog.getDialog() != null && purchaseDialog.getDialog().isShowing())
                purchaseDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * Only pauses the player; any running progress loop keeps ticking and redisplays the paused
     * position.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pausePlay();
            roomLiveVideoStartStop.setBackgroundResource(R.drawable.ic_play_media);
        }
    }

}
