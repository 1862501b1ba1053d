/*
 * Plays a cloud file through an IjkYunFileVideoView, with a play/pause button, a time label and a
 * seek bar, and can hold playback behind a purchase dialog. Events passed into
 * handleMessage(Message) set the file path and file id on the presenter, then schedule a delayed
 * start through the internal Handler. Once playback starts, the same Handler ticks every second to
 * refresh the seek bar and the time label. When isNeedBuy is set, the tick pauses playback at 30
 * seconds and shows RoomPayYunFileDialogFragment; a later payment result turns the controls back
 * on and resumes. Hiding, leaving or destroying the view cancels pending Handler messages and
 * stops the video.
 */
package com.sc.lk.education.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.alipay.PayResult;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.NativeCallBackType;
import com.sc.lk.education.model.bean.ResponseDownLoadVideo;
import com.sc.lk.education.model.bean.YunFileBean;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.RoomLiveVideoContract;
import com.sc.lk.education.presenter.main.RoomLiveVideoPresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.utils.VideoManager;

import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.IjkYunFileVideoView;

/**
 * Acts as the presenter's view, as click listener for the back and play/pause controls, and as
 * seek bar listener; the last two are detached while the pay dialog is up.
 */
public class RoomLiveVideoFragment
        extends BaseFragment<RoomLiveVideoPresenter> implements RoomLiveVideoContract.View, View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    @BindView(R.id.textV)
    IjkYunFileVideoView TextV;
    @BindView(R.id.room_live_video_gif)
    ImageView roomLiveVideoGif;
    @BindView(R.id.video_name)
    TextView roomLiveVideoName;
    @BindView(R.id.video_start_stop)
    ImageView roomLiveVideoStartStop;
    @BindView(R.id.video_back)
    View roomLiveVideoBack;
    @BindView(R.id.video_time)
    TextView roomLiveVideoTime;
    @BindView(R.id.video_seek_bar)
    SeekBar roomLiveVideoSeekBar;

    /**
     * UPDATA_SEEKBAR drives the one-second progress tick; DELAY_START starts the presenter's
     * playback once, one second after a file is chosen.
     */
    private final static int UPDATA_SEEKBAR = -1;
    private final static int DELAY_START = -2;

    /**
     * Last file received with INTERIOR_MSG_TYPE_YUN_FILE_MEDIA; it supplies the name shown by
     * initView and the data handed to the pay dialog.
     */
    private YunFileBean yunFileBean;
    /**
     * Created on first use in payFile and reused afterwards, so onHiddenChanged dismisses the same
     * instance that was shown.
     */
    private RoomPayYunFileDialogFragment roomPayYunFileDialogFragment;

    public RoomLiveVideoFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_live_video_layout;
    }

    @Override
    protected void initInject() {
        mPresenter = new RoomLiveVideoPresenter();
    }

    /**
     * When true, playback is limited to the first 30 seconds of position until paySucceed runs.
     */
    boolean isNeedBuy = false;
    private String TAG = "RoomLiveVideoFragment";
    /**
     * Built without a Looper argument, so it runs on the thread that creates the fragment, which
     * every branch needs because each touches views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATA_SEEKBAR:
                    if (mPresenter != null) {
                        // Any exception from the player or the views is swallowed, so control
                        // still reaches the rescheduling below and the tick keeps running.
                        try {
                            // Progress is scaled so the full duration maps to 1000: at 45,000 ms
                            // of 180,000 ms it is 45,000 * 1000 / 180,000 = 250. The cast to long
                            // keeps the product from overflowing an int once the position passes
                            // about 2,147,483 ms.
                            roomLiveVideoSeekBar.setProgress((int) ((long) TextV.getCurrentPosition() * 1000 / TextV.getDuration()));
                            String videoTime = TimeUtil.secToTimeMin(TextV.getCurrentPosition());
                            // The cut-off 30 * 1000 is in milliseconds, so a file that needs
                            // buying stops at 30 seconds.
                            if (isNeedBuy && TextV.getCurrentPosition() >= 30 * 1000){
                                mPresenter.pauseVideo();
                                payFile();
                                // stop the periodic update until the file is bought
                                break;
                            }else {
                                roomLiveVideoTime.setText(videoTime + "/" + TimeUtil.secToTimeMin(TextV.getDuration()));
                            }
                        } catch (Exception e) {
                        }

                    }
                    // Reschedules itself, so the tick runs until something removes UPDATA_SEEKBAR
                    // or clears all messages.
                    handler.sendEmptyMessageDelayed(UPDATA_SEEKBAR, 1 * 1000);
                    break;
                case DELAY_START:
                    Log.e(TAG, "DELAY_START-1");
                    // Starts only when the presenter exists; the loading image is hidden just
                    // before the start call.
                    if (mPresenter != null) {
                        Log.e(TAG, "DELAY_START-1为true");
                        roomLiveVideoGif.setVisibility(View.GONE);
                        mPresenter.startPlay();
                    }
                    break;
            }
        }
    };

    /**
     * Clears every pending message first, which ends the tick and any pending delayed start. The
     * dialog is shown only when it has no dialog yet or that dialog is not showing, so repeated
     * calls don't stack it; the play button and seek bar lose their listeners until paySucceed
     * restores them.
     */
    private void payFile() {
        handler.removeCallbacksAndMessages(null);
        if (null == roomPayYunFileDialogFragment) {
            roomPayYunFileDialogFragment = new RoomPayYunFileDialogFragment();
        }
        TextV.pause();
        if(roomPayYunFileDialogFragment.getDialog() == null || (roomPayYunFileDialogFragment.getDialog() != null && !roomPayYunFileDialogFragment.getDialog().isShowing())){
            roomPayYunFileDialogFragment.setData(yunFileBean);
            roomLiveVideoStartStop.setOnClickListener(null);
            roomLiveVideoSeekBar.setOnSeekBarChangeListener(null);
            roomPayYunFileDialogFragment.show(getChildFragmentManager(),"");
        }
    }
    /**
     * Set by onPause so that onResume restarts the tick only after a real pause, not on the first
     * resume.
     */
    boolean paused = false;
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        Log.e(TAG,"onPause");
        if (mPresenter!= null) {
            Log.e(TAG,"onPause -- pauseVideo");
            mPresenter.pauseVideo();
            roomLiveVideoStartStop.setImageResource(R.drawable.ic_play_media);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(paused) {
            roomLiveVideoStartStop.setImageResource(R.drawable.ic_pause_media);
            // Sets the pause icon and restarts the one-second tick; playback itself is not started
            // here.
            handler.sendEmptyMessageDelayed(UPDATA_SEEKBAR, 1 * 1000);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // playback started
            case EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_START:
                // The gif is shown only when the text after the last dot is exactly .mp3,
                // case-sensitive: for a/b.mp3 it becomes visible, while .MP3 or .mp4 hide it.
                if(mPresenter.getPath().substring(mPresenter.getPath().lastIndexOf(".")).equals(".mp3")) {
                    roomLiveVideoGif.setVisibility(View.VISIBLE);
                }else{
                    roomLiveVideoGif.setVisibility(View.GONE);
                }
                roomLiveVideoStartStop.setImageResource(R.drawable.ic_pause_media);
                // Starts the tick at once rather than after a second.
                handler.sendEmptyMessage(UPDATA_SEEKBAR);
                break;
            case EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_ERROR:
                roomLiveVideoGif.setVisibility(View.GONE);
                break;
            // playback reached the end
            case EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_COMPLETION:
                roomLiveVideoGif.setVisibility(View.GONE);
                roomLiveVideoStartStop.setImageResource(R.drawable.ic_play_media);
                // Forces the label to duration/duration, since the last tick may have run before
                // the end was reached.
                roomLiveVideoTime.setText(TimeUtil.secToTimeMin(TextV.getDuration()) + "/" + TimeUtil.secToTimeMin(TextV.getDuration()));
                // Clears the tick and any pending start so the final label is not overwritten.
                handler.removeCallbacksAndMessages(null);
                break;
            // a cloud file was chosen for playback
            case EventType.INTERIOR_MSG_TYPE_YUN_FILE_MEDIA:
                // Drops pending ticks and any delayed start from an earlier file before switching
                // to the new one.
                handler.removeCallbacksAndMessages(null);
                yunFileBean = (YunFileBean) msg.obj;
                Log.e("YunFileCallBack-A", yunFileBean.yunFileUrl);
                if(yunFileBean != null && roomLiveVideoName != null && isAdded()) {
                    roomLiveVideoName.setText(yunFileBean.yunFileName);
                    if (mPresenter != null) {
                        mPresenter.setPath("http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + yunFileBean.yunFileUrl);
                        // The file id is passed only when the file's uiId differs from the current
                        // user id; for the user's own file an empty id is set.
                        if(!yunFileBean.uiId.equals(UserInfoManager.getInstance().queryUserID())) {
                            Log.e(TAG,"setFileId -- 1");
                            mPresenter.setFileId(yunFileBean.nfrId);
                        }else {
                            Log.e(TAG,"setFileId -- 2");
                            mPresenter.setFileId("");
                        }
                    }
                }
                // Runs whether or not the guarded block above ran. Cases 7 and 8 both show the
                // loading image and replace any pending DELAY_START with one due a second later,
                // so quick repeated events lead to a single start; other arg1 values set the path
                // but schedule nothing.
                switch (msg.arg1) {
                    case 7:
                        handler.removeMessages(DELAY_START);
                        roomLiveVideoGif.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(DELAY_START, 1 * 1000);
                        break;
                    case 8:
                        roomLiveVideoGif.setVisibility(View.VISIBLE);
                        handler.removeMessages(DELAY_START);
                        handler.sendEmptyMessageDelayed(DELAY_START, 1 * 1000);
                        break;
                    case 9:
                        roomLiveVideoGif.setVisibility(View.VISIBLE);
                        // Converts yunFileUrl with VideoManager.aliPath2realPath and plays that
                        // path instead; an empty result shows a retry toast and schedules no
                        // start.
                        String videoPath = VideoManager.aliPath2realPath(yunFileBean.yunFileUrl);
                        Log.e(TAG,"aliPath2realPath -- 1" + videoPath);
                        if(!TextUtils.isEmpty(videoPath)) {
                            if (mPresenter != null) {
                                mPresenter.setPath(videoPath);
                            }
                            handler.removeMessages(DELAY_START);
                            handler.sendEmptyMessageDelayed(DELAY_START, 1 * 1000);
                        }else{
                            ToastUtils.getToastUtils().showToast(mActivity,"视频地址未能获取，请重试");
                        }
                        break;
                }
                break;
            // the teacher stopped the class
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS:
                Log.e(TAG,"handleMessage -- NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS");
                if (mPresenter != null){
                    Log.e(TAG,"handleMessage -- NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS--stopVideo");
                    mPresenter.stopVideo();
                }
                // Cancels a delayed start that would otherwise restart the video after the stop.
                handler.removeMessages(DELAY_START);
                break;
            // payment result
            case 458788:
                // arg2 picks how the result is read: 0 takes success from arg1 == 0, 1 reads the
                // result map in obj through PayResult, and any other arg2 does nothing.
                if (msg.arg2 == 0) {
                    if (msg.arg1 == 0) {
                        ToastUtils.getToastUtils().showToast(mActivity,"购买成功");
                        paySucceed();
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity,"购买失败，如有疑问请联系客服");
                    }
                }else if (msg.arg2 == 1) {
                    // obj must be a Map<String, String> here; the cast is unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.getToastUtils().showToast(mActivity,"购买成功");
                        paySucceed();
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity,"购买失败，如有疑问请联系客服");
                    }
                }
                break;
        }
    }

    /**
     * Parses the JSON text into a CrvPathBean and passes its play info to VideoManager.dealUrl;
     * any failure, bad JSON included, yields an empty string.
     */
    private String formatAliPath(String aliPath) {
        Log.e("formatAliPath",aliPath);
        String realPath = "";
        try{
            ResponseDownLoadVideo.VideoBean.CrvPathBean pathBean = GsonParseUtils.parseJSON(new JSONObject(aliPath).toString(), ResponseDownLoadVideo.VideoBean.CrvPathBean.class);

            realPath = VideoManager.dealUrl(pathBean.getPlayInfoList().getPlayInfo());
        }catch (Exception e){
            Log.e("formatAliPath",e.toString());
            realPath = "";
        }


        Log.e("formatAliPath",realPath);

        return realPath;
    }

    /**
     * Restores the listeners that payFile removed, then resumes playback and the tick only if the
     * view exists and is not already playing.
     */
    private void paySucceed() {
        //只要购买了，赶紧开放播放按钮
        roomLiveVideoStartStop.setOnClickListener(this);
        roomLiveVideoSeekBar.setOnSeekBarChangeListener(this);

        if (TextV != null && !TextV.isPlaying()) {
            roomLiveVideoStartStop.setImageResource(R.drawable.ic_pause_media);
            TextV.start();
            handler.sendEmptyMessageDelayed(UPDATA_SEEKBAR, 1 * 1000);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG,"onHiddenChanged 01");
        // Hiding cancels the tick and delayed start, stops the video through initView(false), and
        // closes an open pay dialog; dismissAllowingStateLoss avoids the exception a plain dismiss
        // throws once state has been saved. Showing again only logs and does not restart playback.
        if (hidden) {
            Log.e(TAG,"onHiddenChanged hidden true");
            handler.removeMessages(UPDATA_SEEKBAR);
            handler.removeMessages(DELAY_START);
            initView(false);
            Log.e(TAG,"onHiddenChanged 03");
            if(roomPayYunFileDialogFragment != null && roomPayYunFileDialogFragment.getDialog() != null && roomPayYunFileDialogFragment.getDialog().isShowing()){
                roomPayYunFileDialogFragment.dismissAllowingStateLoss();
            }
        } else {
            Log.e(TAG,"onHiddenChanged hidden false");
        }
    }
    /**
     * Shared by the back button and onDestroyView. Pending messages are removed first so no tick
     * or delayed start runs against a released view; the try catches anything the presenter or
     * view throws, so onDestroyView still reaches super.onDestroyView.
     */
    public void exit(){
        try {
            Log.e(TAG, "exit");
            handler.removeMessages(UPDATA_SEEKBAR);
            handler.removeMessages(DELAY_START);
            Log.e(TAG,"onDestroyView -- 1");
            if (mPresenter != null) {
                Log.e(TAG,"onDestroyView -- 1--stopVideo");
                mPresenter.stopVideo();
            }
            TextV.releaseWithoutStop();
        }catch (Exception e){
            Log.e(TAG,"exit ERR:" + e);
        }
    }
    @Override
    public void onDestroyView() {
        exit();
        super.onDestroyView();
    }

    @Override
    protected void initEventAndData() {
        if (mPresenter != null) {
            initView(false);
        }
        roomLiveVideoBack.setOnClickListener(this);
        Log.e(TAG,"initEventAndData -- 1");
        mPresenter.setSurfaceView(TextV);
    }

    /**
     * Resets the controls and stops playback through initView(false).
     */
    public void modelChangeToTutorship(){
        initView(false);
    }

    /**
     * play true starts playback through the presenter and false stops it; listeners are attached
     * only when the presenter exists.
     */
    void initView(boolean play) {
        roomLiveVideoGif.setVisibility(View.GONE);
        if (mPresenter != null) {
            roomLiveVideoStartStop.setOnClickListener(this);
            roomLiveVideoSeekBar.setOnSeekBarChangeListener(this);
            if (yunFileBean != null) {
                roomLiveVideoName.setText(yunFileBean.yunFileName);
            }
            if(play) {
                mPresenter.startPlay();
                Log.e(TAG,"initView为True");
            }else{
                Log.e(TAG,"initView为false");
                mPresenter.stopVideo();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // exit runs before the activity's back press so playback stops before the fragment goes
        // away.
        if (view.getId() == R.id.video_back) {
            exit();
            mActivity.onBackPressed();
        } else if (view.getId() == R.id.video_start_stop) {
            Log.e(TAG,"video_start_stop点击了");
            // Toggles on TextV.isPlaying(): starting also restarts the tick a second later, and
            // pausing removes it so the label freezes.
            if (!TextV.isPlaying()) {
                Log.e(TAG,"video_start_stop 视频没有播放");
                roomLiveVideoStartStop.setImageResource(R.drawable.ic_pause_media);
                TextV.start();
                handler.sendEmptyMessageDelayed(UPDATA_SEEKBAR, 1 * 1000);
            } else {
                Log.e(TAG,"video_start_stop 视频在播放");
                roomLiveVideoStartStop.setImageResource(R.drawable.ic_play_media);
                TextV.pause();
                handler.removeMessages(UPDATA_SEEKBAR);
            }
        }
    }

    public boolean onBackPressed(){
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeking happens only when the finger lifts, mapping progress back from the 0 to 1000 scale:
     * progress 250 on 180,000 ms seeks to 45,000 ms.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        TextV.seekTo((int) ((long) progress * TextV.getDuration() / 1000));
    }
}
