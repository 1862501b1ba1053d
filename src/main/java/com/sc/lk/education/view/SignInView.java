/*
 * Builds the body of a check-in dialog. It inflates a layout showing a streak count, a rank, the
 * allowed time window, a month calendar and a check-in image, then fills them from a check-in
 * response. Dates from the response rows are marked as dots on the calendar, and the image is
 * enabled only while the selected date is today and not yet checked in. Picking a date updates
 * selectTime and the image state. Clicking the enabled image passes cCid and selectTime to the
 * callback and dismisses the dialog.
 */
package com.sc.lk.education.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.inface.OnSignInCallBack;
import com.sc.lk.education.model.http.response.ResponseQueryUserCheckInInfo;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.view.customcalendar.DPMode;
import com.sc.lk.education.view.customcalendar.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignInView extends LinearLayout implements DatePicker.OnDatePickedListener ,View.OnClickListener{
    private AlertDialog dlg;
    private TextView totalNum,rank,signTime;
    private DatePicker picker;
    private ResponseQueryUserCheckInInfo responseQueryCheckInInfo;
    private ImageView checkIn;
    private OnSignInCallBack onSignInCallBack;
    /**
     * Starts as today's date in yyyy-MM-dd form, the same form that row dates and picked dates are
     * compared against; onDatePicked replaces it.
     */
    private String  selectTime = TimeUtil.getCurrentTime("yyyy-MM-dd"),cCid;

    /**
     * The fields are assigned before initView because invalidateData reads
     * responseQueryCheckInInfo and wires the click listener to this view.
     */
    public SignInView(Context context,AlertDialog dlg,ResponseQueryUserCheckInInfo responseQueryCheckInInfo,String cCid,OnSignInCallBack onSignInCallBack) {
        super(context);
        this.dlg=dlg;
        this.responseQueryCheckInInfo=responseQueryCheckInInfo;
        this.onSignInCallBack=onSignInCallBack;
        this.cCid=cCid;
        initView();
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.dialog_sign_in_, null);
        totalNum = (TextView) v.findViewById(R.id.totalNum);
        rank = (TextView) v.findViewById(R.id.rank);
        picker = (DatePicker) v.findViewById(R.id.main_dp);
        signTime = (TextView) v.findViewById(R.id.signTime);
        checkIn = (ImageView) v.findViewById(R.id.checkIn);
        addView(v);
        invalidateData();
        initializecalendar();
    }

    public void invalidateData(){
        if (!TextUtils.isEmpty(responseQueryCheckInInfo.getClockCount())) {
            // Integer.parseInt throws NumberFormatException if the count is non-empty but not
            // numeric.
            setCheckInCount(Integer.parseInt(responseQueryCheckInInfo.getClockCount()));
        }
        if (!TextUtils.isEmpty(responseQueryCheckInInfo.getClockCount())) {
            // The rank shows "-- 名" when the count is empty or "0", or when the ranking is empty.
            // For example, a count of "12" with a ranking of "3" shows "3 名".
            if (TextUtils.equals("0", responseQueryCheckInInfo.getClockCount())) {
                rank.setText("-- 名");
            } else {
                if (!TextUtils.isEmpty(responseQueryCheckInInfo.getRanking())) {
                    rank.setText(Integer.parseInt(responseQueryCheckInInfo.getRanking()) + " 名");
                } else {
                    rank.setText("-- 名");
                }
            }

        } else {
            rank.setText("-- 名");
        }
        // The time window text is set only when both ends are present; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(responseQueryCheckInInfo.getCcBeginTime())&& !TextUtils.isEmpty(responseQueryCheckInInfo.getCcEndTime()))
        {
            signTime.setText("每天打卡有效时间段:\n\n" + responseQueryCheckInInfo.getCcBeginTime() + " - " + responseQueryCheckInInfo.getCcEndTime());
        }
        boolean isClock=false;
        List<ResponseQueryUserCheckInInfo.UserCheckInInfoBean> dataList = responseQueryCheckInInfo.getRows();
        // Today counts as checked in when any row's createTime, converted by App.switchTime and
        // trimmed, equals today's date. With no rows, check-in is always offered.
        if (dataList.size() != 0) {
            for (int j = 0; j < dataList.size(); j++) {
                if (!TextUtils.isEmpty(dataList.get(j).getCreateTime())) {
                    String date = TimeUtil.getCurrentTime("yyyy-MM-dd");
                    String str = App.switchTime(dataList.get(j).getCreateTime()).trim();
                    if (date.equals(str)) {
                        isClock=true;
                        break;
                    }
                }
            }
            if (isClock) {
                checkIn.setEnabled(false);
                checkIn.setBackgroundResource(R.drawable.card_yes);
            } else {
                checkIn.setEnabled(true);
                checkIn.setOnClickListener(this);
                checkIn.setBackgroundResource(R.drawable.card);
            }
        } else {
            checkIn.setEnabled(true);
            checkIn.setOnClickListener(this);
            checkIn.setBackgroundResource(R.drawable.card);
        }

        // Collects each distinct converted row date once, so a day with several rows gets a single
        // calendar dot.
        List<String> data = new ArrayList<>();
        for (int j = 0; j < dataList.size(); j++) {
            String str = App.switchTime(dataList.get(j).getCreateTime()).trim();
            if (!data.contains(str)) {
                data.add(str);
            }
        }
        picker.getMonthView().setDotMark(data);
    }


    //累计打卡天数
    public void setCheckInCount(int count){
        totalNum.setText("已坚持打卡 " + count + " 天");
    }

    //设置日历的默认时间，以及绑定事件
    private void initializecalendar() {
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(this);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March comes back as 2 and is passed to the picker as 3.
        int month = calendar.get(Calendar.MONTH)+1;
        picker.setDate(year, month);
    }

    @Override
    public void onDatePicked(String date) {
        // The choice is stored even when there is no response, so the next click sends the picked
        // date.
        selectTime = date ;
        if (responseQueryCheckInInfo != null) {
            List<String> data = new ArrayList<>();
            for (int j = 0; j < responseQueryCheckInInfo.getRows().size(); j++) {
                String str = App.switchTime(responseQueryCheckInInfo.getRows().get(j).getCreateTime()).trim();
                if (!data.contains(str)) {
                    data.add(str);
                }
            }
            // A date with a row shows card_yes and is disabled. Today without a row is enabled for
            // check-in, and every other date shows card_no and is disabled. This way clicks are
            // only possible while today is selected.
            if (data.contains(date)) {
                checkIn.setEnabled(false);
                checkIn.setBackgroundResource(R.drawable.card_yes);
            }else if(TimeUtil.getCurrentTime("yyyy-MM-dd").equals(date)){
                checkIn.setEnabled(true);
                checkIn.setOnClickListener(this);
                checkIn.setBackgroundResource(R.drawable.card);
            }else{
                checkIn.setEnabled(false);
                checkIn.setBackgroundResource(R.drawable.card_no);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkIn:
                // The dialog is dismissed only when a callback exists; without one the click does
                // nothing.
                if (onSignInCallBack != null) {
                    onSignInCallBack.signInCallBack(cCid, selectTime);
                    if(dlg!=null){
                        dlg.dismiss();
                    }
                }
                break;
        }
    }
}
