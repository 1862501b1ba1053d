/*
 * Runs the live classroom screen. init reads the room id from the intent, asks the presenter to
 * enter the room and animates a loading label until an INTERIOR_MSG_INIT_ROOM_VIEW message makes
 * initView build the video list, share/write, full-screen video, live video and toolbar fragments.
 * After that, handleMessage sends each incoming message code to one or more fragments, often only
 * when nowPlayModel is 0. nowPlayModel is -1 with no teacher, 0 in share/write mode, and 1 or 2
 * when the big video is shown. Leaving the room goes through RoomActivityHandler: exit waits,
 * sends logout, waits again and then calls realExit. A one-second absence in the background also
 * ends the room and records its id so reStart can reopen it.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sc.base.view.BoardTextView;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.download.DownController;
import com.sc.lk.education.chat.download.ImageHelper;
import com.sc.lk.education.chat.download.UpLoadController;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.chat.utils.BitmapThumbnailUtil;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ecode.CameraSurfaceManage;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.event.NativeEventListener;
import com.sc.lk.education.event.SocketEventListener;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.MediaControlUnit;
import com.sc.lk.education.jni.NativeCallBackType;
import com.sc.lk.education.jni.NativeMethodCallBack;
import com.sc.lk.education.jni.UserMedia;
import com.sc.lk.education.model.Model;
import com.sc.lk.education.model.bean.AlbumBean;
import com.sc.lk.education.model.bean.RoomInfoBean;
import com.sc.lk.education.model.bean.UserInfoToRoomBean;
import com.sc.lk.education.model.http.ApiPost;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.presenter.im.RoomContract;
import com.sc.lk.education.presenter.main.RoomPresenter;
import com.sc.lk.education.ui.BaseActivity;
import com.sc.lk.education.ui.fragment.RoomLiveVideoFragment;
import com.sc.lk.education.ui.fragment.RoomOperationFragment;
import com.sc.lk.education.ui.fragment.RoomShareWriteFragment;
import com.sc.lk.education.ui.fragment.SureCancelDialogFragment;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.ParamCheckUtils;
import com.sc.lk.education.utils.PermissionUtils;
import com.sc.lk.education.utils.SharedPreferencesUtil;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.utils.VideoViewUtils;
import com.sc.lk.fragment.RoomVideoBigFragment;
import com.sc.lk.fragment.RoomVideoFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * 讲课界面
 */

public class RoomActivity extends BaseActivity<RoomPresenter> implements RoomContract.View, PermissionUtils.PermissionGrant, ResponseSureCancelCallBack {
    /**
     * Message codes that only RoomActivityHandler handles. ENTER drives the loading text,
     * BACK_EXIT is the delayed exit after the user leaves the screen, EXIT_LATER sends logout and
     * schedules EXIT, and EXIT runs realExit.
     */
    private static final int BACK_EXIT  = 3;
    private static final int EXIT_LATER = 4;
    private static final int EXIT       = 2;
    private static final int ENTER      = 1;

    private static final String TAG = "RoomActivity";

    /**
     * Static so it outlives this activity. Only the BACK_EXIT branch sets it, and reStart clears
     * it once it has relaunched the room, so a recorded room is reopened at most once.
     */
    private static String roomId;
    /**
     * Parsed in initEventAndData, so the stored user id must be numeric. It becomes _userid in
     * own-media commands and sendUserId in permission messages.
     */
    public static  int              loginUserId;     //登录用户Id
    /**
     * Shared static camera handle. Here it is restarted in onResume, stopped and set to null on
     * stop-class and in onDestroy, and stopped but kept by realExit. Readers must allow for null.
     */
    public static  CameraSurfaceManage cameraManager;

    /**
     * 监视用户视频是否在播放中，true在播放；false不在播放
     */
    public static SparseBooleanArray audioArray;

    /**
     * Holds the payload of the latest code 203 message so that onResume can replay it once the
     * room is back on top. A 206 message clears it. Being static, it is not tied to one activity
     * instance.
     */
    private static Object ANSWER_OBJECT;

    @BindView(R.id.boardTextView)//滚动公告
    BoardTextView boardTextView;


    /**
     * 0 is share/write mode with the share fragment shown, and 1 or 2 show the full-screen video
     * fragment instead. Many handleMessage cases drop their message unless this is 0, and the
     * start-class, model-change and stop-class cases are the only ones that change it.
     */
    private int nowPlayModel = -1;//-1表示没有上课老师
    /**
     * Touch-down position, kept until the matching ACTION_UP so that a tap can be told apart from
     * a drag.
     */
    private PointF pf = new PointF();

    /**
     * Whether this class last sent the open (true) or close (false) command for the user's own
     * video. It only changes when an MCU exists, which lets updateByPermission avoid resending the
     * same command.
     */
    private boolean isOpen = false;

    /**
     * -2 differs from both PERMISSION_GRANTED (0) and PERMISSION_DENIED (-1). The first
     * updateByPermission before startClassSendPermission has run therefore always sees a change
     * and reports it.
     */
    private int permissionMic = -2;
    private int permissionCamera = -2;

    /**
     * Measured per axis in touch pixels. A down/up pair that moves less than 10 on both x and y
     * counts as a tap.
     */
    private static final int OFFSET = 10;//点击边缘误差

    @BindView(R.id.room_share)
    FrameLayout      mRoomShareRL;//展示分享和手写的容器，课程未开始或者无人授课的时候隐藏
    @BindView(R.id.room_video)
    FrameLayout      mRoomVideo;//视频流列表，课程未开始或无人授课的时候隐藏
    @BindView(R.id.room_init_load)
    TextView         mRoomInitLoad;//房间初始化等待加载
    @BindView(R.id.room_operation)
    FrameLayout      mRoomOperation;//房间下的工具栏
    @BindView(R.id.switch_room_video)
    View             switchRoomVideo;//打开关闭左侧视频列表按钮

    /**
     * These four fragments and bigFragment stay null until initView runs. Most handleMessage cases
     * and helper methods assume they already exist.
     */
    public RoomVideoFragment     mRoomVideoFragment;
    public RoomShareWriteFragment mRoomShareWriteFragment;
    public RoomLiveVideoFragment mRoomLiveVideoFragment;
    public RoomOperationFragment mRoomOperationFragment;//房间下的工具栏Fragment
    private RoomVideoBigFragment bigFragment;//全屏老师视频显示
    private SureCancelDialogFragment dialogFragment;
    /**
     * A RoomActivityHandler on the main thread, created in initEventAndData before init. The
     * loading animation and every exit path post to it.
     */
    private Handler                  han;

    /**
     * Time of the last resume that passed the one-second debounce in onResume. Resumes skipped by
     * the debounce leave it unchanged.
     */
    private long lastResumeTime;

    /**
     * The extras "roomId" and "key1" are read back by init and exitRoomRequest under the same
     * keys.
     */
    public static void start(Context context, String ciId, boolean isSignleType) {
        Intent intent = new Intent();
        intent.putExtra("roomId", ciId);
        intent.putExtra("key1", isSignleType);
        intent.setClass(context, RoomActivity.class);
        context.startActivity(intent);
    }

    /**
     * Relaunches only when BACK_EXIT has recorded a room and the screen is on, and always with
     * isSignleType false. With the screen off, the room id is kept for a later call. After a
     * relaunch it is cleared, so a second call does nothing.
     */
    public static void reStart(Context context) {
        if (roomId == null) {
            return;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            Log.e("LIFE", "RoomActivity：启动");
            RoomActivity.start(context, roomId, false);
            roomId = null;
        }
    }

    /**
     * Returns null when there is no presenter yet. Otherwise the lookup is left to the presenter.
     */
    public UserInfoToRoomBean getUserInfo(int uid) {
        if (mPresenter == null) {
            return null;
        }
        return mPresenter.getUserInfo(uid);
    }

    /**
     * True only on API 23 or later when the permission is granted. On older releases it returns
     * false whatever the grant.
     */
    public boolean CheckSelfPermission(String permis) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permis) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Registers one native-event listener and one socket-event listener for this activity.
     * Enter-code changes, capacity errors, course deletion and the user's own leave signal end the
     * room. Board notices refresh the scrolling notice view.
     */
    private void initNativeEventListener() {
        NativeEventListener.setListener(this, new NativeEventListener() {
            @Override
            public void onEnterCodeChanged(NativeEventEntity nativeEventEntity) {
                Log.e("RoomActivity:event", nativeEventEntity.toString());
                if (nativeEventEntity.content != null) {
                    ToastUtils.getToastUtils().makeText(RoomActivity.this, nativeEventEntity.content);
                }
                exit();
            }

            @Override
            public void onCapacityNotEnough(NativeEventEntity entity) {
                Log.e("RoomActivity:event", entity.toString());
                if (entity.content != null) {
                    ToastUtils.getToastUtils().makeText(RoomActivity.this, entity.content);
                }
                exit();
            }

            @Override
            public void onUserInitiativeLeave(NativeEventEntity nativeEventEntity) {
                String userId = UserInfoManager.getInstance().queryUserID();

                // Only the leave signal that carries this user's id ends the room here. realExit
                // runs at once instead of waiting out the 5 s EXIT delay that EXIT_LATER started.
                if (userId.equals(nativeEventEntity.sendUserId)) {
                    Log.e("RoomExit", "收到信令！");
                    realExit();
                    han.removeMessages(EXIT);
                }
            }

            @Override
            public void onTeacherStopClass(NativeEventEntity nativeEventEntity) {
                Log.e(TAG, "onTeacherStopClass");
                // Checked because onDestroy sets the static array to null.
                if (audioArray != null) {
                    audioArray.clear();
                }
            }
        });
        SocketEventListener.setListener(this, new SocketEventListener() {
            @Override
            public void onReceiveRoomBoard(JSONObject obj) {
                Log.e(TAG, "onReceiveRoomBoard");
                // Each notice is appended first, then openOrClose updates the board's display.
                boardTextView.putBoardInfo(obj);
                boardTextView.openOrClose();
            }

            @Override
            public void onCourseDelete(String ciId, String msg) {
                // The stored course is removed only when an id arrives. The message toast and exit
                // happen either way.
                if (ciId != null) {
                    SharedPreferencesUtil.deleteCourse(RoomActivity.this, ciId);
                }
                Toast.makeText(RoomActivity.this, msg, Toast.LENGTH_LONG).show();
                exit();
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // Order matters: the user id, the play-state map and the handler must exist before init,
        // because init posts ENTER messages and may call realExit.
        loginUserId = Integer.parseInt(UserInfoManager.getInstance().queryUserID());
        // Replaces the static array each time a room opens, which drops any state left by an
        // earlier instance.
        audioArray = new SparseBooleanArray();
        han = new RoomActivityHandler(this);
        initNativeEventListener();

        //手动设置视频列表的宽
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRoomVideo.getLayoutParams();
        params.width = VideoViewUtils.getLeftVideoWidth(this);
        mRoomVideo.setLayoutParams(params);

        init();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only gets touches that no child view consumed, so this tap toggle
        // applies to empty areas of the screen.
        Log.e(TAG, "onTouchEvent：action" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pf.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                float v = pf.x - event.getX();
                float v1 = pf.y - event.getY();
                // For example, down at (100,200) and up at (105,195) gives offsets of 5 and 5,
                // both under 10, so the toolbar toggles. An up at (115,200) gives 15 on x and does
                // nothing.
                if (Math.abs(v) < OFFSET && Math.abs(v1) < OFFSET) {
                    operationViewChange();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Lets fragments drive the layout: 1 toggles the toolbar, 2 hides the left video list and 3
     * shows it. Any other value is ignored.
     */
    public void operationViewChange(int value) {
        switch (value) {
            case 1:
                operationViewChange();
                break;
            case 2:
                //关闭视频列表
                closeRoomVideoView();
                break;
            case 3:
                //打开视频列表
                openRoomVideoView();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while no teacher is in class (-1). Otherwise it flips the toolbar container
     * between VISIBLE and GONE.
     */
    private void operationViewChange() {
        if (nowPlayModel == -1) {
            return;
        }
        if (mRoomOperation.getVisibility() == View.VISIBLE) {
            //处于显示状态
            Log.e(TAG, "isAbleMove=false");
            mRoomOperation.setVisibility(View.GONE);
            mRoomVideoFragment.isAbleMove = true;
        } else {
            //处于隐藏状态
            Log.e(TAG, "isAbleMove=true");
            mRoomOperation.setVisibility(View.VISIBLE);
            mRoomVideoFragment.isAbleMove = true;
        }
    }

    /**
     * Returns false whenever the share fragment is hidden, and asks the fragment only while it is
     * shown.
     */
    public boolean getShareInfo72BeanNull() {
        if (!mRoomShareWriteFragment.isHidden()) {
            return mRoomShareWriteFragment.getShareInfo72BeanNull();
        }
        return false;
    }

    /**
     * Forwarded only once the toolbar fragment is attached.
     */
    public void showHideRoomOperationFragmentShareLL(int videViewHeightDp) {
        if (mRoomOperationFragment.isAdded()) {
            mRoomOperationFragment.showHideRoomOperationFragmentShareLL(videViewHeightDp);
        }
    }

    /**
     * 房间加载倒计时文字显示
     *
     * @param time time
     */
    private void setInitLoad(int time) {
        // Values 0, 1 and 2 show one, two and three dots. Any other value keeps the current text
        // but still schedules the next step.
        switch (time) {
            case 0:
                mRoomInitLoad.setText("教室正在加载中.");
                break;
            case 1:
                mRoomInitLoad.setText("教室正在加载中..");
                break;
            case 2:
                mRoomInitLoad.setText("教室正在加载中...");
                break;
            default:
                break;
        }
        // Schedules the next frame one second later with (time + 1) % 3, so 2 becomes 0 and the
        // dots cycle until initView clears the handler queue. The null target is fine because
        // sendMessageDelayed sets the target to han.
        Message message = Message.obtain(null, ENTER, (time + 1) % 3, 0, 0);
        han.sendMessageDelayed(message, 1000);
    }

    /**
     * The download controller, upload controller and image helper are created together in init
     * from the user id, the room id and the file-service host and port. realExit releases all
     * three, and fragments reach them through the getters at the end of the class.
     */
    private DownController mDownController;
    private UpLoadController mUpLoadController;
    private ImageHelper mImageHelper;

    @SuppressLint("CheckResult")
    private void init() {
        ToastUtils.getToastUtils().addContext(this);
        // This request uses code 1. onRequestPermissionsResult only reruns init for code 100, so
        // the answer to this request goes to the toolbar fragment if one exists and is otherwise
        // dropped.
        if (ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.getToastUtils().showToast(this, "请点击设置，开启相机权限");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        String ciId = getIntent().getStringExtra("roomId");
        boolean isSignleType = getIntent().getBooleanExtra("key1", false);
        if (!TextUtils.isEmpty(ciId)) {
            mPresenter.setRoomId(ciId);
            mPresenter.setSingleChatRoom(isSignleType);
            setInitLoad(0);
            mPresenter.UserEnterRoom();
        } else {
            Toast.makeText(this, "房间Id有误，请退出", Toast.LENGTH_SHORT).show();
            realExit();
            return;
        }

        String fileService = UserInfoManager.getInstance().queryFileService();
        // Keeps only the part before the first colon, so "abc:81" becomes "abc". The port comes
        // separately from queryFileServicePort.
        String fileIP = fileService.contains(":") ? fileService.split(":")[0] : fileService;
        // Both the user id and the presenter's room id must parse as int, and the presenter must
        // already hold room info after setRoomId.
        mDownController = new DownController(Integer.parseInt(UserInfoManager.getInstance().queryUserID()),
                Integer.parseInt(getRoomInfo().getRoomId()),
                fileIP, UserInfoManager.getInstance().queryFileServicePort(), "");
        mUpLoadController = new UpLoadController(Integer.parseInt(UserInfoManager.getInstance().queryUserID()),
                Integer.parseInt(getRoomInfo().getRoomId()),
                fileIP, UserInfoManager.getInstance().queryFileServicePort(), "");
        mImageHelper = new ImageHelper(mDownController,this);

        //教室通知
        ApiPost.get()
                .host("http://api.service.example/")
                .path("cds/sys/execute")
                .service("courseNotice")
                .method("queryCourseNotice")
                .addParam("flag", "3")
                .addParam("ciId", ciId)
                .addParam("niId", UserInfoManager.getInstance().queryNiId())
                .send(new ApiPost.Callback() {
                    @Override
                    public void onSuccess(ApiPost api, String json) {
                        // A response with "errcode" counts as failure. It logs "msg", or the
                        // literal "errCode" when msg is absent, and leaves the board unchanged.
                        JSONObject jsonObject = JSONObject.parseObject(json);
                        if (jsonObject.containsKey("errcode")) {
                            String error = jsonObject.getString("msg");
                            if (error == null) {
                                error = "errCode";
                            }
                            Log.e(TAG, error);
                            return;
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        // Every notice in "body" is added before a single openOrClose call, so the
                        // board updates once per response.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            boardTextView.putBoardInfo(object);
                        }
                        boardTextView.openOrClose();
                    }

                    @Override
                    public void onError(ApiPost api, Throwable ex) {

                    }
                });

    }


    /**
     * Requests transient focus on the music stream with a null listener, so this activity gets no
     * callback when it loses focus. abandonAudioFocus releases it with the same null listener.
     */
    private void requestAudioFocus() {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void abandonAudioFocus() {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("LIFE", "onPause");
        if (RoomPresenter.mcu != null) {
            RoomPresenter.mcu.isOpenAudio(false);
            abandonAudioFocus();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        han.sendEmptyMessageDelayed(BACK_EXIT, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("LIFE", "onResume");
        if (RoomPresenter.mcu != null) {
            RoomPresenter.mcu.isOpenAudio(true);
        }
        requestAudioFocus();
        han.removeMessages(BACK_EXIT);

        long currentTime = System.currentTimeMillis();
        long temp = currentTime - lastResumeTime;
        if (temp < 1000) {
            return;
        }
        lastResumeTime = currentTime;

        if (cameraManager != null) {
            cameraManager.restart();
        }

        //回到前台时处理在后台收到的答题消息
        if (mRoomOperationFragment != null && ANSWER_OBJECT != null && isTopActivy("RoomActivity", this)) {
            Message message = new Message();
            message.what = 203;
            message.obj = ANSWER_OBJECT;
            ANSWER_OBJECT = null;
            mRoomOperationFragment.handleMessage(message);
        }

        // Permissions may have been changed in system settings while away, so camera, mic and own
        // video are checked again on each counted resume.
        updateByPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SocketListManager.getInstance().StopAllSocketConnect();
        Log.e("LIFE", "onDestroy");
        if (audioArray != null) {
            audioArray.clear();
        }
        NativeMethodCallBack.OPEN_VIDEOS.clear();
        audioArray = null;
        han.removeMessages(BACK_EXIT);
        ToastUtils.getToastUtils().removeContext(this);
        if (cameraManager != null) {
            cameraManager.stopCamera();
            cameraManager = null;
        }
        abandonAudioFocus();

    }

    /**
     * Sends the open command whenever the camera is granted, without looking at isOpen.
     */
    private void openSelfVideoIfHasPermission(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openSelfMedia();
        }
    }

    /**
     * Builds a UserMedia with media type 1 for this user and sends code 5 (closeSelfMedia sends 6
     * with the same body). isOpen is set only when an MCU was there to send to.
     */
    private void openSelfMedia() {
        UserMedia media = new UserMedia();
        media._mediaType = 1;
        media._userid = loginUserId;

        if (getMCU() != null) {
            getMCU().MediaControlUnit_sendMsg(5, media);
            isOpen = true;
            Log.e("Permission", "openSelfMedia:" +  "isOpen=" + isOpen);
        }
    }

    private void closeSelfMedia() {
        UserMedia media = new UserMedia();
        media._mediaType = 1;
        media._userid = loginUserId;

        if (getMCU() != null) {
            getMCU().MediaControlUnit_sendMsg(6, media);
            isOpen = false;
            Log.e("Permission", "closeSelfMedia:" +  "isOpen=" + isOpen);
        }
    }

    /**
     * Stores the current grants in the fields and reports them to the teacher. A later
     * updateByPermission then sends again only when a grant has changed since class start.
     */
    private void startClassSendPermission() {
        permissionCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        permissionMic = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        sendPermissionMsg(permissionCamera, permissionMic);
    }

    /**
     * Reports any change in camera or mic grant, then makes own video follow the camera grant. For
     * example, if the camera is revoked while mic stays granted, it sends mediaType "2", and with
     * isOpen true it closes own video.
     */
    public void updateByPermission() {

        Log.e("Permission","hash=" + hashCode());

        int permCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permMic = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        //发送权限变更信令
        if (permCamera != permissionCamera || permMic != permissionMic) {
            sendPermissionMsg(permCamera, permMic);
            // The fields update even when sendPermissionMsg drops the message because no teacher
            // is present. teacherStartClass resends the current state through
            // startClassSendPermission.
            permissionCamera = permCamera;
            permissionMic = permMic;
        }

        if (permCamera == PackageManager.PERMISSION_GRANTED) {
            if (!isOpen){
                openSelfMedia();
            }
        } else {
            Log.e("Permission", "1、"+ "permissionCamera is -1：isOpen=" + isOpen);
            if (isOpen) {
                Log.e("Permission", "2、" +  "isOpen=" + isOpen);
                closeSelfMedia();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_room_;
    }

    @Override
    protected void initInject() {
        mPresenter = new RoomPresenter();

    }

    /**
     * On class start it reports permissions first, then shows the list toggle with its open icon,
     * the video list, the toolbar and the share container.
     */
    private void teacherStartClass() {
        startClassSendPermission();
        //将右侧的转向按钮显示出来
        switchRoomVideo.setVisibility(View.VISIBLE);
        switchRoomVideo.setBackgroundResource(R.mipmap.icon_room_left_video_list_open);
        mRoomVideo.setVisibility(View.VISIBLE);
        //操作布局显示出来
        mRoomOperation.setVisibility(View.VISIBLE);
        mRoomShareRL.setVisibility(View.VISIBLE);
    }

    /**
     * After class the toolbar stays visible while the toggle, the video list and the share
     * container are hidden.
     */
    private void teacherStopClass() {
        //老师下课  隐藏布局
        switchRoomVideo.setVisibility(View.GONE);
        mRoomVideo.setVisibility(View.GONE);
        mRoomOperation.setVisibility(View.VISIBLE);
        mRoomShareRL.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        if (mRoomLiveVideoFragment != null && mRoomLiveVideoFragment.isAdded() && !mRoomLiveVideoFragment.isHidden()) {
            if (!mRoomLiveVideoFragment.onBackPressed()) {
                hideFragment(mRoomLiveVideoFragment);
                if (mPresenter
                        .getStartClassTeacher() == -1) {
                    mRoomOperationFragment.showFragmentStopClassRoom();
                }
            }
        } else {
            if (mRoomOperationFragment != null) {
                if (!mRoomOperationFragment.onBackPressed()) {
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }
        }
    }


    /**
     * 初始化视图
     */
    private void initView() {
        // Clearing every pending message stops the loading animation, but it also drops any queued
        // BACK_EXIT, EXIT_LATER or EXIT.
        han.removeCallbacksAndMessages(null);
        mRoomInitLoad.setVisibility(View.GONE);
        mRoomVideoFragment = new RoomVideoFragment();
        mRoomShareWriteFragment = new RoomShareWriteFragment();
        bigFragment = new RoomVideoBigFragment();
        mRoomLiveVideoFragment = new RoomLiveVideoFragment();
        mRoomOperationFragment = new RoomOperationFragment();
        add(R.id.room_video, mRoomVideoFragment);
        add(R.id.room_share, mRoomShareWriteFragment);
        // The share fragment and bigFragment share one container. The mode cases in handleMessage
        // decide which of the two is shown.
        add(R.id.room_share, bigFragment);
        add(R.id.room_live_video, mRoomLiveVideoFragment);
        add(R.id.room_operation, mRoomOperationFragment);
        // The live video fragment starts hidden and is shown only by the cloud-file media message.
        hideFragment(mRoomLiveVideoFragment);
    }

    /**
     * 发送广播信息
     *
     * @param msg   msg
     * @param flags flags
     */
    public int sendAllMsg(String msg, int flags) {
        // The MCU gets the byte length in the platform charset, which is UTF-8 on Android, so a
        // Chinese character counts as 3. The flags argument is unused, the result is always 0, and
        // nothing is sent without an MCU.
        if (RoomPresenter.mcu != null) {
            RoomPresenter.mcu.sendP2allMsg(msg, msg.getBytes().length);
        }
        return 0;
    }

    /**
     * 发送点对点信令
     *
     * @param to    指定人
     * @param msg   msg
     * @param flags flags
     */
    public int sendP2pMsg(int to, String msg, int flags) {
        // Same as sendAllMsg, but sends to the single user id to.
        if (RoomPresenter.mcu != null) {
            RoomPresenter.mcu.sendP2pMsg(to, msg, msg.getBytes().length);
        }
        return 0;
    }

    private void sendPermissionMsg(int permCamera, int permMic) {
        // Maps the grants to a mediaType string: "3" for both, "2" for mic only, "1" for camera
        // only and "0" for neither. For example, camera denied with mic granted gives "2".
        String typeValue = "0";
        if (permCamera == PackageManager.PERMISSION_GRANTED && permMic == PackageManager.PERMISSION_GRANTED) {
            typeValue = "3";
        } else if (permMic == PackageManager.PERMISSION_GRANTED) {
            typeValue = "2";
        } else if (permCamera == PackageManager.PERMISSION_GRANTED) {
            typeValue = "1";
        }
        int tearcherId = getStartClassTeacherId();
        Log.e("Permission", "getStartClassTeacherId:" +  tearcherId);
        // With no teacher in class there is nobody to tell, so the message is dropped.
        if (tearcherId == -1) {
            return;
        }
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("typeId", "1202");
            json.put("mediaType", typeValue);
            json.put("sendUserId", String.valueOf(loginUserId));
        } catch (Exception e) {
            Log.e("Permission", "1、" + e.getLocalizedMessage());
        }
        sendP2pMsg(tearcherId, json.toString(), json.toString().length());
        Log.e("Permission", "2、" + "sendPermissionMsg:" + typeValue);
    }

    public static boolean isTopActivy(String activityName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task's top component is read, and its string form is matched with
        // contains. Any component whose name includes activityName therefore matches.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(Integer.MAX_VALUE);
        String cmpNameTemp = null;

        if (null != runningTaskInfo) {
            cmpNameTemp = (runningTaskInfo.get(0).topActivity).toString();
        }

        if (null == cmpNameTemp) {
            return false;
        } else {
            Log.e("cmpNameTemp", cmpNameTemp);
            Log.e("cmdName", activityName);
        }
        return cmpNameTemp.contains(activityName);
    }


    /**
     * 实际使用handleMessage进行处理UI的变化
     *
     * @param msg msg
     */
    @Override
    public void handleMessage(Message msg) {
        Log.e(TAG, "handleMessage:what：" + Integer.toHexString(msg.what));
        switch (msg.what) {

            // These codes go straight to the toolbar fragment in every play mode.
            case 0:
            case 10:
            case 20:
            case 50:
            case 53:
            case 60:
            case 61:
            case 110:
            case 202:
            case 207:
            case EventType.INTERIOR_MSG_SHARE_IMAGE_MODEL_CHANGE:
            case EventType.INTERIOR_MSG_SHARE_WRITE_USER_CHANGE:
            case EventType.INTERIOR_MSG_TYPE_IMAGE_CHOOSE_TO_CHAT:
            case EventType.INTERIOR_MSG_TYPE_REFRES_CHATMSG:
            case EventType.INTERIOR_MSG_TYPE_CHATMSG_REFRES_CLOES:
            case EventType.INTERIOR_MSG_TYPE_HAND_UP_COUNT:
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR_WIDTH_TO_CHOOSE:
            case EventType.CHAT_MESSAGE_TYPE_NOTIFICATION:
                mRoomOperationFragment.handleMessage(msg);
                break;

            // Codes 72, 75 and 76 reach both the share fragment and the toolbar, but only in
            // share/write mode (0).
            case 72:
            case 75:
            case 76:
                Log.e("ShowWrite", "1.MODEL_OF_TUTORSHIP" + nowPlayModel);
                if (nowPlayModel == 0) {
                    Log.e("ShowWrite", "2.MODEL_OF_TUTORSHIP" + nowPlayModel);
                    mRoomShareWriteFragment.handleMessage(msg);
                    mRoomOperationFragment.handleMessage(msg);
                }
                break;

            // Share and blackboard updates handled by the share fragment alone. They are dropped
            // outside mode 0, so the share fragment has to refresh itself when the mode returns to
            // 0.
            case 73:
            case 74:
            case 77:
            case 100:
            case 102:
            case 103:
            case 104:
            case 105:
            case 109:
            case 111:
            case 200:
            case 305:
            case EventType.INTERIOR_MSG_TYPE_SHARE_INFO_ROTATE:
            case EventType.INTERIOR_MSG_TYPE_PICTRUE_MODEL:
            case EventType.INTERIOR_MSG_TYPE_PICTRUE_PAGE_CHANGE:
            case EventType.INTERIOR_MSG_TYPE_PICTRUE_MOVE:
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CLEAR_SHAPE:
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CLEAR_LAST_SHAPE:
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR:
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_WIDTH:
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_BACKGROUND:
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_PIC:
                if (nowPlayModel == 0) {
                    mRoomShareWriteFragment.handleMessage(msg);
                }
                break;

            // 203 is stored and 206 clears the stored one. Either is delivered at once only while
            // this activity is on top. A 203 received off-screen is replayed by onResume, and an
            // off-screen 206 is never delivered.
            case 203:
            case 206:
                if (mRoomOperationFragment != null) {
                    //不在前台时保存答题消息，回到前台后再处理
                    if (203 == msg.what) {
                        ANSWER_OBJECT = msg.obj;
                    } else {
                        ANSWER_OBJECT = null;
                    }
                    if (isTopActivy("RoomActivity", this)) {
                        mRoomOperationFragment.handleMessage(msg);
                    }
                }
                break;

            case 204:
                mRoomVideoFragment.handleMessage(msg);
                mRoomOperationFragment.handleMessage(msg);
                break;

            // Marks a listed user as entered by comparing the id string, so arg1 57 matches userId
            // "57". An unknown id makes the presenter fetch the user and add them.
            case 408: {
                boolean found = false;
                for (UserInfoToRoomBean bean : getUserList()) {
                    if (TextUtils.equals(bean.userId, "" + msg.arg1)) {
                        bean.isEnterRoom = 1;
                        Log.i("userList", "408--->刷新用户");
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    Log.i("userList", "408--->新用户进入");
                    mPresenter.addUserInfoToList(msg.arg1);
                }
                break;
            }

            // Sent to the share fragment in every mode.
            case 1111:
                mRoomShareWriteFragment.handleMessage(msg);
                break;

            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_INTERRUPT:
                ToastUtils.getToastUtils().showToast(this, "网络差，请检查网络后再进入教室！");
                exit();
                break;

            // Once the MCU link is up, the toolbar allows class controls and this user broadcasts
            // a typeId 408 message with mediaType "3" and their own id.
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_SUCCEED: {
                Log.e("MediaControlUnit", "mNativeMethod.connectMcu:SUCCEED");
                //可以显示上下课按钮界面
                mRoomOperationFragment.allowOperation();
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("typeId", "408");
                    json.put("mediaType", "3");
                    json.put("sendUserId", UserInfoManager.getInstance().queryUserID());
                    sendAllMsg(json.toString(), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_FAILED:
                ToastUtils.getToastUtils().showToast(this, "网络不稳，与服务器连接中断=131078");
                exit();
                break;

            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS:
                //将右侧的转向按钮显示出来
                teacherStartClass();
                // An arg2 other than -2 gives the mode directly. With -2 the teacher is asked
                // through getScene, and nowPlayModel keeps its old value in the meantime. On a
                // first start that value is -1, so neither view branch below runs.
                if (msg.arg2 != -2) {
                    nowPlayModel = msg.arg2;
                } else {
                    getScene();
                }
                hideFragment(mRoomLiveVideoFragment);
                mRoomVideoFragment.handleMessage(msg);
                mRoomShareWriteFragment.handleMessage(msg);
                mRoomOperationFragment.handleMessage(msg);
                // Modes 1 and 2 swap the share view for the big video and wipe the board. Mode 0
                // does the reverse. Both open own video when the camera is granted.
                if (nowPlayModel == 2 || nowPlayModel == 1) {
                    //隐藏分享视图，显示大视图
                    hideFragment(mRoomShareWriteFragment);
                    showFragment(bigFragment);
                    mRoomShareWriteFragment.clearAllShapeAndResetShareImage();
                    openSelfVideoIfHasPermission();
                } else if (nowPlayModel == 0) {
                    hideFragment(bigFragment);
                    showFragment(mRoomShareWriteFragment);
                    openSelfVideoIfHasPermission();
                }
                break;

            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS:
                // The camera is stopped and released before the fragments hear about the stop. All
                // five fragments get the message, and the mode is then reset to -1.
                if (cameraManager != null) {
                    cameraManager.stopCamera();
                    cameraManager = null;
                }
                teacherStopClass();
                mRoomVideoFragment.handleMessage(msg);
                mRoomShareWriteFragment.handleMessage(msg);
                mRoomLiveVideoFragment.handleMessage(msg);
                mRoomOperationFragment.handleMessage(msg);
                bigFragment.handleMessage(msg);
                hideFragment(mRoomLiveVideoFragment);
                nowPlayModel = -1;
                break;

            // Play-mode change to arg1. From mode 1 or 2, or when moving to 0, views change only
            // when switching into 0 from another mode. So -1→0 or 1→0 show the share view, while
            // 0→0 and 1→2 leave the views as they are. From 0 or -1 to a non-zero mode, the big
            // video replaces the share view. Both model-change messages always follow with the new
            // mode.
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_CLASS_MODEL_CHANGE:
                if ((nowPlayModel != 0 && nowPlayModel != -1) || msg.arg1 == 0) {
                    if (nowPlayModel != 0 && msg.arg1 == 0) {
                        mRoomShareWriteFragment.modelChangeToTutorship();
                        showFragment(mRoomShareWriteFragment);
                        hideFragment(bigFragment);
                    }
                } else {
                    // Going from no mode or mode 0 to a video mode first sends a synthetic
                    // YUN_FILE_MEDIA message to the toolbar.
                    mRoomOperationFragment.handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_YUN_FILE_MEDIA));
                    //显示大视图，隐藏分享视图
                    showFragment(bigFragment);
                    hideFragment(mRoomShareWriteFragment);
                }
                // Assigned only after the branch above, because the branch test must see the old
                // mode. Entering 0 then asks the share fragment to request the current share
                // image.
                nowPlayModel = msg.arg1;
                if (nowPlayModel == 0) {
                    mRoomShareWriteFragment.send71MessageGetShareImage();
                }
                // Both fragments learn the new mode: bigFragment through obj and the toolbar
                // through arg1, with arg2 -1.
                bigFragment.handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TEACHER_MODEL_CHANGE, msg.arg1));
                mRoomOperationFragment.handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TEACHER_MODEL_CHANGE, msg.arg1, -1));
                break;

            case NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START:
                // Ignored while no teacher is in class. With a teacher, both fragments are told in
                // every mode, but the views switch only in mode 0.
                if (getStartClassTeacherId() != -1) {
                    if (nowPlayModel == 0) {
                        showFragment(mRoomShareWriteFragment);
                        hideFragment(bigFragment);
                    }
                    mRoomShareWriteFragment.handleMessage(msg);
                    mRoomOperationFragment.handleMessage(msg);
                }
                break;

            case NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_STOP:
                mRoomShareWriteFragment.handleMessage(msg);
                mRoomOperationFragment.handleMessage(msg);
                break;

            case NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START_LAST:
                // Switches views only if the share fragment is hidden in mode 0, and forwards the
                // message to the share fragment in every case.
                if (mRoomShareWriteFragment.isHidden() && nowPlayModel == 0) {
                    showFragment(mRoomShareWriteFragment);
                    hideFragment(bigFragment);
                }
                mRoomShareWriteFragment.handleMessage(msg);
                break;

            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN_DOWN:
                bigFragment.handleMessage(msg);
                break;

            case EventType.REQUEST_MSG_USER_ENTERROOM:
                // arg1 1 means room entry failed: the error text in obj is shown and the room is
                // left.
                if (msg.arg1 == 1) {
                    ToastUtils.getToastUtils().showToast(this, msg.obj.toString());
                    exit();
                }
                break;
            case EventType.REQUEST_MSG_ROOM_USER_LIST:
                // Every room-user-list result is shown as a toast from obj.
                ToastUtils.getToastUtils().showToast(this, msg.obj.toString());
                break;
            case EventType.REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST:
                if (msg.arg1 == 1) {
                    ToastUtils.getToastUtils().showToast(this, msg.obj.toString());
                }
                break;

            case EventType.INTERIOR_MSG_USER_EXITROOM:
                exit();
                break;
            case EventType.INTERIOR_MSG_INIT_ROOM_VIEW:
                // Builds the room fragments. Any case that touches them before this message would
                // meet null fields.
                initView();
                break;

            case EventType.INTERIOR_MSG_ONLY_OPEN_MYSELF_CAMERA:
            case EventType.INTERIOR_MSG_CHANGE_MYSELF_CAMERA:
            case EventType.INTERIOR_MSG_TYPE_MEDIA_VIDEO_MOVE_FROM_SPLIT_SCREEN:
                //通知视频集合界面刷新
                mRoomVideoFragment.handleMessage(msg);
                break;

            case EventType.INTERIOR_MSG_UPDATA_USERLIST:
                // The toolbar's user list refreshes only while a teacher is in class.
                if (nowPlayModel != -1) {
                    mRoomOperationFragment.handleMessage(msg);
                }
                break;

            case EventType.INTERIOR_MSG_TYPE_VIDEO_CHECK_RELEASE_OPEN_CAMERA:
                if (nowPlayModel == 0) {
                    mRoomVideoFragment.handleMessage(msg);
                }
                break;

            // Code 458788 goes to the live video fragment, and only while it is attached.
            case 458788:
                yunfilePayResult(msg);
                break;

            case EventType.INTERIOR_MSG_TYPE_SHARE_WRITE_CHAR_DOWNLOAD_OVER:
                // Redraws only when the share fragment exists, is attached, is visible and the
                // mode is 0.
                if (nowPlayModel == 0 && mRoomShareWriteFragment != null &&
                        !mRoomShareWriteFragment.isHidden() && mRoomShareWriteFragment.isAdded()) {
                    mRoomShareWriteFragment.reflshWrite();
                }
                break;

            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_PIC_TO_OPERATION:
            case EventType.INTERIOR_MSG_TYPE_CRAMERE_OPEN_OR_CLOES:
            case EventType.INTERIOR_MSG_TYPE_YUN_FILE_SHARE:
                if (nowPlayModel == 0) {
                    mRoomOperationFragment.handleMessage(msg);
                }
                break;

            case EventType.INTERIOR_MSG_TYPE_UPDATE_ENTER_ROOM_COUNT:
                // Guarded, because the count can change before initView has created the toolbar.
                if ((mRoomOperationFragment != null) && mRoomOperationFragment.isAdded()) {
                    mRoomOperationFragment.handleMessage(msg);
                }
                break;

            case EventType.INTERIOR_MSG_TYPE_YUN_FILE_SHARE_OFFIEC:
                // Handled only in mode 0 and only by the user who holds share-write. obj must
                // contain "-", and the image id is the text before the last one, so "abc-12" gives
                // "abc".
                if (nowPlayModel == 0 && mRoomShareWriteFragment.getShareWriteUserId() == Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                    String imageId = msg.obj.toString().substring(0, msg.obj.toString().lastIndexOf("-"));
                    mRoomShareWriteFragment.formatFlipOver(msg.arg1, msg.arg2, imageId, 1);
                }
                break;

            case EventType.INTERIOR_MSG_TYPE_YUN_FILE_MEDIA:
                // Shows the live video fragment if it is hidden, then gives the same message to it
                // after the toolbar.
                mRoomOperationFragment.handleMessage(msg);
                if (mRoomLiveVideoFragment.isHidden()) {
                    showFragment(mRoomLiveVideoFragment);
                }
                mRoomLiveVideoFragment.handleMessage(msg);
                break;

            // Only a mode different from the current one is forwarded as a model change, so
            // repeating the current mode causes no view switch.
            case EventType.INTERIOR_MCU_MESSGAE_TYPE_MESSAGE_TEACHER_SURE_SCENE:
                if (nowPlayModel != msg.arg1) {
                    Message message = Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_CLASS_MODEL_CHANGE, msg.arg1, 0);
                    handleMessage(message);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Skipped when the live video fragment is not attached.
     */
    private void yunfilePayResult(Message msg) {
        if (mRoomLiveVideoFragment != null && mRoomLiveVideoFragment.isAdded()) {
            mRoomLiveVideoFragment.handleMessage(msg);
        }
    }



    /*
     * --------------------获取数据------------------
     */

    public int getStartClassTeacherId() {
        if (mPresenter != null) {
            return mPresenter.getStartClassTeacher();
        }
        return -1;
    }

    public RoomInfoBean getRoomInfo() {
        if (mPresenter != null) {
            return mPresenter.getmRoomInfo();
        }
        return null;
    }

    public MediaControlUnit getMCU() {
        if (mPresenter != null) {
            return mPresenter.getMcu();
        }
        return null;
    }

    /**
     * Defaults to true when there is no presenter.
     */
    public boolean getIsSingleChatRoom() {
        if (mPresenter != null) {
            return mPresenter.isSingleChatRoom();
        }
        return true;
    }

    public UserInfoToRoomBean getSignleChatOtherInfo() {
        if (mPresenter != null) {
            return mPresenter.getSignleChatOtherInfo();
        }
        return null;
    }


    /**
     * Dropped outside share/write mode.
     */
    public void setScrollViewBitmap(Bitmap bitmap, int arg, String imageId) {
        if (nowPlayModel == 0) {
            mRoomShareWriteFragment.setScrollViewBitmap(bitmap, arg, imageId);
        }
    }

    /**
     * 获取摄像头状态
     */
    public boolean getCameraIsOpen() {
        // A null cameraManager throws inside the try, so false covers both a missing manager and a
        // missing camera.
        try {
            Camera camera = cameraManager.getCamera();
            return camera != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取摄像头状态，前置或后置
     */
    public int getCameraBackOrFont() {
        // Falls back to the front-facing id when the manager is null or throws.
        try {
            return cameraManager.getCameraId();
        } catch (Exception e) {
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
    }

    /**
     * 获取当前用户身份
     */
    public int getUserIdentityType() {
        // Returns 2 when there is no presenter.
        if (mPresenter != null) {
            return mPresenter.getUserTypeOfRoom();
        }
        return 2;
    }

    /**
     * Returns null without a presenter, and the 408 case iterates the result directly.
     */
    public Set<UserInfoToRoomBean> getUserList() {
        if (mPresenter != null) {
            return mPresenter.getmUserListSet();
        }
        return null;
    }

    /**
     * -1 before initView has created the share fragment.
     */
    public int getShareWriteUserId() {
        return mRoomShareWriteFragment == null ? -1 : mRoomShareWriteFragment.getShareWriteUserId();
    }

    /**
     * 格式化100信令
     *
     * @param typeId typeId
     * @param xy     xy
     * @param x      x
     * @param y      y
     */
    public void format100(int typeId, int xy, double x, double y) {
        // All values go out as strings, and x and y are added only when neither is -1. For
        // example, typeId 100, xy 3, x 0.5 and y 0.25 produce content "3", typeId "100",
        // sendUserId and x "0.5", y "0.25". A JSONException means nothing is sent.
        try {
            org.json.JSONObject j = new org.json.JSONObject();
            j.put("content", xy + "");
            j.put("typeId", typeId + "");
            j.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            if (x != -1 && y != -1) {
                j.put("x", x + "");
                j.put("y", y + "");
            }
            sendAllMsg(j.toString(), j.toString().length());
        } catch (JSONException e) {
        }
    }

    /**
     * -1 outside mode 0 or before the share fragment exists. getWritePenColor follows the same
     * rule.
     */
    public int getWritePenSize() {
        if (nowPlayModel == 0 && mRoomShareWriteFragment != null) {
            return mRoomShareWriteFragment.getWritePenSize();
        }
        return -1;
    }

    public int getWritePenColor() {
        if (nowPlayModel == 0 && mRoomShareWriteFragment != null) {
            return mRoomShareWriteFragment.getWritePenColor();
        }
        return -1;
    }

    /**
     * 点击打开、关闭左侧视频列表
     */
    public void onClick(View v) {
        // Only the left-list toggle id is handled, and other views are ignored.
        switch (v.getId()) {
            case R.id.switch_room_video:
                switchRoomVideo();
                break;
        }
    }

    /**
     * Visibility is read from the container: GONE opens the list, and VISIBLE or INVISIBLE closes
     * it.
     */
    private void switchRoomVideo() {
        if (mRoomVideo.getVisibility() == View.GONE) {
            openRoomVideoView();
        } else {
            closeRoomVideoView();
        }
    }

    /**
     * Also works before initView because the fragment is checked. The icon changes to the open
     * state.
     */
    private void openRoomVideoView() {
        if (mRoomVideoFragment != null) {
            mRoomVideoFragment.setVideoListVisibility(View.VISIBLE);

        }
        mRoomVideo.setVisibility(View.VISIBLE);
        switchRoomVideo.setBackgroundResource(R.mipmap.icon_room_left_video_list_open);
    }

    /**
     * Needs mRoomVideoFragment, because unlike openRoomVideoView there is no null check.
     */
    private void closeRoomVideoView() {
        mRoomVideoFragment.setVideoListVisibility(View.GONE);
        mRoomVideo.setVisibility(View.GONE);
        switchRoomVideo.setBackgroundResource(R.mipmap.icon_room_left_video_list_close);
    }

    /**
     * 授权该方法在有可能在oncreate中执行，需要判断RoomOperationFragment是否已经初始化完毕
     *
     * @param requestCode  code
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 before the toolbar exists reruns init. Once the toolbar exists, every result is
        // forwarded to it. Any other code arriving before initView is dropped.
        if (mRoomOperationFragment == null && requestCode == 100) {
            //第一次初始化基本权限
            init();
        } else if(mRoomOperationFragment != null){
            mRoomOperationFragment.requestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 获取视频位置
     *
     * @param peerId other user id
     * @return [] x,y,w,h
     */
    public int[] getVideoLocationOnScreen(String peerId) {
        // Returns whatever array the video list fragment builds for that peer, described above as
        // x, y, w, h.
        return mRoomVideoFragment.getVideoLocationOnScreen(peerId);
    }



    public void startChoosePic(int requestCode) {
        //分享图片
        Intent intent1 = new Intent(this, AlbumActivity.class);
        // The album result comes back to onActivityResult, and requestCode chooses between the
        // chat path (24577) and the board path (24578).
        startActivityForResult(intent1, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera requests are handled before the data checks, so they run even when the
        // result carries no data. The operation fragment gets an empty path, and a camera check
        // with arg1 2 follows, which reaches the video fragment only in mode 0.
        if (requestCode == EventType.STRAT_CRAMERA_FROM_ROOMCHATDIALOG || requestCode == EventType.STRAT_CRAMERA_FROM_ROOMOPERATION) {
            if (mRoomOperationFragment != null && mRoomOperationFragment.isAdded()) {
                mRoomOperationFragment.picCallBack("", requestCode);
            }
            Message msg = Message.obtain(null, EventType.INTERIOR_MSG_TYPE_VIDEO_CHECK_RELEASE_OPEN_CAMERA, 2, 0);
            handleMessage(msg);
            return;
        }
        if (null == data) {
            return;
        }
        // The picked image comes as an AlbumBean under "key_bean". A missing Intent, extras or
        // bean ends handling quietly.
        Bundle b = data.getExtras();  //data为相册页回传的Intent
        if (null == b) {
            return;
        }
        AlbumBean albumBean = (AlbumBean) b.get("key_bean");

        if (null == albumBean) {
            return;
        }

        if (requestCode == 24577) {
            // A missing source file is ignored without a message.
            if (!(new File(albumBean.getAlbum_path()).exists())) {
                return;
            }
            // The names have one-second resolution, so two picks within the same second write to
            // the same file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = timeStampFormat.format(new Date());
            String imagePath = FileUtils.SDPATH + UserInfoManager.getInstance()
                    .queryUserID() + "/" + timeStamp + ".jpg";
            FileUtils.creatFileToFullPath(FileUtils.SDPATH + UserInfoManager.getInstance()
                    .queryUserID());
            // The copy under FileUtils.SDPATH + user id is compressed in place, then a second
            // "_lite.jpg" thumbnail is made from the compressed file. The full path is routed to
            // the toolbar as a chat image in every mode.
            if (FileUtils.copyFile(albumBean.getAlbum_path(), imagePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                BitmapThumbnailUtil.createCompressImage(bitmap, imagePath);
                Bitmap liteDdd = BitmapFactory.decodeFile(imagePath);
                String liteImagePath = FileUtils.SDPATH + UserInfoManager.getInstance()
                        .queryUserID() + "/" + timeStamp + "_lite.jpg";
                BitmapThumbnailUtil.createLiteImage(liteDdd, liteImagePath);
                Message message = Message.obtain(null, EventType.INTERIOR_MSG_TYPE_IMAGE_CHOOSE_TO_CHAT, imagePath);
                handleMessage(message);
            } else {
                ToastUtils.getToastUtils().showToast(this, "所选图片有问题请重新选择");
            }
        } else if (requestCode == 24578) {
            // Losing share-write rights only shows a toast. The image is still copied and
            // compressed, but the BLACKBOARD_SHARE_PIC_TO_OPERATION message reaches the toolbar
            // only in mode 0.
            if (getShareWriteUserId() != Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                ToastUtils.getToastUtils().showToast(this, "您已失去授权");
            }
            if (!(new File(albumBean.getAlbum_path()).exists())) {
                return;
            }
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = timeStampFormat.format(new Date());
            String imagePath = FileUtils.SDPATH + UserInfoManager.getInstance()
                    .queryUserID() + "/" + timeStamp + ".jpg";
            FileUtils.creatFileToFullPath(FileUtils.SDPATH + UserInfoManager.getInstance()
                    .queryUserID());
            if (FileUtils.copyFile(albumBean.getAlbum_path(), imagePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                BitmapThumbnailUtil.createCompressImage(bitmap, imagePath);
                Message message = Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_PIC_TO_OPERATION, imagePath);
                handleMessage(message);
            } else {
                ToastUtils.getToastUtils().showToast(this, "所选图片有问题请重新选择");
            }
        }

    }

    public boolean isShowLastNext() {
        // True only when the share fragment exists and its last shared picture model is 3.
        return mRoomShareWriteFragment != null && mRoomShareWriteFragment.getLastSharePicModel() == 3;
    }

    public boolean getIsShutup() {
        // Muted means the presenter reports 1. Without a presenter the result is false.
        return mPresenter != null && mPresenter.getMeIsShutup() == 1;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        Log.e("", "" + requestCode);
    }


    public void showExitDialog() {
        // One dialog instance is reused. showNow adds it at once, "sure" runs exit and "cancel"
        // does nothing.
        if (dialogFragment == null) {
            dialogFragment = new SureCancelDialogFragment();
        }
        dialogFragment.setContext("是否退出教室？");
        dialogFragment.setCallBack(this);
        dialogFragment.showNow(getSupportFragmentManager(), "ExitRoom");
    }


    public void exit() {
        // Shows the loading overlay, then EXIT_LATER after 1.5 s sends logout and posts EXIT 5 s
        // later, which runs realExit. That is about 6.5 s in total unless the user's own leave
        // signal ends it sooner. Repeated calls queue more exits, and isExit keeps teardown to one
        // run.
        findViewById(R.id.ivLoading).setVisibility(View.VISIBLE);
        Message exitLaterMsg = Message.obtain(han, EXIT_LATER);
        han.sendMessageDelayed(exitLaterMsg, 1500);

    }

    /**
     * Set on the first realExit so that teardown, the quit request and finish happen only once per
     * instance.
     */
    private  boolean isExit = false;
    private void realExit(){
        Log.e("MediaControlUnit" , "sendLogoutAck！");
        if (isExit) return;
        isExit = true;
        // The shared camera is reset to front-facing and stopped, but the static reference stays
        // until onDestroy.
        if (cameraManager != null) {
            cameraManager.setCameraFacingFront();
            cameraManager.stopCamera();
        }
        // Own video is closed while the presenter can still return its MCU, which is why this
        // comes before mPresenter.clear().
        closeSelfMedia();
        han.removeCallbacksAndMessages(null);
        Model.peekInstance().clearVideoCite();
        mPresenter.clear();
        // The three controllers are created together in init, so checking one of them is enough to
        // release all three.
        if (mDownController != null) {
            mDownController.onDestroy();
            mUpLoadController.onDestroy();
            mImageHelper.onDestroy();
        }
        if (mRoomShareWriteFragment != null) {
            mRoomShareWriteFragment.ShareVmDestory();
        }
        findViewById(R.id.ivLoading).setVisibility(View.GONE);
        // The server quit request goes out before finish, using the room id that is still in the
        // intent.
        exitRoomRequest();
        finish();
    }

    @SuppressLint("CheckResult")
    private void exitRoomRequest() {
        String rmId = getIntent().getStringExtra("roomId");
        String userId = UserInfoManager.getInstance().queryUserID();
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("ciId", rmId);
            object.put("uiId", userId);
            object.put("sign", ParamCheckUtils.getSign(object.toString(),"RMS"));
        } catch (JSONException e) {
            Log.e("RequestApi", e.getLocalizedMessage());
            return;
        }

        String params = object.toString();
        Observable<ResponseBody> observable = RetrofitManager.get()
                .with("http://api.service.example/")
                .create(Api.class)
                .rmsSysExecute("course","quitClass",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


        Log.e("RequestApi", "http://api.service.example/rms/sys/execute?service=course&method=quitClass&params=" + params );
        observable.subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e("RequestApi","onSubscribe");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    Log.e("RequestApi", responseBody.string().toString());
                } catch (IOException e) {
                    Log.e("RequestApi", e.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("RequestApi onError", e.toString());
            }

            @Override
            public void onComplete() {
                Log.e("RequestApi onComplete","onComplete");
            }
        });
    }

    @Override
    public void dialogSure() {
        exit();
    }

    @Override
    public void dialogCancel() {
    }

    public void getScene() {
        // Sends typeId 311 point-to-point to the teacher in class. It is used by the start-class
        // case when no mode arrives with arg2 -2.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("typeId", "311");
            jsonObject.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            String s = jsonObject.toString();
            int start = mPresenter.getStartClassTeacher();
            sendP2pMsg(start, s, s.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity weakly, so delayed exit and animation messages do not keep a finished
     * activity alive. Once the activity has been collected, messages are ignored.
     */
    private static class RoomActivityHandler extends Handler {

        private final WeakReference<RoomActivity> roomActivityWeakReference;

        private RoomActivityHandler(RoomActivity activity) {
            this.roomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("Permission", "1、" + "handleMessage:" + msg.what);
            RoomActivity activity = roomActivityWeakReference.get();
            if (activity != null) {
                Log.e("Permission", "2、" + "handleMessage:" + msg.what);
                switch (msg.what) {
                    case ENTER:
                        activity.setInitLoad(msg.arg1);
                        break;
                    case BACK_EXIT:
                        //到后台后退出教室，记下房间号以便重新进入
                        Log.e("LIFE", "到后台超过1秒，自动退出教室");
                        // The room id is recorded before realExit so that reStart can reopen this
                        // room later.
                        roomId = activity.getIntent().getStringExtra("roomId");
                        activity.realExit();
                        break;
                    case EXIT_LATER:
                        if (RoomPresenter.mcu != null) {
                            Log.e("RoomExit", "发出信令！");
                            RoomPresenter.mcu.sendLogout();
                        }
                        // EXIT is queued 5 s after logout even when no MCU exists, so the room
                        // still closes. An earlier leave signal runs realExit, which clears the
                        // queue.
                        sendMessageDelayed(Message.obtain(this, EXIT), 5000);
                        break;
                    case EXIT:
                        Log.e("RoomActivity", "收到了自己退出房间的消息");
                        activity.realExit();
                        break;
                }
            }
        }
    }

    /**
     * The file controllers and image helper created in init, for fragments to share. They stay
     * null if init returned early on a bad room id.
     */
    public UpLoadController getmUpLoadController() {
        return mUpLoadController;
    }

    public ImageHelper getImageHelper() {
        return mImageHelper;
    }

    public DownController getDownController() {
        return mDownController;
    }

    /**
     * Exposes the current play mode: -1 with no teacher, 0 for share/write, and 1 or 2 for the big
     * video.
     */
    public int getNowPlayModel() {
        return nowPlayModel;
    }
}
