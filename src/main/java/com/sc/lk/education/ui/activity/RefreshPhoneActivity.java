/*
 * Lets a user replace their phone number. It collects the old and new number, with one
 * verification code each, and sends code requests through the presenter. Both codes are checked
 * before the new number is returned to the caller. onClick calls the presenter with request types
 * 3 to 6, and showContent branches on the same numbers. Edits in any of the four fields run
 * doTextChange, which enables or disables the confirm and send-code buttons. Each send-code button
 * has its own RunningTimer and Handler pair, and the isGet flags stop doTextChange from touching a
 * button while its countdown runs.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.RefreshPhoneContract;
import com.sc.lk.education.presenter.main.RefreshPhonePresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.RunningTimer;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;

/**
 * Acts as its own title-bar, text-change and click listener, so every wired view calls back into
 * this one object.
 */
public class RefreshPhoneActivity extends RootActivity<RefreshPhonePresenter> implements RefreshPhoneContract.View, CommomTitleView.OnClickByTitileAction, DeletableEditText.DoTextChangedListen, View.OnClickListener {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.et_oldPhone)
    DeletableEditText et_oldPhone;
    @BindView(R.id.et_oldAutoCode)
    DeletableEditText et_oldAutoCode;
    @BindView(R.id.verificationCodeOld)
    TextView verificationCodeOld;
    @BindView(R.id.et_newPhone)
    DeletableEditText et_newPhone;
    @BindView(R.id.et_newAutoCode)
    DeletableEditText et_newAutoCode;
    @BindView(R.id.verificationCodeNew)
    TextView verificationCodeNew;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    /**
     * Read from the "key1" extra and used only to prefill the old phone field.
     */
    private String extrl_phone;
    private boolean oldAuthTrue;        //旧手机验证码验证是否正确
    private boolean newAuthTrue;        //新手机验证码验证是否正确
    /**
     * While true, doTextChange leaves the old send-code button alone; case 3 of showContent sets
     * it on a successful send, and the old handler clears it at END_RUNNING.
     */
    private boolean isGetOldAuth;       //是否请求过旧验证码
    private boolean isGetNewAuth;       //是否请求过新验证码
    /**
     * Static, so shared by every instance of this activity; each initEventAndData replaces both
     * timers with ones bound to that instance's handlers.
     */
    private static RunningTimer mCodeTimerOld; //旧验证码发送计时
    private static RunningTimer mCodeTimerNew; //新验证码发送计时
    /**
     * Total countdown in milliseconds, counted down in 1000 ms steps; for a Time of 60 it is
     * 60000.
     */
    private final static int millisecond = RunningTimer.Time * 1000;

    /**
     * activity间传参
     */
    public static void startForResult(Activity context, String phone, String authCode) {
        // Only key1 is read back by this activity, to prefill the old number; the caller gets the
        // result in its onActivityResult under request code 8.
        Intent intent = new Intent(context, RefreshPhoneActivity.class);
        intent.putExtra("key1", phone);
        intent.putExtra("key2", authCode);
        context.startActivityForResult(intent,8);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_refresh_phone_;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        // Every field reports its edits to doTextChange so the button states are recomputed after
        // each change; phone fields get a limit of 11 and code fields a limit of 20.
        et_oldPhone.setTextChangeListen(this);
        et_oldPhone.setMaxLenth(11);
        et_oldAutoCode.setTextChangeListen(this);
        et_oldAutoCode.setMaxLenth(20);
        verificationCodeOld.setOnClickListener(this);
        et_newPhone.setTextChangeListen(this);
        et_newPhone.setMaxLenth(11);
        et_newAutoCode.setTextChangeListen(this);
        et_newAutoCode.setMaxLenth(20);
        verificationCodeNew.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // A non-empty extra fills the old number and puts the cursor at its end; an empty or
        // missing extra leaves the field blank.
        extrl_phone = getIntent().getStringExtra("key1");
        if (!TextUtils.isEmpty(extrl_phone)) {
            et_oldPhone.setText(extrl_phone);
            et_oldPhone.setSelection(extrl_phone.length());
        }
        // The handlers are instance fields set at construction, so they already exist when the
        // timers are built here with millisecond and a 1000 ms step.
        mCodeTimerOld = new RunningTimer(millisecond, 1000, mCodeHandlerOld);
        mCodeTimerNew = new RunningTimer(millisecond, 1000, mCodeHandlerNew);
    }

    /**
     * 初始化标题栏
     */
    private void initializeTitle() {
        // Sets the left slot twice, once with the back icon and once with the title text;
        // onClickLeft then closes the screen.
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "更新手机");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showContent(JsonElement result, int requestType) {
        // stateMain runs before the null check, so it runs even when no result arrived.
        stateMain();
        if (result != null){
            switch (requestType){
                // The case numbers match the request types onClick passes to the presenter: 3 and
                // 4 send codes, 5 and 6 check them.
                case 3:
                    //验证码发送旧手机
                    BaseResponse oldResponse = GsonParseUtils.parseJSON(result.toString(), BaseResponse.class);
                    // A failure is an errcode that is non-empty and not the literal text "null";
                    // an errcode of "" or "null" counts as success.
                    if (!TextUtils.isEmpty(oldResponse.getErrcode()) && !"null".equals(oldResponse.getErrcode())) {
                        String msg = oldResponse.getMsg();
                        msg = TextUtils.isEmpty(msg) ? "验证码发送失败。" : msg;
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        //验证码发送失败，重置发送验证码的计时器和计时显示
                        mCodeTimerOld.cancel();
                        verificationCodeOld.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                        verificationCodeOld.setTextColor(getResources().getColor(R.color.white));
                        verificationCodeOld.setText("获取验证码");
                        verificationCodeOld.setEnabled(true);
                    } else {
                        Toast.makeText(mContext, "验证码发送成功，请稍后。", Toast.LENGTH_SHORT).show();
                        // Marks a code as outstanding, so doTextChange keeps the countdown look
                        // until the handler's END_RUNNING clears the flag.
                        isGetOldAuth = true;
                    }
                    break;
                case 4:
                    //验证码发送新手机
                    BaseResponse newResponse = GsonParseUtils.parseJSON(result.toString(), BaseResponse.class);
                    if (!TextUtils.isEmpty(newResponse.getErrcode()) && !"null".equals(newResponse.getErrcode())) {
                        String msg = newResponse.getMsg();
                        msg = TextUtils.isEmpty(msg) ? "验证码发送失败。" : msg;
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        //验证码发送失败，重置发送验证码的计时器和计时显示
                        mCodeTimerNew.cancel();
                        verificationCodeNew.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                        verificationCodeNew.setTextColor(getResources().getColor(R.color.white));
                        verificationCodeNew.setText("获取验证码");
                        verificationCodeNew.setEnabled(true);
                    } else {
                        Toast.makeText(mContext, "验证码发送成功，请稍后。", Toast.LENGTH_SHORT).show();
                        // Same rule as case 3, for the new-number button and its handler.
                        isGetNewAuth = true;
                    }
                    break;
                case 5:
                    //验证旧手机验证码
                    BaseResponse oldAuthResponse = GsonParseUtils.parseJSON(result.toString(), BaseResponse.class);
                    if (!TextUtils.isEmpty(oldAuthResponse.getErrcode()) && !"null".equals(oldAuthResponse.getErrcode())) {
                        // A wrong code only shows a toast, and oldAuthTrue stays false, so a
                        // correct new-code answer on its own never finishes the screen.
                        Toast.makeText(mContext, "旧手机验证码错误，请重新获取。", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both checks are sent together from tv_sure, so whichever answer arrives
                        // second sees the other flag set and closes the screen; the order of
                        // arrival does not matter.
                        oldAuthTrue = true;
                        if (newAuthTrue && et_newPhone.getText().toString().length() == 11) {
                            Intent intent = new Intent();
                            // The trimmed new number goes back under key1, and onBackPressed
                            // cancels both timers and finishes without touching this result.
                            intent.putExtra("key1",et_newPhone.getText().toString().trim());
                            setResult(RESULT_OK,intent);
                            onBackPressed();
                        }
                    }
                    break;
                case 6:
                    //验证新手机验证码
                    BaseResponse newAuthResponse = GsonParseUtils.parseJSON(result.toString(), BaseResponse.class);
                    if (!TextUtils.isEmpty(newAuthResponse.getErrcode()) && !"null".equals(newAuthResponse.getErrcode())) {
                        Toast.makeText(mContext, "新手机验证码错误，请重新获取。", Toast.LENGTH_SHORT).show();
                    } else {
                        newAuthTrue = true;
                        if (oldAuthTrue && et_newPhone.getText().toString().length() == 11) {
                            Intent intent = new Intent();
                            intent.putExtra("key1",et_newPhone.getText().toString().trim());
                            setResult(RESULT_OK,intent);
                            onBackPressed();
                        }
                    }
                    break;
            }

        }

    }

    @Override
    public void doTextChange(boolean isContainNum) {
        // The confirm button is enabled only when all four fields hold text; an empty new-code
        // field keeps it gray and disabled. The isContainNum argument is not read.
        if (!TextUtils.isEmpty(et_oldPhone.getText().toString()) && !TextUtils.isEmpty(et_oldAutoCode.getText().toString()) && !TextUtils.isEmpty(et_newPhone.getText().toString()) && !TextUtils.isEmpty(et_newAutoCode.getText().toString())) {
            tv_sure.setEnabled(true);
            tv_sure.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
        } else {
            tv_sure.setEnabled(false);
            tv_sure.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        }
        // With no code outstanding, the old button is enabled only for exactly 11 characters; for
        // example, 10 digits leave it gray and disabled.
        if (!isGetOldAuth) {
            if (!TextUtils.isEmpty(et_oldPhone.getText().toString())) {
                if (et_oldPhone.getText().toString().length() == 11) {
                    verificationCodeOld.setEnabled(true);
                    verificationCodeOld.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                    verificationCodeOld.setTextColor(getResources().getColor(R.color.white));
                } else {
                    verificationCodeOld.setEnabled(false);
                    verificationCodeOld.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    verificationCodeOld.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                verificationCodeOld.setEnabled(false);
                verificationCodeOld.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            }
        }
        // Same rule for the new-number button, driven by isGetNewAuth.
        if (!isGetNewAuth) {
            if (!TextUtils.isEmpty(et_newPhone.getText().toString())) {
                if (et_newPhone.getText().toString().length() == 11) {
                    verificationCodeNew.setEnabled(true);
                    verificationCodeNew.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                    verificationCodeNew.setTextColor(getResources().getColor(R.color.white));
                } else {
                    verificationCodeNew.setEnabled(false);
                    verificationCodeNew.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    verificationCodeNew.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                verificationCodeNew.setEnabled(false);
                verificationCodeNew.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verificationCodeOld:
                //获取验证码，旧手机
                KeyboardUtil.hideKeyboard(this);
                // The button switches to its countdown look and is disabled first, and the timer
                // starts before the request so that a failure answer in showContent case 3 can
                // cancel it.
                verificationCodeOld.setBackground(getResources().getDrawable(R.drawable.shape_blue_border));
                verificationCodeOld.setTextColor(getResources().getColor(R.color.blue_light));
                verificationCodeOld.setText(RunningTimer.Time + "S");
                verificationCodeOld.setEnabled(false);
                mCodeTimerOld.start();
                // Tag 3 routes the reply to the old-send branch of showContent; the new-number
                // request below uses a different second argument and tag 4.
                mPresenter.sendAuthCode(et_oldPhone.getText().toString(), "1", 3);
                break;
            case R.id.verificationCodeNew:
                //获取验证码，新手机
                KeyboardUtil.hideKeyboard(this);
                verificationCodeNew.setBackground(getResources().getDrawable(R.drawable.shape_blue_border));
                verificationCodeNew.setTextColor(getResources().getColor(R.color.blue_light));
                verificationCodeNew.setText(RunningTimer.Time + "S");
                verificationCodeNew.setEnabled(false);
                mCodeTimerNew.start();
                mPresenter.sendAuthCode(et_newPhone.getText().toString(), "sendRegistered", 4);
                break;
            case R.id.tv_sure:
                //确认，校验验证码
                oldAuthTrue = false;
                newAuthTrue = false;
                // Only lengths below 11 are rejected here; the code fields are not checked,
                // because doTextChange keeps this button disabled while any field is empty.
                if (et_oldPhone.getText().toString().length() < 11) {
                    Toast.makeText(mContext, "请输入正确的旧手机号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_newPhone.getText().toString().length() < 11) {
                    Toast.makeText(mContext, "请输入正确的新手机号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both checks go out at once with tags 5 and 6, and showContent finishes only
                // after both succeed.
                mPresenter.checkAuthCode(et_oldPhone.getText().toString(), et_oldAutoCode.getText().toString(), 5);
                mPresenter.checkAuthCode(et_newPhone.getText().toString(), et_newAutoCode.getText().toString(), 6);
                break;
        }
        // Runs after each handled case, but not after the early returns for a short number.
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * 旧手机验证码计器器
     */
    private Handler mCodeHandlerOld = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1001 carries the remaining count in obj, which is shown with an S suffix;
            // END_RUNNING restores the enabled look, shows obj as the text and clears isGetOldAuth
            // so doTextChange manages the button again.
            if (msg.what == 1001) {
                //计时
                if (msg.obj != null) {
                    verificationCodeOld.setText(msg.obj.toString() + "S");
                }
            } else if (msg.what == RunningTimer.END_RUNNING) {
                verificationCodeOld.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                verificationCodeOld.setTextColor(getResources().getColor(R.color.white));
                verificationCodeOld.setEnabled(true);
                verificationCodeOld.setText((String) msg.obj);
                isGetOldAuth = false;
            }
        }
    };
    /**
     * 新手机验证码计器器
     */
    private Handler mCodeHandlerNew = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Mirrors the old-number handler for the new-number button and isGetNewAuth.
            if (msg.what == 1001) {
                //计时
                if (msg.obj != null) {
                    verificationCodeNew.setText(msg.obj.toString() + "S");
                }
            } else if (msg.what == RunningTimer.END_RUNNING) {
                verificationCodeNew.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                verificationCodeNew.setTextColor(getResources().getColor(R.color.white));
                verificationCodeNew.setEnabled(true);
                verificationCodeNew.setText((String) msg.obj);
                isGetNewAuth = false;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Stops both countdowns before finishing; the null checks cover a back press that comes
        // before initEventAndData has created the timers.
        if (mCodeTimerOld != null) {
            mCodeTimerOld.cancel();
        }
        if (mCodeTimerNew != null) {
            mCodeTimerNew.cancel();
        }
        finish();
    }
}
