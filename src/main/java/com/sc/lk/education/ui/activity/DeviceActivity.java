/*
 * Device-check screen that plays and pauses a bundled sound and opens, closes and flips a camera
 * preview on a SurfaceView. Button taps go through onClick, which records the pressed button in
 * pressIndex, asks for the needed permission if it is missing, and otherwise acts.
 * onRequestPermissionsResult replays the recorded button once the permission is granted.
 * initCamera depends on surfaceChanged having stored the surface size, since it picks the preview
 * size and resizes the surface from it. isOpen and mCamera track the camera state, and stopCamera
 * releases the camera and shows the surfaceBg cover again.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.sc.base.utils.CameraUtil;
import com.sc.lk.education.R;
import com.sc.lk.education.presenter.im.DeviceContract;
import com.sc.lk.education.presenter.main.DevicePresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.RecordManager;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.ShadeButtom;

public class DeviceActivity extends RootActivity<DevicePresenter> implements DeviceContract.View, CommomTitleView.OnClickByTitileAction,SurfaceHolder.Callback,View.OnClickListener {
	/**
	 * Last pressed button, read after a permission grant to decide which button to click again: 0
	 * play, 1 pause, 2 open, 3 close, 4 switch.
	 */
	private int pressIndex = 0;
	private static final String TAG = "DeviceActivity";
	@BindView(R.id.titleView)
	CommomTitleView titleView;
	@BindView(R.id.preview_progressBar)
	ProgressBar preview_progressBar;
	@BindView(R.id.surface)
	SurfaceView surface;
	@BindView(R.id.voice_pause)
	ImageView voice_pause;
	@BindView(R.id.voice_play)
	ImageView voice_play;
	@BindView(R.id.openMedio)
	ShadeButtom openMedio;
	@BindView(R.id.closeMedio)
	ShadeButtom closeMedio;
	@BindView(R.id.switchMedio)
	ShadeButtom switchMedio;
	@BindView(R.id.surfaceBg)
	View surfaceBg;

	/**
	 * Camera index passed to Camera.open; switching toggles it between 0 and 1.
	 */
	int cameraId = 0;

	private RecordManager recordManager;

	private MediaPlayer mMediaPlayer;
	private Camera mCamera;

	/**
	 * Last surface size reported by surfaceChanged; both stay 0 until the first callback, and
	 * initCamera uses them to choose the preview size and the layout.
	 */
	private int preHeight;
	private int preWidth;

	/**
	 * True while the camera is meant to be on: open is ignored when it is set, and close and
	 * switch are ignored when it is clear.
	 */
	private boolean isOpen;

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, DeviceActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected int getLayout() {
		return R.layout.activity_device_;
	}

	@Override
	protected void initEventAndData() {
		super.initEventAndData();
		ScreenUtils.setWindowStatusBarColor(this, Color.parseColor("#F2F2F2"), false);

		initializeTitle();
		// On tablets the camera area gets a fixed 374.5dp by 244.3dp size, and the button row gets
		// 25dp of padding above and below.
		if(Constants.isPad){
			View view= findViewById(R.id.cameraLayout);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = ScreenUtils.dip2px(this,374.5f);
			params.height = ScreenUtils.dip2px(this,244.3f);
			view.setLayoutParams(params);

			View view1= findViewById(R.id.cameraBtnLayout);
			int padding = ScreenUtils.dip2px(this,25);
			view1.setPadding(0,padding,0,padding);
		}
		// The camera actions call stopRecord on this manager before they touch the camera.
		recordManager = new RecordManager(preview_progressBar);
		// Registering the callback is what makes surfaceChanged fill preWidth and preHeight.
		surface.getHolder().addCallback(this);

		voice_pause.setOnClickListener(this);
		voice_play.setOnClickListener(this);
		openMedio.setOnClickListener(this);
		closeMedio.setOnClickListener(this);
		switchMedio.setOnClickListener(this);

	}

	public void initializeTitle(){
		titleView.setTitleContent(CommomTitleView.Location.LEFT,R.drawable.back_title,"");
		titleView.setTitleContent(CommomTitleView.Location.LEFT,"设备检测");
		titleView.setOnClickByTitileAction(this);
	}

	@Override
	protected void initInject() {
		getActivityComponent().inject(this);
	}

	@Override
	public void onClickLeft(View view) {
		// Pauses the sound before leaving so it stops when the screen closes.
		stopPlayMusic();
		finish();
	}

	@Override
	public void onClickRight(View view) {

	}

	@Override
	public void showContent() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
		// Only stored; the camera is not opened here, so a later open uses whatever size was last
		// reported.
		preWidth = width;
		preHeight = height;
		Log.e(TAG, "surfaceChanged:width=" + width + "--height=" + height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

	}

	@Override
	public void onClick(View view) {
		// Each case sets pressIndex before the permission check so the grant callback can repeat
		// the same action; the early returns for open, close and switch come before that, so a
		// guarded-out tap leaves the previous index.
		switch (view.getId()) {
			case R.id.voice_pause:
				pressIndex = 1;
				// Sound buttons check storage permission with request code 2, and camera buttons
				// check CAMERA with request code 1.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
				}else{
					stopPlayMusic();
				}
				break;
			case R.id.voice_play:
				pressIndex = 0;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
				} else {
						startplayMusic();
				}
				break;
			case R.id.openMedio:
				// A second open while the camera is already open does nothing.
				if(isOpen)return;
				pressIndex = 2;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
				}else{
					isOpen = true;
					recordManager.stopRecord();
					// Any camera still held is released before initCamera opens one again.
					if (mCamera == null) {
						initCamera();
					}else{
						stopCamera();
						initCamera();
					}
				}
				break;
			case R.id.closeMedio:
				if(!isOpen)return;
				pressIndex = 3;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
				}else{
					isOpen = false;
					stopCamera();
				}
				break;
			case R.id.switchMedio:
				if(!isOpen)return;
				pressIndex = 4;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
				}else{
					recordManager.stopRecord();
					stopCamera();
					// Toggles 0 to 1 and 1 to 0; the old camera has already been stopped so the
					// other one can be opened.
					cameraId = cameraId==0?1:0;
					initCamera();
				}
				break;
		}
	}
	/**
	 * Opens the camera, attaches the holder, sets the orientation, applies a preview size, resizes
	 * the surface and starts the preview, in that order. Any exception is logged and the method
	 * returns, leaving mCamera as far as it got.
	 */
	private void initCamera(){

		try {
			mCamera = Camera.open(cameraId);
			mCamera.setPreviewDisplay(surface.getHolder());
			mCamera.setDisplayOrientation(CameraUtil.getCameraDisplayOrientation(this, cameraId));

			Camera.Parameters param = mCamera.getParameters();
			// The preview size is chosen from the camera's parameters to suit the preWidth by
			// preHeight surface recorded by surfaceChanged.
			Camera.Size size = CameraUtil.getBestCameraPreviewSize(preWidth, preHeight, param);
			param.setPreviewSize(size.width, size.height);
			Log.e(TAG, "surfaceChanged:1:size.width=" + size.width + "--size.height=" + size.height);
			mCamera.setParameters(param);

			// The scale is height over width of the chosen size, so a 1280 by 720 preview gives
			// 0.5625; calDisplaySize turns the surface size and this ratio into the new width and
			// height in ints[0] and ints[1].
			float scale = (float) size.height / size.width;
			int[] ints = CameraUtil.calDisplaySize(preWidth,preHeight,scale);

			ViewGroup.LayoutParams sizeLayout = surface.getLayoutParams();
			sizeLayout.width = ints[0];
			sizeLayout.height = ints[1];
			Log.e(TAG, "surfaceChanged:2:sizeLayout.width=" + sizeLayout.width + "--sizeLayout.height=" + sizeLayout.height);
			surface.setLayoutParams(sizeLayout);

			mCamera.startPreview();
			// Hiding surfaceBg uncovers the running preview; stopCamera shows it again.
			surfaceBg.setVisibility(View.GONE);
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}
	/**
	 * Does nothing when no camera is held, so onDestroy and the buttons can call it either way. It
	 * stops the preview before release and nulls mCamera so the next open gets a fresh camera.
	 */
	private void stopCamera(){
		if (mCamera != null) {
			surfaceBg.setVisibility(View.VISIBLE);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
	/**
	 * Creates the player from R.raw.test on first use and keeps it, so later taps resume the same
	 * player; exceptions are printed and ignored.
	 */
	private void startplayMusic() {
		try {
			if (mMediaPlayer==null) {
				mMediaPlayer = MediaPlayer.create(this, R.raw.test);
				mMediaPlayer.reset();
				mMediaPlayer = MediaPlayer.create(this, R.raw.test);
			}
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Only pauses, so the next play resumes where it stopped; an IllegalStateException from pause
	 * is printed and ignored.
	 */
	private void stopPlayMusic() {
		if(mMediaPlayer==null){return;}
		try{
			mMediaPlayer.pause();
		}catch (IllegalStateException e){
			e.printStackTrace();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Both request codes replay the button recorded in pressIndex when the first result is
		// granted; an empty result array counts as a denial and shows a toast.
		switch (requestCode) {
			case 1://相机权限
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					switch (pressIndex){
						case 0:
							// performClick runs onClick again, which now finds the permission
							// granted and performs the action.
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
					}


				} else {
					Toast.makeText(this, "申请相机权限失败。", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2://存储权限
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					switch (pressIndex){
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
					}


				} else {
					Toast.makeText(this, "申请文件权限失败。", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pauses the sound and finishes before the key is passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopPlayMusic();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// The camera is released before the superclass teardown, and recording is stopped after
		// it.
		stopCamera();
		super.onDestroy();
		recordManager.stopRecord();
	}
}
