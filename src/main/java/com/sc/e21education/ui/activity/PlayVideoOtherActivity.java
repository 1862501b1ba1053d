/*
 * Plays an audio or video URL on a TextureView through a MediaPlayer and shows a looping drawable
 * over the view for .mp3 files. In trial mode it stops playback early and opens a purchase dialog.
 * A purchase can unlock playback through a direct result, an Alipay result or a broadcast.
 * initData reads the launch extras, wires the views and calls preparePlayer; the surface callback
 * then sets the data source and starts async preparation. From then on, playbackHandler drives the
 * UI through MessageFlag codes, with a PLAY_PAUSE message re-posted every second as the progress
 * tick. The trialEnded flag, shared by every path, stops the tick, auto-hide and surface setup
 * once the trial limit is hit, and payment success clears it again.
 */
package com.sc.e21education.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.i_2;
import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.alipay.AlipayHelper;
import com.sc.e21education.alipay.PayResult;
import com.sc.e21education.data.http.api.SourceInfoSingleton;
import com.sc.e21education.listener.MediaPlayerController;
import com.sc.e21education.listener.PayCallback;
import com.sc.e21education.listener.ResourceResponseCallback;
import com.sc.e21education.listener.StringCallback;
import com.sc.e21education.model.http.response.ResponseQueryCloudList;
import com.sc.e21education.model.http.response.ResponseQueryCloudList.QueryCloudBean;
import com.sc.e21education.model.http.response.ResponseQuerySourceInfo;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.PlayVideoContract;
import com.sc.e21education.mvp.presenter.PlayVideoComponent;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.ChatHelper;
import com.sc.e21education.utils.TimeUtils;
import com.sc.e21education.view.VideoView;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WeChatPayHelper;
import com.sc.e21education.wxapi.WeChatUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity_play_video_other_
 * 用来播放MP3或者MP4，如果是MP3则需要加载MP3的gif
 */

public class PlayVideoOtherActivity extends BaseActivity2<PlayVideoComponent> implements TextureView.SurfaceTextureListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, ResourceResponseCallback, PlayVideoContract.view {

    /**
     * Shows the mp3 drawable while an .mp3 plays; hidden on error, on completion and when a new
     * player is prepared.
     */
    @BindView(R.id.room_live_video_gif)
    ImageView roomLiveVideoGif;
    private String videoUrl;
    private String videoTitle;
    private String videoPrice;
    /**
     * Read from extra key4 and true when absent; disables seeking and turns on the early-stop
     * checks in the PLAY_PAUSE tick.
     */
    private boolean trialMode;
    /**
     * Set when the trial limit is reached and cleared by each payment-success path; while set,
     * playbackHandler messages are neither posted nor removed by most callers.
     */
    private boolean trialEnded;
    private String sourceId;
    /**
     * Only the long-media trial branch stores the dialog here, and every success path dismisses it
     * if non-null.
     */
    private AlertDialog payDialog;
    private String courseId;
    private String resourceId;
    private MediaPlayer mediaPlayer;
    /**
     * Passed to the pay dialog, and its getNfrId value is sent to presenter.buySource when a pay
     * method is picked.
     */
    private ResponseQueryCloudList.QueryCloudBean cloudBean;

    @BindView(R.id.textV)
    VideoView TextV;
    @BindView(R.id.video_bottom)
    LinearLayout video_bottom;
    @BindView(R.id.video_time)
    TextView video_time;
    @BindView(R.id.video_download_count)
    TextView video_download_count;
    @BindView(R.id.video_price)
    TextView video_price;

    @BindView(R.id.video_name)
    TextView video_name;

    /**
     * Remembers the method chosen in onPayMethodSelected so that onPayResult can treat the server
     * reply as a direct (1), WeChat (2) or Alipay (3) payment.
     */
    private int payType;

    @BindView(R.id.video_top)
    RelativeLayout video_top;
    @BindView(R.id.video_start_stop)
    ImageView video_start_stop;
    @BindView(R.id.video_seekbar)
    SeekBar video_seekbar;

    /**
     * Wraps mediaPlayer and the seek bar; rebuilt in preparePlayer. The tick and seek code read
     * position and duration through it rather than from mediaPlayer.
     */
    private MediaPlayerController playerController;
    /**
     * Tells HIDE_VIEW whether the top and bottom bars are still shown; the touch listener sets it
     * when it toggles them.
     */
    private boolean controlsVisible = true;
    /**
     * Delay in milliseconds before the controls auto-hide after they are shown or a player is
     * prepared.
     */
    private static int hideDelayMs = 3000;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            // msg.obj is cast to a String map without checks, so only the Alipay callback should
            // post to this handler.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(context, "支付成功!", Toast.LENGTH_SHORT).show();
                trialEnded = false;
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                startPlayback();
            } else {
                Toast.makeText(context, "支付失败。", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Single UI state machine for playback, keyed by MessageFlag codes. The player listeners call
     * handleMessage directly, so those cases run synchronously inside the listener, while
     * PLAY_PAUSE and HIDE_VIEW go through the queue.
     */
    public Handler playbackHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageFlag.PLAYBACK_PREPARE:
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // Resets the time label to zero over the full duration as soon as the
                        // media is prepared.
                        video_time.setText(TimeUtils.formatDuration(0) + "/" + TimeUtils.formatDuration(mediaPlayer.getDuration()));
                        // Compares the text from the last dot onward, so a URL ending in
                        // "song.mp3" picks the audio path and "clip.mp4" does not.
                        if (videoUrl.substring(videoUrl.lastIndexOf(".")).equals(".mp3")) {
                            roomLiveVideoGif.setVisibility(View.VISIBLE);
                            i_2.a(PlayVideoOtherActivity.this).a(R.drawable.mp3).k().a(roomLiveVideoGif);
                        }
                    }
                    // Starts the once-a-second progress tick unless the trial has already ended.
                    if (!trialEnded)
                        playbackHandler.sendEmptyMessage(MessageFlag.PLAY_PAUSE);
                    break;
                // Progress tick that also enforces the trial limit. It re-posts itself after 1000
                // ms until the trial ends or a pause or completion removes it.
                case MessageFlag.PLAY_PAUSE:
                    if (!trialEnded && playerController != null) {
                        if (trialMode) {
                            // Media shorter than 30 s (integer seconds, so 29,999 ms counts as 29)
                            // may only be half played: a 20,000 ms clip stops at 10,000 ms.
                            if (playerController.getDuration() / 1000 < 30) {
                                if (playerController.getCurrentPosition() >= playerController.getDuration() / 2) {
                                    pausePlayback();
                                    trialEnded = true;
                                    ChatHelper.getInstance().showPayDialog(PlayVideoOtherActivity.this, cloudBean, courseId, resourceId, PlayVideoOtherActivity.this, new PayCallback() {
                                        @Override
                                        public void onSuccess() {
                                            setResult(RESULT_OK, new Intent());
                                            finish();
                                        }
                                    }, false, true);
                                }
                            } else {
                                // Longer media stops once the position reaches 15 whole seconds,
                                // for example at 15,000 ms of a 90,000 ms video.
                                if (playerController.getCurrentPosition() / 1000 >= 15) {
                                    pausePlayback();
                                    trialEnded = true;
                                    payDialog = ChatHelper.getInstance().showPayDialog(PlayVideoOtherActivity.this, cloudBean, courseId, resourceId, PlayVideoOtherActivity.this, new PayCallback() {
                                        @Override
                                        public void onSuccess() {
                                            setResult(RESULT_OK, new Intent());
                                            finish();
                                        }
                                    }, false, true);
                                }
                            }
                        }
                        try {
                            // Seek bar runs 0 to 1000. 45,000 ms of 90,000 ms gives 500, and the
                            // long cast keeps position times 1000 from overflowing int on media
                            // longer than about 35 minutes.
                            video_seekbar.setProgress((int) ((long) playerController.getCurrentPosition() * 1000 / playerController.getDuration()));
                            video_time.setText(TimeUtils.formatDuration(playerController.getCurrentPosition()) + "/" + TimeUtils.formatDuration(playerController.getDuration()));
                            // Once the trial ends, the tick stops re-posting, so the bar freezes
                            // at the stop point.
                            if (!trialEnded) {
                                playbackHandler.sendEmptyMessageDelayed(MessageFlag.PLAY_PAUSE, 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MessageFlag.PLAYBACK_ERROR:
                    roomLiveVideoGif.setVisibility(View.GONE);
                    break;
                // Auto-hide after hideDelayMs; only runs if the bars are still marked visible, so
                // a tap that already hid them is not repeated.
                case MessageFlag.HIDE_VIEW:
                    if (controlsVisible) {
                        //以下执行收起效果
                        video_top.setVisibility(View.GONE);
                        video_top.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_top_out));
                        video_bottom.setVisibility(View.GONE);
                        video_bottom.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_bottom_out));
                    }
                    break;
                // Sets the play icon so the next tap restarts playback, fills the bar to 1000 and
                // stops the tick.
                case MessageFlag.PLAYBACK_COMPLETE:
                    video_start_stop.setImageResource(R.drawable.ic_play_media);
                    roomLiveVideoGif.setVisibility(View.GONE);
                    video_time.setText(TimeUtils.formatDuration(mediaPlayer.getDuration()) + "/" + TimeUtils.formatDuration(mediaPlayer.getDuration()));
                    video_seekbar.setProgress(1000);
                    if (!trialEnded)
                        playbackHandler.removeMessages(MessageFlag.PLAY_PAUSE);
                    break;
            }
        }
    };
    /**
     * Registered in initData for the "buy_source_success" action and unregistered in onDestroy.
     * Any such broadcast unlocks and resumes playback without checking its extras.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            trialEnded = false;
            if (payDialog != null) {
                payDialog.dismiss();
            }
            startPlayback();
        }
    };

    /**
     * Starts this screen for a result with request code 7; initData reads the extras back under
     * the same keys. RESULT_OK is set only when the pay dialog's PayCallback succeeds.
     */
    public static void launch(Activity activity, String videoUrl, String title, String price, boolean trialMode, String sourceId, QueryCloudBean cloudBean, String courseId, String resourceId) {
        Intent intent = new Intent(activity, PlayVideoOtherActivity.class);
        intent.putExtra("key1", videoUrl);
        intent.putExtra("key2", title);
        intent.putExtra("key3", price);
        intent.putExtra("key4", trialMode);
        intent.putExtra("key5", sourceId);
        intent.putExtra("key_bean", cloudBean);
        intent.putExtra("key6", courseId);
        intent.putExtra("key7", resourceId);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before anything else, so a purchase broadcast that arrives during setup still
        // unlocks playback.
        registerReceiver(payReceiver, new IntentFilter("buy_source_success"));
        videoUrl = getIntent().getStringExtra("key1");
        videoTitle = getIntent().getStringExtra("key2");
        videoPrice = getIntent().getStringExtra("key3");
        trialMode = getIntent().getBooleanExtra("key4", true);
        sourceId = getIntent().getStringExtra("key5");
        courseId = getIntent().getStringExtra("key6");
        resourceId = getIntent().getStringExtra("key7");
        // getExtras is not null-checked here, so the activity must be started with extras, as
        // launch does.
        cloudBean = (QueryCloudBean) getIntent().getExtras().getSerializable("key_bean");
        // Seeking is only possible outside trial mode, so the trial limit cannot be skipped past
        // with the bar.
        if (trialMode) {
            video_seekbar.setEnabled(false);
        } else {
            video_seekbar.setEnabled(true);
        }
        video_name.setOnClickListener(this);
        video_name.setText(videoTitle);
        video_price.setText("价格：" + videoPrice);
        video_start_stop.setOnClickListener(this);
        // The li_controller area shares the play/pause branch of onClick with the button.
        findViewById(R.id.li_controller).setOnClickListener(this);
        video_seekbar.setOnSeekBarChangeListener(this);

        TextV.setSurfaceTextureListener(this);
        // Tapping the video toggles the control bars. Returning false leaves the touch event
        // unconsumed.
        TextV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (video_top.getVisibility() == View.VISIBLE) {
                    //以下执行收起效果
                    video_top.setVisibility(View.GONE);
                    video_top.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_top_out));
                    video_bottom.setVisibility(View.GONE);
                    video_bottom.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_bottom_out));


                    controlsVisible = false;
                    if (!trialEnded) {
                        // Drops a pending auto-hide because the bars are already hidden.
                        playbackHandler.removeMessages(MessageFlag.HIDE_VIEW);
                    }
                } else {
                    video_top.setVisibility(View.VISIBLE);
                    video_top.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_top_in));
                    video_bottom.setVisibility(View.VISIBLE);
                    video_bottom.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_bottom_in));
                    controlsVisible = true;
                    if (!trialEnded) {
                        // Schedules the auto-hide again each time the bars are shown.
                        playbackHandler.sendEmptyMessageDelayed(MessageFlag.HIDE_VIEW, hideDelayMs);
                    }
                }

                return false;
            }
        });
        // Must run before the texture becomes available, because onSurfaceTextureAvailable uses
        // mediaPlayer without a null check.
        preparePlayer();
        // Watch count and source details are only requested when a source id was passed.
        if (!TextUtils.isEmpty(sourceId)) {
            loadWatchCount();
            presenter.loadSource(sourceId);
        }
    }

    /**
     * Sets the pause icon first, because onClick reads the icon to decide between play and pause.
     */
    private void startPlayback() {
        video_start_stop.setImageResource(R.drawable.ic_pause_media);
        if (!trialEnded) {
            playbackHandler.sendEmptyMessage(MessageFlag.PLAY_PAUSE);
        }
        // The tick message is only queued here and runs after start has been called.
        mediaPlayer.start();
    }

    /**
     * Also called when the trial limit is hit, before trialEnded is set, so the pending tick is
     * still removed.
     */
    public void pausePlayback() {
        video_start_stop.setImageResource(R.drawable.ic_play_media);
        if (!trialEnded) {
            playbackHandler.removeMessages(MessageFlag.PLAY_PAUSE);
        }
        mediaPlayer.pause();
    }

    /**
     * Leaves mediaPlayer null, so any later call through it fails; onDestroy calls this before
     * clearing playbackHandler.
     */
    private void releasePlayer() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Shows the watch count from the source-info JSON, or "0次" when the count is empty; a null
     * reply leaves the label unchanged.
     */
    private void loadWatchCount() {
        SourceInfoSingleton.getInstance(this).querySourceInfo(sourceId, new StringCallback() {
            @Override
            public void onResult(String json) {
                if (json != null) {
                    ResponseQuerySourceInfo info = GsonParseUtils.parseJSON(json, ResponseQuerySourceInfo.class);
                    video_download_count.setText("免播：" + (TextUtils.isEmpty(info.getWatchCount()) ? "0次" : info.getWatchCount() + "次"));
                }
            }
        });
    }

    /**
     * Message codes for playbackHandler; they only need to differ from each other. PLAY_PAUSE is
     * the progress tick.
     */
    public class MessageFlag {
        public static final int HIDE_VIEW = 458782;

        public MessageFlag() {
        }

        public static final int PLAYBACK_PREPARE = 458778;
        public static final int PLAYBACK_ERROR = 458779;
        public static final int PLAYBACK_COMPLETE = 458780;
        public static final int PLAY_PAUSE = -1;
    }

    @SuppressLint("NewApi")
    public void preparePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setScreenOnWhilePlaying(true);
            playerController = new MediaPlayerController(mediaPlayer, video_seekbar);
            // With a URL present, the pause icon is shown ahead of time because onPrepared starts
            // playback by itself.
            if (!TextUtils.isEmpty(videoUrl)) {
                roomLiveVideoGif.setVisibility(View.GONE);
                video_start_stop.setImageResource(R.drawable.ic_pause_media);
                if (!trialEnded) {
                    playbackHandler.sendEmptyMessageDelayed(MessageFlag.HIDE_VIEW, hideDelayMs);
                }
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Playback starts right away on prepare, and PLAYBACK_PREPARE then starts the
                // tick.
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (!trialEnded)
                        playbackHandler.handleMessage(Message
                                .obtain(null, MessageFlag.PLAYBACK_PREPARE));
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (!trialEnded)
                        playbackHandler.handleMessage(Message
                                .obtain(null, MessageFlag.PLAYBACK_ERROR));
                    return true;
                }
            });
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            if (!trialEnded)
                                playbackHandler.handleMessage(Message
                                        .obtain(null, MessageFlag.PLAYBACK_COMPLETE));
                        }
                    });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // Passes the decoded size to the VideoView so it can size the texture to the
                    // media.
                    TextV.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_other_;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onPayMethodSelected(int i) {
        payType = i;
        if (i == 2 && !WeChatUtils.isWeChatInstalled(this)) {
            Toast.makeText(context, "请下载微信应用", Toast.LENGTH_SHORT).show();
        } else {
            if (canClick) {
                canClick = false;
                clickHandler.sendEmptyMessageDelayed(0, 1000);
                presenter.buySource(cloudBean.getNfrId(), i + "");
            }
        }
    }

    @Override
    public void onPayResult(JsonElement result, int flag) {
        hideLoading();
        if (result != null) {
            switch (flag) {
                case 1:
                    try {
                        JSONObject o = new JSONObject(result.toString());
                        if (o != null && !o.has("errcode")) {
                            switch (payType) {
                                // Direct payment is complete at this point, so the trial is
                                // unlocked and playback resumes here.
                                case 1:
                                    if (o.has("body")) {
                                        JSONObject o2 = new JSONObject(o.getString("body"));
                                        Toast.makeText(context, o2.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "支付成功！", Toast.LENGTH_SHORT).show();
                                    }

                                    trialEnded = false;
                                    if (payDialog != null) {
                                        payDialog.dismiss();
                                    }
                                    startPlayback();
                                    break;
                                // Only sets the success toast text and builds the WeChat helper
                                // from the reply; unlocking then comes from the buy_source_success
                                // broadcast path.
                                case 2:
                                    WXPayEntryActivity.successToast = "购买成功!";
                                    WeChatPayHelper wp = new WeChatPayHelper(o, "pay");
                                    break;
                                case 3:
                                    if (o.has("body")) {
                                        // The Alipay order string is in "body"; the outcome comes
                                        // back through payHandler.
                                        new AlipayHelper(this).pay(o.getString("body"), payHandler);
                                    }
                                    break;
                            }

                        } else {
                            if (o != null && o.has("msg")) {
                                Toast.makeText(context, o.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_controller:
            case R.id.video_start_stop:
                // The current icon serves as the play state: the play icon means stopped or
                // paused, so a tap starts playback, and any other icon pauses it.
                if (video_start_stop.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(this, R.drawable.ic_play_media).getConstantState())) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
                break;
            case R.id.video_name:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        playbackHandler.removeCallbacksAndMessages(null);
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int i = seekBar.getProgress();
        playerController.seekTo((int) ((long) playerController.getDuration() * i / 1000));
        video_time.setText(TimeUtils.formatDuration(playerController.getCurrentPosition()) + "/" + TimeUtils.formatDuration(playerController.getDuration()));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        if (!trialEnded) {
            if (surfaceTexture != null) {
                try {
                    mediaPlayer.setSurface(new Surface(surfaceTexture));
                    mediaPlayer.setDataSource(videoUrl);
                    mediaPlayer.prepareAsync();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
