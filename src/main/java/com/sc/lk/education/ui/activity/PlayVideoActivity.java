/*
 * Plays one media URL received by intent in an IjkVideoView, limits paid content to a short
 * preview, and reports playback time while a bought item plays. initEventAndData reads the extras,
 * wires the listeners and calls invalidateVideo. The player's prepared callback then starts a
 * one-second progress loop in handlerPlay, which also enforces the preview limit and opens the buy
 * dialog. The dialog's payment choice returns through payStyleCallBackResult to the presenter. Buy
 * results arrive in showContent, handlerAlipay or the broadcast receiver, and each of them clears
 * the dialog flags and calls start. The flags isLookDialog, isPause, isBuySuccess and isCompliete
 * are shared by all three handlers and decide which loops keep rescheduling.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.alipay.Pay;
import com.sc.lk.education.alipay.PayResult;
import com.sc.lk.education.db.user.utils.InitializeData;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.DialogDismissWorkCallBack;
import com.sc.lk.education.inface.PayStyleCallBack;
import com.sc.lk.education.inface.SourceInfoCallBack;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.model.http.response.ResponseChargePoint;
import com.sc.lk.education.model.http.response.ResponseQueryCloudList;
import com.sc.lk.education.model.http.response.ResponseQuerySourceInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.WatchVideoContract;
import com.sc.lk.education.presenter.main.WatchVideoPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.view.LoadingAnimView;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WXpayUtil;
import com.sc.e21education.wxapi.WxShareUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.iface.OnPlayStateListen;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class PlayVideoActivity extends RootActivity<WatchVideoPresenter> implements WatchVideoContract.View, View.OnClickListener, SeekBar.OnSeekBarChangeListener, PayStyleCallBack, OnPlayStateListen {


    /**
     * Serves two purposes: as a string it is passed to chargePointMethod, and multiplied by 1000
     * it is the delay in milliseconds before handlerChargePoint posts its next tick.
     */
    private static int TIME_PERIOD = 32; //刷新金额是32秒
    private static final int UPDATA_CHARGE_POINT = 0;
    /**
     * Delay in milliseconds before the control message hides the top and bottom bars; it is
     * scheduled once at start-up and again each time a touch reveals the bars.
     */
    private static int DISPLAY_SPACE = 10 * 1000; //提示框消失时间
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.video_top)
    RelativeLayout video_top;
    @BindView(R.id.ivLoading)
    LoadingAnimView ivLoading;
    @BindView(R.id.room_live_video_gif)
    ImageView roomLiveVideoGif;
    @BindView(R.id.video_bottom)
    RelativeLayout video_bottom;
    @BindView(R.id.video_start_stop)
    ImageView video_start_stop;
    @BindView(R.id.video_back)
    ImageView video_back;
    @BindView(R.id.video_seek_bar)
    SeekBar video_seek_bar;
    @BindView(R.id.video_time)
    TextView video_time;
    @BindView(R.id.video_name)
    TextView video_name;
    @BindView(R.id.video_price)
    TextView video_price;
    @BindView(R.id.video_download_count)
    TextView video_download_count;
    private String extral_Url;
    private String extral_Price;
    private String extral_Title;
    /**
     * When true, the preview limit in handlerPlay applies until isBuySuccess becomes true.
     */
    private boolean extral_needBuy;
    private String extral_nfrId;
    /**
     * The charge loop only reschedules while this is false; it is set by the pause button and by
     * the preview cut-off, and cleared by every progress tick.
     */
    private boolean isPause;
    /**
     * Once true, handlerChargePoint stops rescheduling. It is set on error and on completion, and
     * the play button clears it only when extral_nfrId is non-empty.
     */
    private boolean isCompliete;
    private boolean isBuySuccess; //电影是否 购买成功
    private String extral_nikename;
    private String extral_phone;
    private AlertDialog alertDialog;
    /**
     * True while the buy dialog is open. It suppresses the progress loop and the auto-hide, and it
     * makes start() finish the activity instead of resuming playback.
     */
    private boolean isLookDialog;
    /**
     * Payment type last chosen in the buy dialog; showContent uses it to route a buy response.
     */
    private int payStyle;
    private ResponseQueryCloudList.QueryCloudBean bean;
    private boolean isDisplay = true; // 提示框是否显示
    /**
     * The extras use keys key1 to key7 plus key_bean, and initEventAndData reads them back under
     * the same keys. The request code is 7, and the buy dialog's dismiss callback returns
     * RESULT_OK before finishing.
     */
    public static void startForResult(Activity from, String url, String title, String price, boolean needBuy, String nfrId, ResponseQueryCloudList.QueryCloudBean bean, String nikename, String phone) {
        Intent intent = new Intent(from, PlayVideoActivity.class);
        intent.putExtra("key1", url);
        intent.putExtra("key2", title);
        intent.putExtra("key3", price);
        intent.putExtra("key4", needBuy);
        intent.putExtra("key5", nfrId);
        intent.putExtra("key_bean", bean);
        intent.putExtra("key6", nikename);
        intent.putExtra("key7", phone);
        from.startActivityForResult(intent, 7);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_play_video_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // The receiver is registered before anything else so that a purchase broadcast can resume
        // playback at any time; onDestroy unregisters it.
        super.initEventAndData();
        //注册广播
        registerReceiver(sourceBroadcastReceiver, new IntentFilter("buy_source_success"), null, null);

        extral_Url = getIntent().getStringExtra("key1");
        extral_Title = getIntent().getStringExtra("key2");
        extral_Price = getIntent().getStringExtra("key3");
        // The default of true means a missing extra is treated as paid content, so the preview
        // limit applies.
        extral_needBuy = getIntent().getBooleanExtra("key4", true);
        extral_nfrId = getIntent().getStringExtra("key5");
        extral_nikename = getIntent().getStringExtra("key6");
        extral_phone = getIntent().getStringExtra("key7");
        // bean is passed to the buy dialog, and payStyleCallBackResult reads its nfrId, so it has
        // to be supplied by the caller.
        bean = (ResponseQueryCloudList.QueryCloudBean) getIntent().getExtras().getSerializable("key_bean");
        // The seek bar state chosen here is overridden a few lines below, and the bar stays
        // disabled until onPreparedListener enables it.
        if (extral_needBuy) {
            isBuySuccess = false;
            video_seek_bar.setEnabled(false);
        } else {
            isBuySuccess = true;
            video_seek_bar.setEnabled(true);
        }

        //返回健
        video_back.setOnClickListener(this);
        video_name.setText(extral_Title);
        video_price.setText("");

        // 为播放暂停控件加监听事件
        video_start_stop.setOnClickListener(this);
        // 为进度条加监听事件
        video_seek_bar.setOnSeekBarChangeListener(this);
        video_view.setOnPlayStateListen(this);//播放监听事件
        //显示加载动画
        ivLoading.setVisibility(View.VISIBLE);
        //开始播放按钮禁用
        video_start_stop.setEnabled(false);
        //进度条不可用
        video_seek_bar.setEnabled(false);
        //视频控件点击事件，
        video_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch only acts when the bars are hidden: it slides them in and schedules
                // another hide unless the buy dialog is open. Returning false leaves the touch for
                // the video view itself.
                if (video_top.getVisibility() != View.VISIBLE) {
                    video_top.setVisibility(View.VISIBLE);
                    video_top.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.translate_top_in));
                    video_bottom.setVisibility(View.VISIBLE);
                    video_bottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.translate_bottom_in));
                    isDisplay = true;
                    if (!isLookDialog)
                        handlerPlay.sendEmptyMessageDelayed(EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_CONTROLL, DISPLAY_SPACE);
                }
                return false;
            }
        });

        // Initial auto-hide of the bars, 10 seconds after the screen opens.
        handlerPlay.sendEmptyMessageDelayed(EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_CONTROLL, DISPLAY_SPACE);

        invalidateVideo();
    }

    /**
     * A null URL closes the screen at once. Otherwise the pause icon is set, and onClick treats
     * that icon as meaning "playing".
     */
    public void invalidateVideo() {
        // 如果传入的路径不为空
        if (extral_Url != null) {
            // 给防置播放控件的Uri
            video_view.setVideoPath(extral_Url);

            // 让播放按钮变成暂停按钮
            video_start_stop.setImageResource(R.drawable.ic_pause_media);
        } else {
            finish();
        }
    }


    /**
     * 播放监听
     *
     */
    @Override
    public void onPreparedListener() {
        // The message is handled synchronously by calling handleMessage directly rather than
        // posting it, so the time label and progress loop start before this method returns.
        if (!isLookDialog)
            handlerPlay.handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_START));
        //更新充值时间
        handlerChargePoint.sendEmptyMessage(UPDATA_CHARGE_POINT);
        //隐藏加载动画
        ivLoading.setVisibility(View.GONE);
        //播放开始按钮启用
        video_start_stop.setEnabled(true);
        //进度条可用
        video_seek_bar.setEnabled(true);
    }

    @Override
    public void onErrorListener() {
        // Marking the playback complete stops handlerChargePoint from scheduling further ticks,
        // and the next line drops any tick already queued.
        isCompliete = true;
        if (!isLookDialog)
            handlerPlay.handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_ERROR));
        handlerChargePoint.removeCallbacksAndMessages(null);

        if (UserInfoManager.getInstance().userDataExist()) {
            TextUtils.isEmpty(extral_nfrId);
        }
    }

    @Override
    public void onCompletionListener() {
        if (!isLookDialog)
            handlerPlay.handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_COMPLETION));
        isCompliete = true;
        // Sends one final report covering a full TIME_PERIOD once playback finishes.
        chargePointMethod("" + TIME_PERIOD);
    }

    /**
     * 开始执行
     */
    public void start() {
        // While the buy dialog is open, start() closes the screen. The purchase paths clear
        // isLookDialog first so that here they resume playback instead.
        if (isLookDialog)
            finish();
        else {
            // 让暂停按钮变成播放按钮
            video_start_stop.setImageResource(R.drawable.ic_pause_media);
            if (!isLookDialog)
                handlerPlay.sendEmptyMessage(UPDATA_SEEKBAR_INDEX);
            // 立刻开始播放
            video_view.start();

        }
    }

    private static final int UPDATA_SEEKBAR_INDEX = -1;
    /**
     * Runs the progress loop, the start/error/completion UI updates and the auto-hide of the bars,
     * all keyed by msg.what.
     */
    public Handler handlerPlay = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

//		刷新进度条
                case UPDATA_SEEKBAR_INDEX:
                    isPause = false;
                    if (!isLookDialog) {
                        if (extral_needBuy) {
                            // Preview rule for unbought content. For clips under 30 seconds, the
                            // cut-off is half the duration: a 20 000 ms clip stops at 10 000 ms.
                            // Longer clips stop at 15 seconds: a 120 s clip stops at 15 000 ms.
                            if (video_view.getDuration() / 1000 < 30) {
                                if (!isBuySuccess) {
                                    if (video_view.getCurrentPosition() >= video_view.getDuration() / 2) {
                                        pause();
                                        isPause = true;
                                        isLookDialog = true;
                                        // The dialog's dismiss callback returns RESULT_OK to the
                                        // caller and closes this screen. A successful payment
                                        // dismisses alertDialog from the purchase paths instead.
                                        alertDialog = AlertDialogManager.getInstance().showYunFIleBuyWindowDialog(PlayVideoActivity.this, bean, extral_nikename, extral_phone, PlayVideoActivity.this, new DialogDismissWorkCallBack() {
                                            @Override
                                            public void dialogDismissWorkCallBackResult() {
                                                setResult(RESULT_OK, new Intent());
                                                PlayVideoActivity.this.finish();
                                            }
                                        }, false, true);
                                    } else {
                                        // Each preview tick before the cut-off passes "1000" to
                                        // chargePointMethod.
                                        chargePointMethod("1000");
                                    }
                                }
                            } else {
                                // In this branch the position is tested first. After purchase,
                                // positions past 15 s do nothing here, and positions before it
                                // still pass "1000" on each tick.
                                if (video_view.getCurrentPosition() / 1000 >= 15) {
                                    if (!isBuySuccess) {
                                        pause();
                                        isPause = true;
                                        isLookDialog = true;
                                        alertDialog = AlertDialogManager.getInstance().showYunFIleBuyWindowDialog(PlayVideoActivity.this, bean, extral_nikename, extral_phone, PlayVideoActivity.this, new DialogDismissWorkCallBack() {
                                            @Override
                                            public void dialogDismissWorkCallBackResult() {
                                                setResult(RESULT_OK, new Intent());
                                                PlayVideoActivity.this.finish();
                                            }
                                        }, false, true);
                                    }
                                } else {
                                    chargePointMethod("1000");
                                }
                            }
                        }

                        // If the duration is 0, the long division below throws
                        // ArithmeticException. It is caught here, and in that case the loop is not
                        // rescheduled.
                        try {
                            //更新百分比和时间
                            int mCurrentPosition = video_view.getCurrentPosition();
                            int total = video_view.getDuration();

                            // Progress uses a 0–1000 scale; for example, 45 000 of 90 000 ms gives
                            // 500. The 1000L keeps the product in long, because 3 000 000 ms ×
                            // 1000 would overflow an int.
                            video_seek_bar.setProgress((int) (mCurrentPosition * 1000L / total));

                            video_time.setText(TimeUtil.secToTimeMin(video_view.getCurrentPosition()) + "/" + TimeUtil.secToTimeMin(video_view.getDuration()));

                            //循环
                            if (!isLookDialog)
                                handlerPlay.sendEmptyMessageDelayed(UPDATA_SEEKBAR_INDEX, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_START:
                    isPause = false;
                    if (!TextUtils.isEmpty(extral_Url)) {
                        //设置播放进度
                        video_time.setText(TimeUtil.secToTimeMin(0) + "/" + TimeUtil.secToTimeMin(video_view.getDuration()));

                        // 音频文件显示动画
                        if (extral_Url.substring(extral_Url.lastIndexOf(".")).equals(".mp3")) {
                            roomLiveVideoGif.setVisibility(View.VISIBLE);
                            Glide.with(PlayVideoActivity.this).load(R.drawable.mp3_1).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(roomLiveVideoGif);
                        }
                    }

                    if (!isLookDialog)
                        handlerPlay.sendEmptyMessage(UPDATA_SEEKBAR_INDEX);
                    break;

                case EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_ERROR:
                    isCompliete = true;
                    roomLiveVideoGif.setVisibility(View.GONE);
                    break;

                case EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_COMPLETION:
                    video_start_stop.setImageResource(R.drawable.ic_play_media);
                    roomLiveVideoGif.setVisibility(View.GONE);
                    //更新百分比和时间
                    video_time.setText(TimeUtil.secToTimeMin(video_view.getDuration()) + "/" + TimeUtil.secToTimeMin(video_view.getDuration()));

                    // 为SeekBar进度设置为最大
                    video_seek_bar.setProgress(1000);
                    // 停止更新
                    if (!isLookDialog)
                        handlerPlay.removeMessages(UPDATA_SEEKBAR_INDEX);
                    isCompliete = true;
                    break;

                case EventType.INTERIOR_MSG_TYPE_MEDIA_PLAY_CONTROLL:
                    // Slides both bars out. This fires even if a touch re-showed them only moments
                    // earlier, because pending hide messages are not cancelled.
                    if (isDisplay) {
                        video_top.setVisibility(View.GONE);
                        video_top.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.translate_top_out));
                        video_bottom.setVisibility(View.GONE);
                        video_bottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.translate_bottom_out));
                    }
                    break;
            }
        }
    };

    /**
     * Receives the result map that Pay.payV2 places in msg.obj after an Alipay payment started
     * from showContent type 3.
     */
    private Handler handlerAlipay = new Handler() {
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            @SuppressWarnings("unused")
            String resultInfo = payResult.getResult();        //同步返回需要验证的信息
            String resStatus = payResult.getResultStatus();
            //判断resStatus为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            if (TextUtils.equals(resStatus, "9000")) {
                Toast.makeText(mContext, "支付成功!", Toast.LENGTH_SHORT).show();
                // Every open CourseDetailActivity reloads its resource list so that it shows the
                // purchase. The charge loop is restarted once for each such activity.
                if (App.getInstance().allActivities != null) {
                    for (Activity activity : App.getInstance().allActivities) {
                        if (activity instanceof CourseDetailActivity) {
                            if (((CourseDetailActivity) activity).tabCourseResourceFragment != null)
                                ((CourseDetailActivity) activity).tabCourseResourceFragment.getSourceList();
                            isPause = false;
                            handlerChargePoint.sendEmptyMessage(UPDATA_CHARGE_POINT);
                        }
                    }
                }
                // The flags are cleared before start(), since start() closes the screen while
                // isLookDialog is still true.
                isBuySuccess = true;
                isLookDialog = false;
                if (alertDialog != null)
                    alertDialog.dismiss();
                start();

            } else {
                Toast.makeText(mContext, "支付失败。", Toast.LENGTH_SHORT).show();
                // Any status other than the success code closes the screen.
                finish();
            }
        }
    };

    /**
     * 暂停
     */
    public void pause() {

        // Switching to the play icon makes the next button press call start(), because onClick
        // compares the drawable.
        video_start_stop.setImageResource(R.drawable.ic_play_media);
        if (!isLookDialog)
            handlerPlay.removeMessages(UPDATA_SEEKBAR_INDEX);
        // 暂停播放
        video_view.pause();
    }

    /**
     * 停止播放
     */
    private void stop() {
        // 停止播放
        video_view.stop();
        // 释放资源
        video_view.release(true);
    }

    @Override
    public void onDestroy() {
        // The player is released, and all three handlers are cleared, so that no queued message
        // touches the released player or the destroyed views.
        stop();
        handlerAlipay.removeCallbacksAndMessages(null);
        handlerPlay.removeCallbacksAndMessages(null);
        handlerChargePoint.removeCallbacksAndMessages(null);
        if (sourceBroadcastReceiver != null) {
            unregisterReceiver(sourceBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Queries source info for extral_nfrId through InitializeData. When the returned JSON is
     * non-null, the callback parses it and sets the download-count label to empty text.
     */
    private void getDownLoadCount() {
        InitializeData.getInstance(this).querySource(extral_nfrId, new SourceInfoCallBack() {

            @Override
            public void sourseInfoCallBackResult(String JSON) {
                if (JSON != null) {
                    ResponseQuerySourceInfo sourceInfo = GsonParseUtils.parseJSON(JSON, ResponseQuerySourceInfo.class);
                    video_download_count.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.video_back:
                finish();
                break;

            case R.id.video_start_stop:
                // Play versus pause is decided by comparing the button's current drawable with
                // ic_play_media by constant state, so the icon set in start, pause and completion
                // acts as the playback state.
                if (video_start_stop.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(this, R.drawable.ic_play_media).getConstantState())) {
                    isPause = false;
                    start();
                    // Clearing isCompliete lets the charge loop run again after a replay, but only
                    // for items that have an nfrId.
                    if (!TextUtils.isEmpty(extral_nfrId))
                        isCompliete = false;
                } else {
                    isPause = true;
                    pause();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Maps the 0–1000 progress back to milliseconds: progress 250 on a 200 000 ms video seeks to
     * 50 000 ms. The long cast prevents int overflow in the product.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 得到当前的进度
        int progress = seekBar.getProgress();
        // 按进度跳转到对应的播放位置
        video_view.seekTo((int) ((long) progress * video_view.getDuration() / 1000));
        video_time.setText(TimeUtil.secToTimeMin(video_view.getCurrentPosition()) + "/" + TimeUtil.secToTimeMin(video_view.getDuration()));
    }

    /**
     * 接收资源购买成功广播
     */
    private BroadcastReceiver sourceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isLookDialog = false;
            isBuySuccess = true;

            if (alertDialog != null)
                alertDialog.dismiss();
            if (App.getInstance().allActivities != null) {
                for (Activity activity : App.getInstance().allActivities) {
                    if (activity instanceof CourseDetailActivity) {
                        if (((CourseDetailActivity) activity).tabCourseResourceFragment != null)
                            ((CourseDetailActivity) activity).tabCourseResourceFragment.getSourceList();
                        isPause = false;
                        handlerChargePoint.sendEmptyMessage(UPDATA_CHARGE_POINT);
                    }
                }
            }
            start();
        }
    };


    @Override
    public void onRefresh() {
    }

    /**
     * requestType 1 carries a buy response, handled according to payStyle; requestType 2 carries
     * the balance returned for a charge point.
     */
    @Override
    public void showContent(JsonElement jsonElement, int requestType) {
        stateMain();
        if (jsonElement != null) {
            switch (requestType) {
                case 1:

                    try {
                        JSONObject buy = new JSONObject(jsonElement.toString());
                        // A response without "errcode" is processed according to the payment type;
                        // otherwise its "msg", if present, is shown as a toast.
                        if (!(buy != null && buy.has("errcode"))) {
                            switch (payStyle) {
                                // Type 1 is settled by this response itself. Whatever the branch,
                                // course lists are refreshed, the dialog is dismissed and start()
                                // resumes playback.
                                case 1:
                                    if (!buy.has("body")) {
                                        JSONObject airCoinPay = new JSONObject(buy.getString("body"));
                                        Toast.makeText(mContext, airCoinPay.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "支付成功！", Toast.LENGTH_SHORT).show();
                                        isBuySuccess = true;
                                        isPause = false;
                                        handlerChargePoint.sendEmptyMessage(UPDATA_CHARGE_POINT);
                                    }
                                    if (App.getInstance().allActivities != null) {
                                        for (Activity activity : App.getInstance().allActivities) {
                                            if (activity instanceof CourseDetailActivity) {
                                                if (((CourseDetailActivity) activity).tabCourseResourceFragment != null)
                                                    ((CourseDetailActivity) activity).tabCourseResourceFragment.getSourceList();
                                            }
                                        }
                                    }
                                    isLookDialog = false;
                                    if (alertDialog != null)
                                        alertDialog.dismiss();
                                    start();
                                    break;
                                case 2:
                                    // Type 2 hands the order JSON to WXpayUtil and sets the text
                                    // that WXPayEntryActivity will show.
                                    WXPayEntryActivity.PAYTAG = "购买成功!";
                                    new WXpayUtil(buy, "pay");
                                    break;
                                case 3:
                                    // Type 3 passes the order body to Pay.payV2, which reports
                                    // back through handlerAlipay.
                                    if (buy.has("body")) {
                                        new Pay(this).payV2(buy.getString("body"), handlerAlipay);
                                    }
                                    break;
                            }
                        } else {
                            if (buy != null && buy.has("msg"))
                                Toast.makeText(mContext, buy.getString("msg"), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // A balance below 10, such as "9.5", shows a toast and closes the screen. A
                    // missing or empty balance closes it without a message.
                    ResponseChargePoint chargePoint = (ResponseChargePoint) GsonParseUtils.parseJSON(jsonElement.toString(), ResponseChargePoint.class);
                    if (chargePoint != null && !TextUtils.isEmpty(chargePoint.getBlance())) {
                        if (Float.parseFloat(chargePoint.getBlance()) < 10) {
                            Toast.makeText(mContext, "用户余额不足。", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void payStyleCallBackResult(int type) {
        // payStyle is stored before any check so that showContent can route the later response.
        // Type 2 also requires WeChat to be installed.
        payStyle = type;
        if (type == 2) {
            if (!WxShareUtil.isWeixinAvilible(this)) {
                Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // onclickTag and handlerClick gate repeated taps: the flag is cleared here and
        // handlerClick is messaged one second later.
        if (!onclickTag)
            return;
        onclickTag = false;
        handlerClick.sendEmptyMessageDelayed(0, 1 * 1000);
        // Sends the buy request with the item's nfrId and the payment type as a string; the answer
        // arrives in showContent as requestType 1.
        mPresenter.buySource(bean.getNfrId(), type + "");

    }

    /**
     * @Description: 每32秒 充值余额
     */
    private Handler handlerChargePoint = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATA_CHARGE_POINT:
                    if (isBuySuccess && !isPause) {
                        if (!isCompliete) {
                            chargePointMethod((TIME_PERIOD) + "");
                            handlerChargePoint.sendEmptyMessageDelayed(UPDATA_CHARGE_POINT, TIME_PERIOD * 1000);
                        }
                    }
                    break;

            }
        }
    };


    /**
     * Called with a time string by the charge loop, by the completion callback and by preview
     * ticks.
     */
    public void chargePointMethod(String time) {
        if (UserInfoManager.getInstance().userDataExist()) {
            TextUtils.isEmpty(extral_nfrId);
        }
    }
}
