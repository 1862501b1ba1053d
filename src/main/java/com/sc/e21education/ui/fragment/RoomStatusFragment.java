/*
 * Shows the class name, a running elapsed-time label and a teaching-mode label, all driven by
 * messages passed to processMessage. A start-time message sets startTime and calls
 * updateClassTime. That method redraws the label and posts a delayed message to handler, whose
 * handleMessage calls updateClassTime again. The label therefore refreshes about once a second
 * until the class-ended message or onDestroyView clears the queue. The class name is cached in
 * className so initData can apply it if it arrived before the views were bound, and the mode label
 * reads its value from the hosting RoomActivity.
 */
package com.sc.e21education.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.mvp.view.RoomStatusView;
import com.sc.e21education.mvp.presenter.RoomStatusPresenter;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.ui.activity.RoomActivity;
import com.sc.e21education.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RoomStatusFragment extends BaseFragment<RoomStatusPresenter> implements RoomStatusView {
    @BindView(R.id.room_status_class_name)
    TextView mRoomStatusClassName;
    @BindView(R.id.room_status_start_class_time)
    TextView mRoomStatusStartClassTime;
    @BindView(R.id.room_status_teachering_model)
    TextView mRoomStatusTeacheringModel;


    /**
     * Every message it receives, whatever its what value, runs one more tick of updateClassTime,
     * which schedules the next one; this self-rescheduling loop is the timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateClassTime();
        }
    };

    /**
     * Cached so that a name delivered before the views are bound is still shown by initData.
     */
    String className = "";
    /**
     * Epoch milliseconds at which the class started; 0 until a start-time message sets it.
     */
    long startTime = 0;
    private void updateClassTime(){
        // Elapsed milliseconds since startTime: a start 90,500 ms ago gives 90500, and 90500/1000
        // = 90 whole seconds are passed to the formatter.
        int classTime = (int) (System.currentTimeMillis() - startTime);
        // With no bound view the redraw is skipped, but the next tick is still scheduled below.
        if (mRoomStatusStartClassTime != null)
        mRoomStatusStartClassTime.setText("已经开课：" + TimeUtils.formatDuration(classTime/1000));
        // Posts message 1 one second later; handleMessage calls back here, so each call queues one
        // follow-up.
        handler.sendEmptyMessageDelayed(1, 1000);

    }

    /**
     * 更新开课教学模式指示
     */
    private void updateTeachingModel() {
        // The host must be a RoomActivity; -1 clears the label, and a value outside -1..2 matches
        // no case and leaves the label as it was.
        switch (((RoomActivity)activity).getTeachingModel()){
            case -1:
                mRoomStatusTeacheringModel.setText("");
                break;
            case 0:
                mRoomStatusTeacheringModel.setText("辅导模式");
                break;
            case 1:
                mRoomStatusTeacheringModel.setText("教学模式");
                break;
            case 2:
                mRoomStatusTeacheringModel.setText("超清模式");
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_status_layout;
    }

    @Override
    protected void initData() {
        // className stays empty until a name message arrives, in which case the label keeps its
        // layout text.
        if(!TextUtils.isEmpty(className)){
            mRoomStatusClassName.setText(className);
        }
    }

    @Override
    protected void createPresenter() {
        presenter = new RoomStatusPresenter();
    }

    @Override
    public void onDestroyView() {
        // Clearing the queue stops the once-a-second loop so no tick redraws after the view is
        // torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void processMessage(Message msg) {
        switch (msg.what){
            // class name received
            case 458755:
                // A null obj leaves the stored name unchanged.
                if (msg.obj != null) {
                    className = msg.obj.toString();
                    // If the view isn't bound yet, the name is only cached for initData.
                    if (mRoomStatusClassName != null) {
                        mRoomStatusClassName.setText(className);
                    }
                }
                break;
            case 458756:
                // Reveals the elapsed-time label and refreshes the mode label from the activity.
                mRoomStatusStartClassTime.setVisibility(View.VISIBLE);
                updateTeachingModel();
                break;
            // class start time: arg1 == 1 means now, otherwise obj holds the start date
            case 458757:
                SimpleDateFormat sdf = null;
                // Otherwise obj must be a String in year-month-day hour:minute:second form, parsed
                // in the device's default time zone.
                if (msg.arg1 == 1) {
                    setStartTime(System.currentTimeMillis());
                } else {
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    String dtime = (String) msg.obj;
                    try {
                        setStartTime(sdf.parse(dtime).getTime());
                    } catch (ParseException e) {
                        // An unparseable string falls back to the current time, so the counter
                        // starts from zero instead of failing.
                        setStartTime(System.currentTimeMillis());
                        e.printStackTrace();
                    }
                }
                // Starts the tick loop: it redraws at once and then schedules the next tick.
                updateClassTime();
                break;
            // class ended: stop the timer and reset the indicators
            case 131082:
                // Stops the tick loop first so no pending tick overwrites the zeroed label.
                handler.removeCallbacksAndMessages(null);
                mRoomStatusStartClassTime.setText("已经开课：" + "00:00:00");
                mRoomStatusStartClassTime.setVisibility(View.INVISIBLE);
                updateTeachingModel();
                // Cleared after updateTeachingModel runs, so the mode text ends up empty whatever
                // the activity's mode is.
                mRoomStatusTeacheringModel.setText("");
                break;
        }
    }

}
