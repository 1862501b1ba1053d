/*
 * Runs a login screen with two modes picked on a segment control: password login (loginType 7) and
 * SMS code login (loginType 8). Text changes and the agreement checkbox feed updateButtonStates,
 * which enables the login and get-code buttons. Clicks go to the presenter, and its replies return
 * through onResponse keyed by request code: 0 for sending a code, 2 for logging in. A static
 * AuthCodeCountDownTimer posts ticks to messageHandler, which relabels the get-code button and
 * clears authCodeSent when the countdown ends. A successful login stores the login state and user
 * data, clears the caches, opens the main screen and finishes this one.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.MainActivity;
import com.sc.e21education.R;
import com.sc.e21education.data.local.cache.AssistCache;
import com.sc.e21education.data.local.cache.CourseCache;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.event.EventDispatcher;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.LoginContract;
import com.sc.e21education.mvp.presenter.LoginPresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.AuthCodeCountDownTimer;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.utils.KeywordFilter;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;
import com.sc.e21education.view.SegmentControlView;

public class LoginActivity extends BaseActivity2<LoginPresenter>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LoginContract.LoginView,
        CommomTitleView.OnTitleClickListener, DeletableEditText.OnTextChangeListener,
        SegmentControlView.OnSegmentClickListener {
    @BindView(R.id.tv_login_)
    TextView tv_login_;
    @BindView(R.id.et_NikeName)
    DeletableEditText et_NikeName;
    @BindView(R.id.et_pwd)
    DeletableEditText et_pwd;
    @BindView(R.id.ck_agreement)
    CheckBox ck_agreement;
    @BindView(R.id.getAuthCode)
    TextView getAuthCode;
    @BindView(R.id.re_switchDisplay)
    RelativeLayout re_switchDisplay;
    @BindView(R.id.switchDisplay)
    ImageView switchDisplay;
    @BindView(R.id.tv_forgetPwd_)
    TextView tv_forgetPwd_;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.li_agreement)
    LinearLayout li_agreement;
    /**
     * Static, so every instance shares one timer; initViews replaces it each time, so it always
     * posts to the handler of the most recently initialised screen.
     */
    private static AuthCodeCountDownTimer countDownTimer;
    /**
     * Turns the timer class's second count into the milliseconds its constructor expects; ticks
     * arrive every 1000 ms.
     */
    private static final int countdownMillis = AuthCodeCountDownTimer.COUNT_DOWN_SECONDS * 1000; //Measure in millisecond

    @BindView(R.id.segmentControlView_LoginStyle)
    SegmentControlView segmentControlView_LoginStyle;

    /**
     * Set only when the server confirms a code was sent, and cleared when the countdown finishes.
     * While it is true, updateButtonStates leaves the get-code button alone so the countdown
     * display is not overwritten.
     */
    private boolean authCodeSent;
    /**
     * 7 means password login and 8 means SMS login. The value goes straight to presenter.login and
     * decides whether the agreement checkbox is required.
     */
    private int loginType = 7;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void setupSegmentControl() {
        segmentControlView_LoginStyle.setOnSegmentControlViewClickListener(this);
    }

    /**
     * Login is enabled when both fields have text, and in SMS mode the agreement must also be
     * checked. The get-code button is enabled only when the account field holds exactly 11
     * characters: with 10 it stays grey and disabled, and with 11 it turns blue and enabled.
     */
    private void updateButtonStates() {
        if (loginType == 7) { //密码登录
            if (TextUtils.isEmpty(et_NikeName.getText().toString()) || TextUtils.isEmpty(et_pwd.getText().toString())) {
                tv_login_.setEnabled(false);
                tv_login_.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            } else {
                tv_login_.setEnabled(true);
                tv_login_.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
            }
        } else {
            if (TextUtils.isEmpty(et_NikeName.getText().toString()) || TextUtils.isEmpty(et_pwd.getText().toString()) || !ck_agreement.isChecked()) {
                tv_login_.setEnabled(false);
                tv_login_.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            } else {
                tv_login_.setEnabled(true);
                tv_login_.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
            }
        }
        // Skipped while a code is out, so typing during the countdown cannot re-enable the button
        // early.
        if (!authCodeSent) {
            if (!TextUtils.isEmpty(et_NikeName.getText().toString())) {
                if (et_NikeName.getText().toString().length() == 11) {
                    getAuthCode.setEnabled(true);
                    getAuthCode.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                    getAuthCode.setTextColor(getResources().getColor(R.color.white));
                } else {
                    getAuthCode.setEnabled(false);
                    getAuthCode.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    getAuthCode.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                getAuthCode.setEnabled(false);
                getAuthCode.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            }
        }
    }

    /**
     * Only indexes 0 and 2 change the mode; any other index leaves the current mode and fields
     * untouched.
     */
    @Override
    public void onSegmentSelected(View textLabel, int index) {
        switch (index) {
            case 0: //密码登录
                loginType = 7;
                tv_forgetPwd_.setVisibility(View.VISIBLE);
                li_agreement.setVisibility(View.GONE);
                tv_login_.setText("密码登录");
                et_NikeName.setHint("输入手机号/姓名");
                re_switchDisplay.setVisibility(View.VISIBLE);
                getAuthCode.setVisibility(View.GONE);
                // Input type 1 is the platform's plain text class, so a name or phone number of up
                // to 16 characters can be typed.
                et_NikeName.setInputType(1);
                et_NikeName.setMaxLenth(16);

                // Both fields are cleared so text typed for one mode is not submitted under the
                // other login type.
                et_NikeName.setText("");
                et_pwd.setText("");
                et_pwd.setHint("请输入密码");
                break;
            case 2: //短信登录
                loginType = 8;
                tv_forgetPwd_.setVisibility(View.GONE);
                li_agreement.setVisibility(View.VISIBLE);
                tv_login_.setText("短信登录");
                et_NikeName.setHint("输入手机号");
                re_switchDisplay.setVisibility(View.GONE);
                getAuthCode.setVisibility(View.VISIBLE);
                // Input type 3 is the platform's phone class, and the length cap of 11 matches the
                // 11-character check that enables the get-code button.
                et_NikeName.setInputType(3);
                et_NikeName.setMaxLenth(11);

                et_NikeName.setText("");
                et_pwd.setText("");
                et_pwd.setHint("请输入短信验证码");
                break;
        }
    }

    @Override
    public void onResponse(JsonElement result, int requestCode) {
        // The loading indicator is hidden for every reply, even a null one, which otherwise does
        // nothing.
        hideLoading();
        if (result != null) {
            switch (requestCode) {
                case 0:
                    BaseResponse baseResponse = GsonParseUtils.parseJSON(result.toString(), BaseResponse.class);
                    // An empty error code, or the literal string "null", counts as success.
                    if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                        Toast.makeText(context, "验证码发送成功，请稍后。", Toast.LENGTH_SHORT).show();
                        authCodeSent = true;
                    } else {
                        String msg = baseResponse.getMsg();
                        Toast.makeText(context, TextUtils.isEmpty(msg) ? "验证码发送失败。" : msg, Toast.LENGTH_SHORT).show();
                        // On failure the countdown stops and the button goes back to its enabled
                        // "获取验证码" state so the user can retry; authCodeSent stays false.
                        countDownTimer.cancel();
                        getAuthCode.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                        getAuthCode.setTextColor(getResources().getColor(R.color.white));
                        getAuthCode.setText("获取验证码");
                        getAuthCode.setEnabled(true);
                    }
                    break;
                case 2:
                    Log.e("LOGIN", result.toString());
                    // All three caches are cleared before the new user info is stored, so no data
                    // from an earlier account carries over. The user id and chat server are saved
                    // only if parsing gave a non-null object.
                    App.getInstance().getDataManager().getPreferencesHelper().setLoginState(true);
                    UserManager.getInstance().clear();
                    AssistCache.getInstance().clear();
                    CourseCache.getInstance().clear();
                    ResponseUserInfo responseUserInfo = GsonParseUtils.parseJSON(result.toString(), ResponseUserInfo.class);
                    UserManager.getInstance().setUserInfo(responseUserInfo);
                    if (responseUserInfo != null) {
                        App.getInstance().getDataManager().getPreferencesHelper().setUserId(responseUserInfo.getUiId());
                        App.getInstance().getDataManager().getPreferencesHelper().setChat_Service(responseUserInfo.getChat_server());
                    }
                    MainActivity.launch(this);
                    // The timer is cancelled so no more ticks reach this screen's handler after it
                    // finishes; the raw result is then broadcast through the event dispatcher.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    EventDispatcher.getInstance().post(result);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupSegmentControl();
        // Both custom fields report empty/non-empty changes to onTextStateChanged, which
        // recomputes the button states.
        et_pwd.setTextChangeListen(this);
        et_NikeName.setTextChangeListen(this);
        re_switchDisplay.setOnClickListener(this);
        re_switchDisplay.setEnabled(false);
        tv_login_.setOnClickListener(this);
        findViewById(R.id.tv_regist_).setOnClickListener(this);
        tv_forgetPwd_.setOnClickListener(this);
        et_NikeName.setMaxLenth(16);
        et_pwd.setMaxLenth(20);
        re_switchDisplay.setEnabled(true);

        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The show-password toggle is usable only while the password has at least one
            // character.
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = et_pwd.getText().toString();
                if (pwd.length() >= 1) {
                    re_switchDisplay.setEnabled(true);
                } else {
                    re_switchDisplay.setEnabled(false);
                }
            }
        });

        getAuthCode.setOnClickListener(this);
        ck_agreement.setOnCheckedChangeListener(this);
        String text = getResources().getString(R.string.agreement);
        SpannableString sp = new SpannableString(text);
        // Colours the last 9 characters of the agreement text; the string must be at least 9
        // characters long or the span start goes negative and setSpan throws.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), sp.length() - 9, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(sp);
        findViewById(R.id.li_agreement).setOnClickListener(this);
        // Created last, after the click listeners are set up; the getAuthCode click calls start on
        // it, so it must exist before any click is handled.
        countDownTimer = new AuthCodeCountDownTimer(countdownMillis, 1000L, messageHandler);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Created with the instance, so it exists before initViews passes it to the timer. Message
     * 1001 carries the seconds left, shown with an "S" suffix.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (msg.obj != null)
                    getAuthCode.setText(msg.obj.toString() + "S");
            } else if (msg.what == AuthCodeCountDownTimer.MSG_FINISH) {
                // When the countdown ends, the button is re-enabled only if the account field
                // still holds 11 characters.
                if (et_NikeName.getText().toString().length() == 11) {
                    getAuthCode.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                    getAuthCode.setTextColor(getResources().getColor(R.color.white));
                    getAuthCode.setEnabled(true);
                } else {
                    getAuthCode.setEnabled(false);
                    getAuthCode.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    getAuthCode.setTextColor(getResources().getColor(R.color.white));
                }
                // The reset label comes from the finish message's object, so the timer supplies
                // the text shown after the countdown.
                getAuthCode.setText((String) msg.obj);
                authCodeSent = false;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back exits the whole app through App instead of returning to an earlier screen.
        App.getInstance().exitApp();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateButtonStates();
    }

    @Override
    public void onClick(View v) {
        // Clicks count only while the inherited clickable flag is true; it is cleared here and
        // message 0 is queued on clickHandler one second later.
        if (clickable) {
            clickable = false;
            clickHandler.sendEmptyMessageDelayed(0, 1000);
            KeyboardUtils.hideSoftInput(this);
            switch (v.getId()) {
                case R.id.getAuthCode:
                    KeyboardUtils.hideSoftInput(this);
                    // The button takes its countdown look and the timer starts before the request
                    // goes out; a failed reply in onResponse cancels the timer and restores the
                    // button.
                    getAuthCode.setBackground(getResources().getDrawable(R.drawable.shape_blue_border));
                    getAuthCode.setTextColor(getResources().getColor(R.color.blue_light));
                    getAuthCode.setText(AuthCodeCountDownTimer.COUNT_DOWN_SECONDS + "S");
                    getAuthCode.setEnabled(false);
                    countDownTimer.start();
                    presenter.sendAuthCode(et_NikeName.getText().toString());
                    break;
                case R.id.re_switchDisplay:
                    // Compares the current image's constant state with fr7: if they match, switch
                    // to fr8 and show the password as plain text, otherwise hide it again. Either
                    // way the cursor moves to the end of the text.
                    if (switchDisplay.getDrawable().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(context, R.drawable.fr7).getConstantState())) {
                        switchDisplay.setImageResource(R.drawable.fr8);
                        et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        et_pwd.setSelection(et_pwd.getText().length());
                    } else {
                        switchDisplay.setImageResource(R.drawable.fr7);
                        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        et_pwd.setSelection(et_pwd.getText().length());
                    }
                    break;
                case R.id.tv_login_:
                    // Only the account field is checked against the keyword filter; a match shows
                    // a warning and sends no request.
                    if (KeywordFilter.containsKeyword(et_NikeName.getText().toString())) {
                        Toast.makeText(context, getResources().getString(R.string.keyWord_warn), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    showLoading();
                    presenter.login(et_NikeName.getText().toString(), et_pwd.getText().toString(), loginType);
                    break;
                case R.id.tv_regist_:
                    RegistActivity.start(this);
                    break;
                case R.id.tv_forgetPwd_:
                    ForgetPwdActivity.start(this);
                    break;
                case R.id.li_agreement:
                    // The agreement screen opens only with read-storage permission. Without it,
                    // request code 2 is asked for, and onRequestPermissionsResult opens the screen
                    // once it is granted.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
                    else {
                        AgreementActivity.start(this);
                    }
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 2 answers the agreement request and opens AgreementActivity when the permission is
        // granted. Code 6 runs proceedAfterPermission only when the first two results are both
        // granted. A denial shows a failure toast.
        switch (requestCode) {
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    proceedAfterPermission();
                } else {
                    Toast.makeText(this, "申请权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(this, AgreementActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(this, "申请权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void proceedAfterPermission() {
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

    /**
     * Fired by either field, so every change to emptiness re-checks both buttons.
     */
    @Override
    public void onTextStateChanged(boolean isEmpty) {
        updateButtonStates();
    }
}
