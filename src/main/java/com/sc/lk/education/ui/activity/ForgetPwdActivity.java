/*
 * Drives a password-reset screen where the user enters an 11-character phone number, requests a
 * verification code, and submits that code with a new password. The submit button starts a chain
 * of presenter calls whose replies all come back through showContent with a type tag: the code
 * check (2), then a user lookup by phone (3), then the password change for the found user id (0).
 * The code request replies as type 1. A static RunningTimer posts countdown messages to
 * mCodeHandler, which relabels the code button, and isGetAuth keeps text edits from restyling that
 * button while a sent code's countdown runs.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.ForgetPwdContract;
import com.sc.lk.education.presenter.main.ForgetPwdPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.RunningTimer;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.StringUtil;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.ShadeButtom;

public class ForgetPwdActivity extends RootActivity<ForgetPwdPresenter> implements ForgetPwdContract.View
        , CommomTitleView.OnClickByTitileAction, DeletableEditText.DoTextChangedListen, View.OnClickListener {
    /**
     * Static, so every instance of this screen shares it; each initEventAndData replaces it with a
     * new timer that posts to that instance's handler.
     */
    private static RunningTimer mCodeTimer;
    /**
     * RunningTimer.Time is multiplied by 1000 to give the whole countdown in milliseconds, and the
     * timer is built with a 1000 ms step.
     */
    private static final int millisecond = RunningTimer.Time * 1000;

    private static final String TAG = "ForgetPwdActivity";

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.et_phone)
    DeletableEditText et_phone;
    @BindView(R.id.et_authCode)
    DeletableEditText et_authCode;
    @BindView(R.id.et_pwd)
    DeletableEditText et_pwd;
    @BindView(R.id.verificationCode)
    TextView verificationCode;
    @BindView(R.id.tv_sure)
    ShadeButtom tv_sure;

    /**
     * Set true only after the server confirms the code was sent, and cleared when the countdown
     * ends; while it is true, doTextChange leaves the code button alone.
     */
    private boolean isGetAuth;

    /**
     * Opens this screen with an explicit intent and no extras, so every field starts empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        ScreenUtils.setWindowStatusBarColor(ForgetPwdActivity.this, Color.parseColor("#F2F2F2"), false);
        initializeTitle();

        // All three fields report to doTextChange; the phone field is capped at 11 characters, the
        // exact length that enables the code button.
        et_phone.setTextChangeListen(ForgetPwdActivity.this);
        et_phone.setMaxLenth(11);

        et_authCode.setTextChangeListen(ForgetPwdActivity.this);
        et_authCode.setMaxLenth(20);

        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_pwd.setTextChangeListen(ForgetPwdActivity.this);
        et_pwd.setMaxLenth(20);

        // The password field also gets a StringUtil input restriction with the same 20 limit, and
        // submit separately rejects passwords that StringUtil.specialChar flags.
        StringUtil.noSpecialAndChinese(et_pwd,20);

        findViewById(R.id.verificationCode).setOnClickListener(ForgetPwdActivity.this);
        tv_sure.setOnClickListener(ForgetPwdActivity.this);

        // Created after the listeners are wired, so the code button can only start a timer that
        // already exists.
        mCodeTimer = new RunningTimer(millisecond, 1000, mCodeHandler);

    }

    private void initializeTitle() {
        // The first call sets the back icon on the left and the second sets the title text; left
        // clicks go to onClickLeft.
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "重设密码");
        titleView.setOnClickByTitileAction(ForgetPwdActivity.this);
    }

    @Override
    protected int getLayout() {
        // Tablets get the hd layout, and both layouts must hold every id that
        // ForgetPwdActivity_ViewBinding looks up.
        return Constants.isPad?R.layout.activity_forget_pwd_hd_:R.layout.activity_forget_pwd_;
    }

    @Override
    public void showContent(JsonElement content, int type) {
        // Leaves the loading state before anything else, so every reply ends the spinner; null
        // content does nothing more.
        stateMain();
        if (content != null) {
            BaseResponse baseResponse;
            ResponseUserInfo responseUserInfo;
            switch (type) {
                // Last step of the chain: any non-null reply counts as success, so the screen
                // shows a toast and closes through onBackPressed, which also cancels the timer.
                case 0://修改密码

                    responseUserInfo = GsonParseUtils.parseJSON(content.toString(), ResponseUserInfo.class);

                    ToastUtils.getToastUtils().makeText(mContext, "修改密码成功");
                    onBackPressed();

                    break;
                case 1: //发送验证码

                    baseResponse = GsonParseUtils.parseJSON(content.toString(), BaseResponse.class);
                    // An errcode that is empty or the literal text "null" counts as success; any
                    // other value is a failure, and its msg (or a default text) is shown.
                    if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                        ToastUtils.getToastUtils().makeText(mContext, "验证码发送成功");
                        isGetAuth = true;
                    } else {
                        String note = baseResponse.getMsg();
                        ToastUtils.getToastUtils().makeText(mContext, TextUtils.isEmpty(note) ? "验证码发送失败" : note);

                        // On failure the countdown that onClick started is cancelled and the
                        // button goes back to its enabled blue style, so the user can retry at
                        // once.
                        mCodeTimer.cancel();
                        verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue18_));
                        verificationCode.setTextColor(getResources().getColor(R.color.white));
                        verificationCode.setText("获取验证码");
                        verificationCode.setEnabled(true);
                    }

                    break;
                case 2: // 验证码校验

                    baseResponse = GsonParseUtils.parseJSON(content.toString(), BaseResponse.class);
                    if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                        // A valid code leads to the next step, a user lookup by the phone number
                        // still in the field, which replies as type 3.
                        mPresenter.getUserInfo(et_phone.getText().toString());
                    } else {
                        ToastUtils.getToastUtils().makeText(mContext, "验证码错误");
                    }

                    break;

                case 3://查询用户信息

                    responseUserInfo = GsonParseUtils.parseJSON(content.toString(), ResponseUserInfo.class);
                    // Only a parsed user with an id goes on; otherwise the chain stops here
                    // without a message.
                    if (responseUserInfo != null && responseUserInfo.getUiId() != null) {

                        // 修改密码
                        stateLoading();
                        // Loading is shown again because stateMain cleared it above, then the new
                        // password is sent for this user id; the reply comes back as type 0.
                        mPresenter.getForgetPwdData(responseUserInfo.getUiId(),et_pwd.getText().toString());

                    }
                    break;

            }
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(ForgetPwdActivity.this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClickLeft(View v) {
        // The title's back icon takes the same path as the system back key, so the timer is
        // cancelled too.
        onBackPressed();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void doTextChange(boolean isEmpty) {
        // During a countdown the button keeps its countdown style whatever is typed.
        if (isGetAuth) {
            return;
        }
        if (!TextUtils.isEmpty(et_phone.getText().toString())) {
            // For example, 10 characters give the gray disabled button and 11 give the blue
            // enabled one; the empty branch below sets only the background and enabled state.
            if (et_phone.getText().toString().length() == 11) {
                verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue18_));
                verificationCode.setTextColor(getResources().getColor(R.color.white));
                verificationCode.setEnabled(true);
            } else {
                verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray18));
                verificationCode.setTextColor(getResources().getColor(R.color.white));
                verificationCode.setEnabled(false);
            }
        } else {
            verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray18));
            verificationCode.setEnabled(false);
        }
    }


    private Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1001 carries the remaining count in msg.obj, which is shown before the
            // resend label.
            if (msg.what == 1001) {
                if (msg.obj != null) {
                    verificationCode.setText(msg.obj.toString() + "s重新发送");
                }
            } else if (msg.what == RunningTimer.END_RUNNING) {
                if (et_phone.getText().toString().length() == 11) {
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue18_));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                    verificationCode.setEnabled(true);
                } else {
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray18));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                    verificationCode.setEnabled(false);
                }
                verificationCode.setText((String) msg.obj);
                isGetAuth = false;
            }
        }
    };


    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the id is checked.
        KeyboardUtil.hideKeyboard(ForgetPwdActivity.this);
        switch (v.getId()) {
            case R.id.verificationCode: //获取验证码

                KeyboardUtil.hideKeyboard(ForgetPwdActivity.this);

                // The button switches to its disabled countdown style and label before the request
                // is sent, so it cannot be pressed again while the code is pending; a failed send
                // undoes this in showContent type 1.
                verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue_border18_hd));
                verificationCode.setTextColor(getResources().getColor(R.color.pay_yunfile_text_black));
                verificationCode.setText(RunningTimer.Time + "s重新发送");
                verificationCode.setEnabled(false);

                mCodeTimer.start();

                mPresenter.sendAuthCode(et_phone.getText().toString());

                break;

            case R.id.tv_sure: //确认修改

                KeyboardUtil.hideKeyboard(ForgetPwdActivity.this);

                // Checks run in this order and stop at the first failure, showing one toast each.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.getToastUtils().makeText(mContext, "请输入手机号");
                    return;
                }
                if (et_phone.getText().toString().length() < 11) {
                    ToastUtils.getToastUtils().makeText(mContext, "手机号错误");
                    return;
                }
                if (TextUtils.isEmpty(et_authCode.getText().toString())) {
                    ToastUtils.getToastUtils().makeText(mContext, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                    ToastUtils.getToastUtils().makeText(mContext, "请输入密码");
                    return;
                }
                // The length must be 6 to 20, and a password that StringUtil.specialChar flags
                // gets the same message.
                if(et_pwd.getText().length() < 6 || et_pwd.getText().length() > 20){
                    ToastUtils.getToastUtils().makeText(mContext, "请输入6-20位密码");
                    return;
                }
                if(StringUtil.specialChar(et_pwd.getText().toString())){
                    ToastUtils.getToastUtils().makeText(mContext, "请输入6-20位密码");
                    return;
                }
                // Passing every check starts the chain with the code check, which replies as type
                // 2.
                mPresenter.checkAuthCode(et_phone.getText().toString(), et_authCode.getText().toString());

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press that comes before initEventAndData has created the
        // timer.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
        finish();
    }
}
