/*
 * A press-and-hold button that records a voice clip through VoiceControlUnit and reports the
 * result to listeners. A granted long press picks a fresh file path in a per-user directory,
 * enters the recording state, starts the native recording on a worker thread and starts a ticker
 * thread. The ticker posts one message a second to mhandler, which advances mTime on the handler's
 * thread and reports the formatted time. Finger moves switch between the recording, cancel and
 * play states, each reported to recordIngListen and mirrored in DialogManager. On release the clip
 * is discarded, rejected as too short, or passed with its length to recordFinishListen, and the
 * button then resets.
 */
package com.sc.lk.education.chat.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.jni.VoiceControlUnit;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.TimeUtil;

import java.io.File;
import java.util.UUID;

@SuppressLint("AppCompatCustomView")
public class AudioRecordButton extends TextView {
	private static final String TAG = "AudioRecordButton";

	private static final int DISTANCE_Y_CANCEL = 100;

	private DialogManager mDialogManager;

	/**
	 * Message codes for mhandler's switch; the values only need to differ from one another.
	 */
	private static final int MSG_AUDIO_PREPARED = 0x110;
	private static final int MSG_VOICE_CHANGE = 0x111;
	private static final int MSG_DIALOG_DIMISS = 0x112;
	private static final int MSG_VOICE_TIME = 0x113;
	// 状态：1 正常，2 录音中，3 想要取消，4 播放区域
	private int mCurrentState = 1;
	/**
	 * True only from a granted long-press start until the next reset, so a release without it is
	 * handled as a plain tap.
	 */
	private boolean mReady;
	/**
	 * Written on the UI thread and read by the ticker thread, hence volatile.
	 */
	private volatile boolean isRecording = false;

	/**
	 * Identifies the current ticker: a ticker whose thread no longer matches stops looping, and
	 * the handler drops its late ticks.
	 */
	private volatile Thread mTimeThread;

	/**
	 * Whole seconds recorded so far, changed only by MSG_VOICE_TIME on the handler's thread.
	 */
	private float mTime = 0;
	public CountDownTimer countDownTimer; // 长按多长时间

	Context mContext;

	String dir;

	int maxDecibel = 13107;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the view.
	 */
	public Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUDIO_PREPARED:
				isRecording = true;
				break;
			case MSG_VOICE_CHANGE:
				// msg.obj is parsed through toString, so it must hold an integer. For example,
				// 1200 passes the 200 and 1000 limits and stops at 1500, giving level 3.
				int value = Integer.valueOf(msg.obj.toString());
				if (value <= 200) {
					mDialogManager.updateVoiceLevel(1);
				} else if (value <= 1 * 1000) {
					mDialogManager.updateVoiceLevel(2);
				} else if (value <= 1500) {
					mDialogManager.updateVoiceLevel(3);
				} else if (value <= 2500) {
					mDialogManager.updateVoiceLevel(4);
				} else if (value <= 5 * 1000) {
					mDialogManager.updateVoiceLevel(5);
				} else if (value <= 10 * 1000) {
					mDialogManager.updateVoiceLevel(6);
				} else {
					mDialogManager.updateVoiceLevel(7);
				}
				break;
			case MSG_VOICE_TIME:
				// Drops ticks from a ticker that has been replaced or cleared by reset.
				if (msg.obj != mTimeThread) {
					break;
				}
				mTime = mTime + 1;
				if (recordTimeListen != null) {
					recordTimeListen
							.recordTimeCallBack(TimeUtil.secToTime1((int) mTime));
				}
				break;
			}
		};
	};

	boolean isStartFlag = false;

	boolean isCancle = false; // 取消录音

	public AudioRecordButton(Context context) {
		this(context, null);
	}

	public AudioRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mDialogManager = new DialogManager(getContext());
		// Without external storage no long-click listener is set, so the button never starts
		// recording.
		if (FileUtils.isSdCardExist()) {
			// The directory is named by the user ID; mkdir creates only this last level, so
			// Constants.PATH_SDCARD must already exist.
			dir = Constants.PATH_SDCARD
					+ UserInfoManager.getInstance().queryUserID() + "/";
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdir();
			}
			setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// When permission is missing, the code only asks for it, so the user must
					// long-press again once it is granted.
					if (ContextCompat.checkSelfPermission(getContext(),
							Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions((Activity) getContext(),
								new String[] { Manifest.permission.RECORD_AUDIO },
								5);
					} else {
						// The UUID gives each recording its own file, named with the ".sc"
						// extension.
						String fileName = generalFileName();
						filePath = dir + fileName + ".sc";
						// The flags are set before changeState(2) so that it sees isRecording and
						// switches the dialog to its recording look.
						mReady = true;
						isRecording = true;
						changeState(2);
						mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
						Log.e(TAG,"start!!");
						new Thread(new Runnable() {
							@Override
							public void run() {
								VoiceControlUnit.getSignleCase()
										.native_sms_voice_record(filePath);
							}
						}).start();
						// mTimeThread is assigned before start so the ticker's loop condition
						// holds on its first check.
						mTimeThread = new Thread(mRecordTimeRunnable);
						mTimeThread.start();
					}
					return false;
				}
			});
		}
	}

	private RecordFinishListen recordFinishListen;
	private RecordIngListen recordIngListen;
	private RecordTimeListen recordTimeListen;

	public void setRecordFinishListen(RecordFinishListen recordFinishListen) {
		this.recordFinishListen = recordFinishListen;
	}

	public void setRecordIngListen(RecordIngListen recordIngListen) {
		this.recordIngListen = recordIngListen;
	}

	public void setRecoedTimeListen(RecordTimeListen recordTimeListen) {
		this.recordTimeListen = recordTimeListen;
	}

	public interface RecordFinishListen {
		void recordFinishCallBack(float time, String filePath);
	}

	public interface RecordIngListen {
		void recordIngCallBack(int state);
	}

	public interface RecordTimeListen {
		void recordTimeCallBack(String time);
	}

	private String generalFileName() {
		return UUID.randomUUID().toString();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		// Each press clears the cancel choice and starts the five-minute limit, even before a long
		// press begins recording.
		case MotionEvent.ACTION_DOWN:
			isCancle = false;
			final int finalX = (int) event.getX();
			final int finalY = (int) event.getY();
			// Interval and total are both 300000 ms, so only onFinish matters.
			countDownTimer = new CountDownTimer(5 * 1000 * 60, 5 * 1000 * 60) { // 这里是设置长按的最大限时
				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {
					// The synthetic UP goes through dispatchTouchEvent, so the normal release
					// branch ends the recording at the limit.
					MotionEvent ev = MotionEvent.obtain(0, 0,
							MotionEvent.ACTION_UP, finalX, finalY, 0);
					dispatchTouchEvent(ev); // 最大限时结束后执行UP事件
				}
			}.start();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isRecording) {
				// The cancel zone is tested before the play zone, so it wins where the two would
				// overlap.
				if (wantToCancel(x, y)) {
					isCancle = true;
					changeState(3);
					// The native recording is deleted only when the finger is released in the
					// cancel zone.
					File file = new File(filePath);
					if (cancleFlag) {
						cancleFlag = false;
					}
				} else if (wantToPlay(x, y)) {
					isCancle = false;
					changeState(4);
				} else {
					isCancle = false;
					changeState(2);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			cancleFlag = true;
			// A cancelled release discards the native recording, reports state 1 and resets; the
			// break skips every check below.
			if (isCancle) { // 点击取消后松开手指
				mDialogManager.wantToCancel();
				mDialogManager.dimissDialog();
				if (recordIngListen != null) {
					recordIngListen.recordIngCallBack(1);
				}
				VoiceControlUnit.getSignleCase().native_sms_voice_record_delete();
				File file = new File(filePath + ".sc");
				reset();
				break;
			} else if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// Release without a started recording passes to TextView unchanged, so normal click
			// handling still runs.
			if (!mReady) {
				reset();
				return super.onTouchEvent(event);
			}
			// mTime counts only full ticks: released at 0.9 s it is still 0 and rejected, at 1.5 s
			// it is 1 and the release goes on.
			if (!isRecording || mTime < 1.0f) { // mTime时长小于1
				mDialogManager.tooShort();
				mDialogManager.dimissDialog();
				Toast.makeText(mContext, "录制时间过短！", Toast.LENGTH_SHORT).show();
			} else if (mCurrentState == 2) {
				mDialogManager.dimissDialog();
				File file = new File(filePath);
				if (!file.exists() || file.isDirectory()) {
					Toast.makeText(mContext, "录制失败，请检查是否给予录音权限。",
							Toast.LENGTH_SHORT).show();
				} else {
					if (file.length() <= 5) {
						Toast.makeText(mContext, "录制时间过短！", Toast.LENGTH_SHORT)
								.show();
					} else if (recordFinishListen != null) {
						recordFinishListen.recordFinishCallBack(mTime, filePath);
					}
				}
			} else if (mCurrentState == 3) {
				mDialogManager.dimissDialog();
			} else if (mCurrentState == 4) {
				mDialogManager.dimissDialog();
				File file = new File(filePath);
				if (!file.exists() || file.isDirectory()) {
					Toast.makeText(mContext, "录制失败，请检查是否给予录音权限。",
							Toast.LENGTH_SHORT).show();
				} else {
					if (file.length() <= 5) {
						Toast.makeText(mContext, "录制时间过短！", Toast.LENGTH_SHORT)
								.show();
					} else if (recordFinishListen != null) {
						recordFinishListen.recordFinishCallBack(mTime, filePath);
					}
				}
			}
			// Reached after each outcome above, whether the clip was rejected or delivered.
			VoiceControlUnit.getSignleCase().native_sms_voice_record_delete();
			Log.e(TAG,"result=native_sms_voice_record_delete");
			reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			// The gesture was taken away, so the limit timer stops and any started recording is
			// discarded without a callback.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			if (mReady) {
				mDialogManager.dimissDialog();
				VoiceControlUnit.getSignleCase().native_sms_voice_record_delete();
			}
			reset();
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Clearing isRecording also ends the timing loop in mRecordTimeRunnable.
	 */
	private void reset() {
		// With isRecording false the ticker exits at its next check; clearing mTimeThread makes
		// the handler drop any tick still queued.
		isRecording = false;
		mTimeThread = null;
		changeState(1);
		mReady = false;
		mTime = 0;
	}

	/**
	 * The finger is in the cancel zone when it is inside the view's height and right of half the
	 * screen width less 20dp. With a 1080 px screen and 20dp = 60 px, that means x > 480.
	 */
	private boolean wantToCancel(int x, int y) {
		if (x > (App.getInstance().ScreenWidth / 2)
				- ScreenUtils.dip2px(getContext(), 20)
				&& y > 0 && y < getHeight()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The finger is in the play zone when it is inside the view's height and left of the view's
	 * own origin by more than half the screen width, less half the view width, less 50dp. With a
	 * 1080 px screen, a 300 px view and 50dp = 150 px: 540 - 150 - 150 = 240, so x < -240.
	 */
	private boolean wantToPlay(int x, int y) {
		if (x < -((App.getInstance().ScreenWidth / 2) - getWidth() / 2 - ScreenUtils
				.dip2px(getContext(), 50))
				&& y > 0 && y < getHeight()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does nothing when the state is unchanged, so the listener hears only transitions; states 2
	 * and 4 restore the recording look only while isRecording holds.
	 */
	private void changeState(int state) {
		if (mCurrentState != state) {
			mCurrentState = state;
			switch (mCurrentState) {
			case 1:
				this.setBackgroundResource(R.drawable.voice_up);
				if (recordIngListen != null) {
					recordIngListen.recordIngCallBack(state);
				}
				break;
			case 2:
				this.setBackgroundResource(R.drawable.voice_down);
				if (recordIngListen != null) {
					recordIngListen.recordIngCallBack(state);
				}
				if (isRecording) {
					mDialogManager.recording();
				}
				break;
			case 3:
				this.setBackgroundResource(R.drawable.voice_up);
				if (recordIngListen != null) {
					recordIngListen.recordIngCallBack(state);
				}
				mDialogManager.wantToCancel();
				break;
			case 4:
				this.setBackgroundResource(R.drawable.voice_up);
				if (recordIngListen != null) {
					recordIngListen.recordIngCallBack(state);
				}
				if (isRecording) {
					mDialogManager.recording();
				}
				break;
			}
		}
	}
	/**
	 * Set on each granted long press and read by the release handling.
	 */
	String filePath; // 录音文件路径

	boolean cancleFlag = true;

	/**
	 * Counts whole seconds: mTime goes up by 1 after each one-second sleep. It reads 3 after about
	 * three seconds.
	 */
	private Runnable mRecordTimeRunnable = new Runnable() {
		@Override
		public void run() {
			// The condition is checked only after a tick is posted, so one last tick may arrive
			// after reset; the handler drops it.
			while (isRecording && Thread.currentThread() == mTimeThread) {
				try {
					Thread.sleep(1000); // 每秒累计一次录音时长
					mhandler.obtainMessage(MSG_VOICE_TIME, Thread.currentThread()).sendToTarget();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public boolean onPreDraw() {
		return super.onPreDraw();
	}
}
