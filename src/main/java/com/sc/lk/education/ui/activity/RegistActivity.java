/*
 * Runs a sign-up screen where four input fields and an agreement checkbox drive switchFocuse,
 * which enables the submit and code buttons. Clicks go to the presenter, and its results come back
 * through showContent, chosen by a type number. A send-code click starts a countdown RunningTimer,
 * and its Handler messages relabel the code button. A successful registration (type 0) makes the
 * presenter log in with the returned phone and the typed password. The login result (type 3) is
 * stored in shared preferences and UserInfoManager, then MainActivity opens and this screen
 * finishes.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.RegistContract;
import com.sc.lk.education.presenter.main.RegistPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.RunningTimer;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.StringUtil;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;

import java.util.HashSet;
import java.util.Set;

public class RegistActivity extends RootActivity<RegistPresenter> implements RegistContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener, DeletableEditText.DoTextChangedListen, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.et_name)
    DeletableEditText et_name;
    @BindView(R.id.et_phone)
    DeletableEditText et_phone;
    @BindView(R.id.et_authCode)
    DeletableEditText et_authCode;
    @BindView(R.id.et_pwd)
    DeletableEditText et_pwd;
    @BindView(R.id.verificationCode)
    TextView verificationCode;
    @BindView(R.id.ck_agreement)
    CheckBox ck_agreement;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.toLogin)
    TextView toLogin;
    /**
     * The field is static, so it is shared by all instances. initEventAndData replaces it each
     * time, and onBackPressed cancels it.
     */
    private static RunningTimer mCodeTimer;
    /**
     * RunningTimer.Time counts seconds, and this converts it to milliseconds for the timer's
     * total. The code button's first label at the send-code click shows the same Time.
     */
    private static final int millisecond = RunningTimer.Time * 1000;
    /**
     * Set true only after the server confirms a code was sent, and reset by the timer's end
     * message. While it is true, switchFocuse leaves the code button untouched, so typing cannot
     * re-enable it during a countdown.
     */
    private boolean isGetAuth = false;

    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, RegistActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        ScreenUtils.setWindowStatusBarColor(this, Color.parseColor("#F2F2F2"), false);
        initializeTitle();

        // The field allows 16 characters, but afterTextChanged trims to 10, and submission also
        // requires 2 to 10.
        et_name.setMaxLenth(16);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Special characters are stripped by StringUtil.replaceSpecialChar. setText runs
                // only when something changed, because setText fires this watcher again and an
                // unconditional call would loop.
                String editStr = et_name.getText().toString();
                String result = StringUtil.replaceSpecialChar(editStr);
                if (!editStr.equals(result)) {
                    et_name.setText(result);
                }
                //设置光标在最后
                et_name.setSelection(et_name.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes everything from index 10 up to the cursor. For example, typing an 11th
                // character at the end leaves the cursor at 11, and delete(10, 11) removes just
                // that character.
                if (s.length() > 10) {
                    s.delete(10, et_name.getSelectionEnd());
                }
            }
        });
        // Each field also reports changes through doTextChange, which reruns switchFocuse to
        // recompute the button states.
        et_name.setTextChangeListen(this);

        et_phone.setTextChangeListen(this);
        et_phone.setMaxLenth(11);
        et_authCode.setTextChangeListen(this);
        et_authCode.setMaxLenth(20);
        et_pwd.setTextChangeListen(this);
        et_pwd.setMaxLenth(20);
        // Applies StringUtil's filter with the same 20-character limit as setMaxLenth.
        StringUtil.noSpecialAndChinese(et_pwd, 20);
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        verificationCode.setOnClickListener(this);
        // onClick has no case for li_agreement, so a click there only hides the keyboard.
        findViewById(R.id.li_agreement).setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        findViewById(R.id.toLogin).setOnClickListener(this);

        String content = getResources().getString(R.string.agreement);
        SpannableString spannableString = new SpannableString(content);
        // Checks READ_EXTERNAL_STORAGE before opening the first document. If it is missing, the
        // code asks for it with request code 2, which onRequestPermissionsResult handles;
        // otherwise AgreementActivity opens with argument 1.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    AgreementActivity.start(mContext, 1);
                }
            }

            // Overrides ClickableSpan's default paint so the link text is not underlined.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Same as the first span, except AgreementActivity opens with argument 2.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    AgreementActivity.start(mContext, 2);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The spans cover character offsets 5 to 13 and 14 to 23 of the agreement string, with the
        // end excluded. The link and colour spans share these ranges, so editing the string text
        // means updating all four offsets together.
        spannableString.setSpan(clickableSpan, 5, 13, 0);
        spannableString.setSpan(clickableSpan1, 14, 23, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 14, 23, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 5, 13, 0);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setText(spannableString, TextView.BufferType.SPANNABLE);
        tv_agreement.setSelected(true);


        String toLong = getResources().getString(R.string.login);
        SpannableString spannableString1 = new SpannableString(toLong);
        // Colours the last five characters of the login string. For a 12-character string this
        // covers offsets 7 to 12.
        spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)),
                spannableString1.length() - 5, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        toLogin.setText(spannableString1);


        ck_agreement.setOnCheckedChangeListener(this);

        // Ticks every 1000 ms for the whole countdown and posts each tick and the end to
        // mCodeHandler.
        mCodeTimer = new RunningTimer(millisecond, 1000, mCodeHandler);

    }

    private void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "注册");
        titleView.setOnClickByTitileAction(this);
    }


    @Override
    protected int getLayout() {
        // Tablets use a separate layout, and both layouts must contain every view id bound to this
        // class.
        if (Constants.isPad) {
            return R.layout.activity_regist_hd_;
        }
        return R.layout.activity_regist_;
    }

    /**
     * Message 1001 carries the remaining count in obj, shown with a resend suffix. END_RUNNING
     * re-enables the button only if the phone has exactly 11 characters, shows obj as the label,
     * and clears isGetAuth.
     */
    private Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
                    verificationCode.setEnabled(false);
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray18));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                }
                verificationCode.setText((String) msg.obj);
                isGetAuth = false;
            }

        }
    };

    @Override
    public void showContent(JsonElement jsonElement, int type) {
        // stateMain runs before the null check, so the screen leaves its loading state even when
        // there is no body.
        stateMain();
        if (jsonElement == null) {
            return;
        }
        switch (type) {
            case 0:
                //注册
                ToastUtils.getToastUtils().makeText(mContext, "注册成功");
                // Registration succeeded. The returned phone and the password still in the field
                // are used to log in right away, and the answer arrives as type 3.
                ResponseUserInfo responseUserInfo = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseUserInfo.class);
                Log.e("注册返回phone", responseUserInfo.getPhone());
                mPresenter.doLogin(responseUserInfo.getPhone(), et_pwd.getText().toString());
                break;
            case 1:
                //验证码
                BaseResponse baseResponse = GsonParseUtils.parseJSON(jsonElement.toString(), BaseResponse.class);
                if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                    ToastUtils.getToastUtils().makeText(mContext, "验证码发送成功");
                    isGetAuth = true;

                } else {
                    String msg = baseResponse.getMsg();
                    ToastUtils.getToastUtils().makeText(mContext, TextUtils.isEmpty(msg) ? "验证码发送失败" : msg);
                    mCodeTimer.cancel();
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue18_));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                    verificationCode.setText("获取验证码");
                    verificationCode.setEnabled(true);

                }

                break;
            case 2:
                // The result of the code check: on success the screen only switches to loading,
                // and otherwise an error is shown.
                BaseResponse baseResponse1 = GsonParseUtils.parseJSON(jsonElement.toString(), BaseResponse.class);
                if (TextUtils.isEmpty(baseResponse1.getErrcode()) || "null".equals(baseResponse1.getErrcode())) {
                    stateLoading();
                } else {
                    ToastUtils.getToastUtils().makeText(mContext, "验证码错误");
                }
                break;
            case 3:

                try {
                    // Stores the account in "accountPwd": the phone joins the allAccounts set and
                    // becomes lastLoginAccount, and the password, nickname (set to the phone) and
                    // ticketId go under keys prefixed with the phone. Role and ids then go to
                    // "user", with uiId saved as "uiid".
                    String loginResult = jsonElement.toString();
                    JSONObject jsonObject = JSONObject.parseObject(loginResult);
                    if (jsonObject != null) {
                        String sessionId = jsonObject.getString("ticketId");
                        String phone = jsonObject.getString("phone");
                        String pwd = jsonObject.getString("userPwd");
                        //获得SharedPreferences
                        SharedPreferences sp = getSharedPreferences("accountPwd",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        Set<String> accountsHashSet = sp.getStringSet("allAccounts", new HashSet<String>());
                        Log.e("账号登录-新增成功账号", phone);
                        accountsHashSet.add(phone);
                        editor.putString("lastLoginAccount", phone);
                        editor.putStringSet("allAccounts", accountsHashSet);
                        editor.putString(phone + "Pwd", pwd);
                        editor.putString(phone + "NickName", phone);
                        editor.putString(phone + "TicketId", sessionId);
                        editor.commit();
                        getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("role", jsonObject.getString("role"))
                                .putString("uiid", jsonObject.getString("uiId")).putString("ciId", jsonObject.getString("ciId"))
                                .putString("niId", jsonObject.getString("niId")).commit();
                    }
                } catch (Exception e) {
                    // A parsing or saving error is only logged, so the user info save, login state
                    // and navigation below still run.
                    Log.e("保存账号报错", e.toString());
                }
                // Marks the app as logged in, opens MainActivity, then closes this screen through
                // onBackPressed, which also cancels the timer.
                UserInfoManager.getInstance().saveUserInfo(GsonParseUtils.parseJSON(jsonElement.toString(), ResponseUserInfo.class));
                App.getInstance().getAppComponent().preferencesHelper().setLoginState(true);
                MainActivity.start(RegistActivity.this);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onClickLeft(View v) {
        onBackPressed();
    }

    @Override
    public void onClickRight(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, whichever view was tapped.
        KeyboardUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.toLogin:
                onBackPressed();
                break;
            case R.id.verificationCode:
                KeyboardUtil.hideKeyboard(this);
                // The button switches to its countdown look and is disabled before the request
                // goes out, so repeated taps cannot send a second request. The timer starts before
                // the presenter call.
                verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue_border18_hd));
                verificationCode.setTextColor(getResources().getColor(R.color.pay_yunfile_text_black));
                verificationCode.setText(RunningTimer.Time + "s重新发送");
                verificationCode.setEnabled(false);
                mCodeTimer.start();
                mPresenter.sendAuthCode(et_phone.getText().toString());
                break;
            case R.id.tv_regist:
                KeyboardUtil.hideKeyboard(this);
                // Checks run in order, and the first failure shows a message and stops: phone
                // under 11 characters, name outside 2 to 10, password outside 6 to 20, then the
                // name keyword check. For example, phone "12345" stops at the first check. Lengths
                // are measured before trimming, but the trimmed values are submitted.
                if (et_phone.getText().toString().length() < 11) {
                    ToastUtils.getToastUtils().makeText(mContext, "手机号错误");
                    return;
                } else if (et_name.getText().toString().length() < 2 || et_name.getText().toString().length() > 10) {
                    ToastUtils.getToastUtils().makeText(mContext, getResources().getString(R.string.NikeLength));
                    return;
                } else if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 20) {
                    ToastUtils.getToastUtils().makeText(mContext, getResources().getString(R.string.pwdLength));
                    return;
                } else if (KeyWordsUtils.isMatchKeyWord(et_name.getText().toString())) {
                    ToastUtils.getToastUtils().makeText(mContext, getResources().getString(R.string.keyWord_warn));
                    return;
                } else {
                    mPresenter.doRegist(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), et_pwd.getText().toString().trim(), et_authCode.getText().toString().trim());
                }

                break;
        }
    }


    @Override
    public void doTextChange(boolean isChangge) {
        switchFocuse();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 2 is the one used by both agreement spans. On success this opens
            // AgreementActivity with a plain Intent.
            case 2:
                //如果请求被取消了，那么结果数组就是空
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, AgreementActivity.class);
                    startActivity(intent);
                    //申请成功
                } else {
                    //申请失败
                    ToastUtils.getToastUtils().makeText(this, "申请权限失败");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling stops further ticks from reaching mCodeHandler. finish() is called directly
        // rather than super.onBackPressed().
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switchFocuse();
    }

    /**
     * Submit is enabled only when all four fields are non-empty and the agreement is checked.
     * Outside a countdown, the code button is enabled only when the phone has exactly 11
     * characters. For example, 10 characters leave it grey and disabled.
     */
    private void switchFocuse() {
        if (!TextUtils.isEmpty(et_name.getText().toString())
                && !TextUtils.isEmpty(et_phone.getText().toString())
                && !TextUtils.isEmpty(et_authCode.getText().toString())
                && !TextUtils.isEmpty(et_pwd.getText().toString()) && ck_agreement.isChecked()) {
            tv_regist.setEnabled(true);
            tv_regist.setBackground(getResources().getDrawable(R.drawable.shape_regist_blue));
        } else {
            tv_regist.setEnabled(false);
            tv_regist.setBackground(getResources().getDrawable(R.drawable.shape_regist_gray));
        }
        if (!isGetAuth) {
            if (!TextUtils.isEmpty(et_phone.getText().toString())) {
                if (et_phone.getText().toString().length() == 11) {
                    verificationCode.setEnabled(true);
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_blue18_));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                } else {
                    verificationCode.setEnabled(false);
                    verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray18));
                    verificationCode.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                verificationCode.setEnabled(false);
                verificationCode.setBackground(getResources().getDrawable(R.drawable.shape_gray18));
            }
        }


    }
}
