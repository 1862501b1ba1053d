/*
 * Status fragment that shows the room name and an elapsed-class timer refreshed once a second,
 * driven by Messages passed to handleMessage. The room name is kept in a field, so a name that
 * arrives before the views are bound is applied later by initEventAndData. A start-time message
 * sets startClassTime and starts a self-repeating tick through timerHandler. A stop-class message
 * or onDestroyView removes the pending ticks.
 */
package com.sc.lk.education.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.NativeCallBackType;
import com.sc.lk.education.presenter.im.RoomStatusContract;
import com.sc.lk.education.presenter.main.RoomStatusPresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RoomStatusFragment extends BaseFragment<RoomStatusPresenter> implements RoomStatusContract.View {

    private long startClassTime = 0;
    private String roomStatusClassName = "";
    @BindView(R.id.room_status_class_name)
    TextView mRoomStatusClassName;
    @BindView(R.id.room_status_start_class_time)
    TextView mRoomStatusStartClassTime;

    private void setStartClassTime(long time) {
        startClassTime = time;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initInject(){
        mPresenter = new RoomStatusPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_status_layout;
    }

    @Override
    protected void initEventAndData() {
        if (!TextUtils.isEmpty(roomStatusClassName)) {
            mRoomStatusClassName.setText(roomStatusClassName);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EventType.INTERIOR_MSG_TEACHER_MODEL_CHANGE:
                mRoomStatusStartClassTime.setVisibility(View.VISIBLE);
                break;
            case EventType.INTERIOR_MSG_SHOW_ROOM_NAME:
                // The text view may not be bound yet, so the name is stored first and set on the
                // view only when the view exists.
                if (msg.obj != null) {
                    roomStatusClassName = msg.obj.toString();
                    if (mRoomStatusClassName != null) {
                        mRoomStatusClassName.setText(roomStatusClassName);
                    }
                }
                break;
            case EventType.INTERIOR_MSG_UPDATA_STARTCLASS_TIME:
                // An arg1 of 1 starts the clock now. Otherwise obj is parsed as yyyy-MM-dd
                // HH:mm:ss in the device's default time zone, falling back to now if parsing
                // fails. An empty or null string leaves the previous start time in place, yet the
                // timer is still updated.
                if (msg.arg1 == 1) {
                    setStartClassTime(System.currentTimeMillis());
                } else {
                    String time = (String) msg.obj;
                    if (!TextUtils.isEmpty(time)) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        try {
                            setStartClassTime(format.parse(time).getTime());
                        }catch(ParseException e){
                            setStartClassTime(System.currentTimeMillis());
                            e.printStackTrace();
                        }
                    }

                }
                updateStartTime();

                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS:
                // Removing every pending message ends the tick chain. INVISIBLE hides the timer
                // while keeping its layout space.
                timerHandler.removeCallbacksAndMessages(null);
                mRoomStatusStartClassTime.setText("已经开课：00:00:00");
                mRoomStatusStartClassTime.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * Created with no Looper argument, so it runs on the looper of the thread that constructs the
     * fragment. Every message it receives, whatever its what, triggers one more update.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateStartTime();
        }
    };

    private void updateStartTime() {
        // Milliseconds since the start are cast to int, then divided by 1000 for whole seconds: a
        // start 3,725,400 ms ago gives 3725 seconds. The int holds up to 2,147,483,647 ms, about
        // 24.8 days.
        int sec = (int) (System.currentTimeMillis() - startClassTime);
        if(mRoomStatusStartClassTime!=null){
            mRoomStatusStartClassTime.setText("已经开课：" + TimeUtil.secToTime(sec / 1000));
        }
        // Each update schedules the next one 1000 ms later, so after one call the display
        // refreshes every second until the handler's messages are removed.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onDestroyView() {
        // Stops the tick before the views are released, so no update stays pending against the
        // destroyed view.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
