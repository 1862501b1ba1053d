/*
 * Opens an Android camera, feeds its NV21 preview frames to an Encoder and draws preview through
 * the GL view's surface texture. Callers set sizes and rates with setCameraCodecParameters before
 * initCamera, which picks a supported preview size, sets focus and starts buffered preview with
 * this object as callback. Each onPreviewFrame optionally rotates the frame, builds the encoder
 * lazily on the first frame, encodes and requeues the single preview buffer. lastPreviewFrameTime
 * lets restart detect a stalled preview.
 */
package com.sc.lk.education.ecode;

import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.widget.Toast;

import com.sc.base.utils.CameraUtil;
import com.sc.education.yuv.MyGLSurfaceView;
import com.sc.lk.education.App;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.view.UserVideoView;

import java.util.List;

public class CameraSurfaceManage implements Camera.PreviewCallback {
	private static final String TAG = "CameraSurfaceManage";
	private int biteRate;//=100000,
	private int frameRate;
	private Camera camera;
	private Encoder avcCodec;
	private MyGLSurfaceView glView;
	public int width;// 352,288
	public int height;
	/**
	 * The only buffer queued to the camera; frames stop arriving unless onPreviewFrame hands it
	 * back.
	 */
	private byte[] mPreviewBuffer;
	private long lastPreviewFrameTime = System.currentTimeMillis();
	/**
	 * Static, so it is shared by every instance; ChangeCamera on one changes which camera all of
	 * them open.
	 */
	private static int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
	/**
	 * If either is zero the encoder works at the preview size; otherwise it is built at this crop
	 * size.
	 */
	private int cutterWidth, cutterHight;
	/**
	 * Set from CameraUtil in initCamera; only a value of 180 changes the frame data.
	 */
	private int displayDegree;
	private int ScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//屏幕方向
	
	public CameraSurfaceManage(MyGLSurfaceView mGLSurfaceView, int ScreenOrientation) {
		this.glView = mGLSurfaceView;
		// 设置默认值
		width = 352;//352
		height = 288;//288
		frameRate = 20;
		biteRate = 100000;
		avcCodec = null;
		this.ScreenOrientation = ScreenOrientation;
		
	}

	@Override
	public void onPreviewFrame(byte[] srcData, Camera camera) {
        byte[] data = null;

            //YUV数据矫正，部分手机设备旋转视频180度
            if (displayDegree == 180){
				// Uses the width and height fields, which initCamera has set to the preview size
				// actually applied.
				data = rotateYUV420Degree180(srcData, width, height);
			}else {
				data = srcData;
			}
		if (cutterWidth == 0 || cutterHight == 0){
			// The encoder is built once, on the first frame, at the camera's real preview size; if
			// construction fails it stays null and the next frame tries again.
			if (avcCodec == null) {
				try {
					//获取当前相机支持的分辨率 比对最适合分辨率
					Camera.Size size = camera.getParameters().getPreviewSize();
					if (ScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						avcCodec = new Encoder(size.width, size.height, frameRate, biteRate, glView);
					else
						avcCodec = new Encoder(size.width, size.height, frameRate, biteRate, false, glView);
				} catch (Exception e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
			if (avcCodec != null) {
				avcCodec.encoder(data);
			}
		} else {
			
			if (avcCodec == null) {
				if (ScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
					avcCodec = new Encoder(cutterWidth, cutterHight, frameRate, biteRate, glView);
				else
					avcCodec = new Encoder(cutterWidth, cutterHight, frameRate, biteRate, false, glView);
			}
			try {
				Camera.Size size = camera.getParameters().getPreviewSize();
				// The encoder was built at the crop size, so the full preview size is passed along
				// with each frame.
				avcCodec.encoder(data,size.width,size.height);
			} catch (Exception e) {
				Log.e(TAG, e.getLocalizedMessage());
			}

		}
		// Requeues the buffer so the camera can deliver the next frame into it.
		camera.addCallbackBuffer(mPreviewBuffer);
		// 重置预览时间
		lastPreviewFrameTime = System.currentTimeMillis();
		 Log.e(TAG, "onPreviewFrame=");
	}

	//拍摄前设置编码参数
	public void setCameraCodecParameters(int supportedPreviewSizeWidth,
			int supportedPreviewSizeHight,int biteRate, int frameRate,int cutterWidth,int cutterHight){
		// Must run before initCamera; width and height are only preferred values that initCamera
		// may replace.
		this.width=supportedPreviewSizeWidth;
		this.height=supportedPreviewSizeHight;
		this.frameRate=frameRate;
		this.biteRate=biteRate;
		this.cutterWidth = cutterWidth;
		this.cutterHight = cutterHight;
	}
	
	//拍摄结束后回收编码参数
	public void cleanCameraCodecParameters(){
		// After this, zero crop values make the next encoder use the preview size.
		this.width=0;
		this.height=0;
		this.frameRate=0;
		this.biteRate=0;
		this.cutterWidth =0;
		this.cutterHight =0;
	}
	
	public void initCamera() {
		try {
			// An already open camera is reused and only reconfigured.
			if (camera == null){
				camera = Camera.open(cameraId);
			}
			displayDegree = CameraUtil.getCameraDisplayOrientation(glView.getContext(),cameraId);

				Camera.Parameters parameters = camera.getParameters();
				parameters.setPreviewFormat(ImageFormat.NV21);
				// 支持的预览尺寸
				List<Camera.Size> previewSizes = parameters
						.getSupportedPreviewSizes();
				boolean isPreviewSizeSupported = false;
				for (int i = 0; i < previewSizes.size(); i++) {
					Log.e(TAG, i + ":" + previewSizes.get(i).width + "*"
							+ previewSizes.get(i).height);
					if (previewSizes.get(i).width == width
							&& previewSizes.get(i).height == height) {
						isPreviewSizeSupported = true;
						break;
					}
				}
				//设定开启机器支持的分辨率
				if (!isPreviewSizeSupported) {

					if (previewSizes.get(0).width
							- previewSizes.get(previewSizes.size() - 1).width > 0) {
						for (int i = 0; i < previewSizes.size(); i++)
							if (previewSizes.get(i).width < width) {
								width = previewSizes.get(i).width;
								height = previewSizes.get(i).height;
								break;
							}
					} else {
						for (int i = 0; i < previewSizes.size(); i++)
							if (previewSizes.get(i).width > width) {
								width = previewSizes.get(i).width;
								height = previewSizes.get(i).height;
								break;
							}
					}
				}
				Log.e(TAG, width + "*" + height);
				parameters.setPreviewSize(width, height);

				/********** 对焦 ***********/
				boolean isSupportedFocus = true;
				List<String> focusModes = parameters.getSupportedFocusModes();
				// Continuous-picture focus is preferred; auto focus is set only when continuous is
				// absent.
				if (focusModes.size() > 0) {
					for (int i = 0; i < focusModes.size(); i++) {
						if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
								.equals(focusModes.get(i))) {
							parameters
									.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
							// 取消正在进行的自动对焦
							camera.cancelAutoFocus();
							isSupportedFocus = false;
							break;
						}
					}

					if (isSupportedFocus)
						for (int i = 0; i < focusModes.size(); i++) {
							if (Camera.Parameters.FOCUS_MODE_AUTO
									.equals(focusModes.get(i))) {
								parameters
										.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
								break;
							}
						}
				}
				//设定相机开启各项参数
				camera.setParameters(parameters);
			try {
				SurfaceTexture mSurfaceTexture = glView.initSurTexture();
				camera.setPreviewTexture(mSurfaceTexture);
				// NV21 needs width*height*3/2 bytes: 1280x720 gives 1,382,400.
				mPreviewBuffer = new byte[width * height * 3 / 2];
				camera.addCallbackBuffer(mPreviewBuffer);
				camera.setPreviewCallbackWithBuffer(this);
				camera.startPreview();
			} catch (Exception e) {
				disposeOpenCameraFail();
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("开启相机权限失败", e.toString());
		}

	}

	/**
	 * 重启
	 */
	public void restart() {
		// Only restarts when no frame has arrived for over a second, so a running preview is left
		// alone.
		if (glView != null && isStopNotSelf()) {
			stopCamera();
			initCamera();
			Log.e(TAG, "restart");
		}
	}

	/**
	 * 看预览时间，如果太长没预览了就先停止后再重启
	 * 
	 * @return
	 */
	private boolean isStopNotSelf() {
		return System.currentTimeMillis() - lastPreviewFrameTime > 1000 ? true
				: false;
	}

	/**
	 * 停止相机--释放相机（close）
	 */
	public void stopCamera() {
		try {
			if (camera != null) {
				camera.setPreviewCallbackWithBuffer(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			if (avcCodec != null) {
				// Stops the encoder too, so the next onPreviewFrame builds a fresh one at the
				// then-current sizes.
				avcCodec.StopThread();
				avcCodec.release();
				avcCodec = null;
			}
			 glView.clearSurfaceTexture();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 仅可停止摄像头（摄像头close）
	 */
	public void onlyStopCamera(){
		// Unlike stopCamera, this keeps the encoder, so it is reused when the camera reopens.
		try {
			if (camera != null) {
				camera.setPreviewCallbackWithBuffer(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			glView.clearSurfaceTexture();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切换摄像头
	 */
	public void ChangeCamera() {
		try {
			// With one camera nothing is released; with two, the current camera is released before
			// the other facing is opened.
			if (Camera.getNumberOfCameras() > 1) {
				if (camera != null) {
					camera.setPreviewCallbackWithBuffer(null);
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
					initCamera();
				} else {
					cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
					initCamera();
				}
			} else {
				ToastUtils.getToastUtils().showToast(App.getInstance(), "检测到摄像头小于2个无法切换");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void disposeOpenCameraFail() {
		Toast.makeText(App.getInstance(), "相机开启失败，请检查相机是否被占用或相机权限是否被开启", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 重新开启相机
	 */
	public void recoverCamera() {
		initCamera();
	}

	public void setUserVideoView(UserVideoView uView) {
		glView = uView.getSurface();
		// The encoder exists only after a first frame, so on a first call it is still null and the
		// view is not passed on.
		initCamera();
		if (avcCodec != null){
			avcCodec.setUserVideoView(uView);
		}
	}

	public Camera getCamera() {
		return this.camera;
	}

	public int getCameraId() {
		return this.cameraId;
	}

	public void setCameraFacingFront() {
		this.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

	}
	

	
	/**
	 * 将手机采集到的视频进行镜面旋转180度
	 * 
	 * @param data
	 * @param imageWidth
	 * @param imageHeight
	 * @return
	 */
	private byte[] rotateYUV420Degree180(byte[] data, int imageWidth,
			int imageHeight) {
		byte[] yuv = new byte[imageWidth * imageHeight *3/2];
		// Rotate the Y luma
		int i = 0;
		int count = 0;
		// The Y plane is copied in reverse byte order, turning the image 180 degrees.
		for (i = imageWidth * imageHeight - 1; i >= 0; i--) {
			yuv[count] = data[i];
			count++;
		}
		// Rotate the U and V color components
		for (i = imageWidth * imageHeight*3/2 - 1; i >= imageWidth
				* imageHeight; i -= 2) {
			yuv[count++] = data[i - 1];
			yuv[count++] = data[i];
		}
		return yuv;
	}


}
