/*
 * Hold-to-record voice button. A long press, once the record-audio permission is granted, starts
 * native recording into a per-user file on a background thread and starts a one-second tick
 * thread. Touch moves switch between recording, want-to-cancel and finished states shown on a
 * RecordPanel. On release the file goes to the finish listener, is rejected as too short, or is
 * discarded; the native delete call then runs and resetState clears the shared flags. The UI
 * thread and the worker threads share isRecording and timerThread, and ticks come back through
 * messageHandler, so counting and listener calls happen on the handler's thread.
 */
package com.sc.e21education.chat.view;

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

import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.data.user.account.UserManager;
import com.sc.e21education.jni.VoiceControlUnit;
import com.sc.e21education.utils.FileConstants;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.TimeUtils;

import java.io.File;
import java.util.UUID;

@SuppressLint("AppCompatCustomView")
public class AudioRecordButton extends TextView {

    // Recording states
    private static final int STATE_Normal = 1;
    private static final int STATE_Touching = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private static final int STATE_Finished = 4;

    /**
     * Starts with STATE_Normal's value; setRecordState acts only when the state changes.
     */
    private int recordState = 1;

    /**
     * Volatile because the timer thread reads it in its loop while the UI thread sets and clears
     * it.
     */
    private volatile boolean isRecording = false;

    /**
     * Marks the one live timer. resetState nulls it and each long press replaces it, which ends
     * the old loop and lets handleMessage drop that loop's late ticks.
     */
    private volatile Thread timerThread;

    /**
     * Raised only by 0x113 ticks, so it grows in whole seconds.
     */
    private float recordedSeconds = 0;

    private RecordingListener recordingListener;
    private RecordFinishListener finishListener;
    private RecordTimeListener timeListener;

    String recordFilePath;

    Context context;

    public CountDownTimer pressTimer;
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x110:
                    isRecording = true;
                    break;
                case 0x111:
                    // Parses msg.obj as an int and maps it onto seven volume bars; for example,
                    // 1200 falls in the 1000 to 1500 band and shows level 3.
                    int db = Integer.valueOf(msg.obj.toString());
                    if (db <= 200) {
                        recordPanel.setVolumeLevel(1);
                    } else if (db <= 1000) {
                        recordPanel.setVolumeLevel(2);
                    } else if (db <= 1500) {
                        recordPanel.setVolumeLevel(3);
                    } else if (db <= 2500) {
                        recordPanel.setVolumeLevel(4);
                    } else if (db <= 5000) {
                        recordPanel.setVolumeLevel(5);
                    } else if (db <= 10000) {
                        recordPanel.setVolumeLevel(6);
                    } else {
                        recordPanel.setVolumeLevel(7);
                    }
                    break;
                case 0x113:
                    // Each tick carries the thread that sent it. A tick from a timer that was
                    // reset or replaced no longer matches and is ignored.
                    if (msg.obj != timerThread) {
                        break;
                    }
                    recordedSeconds += 1;
                    if (timeListener != null)
                    timeListener.onTimeUpdate(TimeUtils.formatSeconds((int) recordedSeconds));
                    break;
            }
        }
    };

    /**
     * Becomes true only once a long press has started recording; ACTION_UP checks it to tell a
     * short tap from a recording.
     */
    private boolean recordStarted;
    private RecordPanel recordPanel;
    String recordDir;
    boolean pendingFlag = false;
    /**
     * Set while a move is in the want-to-cancel area; ACTION_UP then discards the recording
     * instead of finishing it.
     */
    boolean cancelPending = false;
    boolean touchEnabled = true;
    int codeValue = 0x3333;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        recordPanel = new RecordPanel(getContext());
        // Without available storage no long-click listener is installed, so recording cannot
        // start.
        if (FileUtils.isStorageAvailable()) {
            recordDir = FileConstants.AUDIO_DIR + UserManager.getInstance().getUserId() + "/";
            File dirFile = new File(recordDir);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            this.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A missing permission only triggers the request (code 5, and the cast needs
                    // an Activity context). Nothing is recorded, so the user must long press
                    // again.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 5);
                    } else {
                        // A random UUID name gives each recording its own file.
                        recordFilePath = recordDir + generateFileName() + ".sc";
                        recordStarted = true;
                        // isRecording has to be true before setRecordState, or the Touching case
                        // would not show the recording panel.
                        isRecording = true;
                        setRecordState(STATE_Touching);
                        messageHandler.sendEmptyMessage(0x110);
                        Log.e("AudioRecordButton", "start!!");
                        // Keeps the native record call off the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                VoiceControlUnit.getSignleCase().native_sms_voice_record(recordFilePath);
                            }
                        }).start();
                        timerThread = new Thread(timerRunnable);
                        timerThread.start();

                    }
                    return false;
                }
            });
        }
    }

    private String generateFileName() {
        return UUID.randomUUID().toString();
    }

    // 设置麦克风状态
    private void setRecordState(int state) {
        // Calls with the current state do nothing, so ACTION_MOVE can call this on every event
        // without notifying the listener again.
        if (recordState != state) {
            recordState = state;
            switch (recordState) {
                case STATE_Normal:
                    setBackgroundResource(R.drawable.voice_up);
                    if (recordingListener != null) {
                        recordingListener.onStateChanged(state);
                    }
                    break;
                case STATE_Touching:
                    setBackgroundResource(R.drawable.voice_down);
                    if (recordingListener != null) {
                        recordingListener.onStateChanged(state);
                    }
                    if (isRecording)
                        recordPanel.showRecording();
                    break;
                case STATE_WANT_TO_CANCEL:
                    setBackgroundResource(R.drawable.voice_up);
                    if (recordingListener != null) {
                        recordingListener.onStateChanged(state);
                    }
                    recordPanel.showWantToCancel();
                    break;
                case STATE_Finished:
                    setBackgroundResource(R.drawable.voice_up);
                    if (recordingListener != null) {
                        recordingListener.onStateChanged(state);
                    }
                    if (isRecording)
                        recordPanel.showRecording();
                    break;
            }
        }
    }

    private boolean isInsideRecordArea(int x, int y) {
        // x and y are relative to this view. The result is true when x is past half the screen
        // width minus 20dp and y lies within the view's height.
        return x > App.getInstance().screenWidth / 2 - DensityUtils.dp2px(getContext(), 20) && y > 0 && y < getHeight();
    }

    private void resetState() {
        // Clearing isRecording ends the timer loop at its next check, and nulling timerThread
        // drops any tick still queued. The seconds count goes back to zero for the next recording.
        isRecording = false;
        timerThread = null;
        setRecordState(STATE_Normal);
        recordStarted = false;
        recordedSeconds = 0;
    }

    // Counts recorded seconds while recording is active
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop also stops once timerThread points at another thread, so an old timer never
            // counts into a newer recording.
            while (isRecording && Thread.currentThread() == timerThread) {
                try {
                    Thread.sleep(1000);
                    messageHandler.obtainMessage(0x113, Thread.currentThread()).sendToTarget();
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps running while its conditions
                    // hold.
                    e.printStackTrace();
                }
            }
        }
    };

    private boolean isInCancelZone(int x, int y) {
        // True when x lies left of the view by more than half the screen width minus half the view
        // width minus 50dp, with y within the view's height.
        return x < -(App.getInstance().screenWidth / 2 - this.getWidth() / 2 - DensityUtils.dp2px(getContext(), 50)) && y > 0 && y < getHeight();
    }

    @Override
    public boolean onPreDraw() {
        return super.onPreDraw();
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int action = event.getAction();
        final int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cancelPending = false;
                final int downX = (int) event.getX(), downY = (int) event.getY();
                // One five-minute countdown whose ticks do nothing. If it ends before release, a
                // synthetic ACTION_UP at the down position is dispatched, so the recording ends
                // through the normal release path.
                pressTimer = new CountDownTimer(5 * 60 * 1000, 5 * 60 * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // MotionEvent.obtain(long downTime,long eventTime,Action,x,y,meteState)
                        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, downX, downY, 0);
                        dispatchTouchEvent(event);
                    }
                };
                pressTimer.start();
                break;
            case MotionEvent.ACTION_UP:
                touchEnabled = true;
                if (!cancelPending) {
                    if (pressTimer != null) {
                        pressTimer.cancel();
                    }
                    // recordStarted is still false when the finger lifts before the long press
                    // fired, so there is no file to handle.
                    if (recordStarted == false) {//按下时间太短
                        resetState();
                        return super.onTouchEvent(event);
                    }
                    // Below one counted tick, or with isRecording already cleared, the too-short
                    // notice is shown and no file is handed on.
                    if (!isRecording || recordedSeconds < 1f)//录音时间短
                    {
                        recordPanel.showTooShort();
                        recordPanel.dismiss();
                        Toast.makeText(context, "录制时间过短！", Toast.LENGTH_SHORT).show();
                    } else if (recordState == STATE_Touching) // 正常录制结束
                    {
                        recordPanel.dismiss();
                        File file = new File(recordFilePath);
                        if (!file.exists() || file.isDirectory()) {
                            Toast.makeText(context, "录制失败，请检查是否给予录音权限。", Toast.LENGTH_SHORT).show();
                        } else {
                            // A file of five bytes or fewer counts as too short and is not passed
                            // to the listener.
                            if (file.length() <= 5) {
                                Toast.makeText(context, "录制时间过短！", Toast.LENGTH_SHORT).show();
                            } else {
                                if (finishListener != null) {
                                    finishListener.onRecordFinish(recordedSeconds, recordFilePath);
                                }
                            }
                        }
                    } else if (recordState == STATE_WANT_TO_CANCEL) {
                        recordPanel.dismiss();
                    } else if (recordState == STATE_Finished) {//左滑结束录制
                        recordPanel.dismiss();
                        File file = new File(recordFilePath);
                        if (!file.exists() || file.isDirectory()) {
                            Toast.makeText(context, "录制失败，请检查是否给予录音权限。", Toast.LENGTH_SHORT).show();
                        } else {
                            if (file.length() <= 5) {
                                Toast.makeText(context, "录制时间过短！", Toast.LENGTH_SHORT).show();
                            } else {
                                if (finishListener != null) {
                                    finishListener.onRecordFinish(recordedSeconds, recordFilePath);
                                }
                            }
                        }
                    }
                    // Every path here, too short included, ends with the native delete call and
                    // resetState, so the next press starts from STATE_Normal.
                    VoiceControlUnit.getSignleCase().native_sms_voice_record_delete();
                    Log.e("AudioRecordButton", "result=native_sms_voice_record_delete");
                    resetState();
                } else {
                    // Releasing while cancelPending is set discards the recording: the listener
                    // gets STATE_Normal directly, then the native delete call and resetState run.
                    recordPanel.showWantToCancel();
                    recordPanel.dismiss();
                    if (recordingListener != null) {
                        recordingListener.onStateChanged(STATE_Normal);
                    }
                    File file = new File(recordFilePath + ".sc");
                    // 在这里 需要把刚才录制的取消掉
                    VoiceControlUnit.getSignleCase().native_sms_voice_record_delete();
                    resetState();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture stops the countdown. The panel is dismissed and native
                // delete is called only if recording had started; the state is reset either way.
                touchEnabled = true;
                cancelPending = false;
                if (pressTimer != null) {
                    pressTimer.cancel();
                }
                if (recordStarted) {
                    recordPanel.dismiss();
                    VoiceControlUnit.getSignleCase().native_sms_voice_record_delete();
                }
                resetState();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves count only while recording runs. Each move picks one of three states, and
                // only the area from isInsideRecordArea sets cancelPending.
                if (isRecording) {
                    if (isInsideRecordArea(x, y)) {
                        cancelPending = true;
                        setRecordState(STATE_WANT_TO_CANCEL);
                        File file = new File(recordFilePath);
                        if (touchEnabled) {
                            touchEnabled = false;
                        }
                    } else if (isInCancelZone(x, y)) {
                        cancelPending = false;
                        setRecordState(STATE_Finished);
                    } else {
                        cancelPending = false;
                        setRecordState(STATE_Touching);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Listeners are stored as given; null turns a callback off, since every call site checks for
     * null.
     */
    public void setRecoedTimeListen(RecordTimeListener timeListen) {
        this.timeListener = timeListen;
    }

    public void setRecordFinishListen(RecordFinishListener finishListen) {
        this.finishListener = finishListen;
    }

    public void setRecordIngListen(RecordingListener ingListen) {
        this.recordingListener = ingListen;
    }

    public interface RecordFinishListener {
        void onRecordFinish(float seconds, String filePath);
    }

    public interface RecordingListener {
        void onStateChanged(int state);
    }

    public interface RecordTimeListener {
        void onTimeUpdate(String time);
    }

}
