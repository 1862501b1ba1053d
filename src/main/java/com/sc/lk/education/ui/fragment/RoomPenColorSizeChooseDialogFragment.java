/*
 * Shows a dialog for choosing the whiteboard pen width (four buttons in a RadioGroup) and colour
 * (twelve buttons in an XRadioGroup). On creation, init reads the current width and colour from
 * the host RoomActivity and checks the matching buttons. After that, each check change first
 * passes hasAuthority, which requires the room's share-write user id to equal the logged-in user's
 * id. It then stores the choice in nowSelectSize or nowSelectColor and hands a Message to
 * RoomActivity.handleMessage with the value in arg1.
 */
package com.sc.lk.education.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sc.base.view.XRadioGroup;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.ToastUtils;

/**
 * 设置
 */

public class RoomPenColorSizeChooseDialogFragment extends BaseDialogFragment
        implements RadioGroup.OnCheckedChangeListener,XRadioGroup.OnCheckedChangeListener{
    /**
     * Width choices; the listener is onCheckedChanged(RadioGroup, int).
     */
    private RadioGroup rg;
    /**
     * Colour choices; the listener is onCheckedChanged(XRadioGroup, int).
     */
    private XRadioGroup xrg;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public int[] getDialogWH() {
        // Pad layouts get 310x350 dp and phone layouts get 210x220 dp, converted to pixels with
        // dip2px and returned as {width, height}.
        if(Constants.isPad){
            return new int[]{ScreenUtils.dip2px(getContext(),310),ScreenUtils.dip2px(getContext(),350)};
        }
        return new int[]{ScreenUtils.dip2px(getContext(),210),ScreenUtils.dip2px(getContext(),220)};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container ,savedInstanceState);
        // The layout must match getDialogWH: both pick the pad or phone variant from the same
        // Constants.isPad flag.
        View view = inflater.inflate(Constants.isPad?
                R.layout.pad_layout_room_pen_size_color:
                R.layout.layout_room_pen_size_color, container, false);
        rg= (RadioGroup) view.findViewById(R.id.sizeRadioGroup);
        // The listener is registered before init runs. So when initSize checks a button,
        // RadioGroup reports it to onCheckedChanged, which re-sends the current width or shows the
        // no-authority toast.
        rg.setOnCheckedChangeListener(this);
        xrg= (XRadioGroup) view.findViewById(R.id.colorRadioGroup);
        xrg.setOnCheckedChangeListener(this);
        init();
        return view;
    }

    /**
     * The -1 starting values are replaced in init by the activity's current pen width and colour.
     */
    private int nowSelectSize = -1;private int nowSelectColor = -1;
    private void init(){
        // mActivity is cast to RoomActivity, so the dialog works only inside that activity.
        nowSelectSize = ((RoomActivity)mActivity).getWritePenSize();
        nowSelectColor = ((RoomActivity)mActivity).getWritePenColor();
        initSize(nowSelectSize);
        initColor(nowSelectColor);
    }

    /**
     * Each colour int is matched exactly to the button that onCheckedChanged(XRadioGroup) maps to
     * the same int, so the two switches must stay in step. A value with no case leaves no colour
     * checked.
     */
    private void initColor(int color){
        switch (color){
            case -16738320:
                RadioButton rb0= (RadioButton) xrg.findViewById(R.id.penColorBlue);
                rb0.setChecked(true);
                break;
            case -16721967:
                RadioButton rb1= (RadioButton) xrg.findViewById(R.id.penColorBlueLight);
                rb1.setChecked(true);
                break;
            case -1:
                RadioButton rb2= (RadioButton) xrg.findViewById(R.id.penColorWhite);
                rb2.setChecked(true);
                break;
            case -16777216:
                RadioButton rb3= (RadioButton) xrg.findViewById(R.id.penColorBlack);
                rb3.setChecked(true);
                break;
            case -25698:
                RadioButton rb4= (RadioButton) xrg.findViewById(R.id.penColorPink);
                rb4.setChecked(true);
                break;
            case -13750216:
                RadioButton rb5= (RadioButton) xrg.findViewById(R.id.penColorGrayDark);
                rb5.setChecked(true);
                break;
            case -10986913:
                RadioButton rb6= (RadioButton) xrg.findViewById(R.id.penColorGray);
                rb6.setChecked(true);
                break;
            case -37376:
                RadioButton rb7= (RadioButton) xrg.findViewById(R.id.penColorOrange);
                rb7.setChecked(true);
                break;
            case -11264:
                RadioButton rb8= (RadioButton) xrg.findViewById(R.id.penColorYellow);
                rb8.setChecked(true);
                break;
            case -185334:
                RadioButton rb9= (RadioButton) xrg.findViewById(R.id.penColorRed);
                rb9.setChecked(true);
                break;
            case -7639614:
                RadioButton rb10= (RadioButton) xrg.findViewById(R.id.penColorViolet);
                rb10.setChecked(true);
                break;
            case -6763194:
                RadioButton rb11= (RadioButton) xrg.findViewById(R.id.penColorGreen);
                rb11.setChecked(true);
                break;
        }
    }

    /**
     * Expects a width from 1 to 4, the same values onCheckedChanged sends. Any other value leaves
     * no size button checked.
     */
    private void initSize(int size){
        switch (size){
            case PEN_WIDTH_1:
                RadioButton rb0= (RadioButton) rg.findViewById(R.id.penSizeOne);
                rb0.setChecked(true);
                break;
            case PEN_WIDTH_2:
                RadioButton rb1= (RadioButton) rg.findViewById(R.id.penSizeTwo);
                rb1.setChecked(true);
                break;
            case PEN_WIDTH_3:
                RadioButton rb2= (RadioButton) rg.findViewById(R.id.penSizeThree);
                rb2.setChecked(true);
                break;
            case PEN_WIDTH_4:
                RadioButton rb3= (RadioButton) rg.findViewById(R.id.penSizeFour);
                rb3.setChecked(true);
                break;
        }
    }

    /**
     * The share-write id is compared to the stored user id string parsed as an int. When they
     * differ, the toast "你已失去授权" is shown and false is returned.
     */
    private boolean hasAuthority(){
        if(((RoomActivity)mActivity).getShareWriteUserId()==Integer.parseInt(UserInfoManager.getInstance().queryUserID())){
            return true;
        }else{
            ToastUtils.getToastUtils().showToast(mActivity,"你已失去授权");
            return false;
        }
    }
    /**
     * Widths from 1 to 4, sent unchanged as arg1 of the width message and matched by initSize.
     */
    private static final int PEN_WIDTH_1 = 1;
    private static final int PEN_WIDTH_2 = 2;
    private static final int PEN_WIDTH_3 = 3;
    private static final int PEN_WIDTH_4 = 4;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group has already moved its check when this runs. Without authority, the button
        // stays visually checked while nowSelectSize and the activity keep the old width.
        if(!hasAuthority()){
            return;
        }
        // For example, checking penSizeThree sets nowSelectSize to 3 and sends a width message
        // with arg1 = 3. An id outside the four size buttons sends nothing.
        switch (checkedId){
            case R.id.penSizeOne:
                nowSelectSize = PEN_WIDTH_1;
                sendMessageWidth();
                break;
            case R.id.penSizeTwo:
                nowSelectSize = PEN_WIDTH_2;
                sendMessageWidth();
                break;
            case R.id.penSizeThree:
                nowSelectSize = PEN_WIDTH_3;
                sendMessageWidth();
                break;
            case R.id.penSizeFour:
                nowSelectSize = PEN_WIDTH_4;
                sendMessageWidth();
                break;
        }
    }

    @Override
    public void onCheckedChanged(XRadioGroup group, int checkedId) {
        // The same authority gate as the width listener. A denied change leaves nowSelectColor and
        // the activity unchanged.
        if(!hasAuthority()){
            return;
        }
        // Each button id maps to one colour int that initColor recognises. For example,
        // penColorWhite stores -1 and sends it as arg1 of the colour message.
        switch (checkedId){
            case R.id.penColorBlack:
                nowSelectColor = -16777216;
                sendMessageColor();
                break;
            case R.id.penColorBlue:
                nowSelectColor = -16738320;
                sendMessageColor();
                break;
            case R.id.penColorBlueLight:
                nowSelectColor = -16721967;
                sendMessageColor();
                break;
            case R.id.penColorGray:
                nowSelectColor = -10986913;
                sendMessageColor();
                break;
            case R.id.penColorGrayDark:
                nowSelectColor = -13750216;
                sendMessageColor();
                break;
            case R.id.penColorGreen:
                nowSelectColor = -6763194;
                sendMessageColor();
                break;
            case R.id.penColorOrange:
                nowSelectColor = -37376;
                sendMessageColor();
                break;
            case R.id.penColorPink:
                nowSelectColor = -25698;
                sendMessageColor();
                break;
            case R.id.penColorRed:
                nowSelectColor = -185334;
                sendMessageColor();
                break;
            case R.id.penColorViolet:
                nowSelectColor = -7639614;
                sendMessageColor();
                break;
            case R.id.penColorWhite:
                nowSelectColor = -1;
                sendMessageColor();
                break;
            case R.id.penColorYellow:
                nowSelectColor = -11264;
                sendMessageColor();
                break;
        }
    }

    // message code for switching the pen width
    private void sendMessageWidth(){
        ((RoomActivity)mActivity).handleMessage(
                Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_WIDTH,nowSelectSize,0));
    }

    // message code for switching the pen color
    private void sendMessageColor(){
        ((RoomActivity)mActivity).handleMessage(Message.obtain(null,
                EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR, nowSelectColor,0));
    }

    /**
     * Only updates the field. init overwrites it from the activity when the view is created, and
     * no message is sent.
     */
    public void setNowSelectSize(int size){
        this.nowSelectSize = size;
    }

    /**
     * Only updates the field. init overwrites it from the activity when the view is created, and
     * no message is sent.
     */
    public void setNowSelectColor(int color){
        this.nowSelectColor = color;
    }
}
