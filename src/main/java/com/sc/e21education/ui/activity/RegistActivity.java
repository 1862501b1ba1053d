/*
 * Runs the sign-up screen, where a user enters a nickname, phone, SMS code and password, and
 * agrees to the terms. Every text edit and checkbox change goes through updateRegisterButtons,
 * which enables or greys out the register and send-code buttons. Sending a code starts the static
 * countdown timer, which posts ticks to timerHandler, and asks the presenter for a code.
 * Registering then runs three chained requests whose results all arrive in onResponse: verify the
 * code (2), register (0), then log in (3). The codeSent flag is shared by the handler, onResponse
 * and updateRegisterButtons, and initViews must run before any click because it creates the timer.
 */
package com.sc.e21education.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.MainActivity;
import com.sc.e21education.R;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.RegistContract;
import com.sc.e21education.mvp.presenter.RegistPresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.AuthCodeCountDownTimer;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.utils.KeywordFilter;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;

/**
 * 注册页面
 */

public class RegistActivity extends BaseActivity2<RegistPresenter> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RegistContract.RegistView, CommomTitleView.OnTitleClickListener,
        DeletableEditText.OnTextChangeListener {

    // 编辑框
    @BindView(R.id.et_name)
    DeletableEditText et_name;
    @BindView(R.id.et_phone)
    DeletableEditText et_phone;
    @BindView(R.id.et_authCode)
    DeletableEditText et_authCode;
    @BindView(R.id.et_pwd)
    DeletableEditText et_pwd;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    // 勾选协议
    @BindView(R.id.ck_agreement)
    CheckBox ck_agreement;
    // 注册
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    // 协议
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    // 验证码
    @BindView(R.id.verificationCode)
    TextView verificationCode;
    // 计时器
    private static AuthCodeCountDownTimer countDownTimer;
    // 毫秒
    private static final int countdownMillis = AuthCodeCountDownTimer.COUNT_SECONDS * 1000;
    // 验证码是否发送
    private boolean codeSent;

    /**
     * Puts a back icon and the "注册" title on the left; the title view's click callbacks come back
     * to onClickLeft and onClickRight.
     */
    private void initTitleBar() {
        titleView.setIconItem(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTextItem(CommomTitleView.Location.LEFT, "注册");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * 跳转连接
     *
     */
    public static void start(Context context) {
        // No intent flags are added, so the screen opens in the caller's task.
        final Intent intent = new Intent();
        intent.setClass(context, RegistActivity.class);
        context.startActivity(intent);
    }

    /**
     * 计时器
     */
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Message 1001 carries the remaining seconds in obj, shown as, for example, "45S"; a
            // null obj leaves the text unchanged.
            if (msg.what == 1001) {
                if (msg.obj != null) {
                    verificationCode.setText(msg.obj.toString() + "S");
                }
            } else if (msg.what == AuthCodeCountDownTimer.MSG_FINISH) {
                // When the countdown finishes, the code button turns blue and enabled only if the
                // phone field still holds 11 characters. Otherwise it stays disabled and grey.
                if (et_phone.getText().toString().length() == 11) {
                    verificationCode.setBackground(getResources().getDrawable(
                            R.drawable.shape_blue2_));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                    verificationCode.setEnabled(true);
                } else {
                    verificationCode.setEnabled(false);
                    verificationCode.setBackground(getResources().getDrawable(
                            R.drawable.shape_gray2));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                }
                verificationCode.setText((String) msg.obj);
                // Clearing codeSent lets updateRegisterButtons drive the code button again.
                codeSent = false;
            }
        }
    };

    /**
     * The register button is enabled only when all four fields are non-empty and the agreement box
     * is checked. The code button is changed only while codeSent is false, so after a successful
     * send, editing the phone does not re-enable it until the countdown ends.
     */
    private void updateRegisterButtons() {
        if (!TextUtils.isEmpty(et_name.getText().toString()) &&
                !TextUtils.isEmpty(et_phone.getText().toString()) &&
                !TextUtils.isEmpty(et_authCode.getText().toString()) &&
                !TextUtils.isEmpty(et_pwd.getText().toString()) &&
                ck_agreement.isChecked()) {
            tv_regist.setEnabled(true);
            tv_regist.setBackground(getResources().getDrawable(
                    R.drawable.shape_blue2_));
        } else {
            tv_regist.setEnabled(false);
            tv_regist.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        }
        // Example: a 10-character phone gives a disabled grey button, 11 characters give an
        // enabled blue one, and an empty field gives disabled grey with the text colour left as it
        // was.
        if (!codeSent) {
            if (!TextUtils.isEmpty(et_phone.getText().toString())) {
                if (et_phone.getText().toString().length() == 11) {
                    verificationCode.setEnabled(true);
                    verificationCode.setBackground(getResources().getDrawable(
                            R.drawable.shape_blue2_));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                } else {
                    verificationCode.setEnabled(false);
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                verificationCode.setEnabled(false);
                verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            }
        }
    }

    /**
     *接口响应
     *
     */
    @Override
    public void onResponse(JsonElement json, int requestId) {
        // Loading is hidden for every response, and a null json is ignored. requestId tells which
        // step of the chain answered.
        hideLoading();
        if (null != json) {
            switch (requestId) {
                case 0: // 注册
                    // After registration, the app logs in straight away with the nickname the
                    // server returned and the typed password; the result comes back as requestId
                    // 3.
                    Toast.makeText(mContext, "注册成功！", Toast.LENGTH_SHORT).show();
                    ResponseUserInfo data2 = GsonParseUtils.parseJSON(json.toString(), ResponseUserInfo.class);
                    mPresenter.login(data2.getNickName(),et_pwd.getText().toString());
                    break;
                case 1: // 获取验证码
                    BaseResponse data3 = GsonParseUtils.parseJSON(json.toString(), BaseResponse.class);
                    // An errcode that is empty or the literal text "null" counts as success.
                    if (TextUtils.isEmpty(data3.getErrcode()) || "null".equals(data3.getErrcode())) {
                        Toast.makeText(mContext, "验证码发送成功，请稍后。", Toast.LENGTH_SHORT).show();
                        // codeSent stays true until the timer posts MSG_FINISH, which keeps typing
                        // from re-enabling the send button during the countdown.
                        codeSent = true;
                    } else {
                        String msgs = data3.getMsg();
                        Toast.makeText(mContext, TextUtils.isEmpty(msgs) ? "验证码发送失败。" : msgs, Toast.LENGTH_SHORT).show();
                        // On failure, the countdown is stopped and the button is restored at once
                        // so the user can ask for a code again.
                        countDownTimer.cancel();
                        verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                        verificationCode.setTextColor(getResources().getColor(R.color.white));
                        verificationCode.setText("获取验证码");
                        verificationCode.setEnabled(true);
                    }
                    break;
                case 2:
                    BaseResponse baseResponse = GsonParseUtils.parseJSON(json.toString(), BaseResponse.class);
                    // Code check result: on success, registration is sent with the current field
                    // values and answers as requestId 0. On failure, the user is told to request a
                    // new code.
                    if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                        showLoading();
                        mPresenter.register(et_name.getText().toString(),et_phone.getText().toString(),et_pwd.getText().toString());
                    } else {
                        Toast.makeText(mContext, "码验证错误，请重新获取。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3: // 登录
                    // Login result: user info is cached and the login flag persisted before
                    // MainActivity launches. onBackPressed then cancels the timer and closes this
                    // screen.
                    ResponseUserInfo data = GsonParseUtils.parseJSON(json.toString(), ResponseUserInfo.class);
                    // 缓存用户数据
                    UserManager.getInstance().saveUserInfo(data);
                    // 修改登录状态
                    App.getInstance().getDataManager().getPreferencesHelper().setLoginState(true);
                    MainActivity.launch(this);
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 2 matches the storage permission request made in onClick; a grant opens the
        // agreement screen, and a denial only shows a toast.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, AgreementActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "申请权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextStateChanged(boolean isNull) {
        // Each field's text change leads here, so button state always follows the current input.
        updateRegisterButtons();
    }

    @Override
    protected void initViews() {
        // Each field reports edits to this activity and gets a length cap: name 10, phone 11, code
        // 20, password 20. The phone cap of 11 matches the 11-character checks used elsewhere.
        super.initViews();
        initTitleBar();
        et_name.setTextChangeListen(this);
        et_name.setMaxLenth(10);
        et_phone.setTextChangeListen(this);
        et_phone.setMaxLenth(11);
        et_authCode.setTextChangeListen(this);
        et_authCode.setMaxLenth(20);
        et_pwd.setTextChangeListen(this);
        et_pwd.setMaxLenth(20);
        verificationCode.setOnClickListener(this);
        findViewById(R.id.li_agreement).setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        findViewById(R.id.toLogin).setOnClickListener(this);
        // 设置协议文字颜色
        String str = getResources().getString(R.string.agreement);
        SpannableString style = new SpannableString(str);
        // Colours the last 9 characters of the agreement string, from length-9 to length, so the
        // string needs at least 9 characters.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), style.length()-9,
                style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(style);
        ck_agreement.setOnCheckedChangeListener(this);
        // The timer runs COUNT_SECONDS * 1000 ms, ticks every 1000 ms and posts to timerHandler.
        // It must exist before the code button is clicked or a failed send tries to cancel it.
        countDownTimer = new AuthCodeCountDownTimer(countdownMillis, 1000L, timerHandler);
    }

    /**
     * 连接视图
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_;
    }

    /**
     * 依赖注入
     */
    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * 返回事件
     *
     */
    @Override
    public void onBackPressed() {
        // The null check covers a back press before initViews has created the timer; cancelling
        // stops further ticks from reaching the handler.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }

    /**
     * 选择框事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling the agreement box re-evaluates whether registering is allowed.
        updateRegisterButtons();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click before it is handled.
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            // 返回登录界面
            case R.id.toLogin:
                onBackPressed();
                break;
            // 注册
            case R.id.tv_regist:
                KeyboardUtils.hideKeyboard(this);
                // Checks run in order: phone under 11 characters, name under 2, password under 6,
                // then the keyword filter on the name. The first failure shows its toast and
                // stops. For example, name "A" with a valid phone gives the nickname-length
                // message. Passing every check verifies the code (requestId 2) rather than
                // registering directly.
                if (et_phone.getText().toString().length()<11) {
                    Toast.makeText(mContext, "请输入正确手机号。", Toast.LENGTH_SHORT).show();
                } else if (et_name.getText().toString().length()<2) {
                    Toast.makeText(mContext, getResources().getString(R.string.NikeLength), Toast.LENGTH_SHORT).show();
                } else if (et_pwd.getText().toString().length()<6) {
                    Toast.makeText(mContext, getResources().getString(R.string.pwdLength), Toast.LENGTH_SHORT).show();
                } else if (KeywordFilter.containsKeyword(et_name.getText().toString())) {
                    Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn), Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.verifyAuthCode(et_phone.getText().toString(),et_authCode.getText().toString());
                }
                break;
            // 打开协议
            case R.id.li_agreement:
                // 检查读取存储权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The result arrives in onRequestPermissionsResult under request code 2.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    AgreementActivity.start(this);
                }
                break;
            // 获取验证码
            case R.id.verificationCode:
                KeyboardUtils.hideKeyboard(this);
                // The button switches to the outlined countdown style and is disabled. The timer
                // starts before the code request, so a failed reply in onResponse can cancel it.
                verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue_border));
                verificationCode.setTextColor(getResources().getColor(R.color.blue_light));
                verificationCode.setText(AuthCodeCountDownTimer.COUNT_SECONDS+"S");
                verificationCode.setEnabled(false);
                countDownTimer.start();
                mPresenter.getAuthCode(et_phone.getText().toString());
                break;
        }
    }

    @Override
    public void onClickLeft(View v) {

        // The title's back icon behaves like the system back key, cancelling the timer before
        // finishing.
        onBackPressed();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onRefresh() {

    }
}
