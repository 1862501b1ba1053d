/*
 * Runs the forgotten-password screen: the user enters a phone number, requests an SMS code, types
 * the code and a new password, then confirms. Confirming starts a chain of presenter calls whose
 * replies all come back through showResult by type. First checkSmsCode, then on success
 * queryUserByPhone, then modifyPassword with the returned user id, and finally a success toast
 * before the screen closes. Text listeners enable the confirm and get-code buttons from the field
 * contents. The codeSent flag and a countdown timer reporting to timerHandler keep the get-code
 * button locked until the countdown finishes or the send fails.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.presenter.ForgetPwdPresenter;
import com.sc.e21education.mvp.view.forgetpwd.ForgetPwdView;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.AuthCodeCountDownTimer;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;

public class ForgetPwdActivity extends BaseActivity2<ForgetPwdPresenter> implements View.OnClickListener,ForgetPwdView, CommomTitleView.OnTitleClickListener,
        DeletableEditText.OnTextChangeListener{

    @BindView(R.id.et_phone)
    DeletableEditText et_phone;
    @BindView(R.id.et_authCode)
    DeletableEditText et_authCode;
    @BindView(R.id.et_pwd)
    DeletableEditText et_pwd;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.verificationCode)
    TextView verificationCode;

    /**
     * Set by a successful send-code reply in showResult and cleared by the finish message in
     * timerHandler; a failed send never sets it.
     */
    private boolean codeSent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_;
    }


    @BindView(R.id.titleView)
    CommomTitleView titleView;

    /**
     * Puts a back icon and the screen title on the left of the title bar and routes its clicks to
     * onClickLeft and onClickRight.
     */
    private void setupTitleBar(){
        titleView.setLocationImage(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setLocationText(CommomTitleView.Location.LEFT, "忘记密码");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * Launches the screen with a plain explicit intent and no extras, so all input comes from the
     * user.
     */
    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context,ForgetPwdActivity.class);
        context.startActivity(intent);
    }


    /**
     * Dispatches presenter replies by type; a null reply only hides the loading indicator. A
     * BaseResponse counts as success when its errcode is empty or the literal text null, so any
     * other errcode string is a failure.
     */
    @Override
    public void showResult(JsonElement jsonObject, int type) {
        hideLoading();
        if(jsonObject != null){
            String result = jsonObject.toString();
            switch (type){
                case 0:
                    // Type 0 ends the chain: the parsed user info is not read, the toast reports
                    // the password change, and onBackPressed cancels the timer and finishes.
                    ResponseUserInfo response = GsonParseUtils.parseJSON(result,ResponseUserInfo.class);
                    Toast.makeText(context,"修改密码成功！",Toast.LENGTH_SHORT).show();
                    onBackPressed();
                    break;
                case 1:
                    BaseResponse sendSmsCodeResponse = GsonParseUtils.parseJSON(result,BaseResponse.class);
                    if(TextUtils.isEmpty(sendSmsCodeResponse.getErrcode()) || "null".equals(sendSmsCodeResponse.getErrcode())){
                        Toast.makeText(context,"验证码发送成功，请稍后。",Toast.LENGTH_SHORT).show();
                        codeSent =true;
                    }else{
                        String errorMsg = sendSmsCodeResponse.getMsg();
                        Toast.makeText(context,TextUtils.isEmpty(errorMsg)?"验证码发送失败。":errorMsg,Toast.LENGTH_SHORT).show();
                        // On a failed send, the countdown started in onClick is cancelled and the
                        // button is put back to its enabled get-code look here; codeSent stays
                        // false.
                        countDownTimer.cancel();
                        verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                        verificationCode.setTextColor(getResources().getColor(R.color.white));
                        verificationCode.setText("获取验证码");
                        verificationCode.setEnabled(true);
                    }
                    break;
                case 2:
                    BaseResponse checkSmsCodeResponse = GsonParseUtils.parseJSON(result,BaseResponse.class);
                    if(TextUtils.isEmpty(checkSmsCodeResponse.getErrcode()) || "null".equals(checkSmsCodeResponse.getErrcode())){
                        // Only after the code checks out is the account looked up by the phone
                        // currently in the field; the type 3 branch then uses the found user id.
                        presenter.queryUserByPhone(et_phone.getText().toString());
                    }else{
                        Toast.makeText(context,"码验证错误，请重新获取。",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    ResponseUserInfo userInfoResponse = GsonParseUtils.parseJSON(result,ResponseUserInfo.class);
                    // Without a user id the chain stops with no toast. Otherwise loading is shown
                    // again, because hideLoading already ran at the top, and the new password is
                    // sent.
                    if(userInfoResponse!=  null && userInfoResponse.getUiId() != null){
                        showLoading();
                        presenter.modifyPassword(userInfoResponse.getUiId(),et_pwd.getText().toString());
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Recomputes both buttons from all three fields on every text change and ignores the enable
     * argument. Confirm is enabled only when phone, code and password are all non-empty.
     */
    @Override
    public void onTextStateChanged(boolean enable) {
        boolean enable2 = !TextUtils.isEmpty(et_phone.getText().toString()) && !TextUtils.isEmpty(et_authCode.getText().toString()) &&
                !TextUtils.isEmpty(et_pwd.getText().toString());
        if(enable2){
            tv_sure.setEnabled(true);
            tv_sure.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
        }else{
            tv_sure.setEnabled(false);
            tv_sure.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        }

        // While a code is pending the countdown owns the button state
        if(!codeSent){
            // Outside a pending code, the get-code button is enabled only for exactly 11
            // characters, the phone field's maximum; for example, 10 digits leave it grey and
            // disabled.
            if(!TextUtils.isEmpty(et_phone.getText().toString())){
                if(et_phone.getText().toString().length() == 11){
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                    verificationCode.setEnabled(true);
                }else{
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                    verificationCode.setEnabled(false);
                }

            }else{
                verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                verificationCode.setEnabled(false);
            }
        }



    }

    /**
     * Wires the three fields to onTextStateChanged with length caps of 11, 20 and 16. It also
     * builds the countdown for COUNTDOWN_SECONDS in one-second steps, reporting to timerHandler.
     */
    @Override
    protected void initView() {
        super.initView();
        setupTitleBar();

        et_phone.setTextChangeListen(this);
        et_phone.setMaxLenth(11);
        et_authCode.setTextChangeListen(this);
        et_authCode.setMaxLenth(20);
        et_pwd.setTextChangeListen(this);
        et_pwd.setMaxLenth(16);

        findViewById(R.id.verificationCode).setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        countDownTimer = new AuthCodeCountDownTimer(countDownMillis,1000L,timerHandler);

    }

    @Override
    protected void attachPresenter() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first for any click.
        KeyboardUtils.hideSoftInput(this);
        switch (v.getId()){
            case R.id.verificationCode:
                KeyboardUtils.hideSoftInput(this);
                // The button is disabled and restyled before the request so a second tap cannot
                // send again while the countdown runs; the label starts at the full second count.
                verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue_border));
                verificationCode.setTextColor(getResources().getColor(R.color.blue_light));
                verificationCode.setText(AuthCodeCountDownTimer.COUNTDOWN_SECONDS +"S");
                verificationCode.setEnabled(false);
                countDownTimer.start();
                presenter.sendSmsCode(et_phone.getText().toString());
                break;
            case R.id.tv_sure:
                KeyboardUtils.hideSoftInput(this);
                // A phone shorter than 11 characters is rejected before any request; with the
                // field capped at 11, only exactly 11 characters pass.
                if(et_phone.getText().toString().length() <11){
                    Toast.makeText(context,"请输入正确手机号。",Toast.LENGTH_SHORT).show();
                    break;
                }
                presenter.checkSmsCode(et_phone.getText().toString(),et_authCode.getText().toString());
                break;
        }



    }

    /**
     * Cancels any running countdown before finishing; the title bar's back click and a successful
     * password change both end here too.
     */
    @Override
    public void onBackPressed() {
        if(countDownTimer != null)
            countDownTimer.cancel();
        finish();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Static, so one timer belongs to the class rather than to each screen; initView replaces it
     * each time a screen is built.
     */
    private static AuthCodeCountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds: N seconds gives N × 1000.
     */
    private static final int countDownMillis = AuthCodeCountDownTimer.COUNTDOWN_SECONDS * 1000;

    // Shows the remaining seconds on the button and restores it when the countdown ends
    private Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 1001 shows its object's text followed by S; a null object leaves the label
            // unchanged.
            if(msg.what == 1001){
                if(msg.obj != null)
                verificationCode.setText(msg.obj.toString() + "S");
            }else if(msg.what == AuthCodeCountDownTimer.MSG_FINISH){
                if(et_phone.getText().toString().length() == 11){
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                    verificationCode.setEnabled(true);
                }else{
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                    verificationCode.setEnabled(false);
                }

                verificationCode.setText((String) msg.obj);
                codeSent =false;
            }
        }
    };

    @Override
    public void onClickLeft(View v) {
        onBackPressed();
    }

    @Override
    public void onClickRight(View v) {

    }
}
