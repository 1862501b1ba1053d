/*
 * Device check screen where the user can try the camera preview and a test sound. Each button
 * click first records which action is pending. It then either runs that action or asks for the
 * runtime permission it needs. When the permission result arrives, onRequestPermissionsResult
 * replays the same button through performClick, so the check passes and the action runs. Only one
 * camera handle and one MediaPlayer are kept in fields, and cameraId picks the camera that
 * openCamera uses. An open camera is therefore released before it is reopened, and onDestroy frees
 * it when the screen closes.
 */
package com.sc.e21education.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.mvp.contract.DeviceView;
import com.sc.e21education.mvp.presenter.DevicePresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.AudioPlayer;
import com.sc.e21education.view.CommomTitleView;

import java.io.File;

/**
 * @function 设备检测
 */
public class DeviceActivity extends BaseActivity2<DevicePresenter> implements SurfaceHolder.Callback, View.OnClickListener, DeviceView, CommomTitleView.OnTitleClickListener {
    /**
     * Index passed to Camera.open; the switch button flips it between 0 and 1.
     */
    int cameraId=0;
    /**
     * Button to replay after a permission grant: 0 play, 1 pause, 2 open camera, 3 close camera, 4
     * switch camera.
     */
    private int pendingAction=0;

    /**
     * The single open camera handle; null when none is open, which is what releaseCamera and the
     * open button test.
     */
    private Camera camera;
    /**
     * Created on the first play and then reused; pauseAudio does nothing while it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Built in initView around an mp3 file and the preview progress bar; stop() is called before
     * the camera is opened or switched.
     */
    private AudioPlayer audioPlayer;

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.preview_progressBar)
    ProgressBar preview_progressBar;
    @BindView(R.id.surfaceBg)
    View surfaceBg;
    @BindView(R.id.surface)
    SurfaceView surface;
    @BindView(R.id.voice_pause)
    ImageView voice_pause;
    @BindView(R.id.voice_play)
    ImageView voice_play;
    @BindView(R.id.closeMedio)
    TextView closeMedio;
    @BindView(R.id.switchMedio)
    TextView switchMedio;
    @BindView(R.id.openMedio)
    TextView openMedio;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }
    /**
     * Starts this screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, DeviceActivity.class);
        context.startActivity(starter);
    }

    //初始化标题栏
    public void initTitle() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT,"设备检测");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // The audio file is looked up by a fixed name in the root of external storage.
        File file =  new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "test_audio.mp3");
        audioPlayer = new AudioPlayer(file,preview_progressBar);

        // The surface callbacks below have empty bodies, so the preview is started only from the
        // camera buttons.
        surface.getHolder().addCallback(this);

        voice_pause.setOnClickListener(this);
        voice_play.setOnClickListener(this);
        openMedio.setOnClickListener(this);
        closeMedio.setOnClickListener(this);
        switchMedio.setOnClickListener(this);

        initExtras();
    }

    private void initExtras() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Opens camera cameraId, draws its preview on the surface holder rotated 90 degrees, and
     * starts it. Any exception is printed and swallowed. If Camera.open itself throws, the field
     * keeps its earlier value, which is null after releaseCamera.
     */
    private void openCamera() {
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(surface.getHolder());
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops the preview and releases the camera, then clears the field so a second call does
     * nothing and openCamera can start fresh.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
    /**
     * The player is made from the raw test resource on first use; later calls call start on the
     * same player, which resumes it after a pause. Any exception is printed.
     */
    private void playAudio() {
        try {// 防止报错 java.lang.IllegalStateException
            if (mediaPlayer == null) {
                // 重新创建MediaPlayer
                mediaPlayer = MediaPlayer.create(DeviceActivity.this, R.raw.test);
                mediaPlayer.reset();
                mediaPlayer = MediaPlayer.create(DeviceActivity.this, R.raw.test);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only when a player exists; an IllegalStateException from pause is printed and
     * ignored.
     */
    private void pauseAudio() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Audio buttons need storage permission (request code 2); camera buttons need camera
        // permission (request code 1).
        switch (v.getId()){
            case R.id.voice_pause:
                // pendingAction is set before the permission check so the result callback knows
                // which button to replay.
                pendingAction = 1;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
                } else {
                    pauseAudio();
                }
                break;
            case R.id.voice_play:
                pendingAction = 0;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
                } else {
                    playAudio();
                }
                break;
            case R.id.openMedio:
                // The background is hidden before the permission check, so it stays hidden even
                // while the request is pending.
                surfaceBg.setVisibility(View.GONE);
                pendingAction = 2;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},1);
                } else {
                    audioPlayer.stop();
                    // A camera that is already open is released first, so a second tap reopens it
                    // instead of calling Camera.open on a held camera.
                    if (camera==null){
                        openCamera();
                    }else {
                        releaseCamera();
                        openCamera();
                    }
                }
                break;
            case R.id.closeMedio:
                // Showing the background again covers the surface once the preview stops.
                surfaceBg.setVisibility(View.VISIBLE);
                pendingAction = 3;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},1);
                } else {
                    releaseCamera();
                }
                break;
            case R.id.switchMedio:
                pendingAction = 4;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},1);
                } else {
                    audioPlayer.stop();
                    releaseCamera();
                    // 0 becomes 1 and 1 becomes 0; any other value becomes 0.
                    cameraId = cameraId == 0 ? 1 : 0;
                    openCamera();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The camera is released before super.onDestroy so the hardware is freed when the screen
        // closes.
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onClickRight(View view) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both request codes replay the pending button the same way; they differ only in the
        // message shown on denial.
        switch (requestCode) {
            case 1:
                // performClick re-enters onClick, where the permission check now passes. For
                // example, pendingAction 2 after a granted camera request opens the camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (pendingAction) {
                        case 0:
                            voice_play.performClick();
                            break;
                        case 1:
                            voice_pause.performClick();
                            break;
                        case 2:
                            openMedio.performClick();
                            break;
                        case 3:
                            closeMedio.performClick();
                            break;
                        case 4:
                            switchMedio.performClick();
                            break;
                        default:
                            break;
                    }
                } else {
                    // Denied or empty result: toast saying the camera permission request failed;
                    // nothing is replayed.
                    Toast.makeText(this, "申请相机权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (pendingAction) {
                        case 0:
                            voice_play.performClick();
                            break;
                        case 1:
                            voice_pause.performClick();
                            break;
                        case 2:
                            openMedio.performClick();
                            break;
                        case 3:
                            closeMedio.performClick();
                            break;
                        case 4:
                            switchMedio.performClick();
                            break;
                        default:
                            break;
                    }
                } else {
                    // Denied or empty result: toast saying the file permission request failed.
                    Toast.makeText(this, "申请文件权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
