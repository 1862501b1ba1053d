/*
 * Changes the account phone number through two SMS checks, one for the old number and one for the
 * new. Each code button starts its own countdown and asks the presenter to send a code. The
 * presenter answers in onSmsResult with the tag it was given: 3 and 4 for sending, 5 and 6 for
 * checking. Confirm clears both verified flags and fires both checks at once, and whichever
 * success arrives second returns the new number with RESULT_OK. The sent flags, set on a send
 * success and cleared by the timer handlers, decide whether onTextStateChanged may restyle the
 * code buttons.
 */
package com.sc.e21education.ui.activity;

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
import com.sc.e21education.R;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.RefreshPhoneContract;
import com.sc.e21education.mvp.presenter.RefreshPhonePresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.AuthCodeCountDownTimer;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;

public class RefreshPhoneActivity extends BaseActivity2<RefreshPhonePresenter> implements View.OnClickListener, RefreshPhoneContract.RefreshPhoneView, CommomTitleView.OnTitleClickListener, DeletableEditText.OnTextChangeListener {
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.verificationCodeOld)
    TextView verificationCodeOld;
    @BindView(R.id.verificationCodeNew)
    TextView verificationCodeNew;
    @BindView(R.id.et_oldPhone)
    DeletableEditText et_oldPhone;
    @BindView(R.id.et_oldAutoCode)
    DeletableEditText et_oldAutoCode;
    @BindView(R.id.et_newPhone)
    DeletableEditText et_newPhone;
    @BindView(R.id.et_newAutoCode)
    DeletableEditText et_newAutoCode;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    /**
     * 验证码倒计时组件
     */
    private static AuthCodeCountDownTimer oldCodeTimer, newCodeTimer;
    /**
     * Countdown length in milliseconds. It is derived from the timer's second count, so the text
     * set in onClick and the timer agree.
     */
    private static final int codeDurationMs = AuthCodeCountDownTimer.DURATION_SECONDS * 1000;
    private String initialPhone;
    /**
     * True from a successful send response until the timer's finish message. While true,
     * onTextStateChanged leaves that button in its countdown look.
     */
    private boolean oldCodeSent, newCodeSent;
    /**
     * Set by the check replies for tags 5 and 6 and cleared on every confirm tap.
     */
    private boolean oldCodeVerified, newCodeVerified;

    /**
     * 初始化title
     */
    private void initTitleBar() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "更新手机");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refresh_phone_;
    }


    /**
     * Opens this screen for a result with request code 8. oldPhone goes into "key2" and prefills
     * the old-number field, and the new number comes back in the result's "key1" extra.
     */
    public static void start(Activity context, String currentPhone, String oldPhone) {
        Intent intent = new Intent(context, RefreshPhoneActivity.class);
        intent.putExtra("key1", currentPhone);
        intent.putExtra("key2", oldPhone);
        context.startActivityForResult(intent, 8);
    }

    @Override
    protected void injectComponent() {
        this.getComponent().inject(this);
    }

    @Override
    protected void initData() {
        // Registers this activity as text listener on all four fields, so onTextStateChanged
        // reruns on every edit. Phone fields get a limit of 11 and code fields 20.
        super.initData();
        //初始化title
        initTitleBar();
        //初始化手机号输入框
        et_oldPhone.setTextChangeListen(this);
        et_oldPhone.setMaxLenth(11);
        //初始化旧手机验证码
        et_oldAutoCode.setTextChangeListen(this);
        et_oldAutoCode.setMaxLenth(20);
        verificationCodeOld.setOnClickListener(this);

        //初始化新手机手机号输入框
        et_newPhone.setTextChangeListen(this);
        et_newPhone.setMaxLenth(11);
        //初始化为新手机验证码
        et_newAutoCode.setTextChangeListen(this);
        et_newAutoCode.setMaxLenth(20);
        verificationCodeNew.setOnClickListener(this);

        tv_sure.setOnClickListener(this);

        initialPhone = getIntent().getStringExtra("key2");
        // A missing or empty extra leaves the field blank. Otherwise the cursor is placed after
        // the last digit.
        if (!TextUtils.isEmpty(initialPhone)) {
            //初始化手机号码
            et_oldPhone.setText(initialPhone);
            et_oldPhone.setSelection(initialPhone.length());
        }
        // Both timers tick every 1000 ms and post to the handlers. The handlers already exist
        // here, because field initializers run at construction, before initData.
        oldCodeTimer = new AuthCodeCountDownTimer(codeDurationMs, 1000, oldCodeHandler);
        newCodeTimer = new AuthCodeCountDownTimer(codeDurationMs, 1000, newCodeHandler);
    }


    @Override
    public void onBackPressed() {
        // Stops both countdowns before closing. The success paths in onSmsResult also leave
        // through this method.
        if (oldCodeTimer != null) oldCodeTimer.cancel();
        if (newCodeTimer != null) newCodeTimer.cancel();
        finish();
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
    public void onSmsResult(JsonElement element, int code) {
        dismissLoading();
        if (element != null) {
            switch (code) {
                case 3: { // 旧手机发送验证码
                    BaseResponse length = GsonParseUtils.parseJSON(element.toString(), BaseResponse.class);
                    if (TextUtils.isEmpty(length.getErrcode()) || "null".equals(length.getErrcode())) {
                        Toast.makeText(context, "验证码发送成功，请稍后。", Toast.LENGTH_SHORT).show();
                        oldCodeSent = true;
                    } else {
                        // On a failed send, the countdown is cancelled and the button is restored
                        // at once, so the user can retry without waiting. The server's msg is
                        // shown when present.
                        String errMsg = length.getMsg();
                        Toast.makeText(context, TextUtils.isEmpty(errMsg) ? "验证码发送失败。" : errMsg, Toast.LENGTH_SHORT).show();
                        oldCodeTimer.cancel();
                        verificationCodeOld.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                        verificationCodeOld.setTextColor(getResources().getColor(R.color.white));
                        verificationCodeOld.setText("获取验证码");
                        verificationCodeOld.setEnabled(true);
                    }
                    break;
                }
                // Same as tag 3, for the new number's button, timer and flag.
                case 4: { // 新手机发送验证码
                    BaseResponse length = GsonParseUtils.parseJSON(element.toString(), BaseResponse.class);
                    if (TextUtils.isEmpty(length.getErrcode()) || "null".equals(length.getErrcode())) {
                        Toast.makeText(context, "验证码发送成功，请稍后。", Toast.LENGTH_SHORT).show();
                        newCodeSent = true;
                    } else {
                        String errMsg = length.getMsg();
                        Toast.makeText(context, TextUtils.isEmpty(errMsg) ? "验证码发送失败。" : errMsg, Toast.LENGTH_SHORT).show();
                        newCodeTimer.cancel();
                        verificationCodeNew.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                        verificationCodeNew.setTextColor(getResources().getColor(R.color.white));
                        verificationCodeNew.setText("获取验证码");
                        verificationCodeNew.setEnabled(true);
                    }
                    break;
                }
                case 5: // 旧手机验证码校验
                    BaseResponse baseResponse5 = GsonParseUtils.parseJSON(element.toString(), BaseResponse.class);
                    // Trace: after confirm, if the old check succeeds first, oldCodeVerified is
                    // true but newCodeVerified is still false, so nothing happens. When the new
                    // check then succeeds, case 6 sees oldCodeVerified and finishes. The new
                    // number must also be exactly 11 characters, and it is returned trimmed in
                    // "key1".
                    if (TextUtils.isEmpty(baseResponse5.getErrcode()) || "null".equals(baseResponse5.getErrcode())) {
                        oldCodeVerified = true;
                        if (newCodeVerified) {
                            if (et_newPhone.getText().toString().length() == 11) {
                                Intent intent = new Intent();
                                intent.putExtra("key1", et_newPhone.getText().toString().trim());
                                setResult(Activity.RESULT_OK, intent);
                                onBackPressed();
                            }
                        }
                    } else {
                        // The flag stays false, so the other check's success cannot finish the
                        // screen.
                        Toast.makeText(context, "旧手机码验证错误，请重新获取。", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 6: // 新手机验证码校验
                    BaseResponse baseResponse6 = GsonParseUtils.parseJSON(element.toString(), BaseResponse.class);
                    // Mirror of tag 5: it finishes only if the old check already succeeded.
                    if (TextUtils.isEmpty(baseResponse6.getErrcode()) || "null".equals(baseResponse6.getErrcode())) {
                        newCodeVerified = true;
                        if (oldCodeVerified) {
                            if (et_newPhone.getText().toString().length() == 11) {
                                Intent intent = new Intent();
                                intent.putExtra("key1", et_newPhone.getText().toString().trim());
                                setResult(Activity.RESULT_OK, intent);
                                onBackPressed();
                            }
                        }
                    } else {
                        Toast.makeText(context, "新手机验证码错误，请重新获取。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verificationCodeOld: //获取验证码
                KeyboardUtils.hideKeyboard(this);
                // Shows the disabled countdown look with the full second count before the first
                // tick arrives, starts the timer, then requests a code with type "1" under tag 3.
                verificationCodeOld.setBackground(getResources().getDrawable(R.drawable.shape_blue_border));
                verificationCodeOld.setTextColor(getResources().getColor(R.color.blue_light));
                verificationCodeOld.setText(AuthCodeCountDownTimer.DURATION_SECONDS + "S");
                verificationCodeOld.setEnabled(false);
                oldCodeTimer.start();
                mPresenter.sendSmsCode(et_oldPhone.getText().toString(), "1", 3);
                break;
            case R.id.verificationCodeNew:
                KeyboardUtils.hideKeyboard(this);
                // Same steps for the new number, which is requested with type "sendRegistered"
                // under tag 4.
                verificationCodeNew.setBackground(getResources().getDrawable(R.drawable.shape_blue_border));
                verificationCodeNew.setTextColor(getResources().getColor(R.color.blue_light));
                verificationCodeNew.setText(AuthCodeCountDownTimer.DURATION_SECONDS + "S");
                verificationCodeNew.setEnabled(false);
                newCodeTimer.start();
                mPresenter.sendSmsCode(et_newPhone.getText().toString(), "sendRegistered", 4);
                break;
            case R.id.tv_sure: //确定
                // Reset first, so a success from an earlier tap cannot pair with one from this
                // tap.
                oldCodeVerified = false;
                newCodeVerified = false;
                // Only lengths below 11 are rejected here. Finishing in onSmsResult still needs
                // the new number to be exactly 11 characters.
                if (et_oldPhone.getText().toString().length() < 11) {
                    Toast.makeText(context, "请输入正确的旧手机号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_newPhone.getText().toString().length() < 11) {
                    Toast.makeText(context, "请输入正确的新手机号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both checks go out without waiting for each other, so their replies can arrive
                // in either order.
                mPresenter.verifySmsCode(et_oldPhone.getText().toString(), et_oldAutoCode.getText().toString(), 5);
                mPresenter.verifySmsCode(et_newPhone.getText().toString(), et_newAutoCode.getText().toString(), 6);
                break;
        }
        // Runs after every branch except the early returns for a short number.
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * 计时器设置,更新验证码倒计时
     */
    private Handler oldCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // 正在倒计时,显示剩余秒数
                if (msg.obj != null) {
                    verificationCodeOld.setText((msg.obj).toString() + "S");
                }
            } else if (msg.what == AuthCodeCountDownTimer.WHAT_FINISH) {  //倒计时结束
                verificationCodeOld.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                verificationCodeOld.setTextColor(getResources().getColor(R.color.white));
                verificationCodeOld.setEnabled(true);
                verificationCodeOld.setText((String) msg.obj);
                oldCodeSent = false;
            }
        }
    };
    /**
     * 计时器设置,更新验证码倒计时
     */
    private Handler newCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // 正在倒计时,显示剩余秒数
                if (msg.obj != null) {
                    verificationCodeNew.setText((msg.obj).toString() + "S");
                }
            } else if (msg.what == AuthCodeCountDownTimer.WHAT_FINISH) {  //倒计时结束
                verificationCodeNew.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                verificationCodeNew.setTextColor(getResources().getColor(R.color.white));
                verificationCodeNew.setEnabled(true);
                verificationCodeNew.setText((String) msg.obj);
                newCodeSent = false;
            }
        }
    };

    @Override
    public void onTextStateChanged(boolean isEmpty) {
        if (TextUtils.isEmpty(et_oldPhone.getText().toString())
                || TextUtils.isEmpty(et_oldAutoCode.getText().toString())
                || TextUtils.isEmpty(et_newPhone.getText().toString())
                || TextUtils.isEmpty(et_newAutoCode.getText().toString())) {
            tv_sure.setEnabled(false);
            tv_sure.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        } else {
            tv_sure.setEnabled(true);
            tv_sure.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
        }
        if (!oldCodeSent) {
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
        if (!newCodeSent) {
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
}
