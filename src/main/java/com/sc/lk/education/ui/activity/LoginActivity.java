/*
 * Runs the login screen with two modes: course-number login (selectIndex 7, loginType 0) and
 * account login (selectIndex 8, loginType 1), switched by the segment control. In course mode,
 * text watchers call verifyClassPassword once a 5-character number and a 4-digit passphrase are
 * typed; the login button then calls doLogin. A successful doLogin caches the credentials in the
 * "coursePwd" or "accountPwd" preferences and calls loginSuccess, which resets local data and, in
 * course mode, asks findCanInRoom before opening the room. At startup, showText refills the fields
 * from the cache and updateApp checks for a newer version before any auto-login prepared by
 * start(context, number, password) runs. The static downSelect flag tells the watchers when a
 * field was filled by code rather than typed.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sc.base.download.FileDownloaderManager;
import com.sc.lk.education.App;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.db.user.utils.MyCourseByTeachManager;
import com.sc.lk.education.db.user.utils.SystemFreemanager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.dologin.DologinManager;
import com.sc.lk.education.dologin.JoinPublicRoomChat;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.LoginContract;
import com.sc.lk.education.presenter.main.LoginPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.ui.fragment.SureCancelDialogFragment;
import com.sc.lk.education.ui.fragment.SureCancleUpdateDialogFragment;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.ParamCheckUtils;
import com.sc.lk.education.utils.PermissionUtils;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.SharedPreferencesUtil;
import com.sc.lk.education.utils.StringUtil;
import com.sc.lk.education.utils.SystemUtil;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.utils.VersionUtils;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.SegmentControlView;
import com.sc.lk.education.view.ShadeButtom;
import com.sc.lk.education.view.customcalendar.MeasureUtil;
import com.sc.lk.education.widget.CourseNumberPopWindow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Relies on RootActivity for mContext, the stateMain/stateLoading overlays, and the
 * onclickTag/handlerClick pair that onClick uses; mContext is also passed where an Activity is
 * expected for permission requests.
 */
public class LoginActivity extends RootActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener, SegmentControlView.onSegmentControlViewClickListener, PermissionUtils.PermissionGrant {

    private static final String TAG = "LoginActivity";

    /**
     * Index 0 selects course-number login and index 2 selects account login;
     * onSegmentControlViewClick ignores other indexes.
     */
    @BindView(R.id.segmentControlView_LoginStyle)
    SegmentControlView segmentControlView_LoginStyle;//登陆方式切换
    /**
     * Holds the course number in course mode (at most 5 characters, special characters and Chinese
     * stripped) and the phone number or name in account mode (at most 16 characters).
     */
    @BindView(R.id.et_NikeName)
    DeletableEditText et_NikeName;//用户名输入(课程号等)
    /**
     * Holds the nickname sent as "alias"; it is shown only in course mode, is capped at 10
     * characters, and is filled with the teacher name and made unfocusable when the typed
     * passphrase matches the server's.
     */
    @BindView(R.id.et_Account)
    DeletableEditText et_Account;//昵称输入和显示框
    /**
     * Holds a numeric passphrase of up to 4 digits shown in plain text in course mode, or a masked
     * password of up to 20 characters in account mode.
     */
    @BindView(R.id.et_pwd)
    DeletableEditText et_pwd;//密码输入框
    @BindView(R.id.tv_forgetPwd_)
    TextView tv_forgetPwd_;//忘记密码
    @BindView(R.id.tv_regist_)
    TextView tv_regist_;//注册
    /**
     * Its click runs doLogin with values read from the three input fields for the current mode.
     */
    @BindView(R.id.tv_login_)
    ShadeButtom tv_login_;//登陆按钮
    /**
     * Opens the dropdown of cached course numbers or accounts for the current loginType.
     */
    @BindView(R.id.spBtn)
    View spBtn;//下拉按钮
    /**
     * Clears the name, passphrase and nickname fields together.
     */
    @BindView(R.id.deleteName)
    View deleteName;//清空按钮
    /**
     * Must be checked or doLogin stops with a toast before any request is sent.
     */
    @BindView(R.id.ck_agreement)
    CheckBox ck_agreement;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Besides choosing input rules, this value decides the "flag" sent at login (7 sends "6", 8
     * sends "5") and is passed to loginSuccess as the style that picks the next screen.
     */
    private int selectIndex = 7;//默认课号登陆（7课号，8账号）
    private String versionName = "";
    /**
     * Always changed together with selectIndex (0 pairs with 7, 1 pairs with 8); it picks which
     * preferences file showText and the dropdown read, and gates the automatic passphrase check.
     */
    private Integer loginType = 0;// 0.课号 1.账号
    /**
     * Backs the course dropdown; the delete callback removes by the position the popup reports, so
     * this list must keep the order the popup was built with.
     */
    private List<String> courseNumbers;
    private CourseNumberPopWindow popWindow;
    /**
     * Filled from the cache by showText, the dropdown and doLogin, and sent as "ticketId" in the
     * login request; account mode always sends it empty.
     */
    private String ticketId;
    private List<String> accountNumbers;
    /**
     * Static so that start(context, number, password) can set it before the activity exists;
     * updateApp and doLogin read it for the automatic login.
     */
    private static String ciNumber = "";
    private static String ciPassword = "";
    /**
     * Set to true by start(context, number, password) when a non-empty number is given, and
     * cleared by the course branch of doLogin the first time it runs, so the fields are filled
     * from the static credentials only once.
     */
    private static boolean h5FirstLogin;
    /**
     * Set to true just before code fills the fields (showText, dropdown item click) so the
     * watchers skip one automatic passphrase check; the name watcher and doLogin set it back to
     * false.
     */
    private static boolean downSelect;//下拉选择
    /**
     * Used only on phones (not Constants.isPad) by the layout listener that shifts the form when
     * the keyboard opens.
     */
    private LinearLayout rLayout;
    private LinearLayout viewMain;


    /**
     * Called once by the base activity to wire up the screen. showText runs before the text
     * watchers are attached, so filling the fields from the cache at startup triggers none of
     * them.
     */
    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        showText(loginType);
        // Sets the status bar to the same light grey as the screen background through a shared
        // helper.
        ScreenUtils.setWindowStatusBarColor(this, Color.parseColor("#F2F2F2"), true);

        tv_login_.setOnClickListener(this);
        tv_regist_.setOnClickListener(this);
        tv_forgetPwd_.setOnClickListener(this);
        spBtn.setOnClickListener(this);
        deleteName.setOnClickListener(this);
        //协议栏位点击事件
        findViewById(R.id.li_agreement).setOnClickListener(this);

        // s设置课程昵称只用输入5位
        et_NikeName.setMaxLenth(5);

        //请求安装应用权限
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
            // Asks for install permission only when it is not already granted.
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 18);
        }


        //获取焦点，使光标消失在昵称输入后
        et_Account.setFocusableInTouchMode(true);//设置可触摸
        // Lets the nickname field take focus by touch as well as by code; verifyClassPassword
        // turns both off when the passphrase matches.
        et_Account.setFocusable(true);//设置获取焦点

        //设置口令为数字输入
        et_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The 4-digit limit matches the exact length 4 that the passphrase watcher needs before it
        // calls verifyClassPassword.
        et_pwd.setMaxLenth(4);


        //协议文字设置可点击链接
        SpannableString spanText = new SpannableString(getResources().getString(R.string.agreement));

        // Opens AgreementActivity with type 1 when read-storage permission is already granted;
        // otherwise it asks with request code 2, and onRequestPermissionsResult then opens
        // AgreementActivity without a type.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // mContext is passed as the Activity argument of
                // ActivityCompat.requestPermissions, so it must be this activity.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    AgreementActivity.start(mContext, 1);
                }
            }

            // Keeps the link text without an underline; the colour comes from the
            // ForegroundColorSpan added below.
            @Override
            public void updateDrawState(TextPaint ds) {//重写此方法设置无下划线
                ds.setUnderlineText(false);
            }
        };

        // Same as the first span but opens AgreementActivity with type 2.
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
            public void updateDrawState(TextPaint ds) {//重写此方法设置无下划线
                ds.setUnderlineText(false);
            }
        };
        //设置点击字体位置和监听
        spanText.setSpan(clickableSpan, 5, 14, 0);
        // The offsets are fixed character positions in R.string.agreement, with end positions
        // exclusive: chars 5 to 13 for the first link and 15 to 24 for the second. Changing that
        // string's text requires changing these numbers, or setSpan will cover the wrong text or
        // fail when the string becomes shorter.
        spanText.setSpan(clickableSpan1, 15, 25, 0);

        //设置蓝色
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 15, 25, 0);
        // Colours the same two ranges used for the click spans.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 5, 14, 0);


        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links do
        // nothing. A transparent highlight removes the pressed background.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_agreement.setText(spanText, TextView.BufferType.SPANNABLE);// 设置可点击事件
        tv_agreement.setSelected(true);


        // Enforces the name field rules for the current mode and starts the passphrase check once
        // a full 5-character course number is present.
        et_NikeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //不能输入特殊字符，课号登陆时不能输入中文
                String str1 = et_NikeName.getText().toString();

                // Strips special characters in both modes and Chinese characters only in course
                // mode (selectIndex 7).
                String str2 = StringUtil.replaceSpecialChar(str1);
                if (selectIndex == 7) {
                    str2 = StringUtil.replaceChinses(str2);
                }

                // setText is called only when cleaning changed the text; the watcher runs again on
                // the new text, finds nothing to change and stops, so there is no endless loop.
                if (!str1.equals(str2)) {
                    et_NikeName.setText(str2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = et_NikeName.getText().length();
                // In course mode, deletes everything from index 5 up to the cursor end. For
                // example, typing a sixth character into "AB123" with the cursor at 6 deletes
                // index 5, leaving "AB123".
                if (selectIndex == 7) {
                    if (s.length() > 5) {
                        s.delete(5, et_NikeName.getSelectionEnd());
                    }
                    // The check runs only for text a user typed in course mode; after a fill by
                    // code, this branch clears downSelect instead and skips the request.
                    if (!downSelect&&loginType == 0) {
                        String course = et_NikeName.getText().toString().trim();
                        // Runs when the number is exactly 5 characters long, even if the
                        // passphrase is still empty; the passphrase watcher covers the case where
                        // the passphrase is completed last.
                        if (!"".equals(course) && 5 == textLength) {
                            verifyClassPassword(et_NikeName.getText().toString().trim(), et_pwd.getText().toString().trim());
                        }
                    }else {
                        downSelect =false;
                    }
                } else if (selectIndex == 8) {
                    // The account-mode username is capped at 16 characters, matching
                    // setMaxLenth(16) in onSegmentControlViewClick.
                    if (s.length() > 16) {
                        s.delete(16, et_NikeName.getSelectionEnd());
                    }
                }
            }
        });


        // Cleans the nickname field of special characters and caps it at 10 characters.
        et_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //不能输入特殊字符
                String str1 = et_Account.getText().toString();

                String str2 = StringUtil.replaceSpecialChar(str1);

                if (!str1.equals(str2)) {
                    et_Account.setText(str2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cut uses the cursor position, so it happens only when both the text and the
                // cursor are past 10. For example, 12 characters with the cursor at 12 deletes
                // indexes 10 and 11.
                int textLength = et_Account.getSelectionEnd();
                if (s.length() > 10 && textLength > 10) {
                    s.delete(10, textLength);
                }
            }
        });

        // Cleans the passphrase or password and, in course mode, calls verifyClassPassword once
        // both fields are complete.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //不能输入特殊字符，账号登陆时不能输入中文
                String str1 = et_pwd.getText().toString();

                String str2 = StringUtil.replaceSpecialChar(str1);
                // Chinese is stripped only in account mode; in course mode the numeric input type
                // already limits the keys.
                if (selectIndex == 8) {
                    str2 = StringUtil.replaceChinses(str2);
                }

                if (!str1.equals(str2)) {
                    et_pwd.setText(str2);
                }
                // Needs a course number of exactly 5 characters and a passphrase of exactly 4, for
                // example "AB123" and "1234". Fills by code set downSelect first, so they do not
                // trigger this check.
                if (!downSelect&&loginType == 0) {
                    String course = et_NikeName.getText().toString().trim();
                    String password = et_pwd.getText().toString().trim();//密码
                    if (!"".equals(course) && 5 == et_NikeName.getText().length() && !"".equals(password) && 4 == et_pwd.getText().toString().length()) {
                        verifyClassPassword(et_NikeName.getText().toString().trim(), et_pwd.getText().toString().trim());
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable edit) {
                // In course mode, longer text is cut back to 4 characters. Any shorter edit makes
                // the nickname field editable again, undoing the lock a previous match applied.
                // The check started in onTextChanged answers asynchronously and can lock it again
                // afterwards.
                if (selectIndex == 7) {
                    if (edit.length() > 4) {
                        edit.delete(4, et_pwd.getSelectionEnd());
                    } else {
                        et_Account.setFocusable(true);//设置获取焦点
                        et_Account.setFocusableInTouchMode(true);//设置可触摸
                    }
                } else if (selectIndex == 8) {
                    // The account password is capped at 20 characters, matching setMaxLenth(20) in
                    // onSegmentControlViewClick.
                    if (edit.length() > 20) {
                        edit.delete(20, et_pwd.getSelectionEnd());
                    }
                }
            }
        });

        // Granted results come back through onPermissionGranted, which does nothing.
        PermissionUtils.requestMultiPermissions(this, this);

        // Sends the version request now; its response arrives later on the main thread and either
        // shows the required-update dialog or runs the pending automatic login.
        updateApp();
        // The version code is only logged. versionName is stored because the updateApp response,
        // delivered after this method returns, compares against it.
        String versionCode = getVersionCode(this);
        versionName = getVersionName(this);

        Log.e("versionCode", versionCode);
        Log.e("versionName", versionName);

        //监听整个视图改变
        if (!Constants.isPad) {
            // Phones only: moves the form up while the soft keyboard covers the bottom of the
            // window.
            rLayout = findViewById(R.id.rl_name);
            viewMain = findViewById(R.id.view_main);
            // 5 dp converted to pixels; this is the resting scroll offset used when the keyboard
            // is closed or the screen is taller than 1920 px.
            int paddingBottom = MeasureUtil.dp2px(getApplicationContext(), 5);
            Log.e("paddingBottom", "paddingBottom:" + paddingBottom);
            // Runs on every layout pass of the window, so the scroll is updated each time the
            // keyboard opens or closes.
            et_Account.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {//当布局的状态或者控件的可见性发生改变回调的接口
                            Rect r = new Rect();
                            /**
                             * boolean getWindowVisibleDisplayFrame (Rect outRect)
                             * 用来获取当前窗口的可见边界，bottom代表了程序窗口可见区域底部的坐标位置
                             */
                            rLayout.getWindowVisibleDisplayFrame(r);
                            // The root view height minus the bottom of the visible frame is about
                            // the keyboard height. For example, a root of 1920 and a visible
                            // bottom of 1100 give 820, which is over 100, so the form scrolls by
                            // 130 px.
                            int screenHeight = rLayout.getRootView().getHeight();
                            int heightDifference = screenHeight - r.bottom;
                            Log.e("test", "screenHeight:" + screenHeight);
                            Log.e("test", "top:" + r.top);
                            Log.e("test", "bottom:" + r.bottom);
                            Log.e("test", "softHeight: " + heightDifference);
                            // Screens taller than 1920 px always use the small offset, even with
                            // the keyboard open.
                            if (screenHeight <= 1920 && heightDifference > 100) {
                                viewMain.scrollTo(0, 130);
                            } else {
                                viewMain.scrollTo(0, paddingBottom);
                            }
                        }
                    });
        }

    }

    /**
     * Connects the segment control to onSegmentControlViewClick.
     */
    private void initializeTitle() {
        segmentControlView_LoginStyle.setOnSegmentControlViewClickListener(this);
    }


    /**
     * Opens the screen without preset credentials; static values left by an earlier start(context,
     * number, password) call stay as they are.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the credentials in static fields before launch, because updateApp reads them once the
     * activity is running. For example, ("ab123", "免密") leaves ciNumber "ab123", ciPassword "" and
     * h5FirstLogin true, and updateApp later logs in with "AB123". This method never sets
     * h5FirstLogin back to false.
     */
    public static void start(Context context, String number, String password) {
        ciNumber = number;
        ciPassword = password;
        if (number != null && !number.equals("")) {
            h5FirstLogin = true;
        }
        if (password != null && password.equals("免密")) {
            ciPassword = "";
        }
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * Presenter callback: only result number 5 is handled. The string "成功" opens RoomActivity with
     * the ciId cached in the "user" preferences, and a null entity shows the participant-limit
     * toast.
     */
    @Override
    public void showContent(JsonElement mainEntity, int number) {
        stateMain();
        SharedPreferences mySharedPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        if (number == 5) {
            Log.e("my-msg", "5:" + (mainEntity != null ? mainEntity.getAsString() : null));
            if (mainEntity != null) {
                Log.e("人数上限", mainEntity.getAsString());
                if (mainEntity.getAsString().equals("成功")) {
                    Log.e("人数上限2", mainEntity.getAsString());
                    RoomActivity.start(this, mySharedPreferences.getString("ciId", ""), false);
                }
            } else {
                ToastUtils.getToastUtils().makeText(this, "人数达到上限");
            }
        }


    }

    /**
     * 登录
     *
     * @param TeachNumber
     */
    private void doLogin(String TeachNumber, String password, String nickName, int selectIndex) {
        // Stops early, with a toast, when there is no network, the agreement box is unchecked, or
        // the nickname or number matches a blocked keyword. Only after these checks does it show
        // the loading state and send the request.
        try {
            if (SystemUtil.isNetworkConnected()) {
                // Clears downSelect so that later edits by the user trigger the automatic
                // passphrase check again.
                downSelect = false;
                /**有网络连接*/
                if (!ck_agreement.isChecked()) {
                    ToastUtils.getToastUtils().makeText(mContext, getResources().getString(R.string.agree));
                    return;
                }
                /** 判断是否含有关键词 */
                if (nickName != null && KeyWordsUtils.isMatchKeyWord(nickName)) {
                    ToastUtils.getToastUtils().makeText(mContext, getResources().getString(R.string.keyWord_warn));
                    return;
                }
                if (TeachNumber != null && KeyWordsUtils.isMatchKeyWord(TeachNumber)) {
                    ToastUtils.getToastUtils().makeText(mContext, getResources().getString(R.string.keyWord_warn));
                    return;
                }

                // Every path after this point calls stateMain (onNext, onError, onComplete and the
                // catch blocks), so the loading overlay is removed whatever happens.
                stateLoading();

                // Removes the role suffix that cached course entries carry, so the server gets the
                // bare number. For example, "AB123(学)" becomes "AB123".
                String number;
                if (TeachNumber.contains("(教)")) {
                    number = TeachNumber.replace("(教)", "");
                } else if (TeachNumber.contains("(学)")) {
                    number = TeachNumber.replace("(学)", "");
                } else {
                    number = TeachNumber;
                }

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("username", number);
                jsonObj.put("password", password);
                jsonObj.put("alias", nickName);// 昵称
                jsonObj.put("source", "2");

                // In course mode the ticket is looked up under number + "TicketId" + password,
                // which is the key onNext writes. For example, "AB123" with "1234" reads
                // "AB123TicketId1234".
                if (loginType == 0) {
                    SharedPreferences settings = getSharedPreferences("coursePwd", Activity.MODE_PRIVATE);
                    ticketId = settings.getString(number + "TicketId" + password, "");
                    // Automatic login from start(context, number, password): copies the static
                    // credentials into the fields and takes the nickname cached under the "(学)"
                    // key. Because downSelect was just cleared, writing a 5-character number here
                    // also fires the name watcher's passphrase check.
                    if (h5FirstLogin) {
                        h5FirstLogin = false;
                        et_NikeName.setText(ciNumber);
                        et_pwd.setText(ciPassword);
                        String aliasKey = TeachNumber + "(学)NickName";
                        String alias = settings.getString(aliasKey, "");
                        jsonObj.put("alias", alias);// 昵称
                        et_Account.setText(alias);
                    }
                } else {
                    // Account logins always send an empty ticketId.
                    SharedPreferences settings = getSharedPreferences("accountPwd", Activity.MODE_PRIVATE);
                    ticketId = "";
                }

                //selectIndex 7课号 8账号
                if (selectIndex == 7) {
                    jsonObj.put("flag", "6");// 课号
                } else if (selectIndex == 8) {
                    jsonObj.put("flag", "5");// 账号
                }
                jsonObj.put("ticketId", ticketId);

                // The signature is computed over the JSON as built so far, so every field must be
                // added before this line and "sign" itself last.
                jsonObj.put("sign", ParamCheckUtils.getSign(jsonObj.toString(), "AAS"));

                String params = jsonObj.toString();


                // The request runs on the IO scheduler and the callbacks run on the main thread,
                // so they can update the views and preferences directly.
                Observable<ResponseBody> observable = RetrofitManager.get().with("http://api.service.example/").create(Api.class).aasSysExecute("user", "login", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                Log.e("RequestApi", "http://api.service.example/aas/sys/execute?service=user&method=login");

                // 去掉身份前缀的课号，用于保存ticketId
                String endName = number;
                // endName holds the number without its suffix and is captured for the ticket key
                // written on success.
                observable.subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("RequestApi", "onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBody http) {
                        try {
                            stateMain();

                            // The response body can be read only once, so the text is kept for all
                            // the checks below.
                            String httpResult = http.string().toString();

                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(httpResult);
                            if (jsonObject != null) {
                                // A "body" key marks a successful login. A separate "errcode"
                                // check below shows the server's "msg"; both are checked, so a
                                // reply carrying both does both.
                                if (jsonObject.containsKey("body")) {
                                    com.alibaba.fastjson.JSONObject body = jsonObject.getJSONObject("body");
                                    String Json = com.alibaba.fastjson.JSONObject.toJSONString(body);
                                    String ticketId = body.getString("ticketId");
                                    String alias = body.getString("nickName");
                                    //利用了shareedPreference 存储账号、密码、用户昵称、ticketId
                                    if (selectIndex == 7) {
                                        Integer role = body.getInteger("role");
                                        String number = TeachNumber;
                                        if (!TeachNumber.contains("(教)") && !TeachNumber.contains("(学)")) {
                                            if (role != null && role == 4) {
                                                number = TeachNumber + "(学)";
                                            } else {
                                                number = TeachNumber + "(教)";
                                            }
                                        }
                                        SharedPreferences settings = getSharedPreferences("coursePwd", Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor coursePwdedit = settings.edit();
                                        Set<String> sets = settings.getStringSet("allAccounts", new HashSet<String>());
                                        Log.e("口令登录-新增成功账号", number);
                                        sets.add(number);
                                        // lastLoginAccount lets showText refill this entry next
                                        // time and lets the dropdown put it first.
                                        coursePwdedit.putString("lastLoginAccount", number);
                                        coursePwdedit.putStringSet("allAccounts", sets);
                                        String onePwd = number + "Pwd";
                                        String oneAlias = number + "NickName";
                                        String oneTicketId = endName + "TicketId" + password;
                                        coursePwdedit.putString(onePwd, password);
                                        coursePwdedit.putString(oneAlias, alias);
                                        coursePwdedit.putString(oneTicketId, ticketId);
                                        // commit writes synchronously, so the cache is saved
                                        // before loginSuccess opens the next screen.
                                        coursePwdedit.commit();
                                        // Shows the nickname the server returned in place of what
                                        // was typed.
                                        et_Account.setText(alias);
                                    } else if (selectIndex == 8) {
                                        SharedPreferences settings = getSharedPreferences("accountPwd", Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor accountPwdedit = settings.edit();
                                        Set<String> sets = settings.getStringSet("allAccounts", new HashSet<String>());
                                        Log.e("账号登录-新增成功账号", TeachNumber);
                                        sets.add(TeachNumber);
                                        accountPwdedit.putString("lastLoginAccount", TeachNumber);
                                        accountPwdedit.putStringSet("allAccounts", sets);
                                        String onePwd = TeachNumber + "Pwd";
                                        String oneAlias = TeachNumber + "NickName";
                                        String oneTicketId = endName + "TicketId";
                                        accountPwdedit.putString(onePwd, password);
                                        accountPwdedit.putString(oneAlias, nickName);
                                        accountPwdedit.putString(oneTicketId, ticketId);
                                        accountPwdedit.commit();
                                    }

                                    // Passes the body re-serialized as text; loginSuccess parses
                                    // it again with Gson.
                                    loginSuccess(Json, selectIndex);
                                }
                                if (jsonObject.containsKey("errcode")) {
                                    String msg = jsonObject.getString("msg");
                                    ToastUtils.getToastUtils().makeText(App.getInstance(), msg);
                                }
                            }

                        } catch (Exception e) {
                            // Parsing or storage failures only log the error and remove the
                            // loading state; nothing is shown to the user.
                            stateMain();
                            Log.e("RequestApi error", e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are only logged; the loading state is removed so the
                        // user can retry.
                        stateMain();
                        Log.e("RequestApi onError", e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("RequestApi onComplete", "onComplete");
                        stateMain();
                    }

                });

            } else {
                /**无网络连接*/
                ToastUtils.getToastUtils().makeText(App.getInstance(), "网络连接失败");
            }
        } catch (Exception e) {
            // Also catches JSON building errors; the loading state is removed even though no
            // request was sent.
            stateMain();
            Log.e("RequestApi", e.toString());
        }


    }

    /**
     * 检验口令
     *
     * @param number
     * @param password
     */
    private void verifyClassPassword(String number, String password) {

        // Looks up the course by number and compares the typed passphrase with the server's
        // "tiPassword". On a match, the nickname field is set to the teacher name and locked. When
        // the reply has an "errcode", the nickname field is cleared, unlocked and the message
        // shown. Network errors are only logged, so the field stays as it was.
        try {
            //获取焦点，使光标消失在昵称输入后
            et_Account.setFocusableInTouchMode(true);//设置可触摸
            // Unlocks the nickname field before each check, so a failed or unmatched check leaves
            // it editable.
            et_Account.setFocusable(true);//设置获取焦点

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("ciNumber", number);
            jsonObj.put("tiPassword", password);

            // Signed the same way as the login request, but with the "RMS" key and over only the
            // two lookup fields.
            jsonObj.put("sign", ParamCheckUtils.getSign(jsonObj.toString(), "RMS"));

            String params = jsonObj.toString();

            Observable<ResponseBody> observable = RetrofitManager.get().with("http://api.service.example/").create(Api.class).rmsSysExecute("course", "findByCiNumber", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Log.e("RequestApi", "http://api.service.example/rms/sys/execute?service=course&method=findByCiNumber");

            observable.subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody http) {
                    try {
                        String httpResult = http.string().toString();

                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(httpResult);
                        if (jsonObject != null) {
                            com.alibaba.fastjson.JSONObject body = jsonObject.getJSONObject("body");
                            if (body != null) {
                                String ciPassword = body.getString("ciPassword");
                                String tiPassword = body.getString("tiPassword");
                                String teacherName = body.getString("teacherName");

                                // Compared against the password argument captured when the check
                                // was sent, not the current field value. The passphrase may have
                                // changed while the request was in flight.
                                if (password.equals(tiPassword)) {
                                    //口令正确，昵称框显示老师姓名且不可编辑
                                    et_Account.setFocusable(false);//设置获取焦点
                                    et_Account.setFocusableInTouchMode(false);//设置可触摸
                                    et_Account.setText(teacherName);
                                    Drawable drawable = getResources().getDrawable(R.drawable.jinru);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    et_Account.setCompoundDrawables(null, null, null, null);
                                }
                            }


                            // Checked separately from the body, so an error reply also resets the
                            // nickname field even if a body was present.
                            if (jsonObject.get("errcode") != null) {
                                et_Account.setFocusable(true);//设置获取焦点
                                et_Account.setFocusableInTouchMode(true);//设置可触摸
                                et_Account.setText("");
                                Object msg = jsonObject.get("msg");

                                ToastUtils.getToastUtils().makeText(App.getInstance(), msg.toString());
                            }
                        }

                    } catch (Exception e) {

                        Log.e("RequestApi", e.toString());
                    }
                }


                @Override
                public void onError(Throwable e) {
                    Log.e("RequestApi onError", e.toString());
                }

                @Override
                public void onComplete() {
                    Log.e("RequestApi onComplete", "onComplete");
                }

            });
        } catch (Exception e) {
            Log.e("RequestApi", e.toString());
        }


    }


    /**
     * Marks the user as logged in, then clears the user, system and course databases before saving
     * the new user, so no data from a previous login is mixed in. It stores role, uiid, ciId and
     * niId in the "user" preferences, which showContent and findCanInRoom read later. Style 7 then
     * asks findCanInRoom; style 8 resets the chat sockets and opens MainActivity. The returned
     * object is not used by doLogin.
     */
    private ResponseUserInfo loginSuccess(String body, int style) {

        // Removes the loading state here as well, because this method is called from inside the
        // response handler.
        stateMain();
        SharedPreferences mySharedPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        App.getInstance().getAppComponent().preferencesHelper().setLoginState(true);
        /**清空本地数据*/
        UserInfoManager.getInstance().clearDataBase();
        SystemFreemanager.getInstance().clearDataBase();
        MyCourseByTeachManager.getInstance().clearDataBase();
        /**走正常登录流程*/
        ResponseUserInfo responseUserInfo = GsonParseUtils.parseJSON(body, ResponseUserInfo.class);
        UserInfoManager.getInstance().saveUserInfo(responseUserInfo);
        Log.e("LOGINRole", responseUserInfo.getRole());
        editor.putString("role", responseUserInfo.getRole());
        editor.putString("uiid", responseUserInfo.getUiId());
        editor.putString("ciId", responseUserInfo.getCiId());
        editor.putString("niId", responseUserInfo.getNiId());
        // The ids are committed synchronously, so they are readable when findCanInRoom or
        // RoomActivity reads them.
        editor.commit();
        if (responseUserInfo != null) {
            App.getInstance().getAppComponent().preferencesHelper().setUserId(responseUserInfo.getUiId());
            App.getInstance().getAppComponent().preferencesHelper().setChat_Service(responseUserInfo.getChat_server());
            App.getInstance().getAppComponent().preferencesHelper().setNiId(responseUserInfo.getNiId());
        }
        // Parses the same text into a Gson element for DologinManager.setChatIp.
        JsonElement mainEntity = new JsonParser().parse(body);
        DologinManager.getInstance().setChatIp(mainEntity);
        switch (style) {
            case 7:
                findCanInRoom(responseUserInfo);
                break;
            case 8:
                // Before opening the main screen, account login clears socket contents, stops all
                // socket connections and tears down the public room chat.
                SocketListManager.getInstance().clearSocketContent();
                SocketListManager.getInstance().StopAllSocketConnect();
                JoinPublicRoomChat.getJoinPublicRoomChat().Destory();
                MainActivity.start(this);
                finish();
                break;
            default:
                break;
        }
        return responseUserInfo;
    }

    /**
     * Sends the new user's niId, uiId and ciId. A body equal to "成功" opens RoomActivity with the
     * cached ciId; for any role other than "4" it first starts MainActivity and finishes this
     * activity. A body that is an object with a "toast" key instead opens the buy-service dialog.
     */
    public void findCanInRoom(ResponseUserInfo responseUserInfo) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("niId", responseUserInfo.getNiId());
            jsonObj.put("uiId", responseUserInfo.getUiId());
            jsonObj.put("ciId", responseUserInfo.getCiId());
            jsonObj.put("source", "2");

            jsonObj.put("sign", ParamCheckUtils.getSign(jsonObj.toString(), "RMS"));

            String params = jsonObj.toString();

            Observable<ResponseBody> observable = RetrofitManager.get().with("http://api.service.example/").create(Api.class).rmsSysExecute("course", "findCanInRoom", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Log.e("findCanInRoom", "http://api.service.example/rms/sys/execute?service=course&method=findCanInRoom&params=" + params);
            observable.subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody http) {
                    try {
                        String httpResult = http.string().toString();
                        Log.e("findCanInRoom返回结果", httpResult);

                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(httpResult);
                        if (jsonObject != null) {
                            String body = jsonObject.getString("body");
                            if(body!=null&&"成功".equals(body)) {
                                Log.e("RequestApi", "body:" + body);
                                // The role is read back from what loginSuccess just saved, not
                                // from the response.
                                String role = UserInfoManager.getRole(LoginActivity.this);
                                if (!role.equals("4")) {
                                    MainActivity.start(LoginActivity.this);
                                    finish();
                                }
                                SharedPreferences mySharedPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
                                RoomActivity.start(LoginActivity.this , mySharedPreferences.getString("ciId", ""), false);
                            }

                            // The server message is shown whenever "errcode" is present, whatever
                            // the body held.
                            if (jsonObject.containsKey("errcode")) {
                                String msg = jsonObject.getString("msg");
                                ToastUtils.getToastUtils().makeText(App.getInstance(), msg);
                            }


                        }
                        // A string body, such as the success value, leaves here. Only an object
                        // body can carry the "toast" text for the purchase prompt.
                        Object obj = jsonObject.get("body");
                        if (obj != null && obj instanceof com.alibaba.fastjson.JSONObject) {
                        } else {
                            return;
                        }

                        if (obj != null && ((com.alibaba.fastjson.JSONObject) obj).containsKey("toast")) {
                            String toast = ((com.alibaba.fastjson.JSONObject) obj).getString("toast");
                            buyServiceDialog(toast);
                        }

                    } catch (Exception e) {
                        Log.e("RequestApi", e.toString());
                    }
                }


                @Override
                public void onError(Throwable e) {
                    Log.e("RequestApi", e.toString());
                }

                @Override
                public void onComplete() {
                    Log.e("RequestApi", "onComplete");
                }
            });
        } catch (Exception e) {
            Log.e("findCanInRoom-error", e.toString());
        }
    }

    /*** 购买服务的弹框 ***/
    private void buyServiceDialog(String context) {
        // Shows the server's text with buy and later buttons. Buy opens the purchase page in a
        // browser, passing the stored user id, niId and ticket id as query parameters; later does
        // nothing.
        SureCancelDialogFragment sureCancelDialogFragment = new SureCancelDialogFragment();
        sureCancelDialogFragment.setContext(context);
        sureCancelDialogFragment.setSureContext("立刻购买");
        sureCancelDialogFragment.setCancelText("稍后再说");
        sureCancelDialogFragment.setCallBack(new ResponseSureCancelCallBack() {

            @Override
            public void dialogSure() {
                String niid = UserInfoManager.getInstance().queryNiId();
                String buyServerUrl = "http://www.service.example/likeH5Manage/buyServer" + "?uiId=" + UserInfoManager.getInstance().queryUserID()
                        + "&niId=" + niid + "&ticketId=" + UserInfoManager.getInstance().queryTicketID();

                Uri uri = Uri.parse(buyServerUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void dialogCancel() {

            }
        });
        // showNow adds the dialog at once rather than queueing the transaction.
        sureCancelDialogFragment.showNow(getSupportFragmentManager(), "FreeBuyService");
    }



    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Taps are ignored while the inherited onclickTag is false. It is cleared here and message 0
     * is posted to handlerClick after 1000 ms, and the keyboard is hidden before each action.
     */
    @Override
    public void onClick(View v) {
        if (onclickTag) {
            onclickTag = false;
            handlerClick.sendEmptyMessageDelayed(0, 1000);
            KeyboardUtil.hideKeyboard(this);
            switch (v.getId()) {

                case R.id.tv_regist_: {
                    RegistActivity.start(this);
                }
                break;
                case R.id.tv_forgetPwd_: {
                    ForgetPwdActivity.start(this);
                }
                break;

                case R.id.spBtn: {
                    showCourseNumberPopWindow(loginType);
                }
                break;
                case R.id.tv_login_: {
                    // In course mode only the number is required. It is trimmed and uppercased, so
                    // " ab123 " is sent as "AB123". An empty passphrase is still sent, and the
                    // nickname is passed untrimmed.
                    if (selectIndex == 7){
                        if (TextUtils.isEmpty(et_NikeName.getText().toString())) {
                            ToastUtils.getToastUtils().makeText(mContext, "请输入课程号");
                            return;
                        }
                        doLogin(et_NikeName.getText().toString().trim().toUpperCase(), et_pwd.getText().toString().trim(), et_Account.getText().toString(), selectIndex);
                    } else if(selectIndex == 8){
                        if (TextUtils.isEmpty(et_NikeName.getText().toString())) {
                            ToastUtils.getToastUtils().makeText(mContext, "请输入用户名");
                            return;
                        }
                        if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                            ToastUtils.getToastUtils().makeText(mContext, "请输入密码");
                            return;
                        }
                        doLogin(et_NikeName.getText().toString(), et_pwd.getText().toString(),  null, selectIndex);
                    }
                }
                break;
                // Empties all three fields; in course mode the watchers run on the empty text and
                // start no check.
                case R.id.deleteName: {
                    et_NikeName.setText("");
                    et_pwd.setText("");
                    et_Account.setText("");
                }
                break;

            }
        }
    }

    /**
     * Builds the dropdown from the cached set for the given loginType. The set has no order, so
     * the last-login entry is swapped to position 0. For example, [B, A, C] with last login A
     * becomes [A, B, C]. Nothing is shown when the cache is empty.
     */
    public void showCourseNumberPopWindow(Integer type) {
        if (type == 0) {
            courseNumbers = new ArrayList<>();

            SharedPreferences settings = getSharedPreferences("coursePwd", Activity.MODE_PRIVATE);
            SharedPreferences.Editor coursePwdedit = settings.edit();
            Set<String> sets = settings.getStringSet("allAccounts", new HashSet<String>());
            Log.e("口令登录所有缓存账号", sets.toString());
            String lastAccount = settings.getString("lastLoginAccount", "");
            if (sets != null && sets.size() > 0) {
                courseNumbers.addAll(sets);
                Log.e("缓存set数据-001", courseNumbers.toString());
                // The swap moves only two entries; the rest stay in the set's iteration order.
                if (lastAccount != null && !lastAccount.equals("") && courseNumbers.contains(lastAccount)) {
                    int ind = courseNumbers.indexOf(lastAccount);
                    if (ind != 0) {
                        String first = courseNumbers.get(0);
                        courseNumbers.set(0, lastAccount);
                        courseNumbers.set(ind, first);
                    }
                }
                Log.e("缓存set数据-003", courseNumbers.toString());

                popWindow = new CourseNumberPopWindow(this, courseNumbers);
                // Makes the popup as wide as the number field it drops from.
                popWindow.setWidth(et_NikeName.getWidth());
                popWindow.setOnViewClickListener(new CourseNumberPopWindow.OnViewClickListener() {
                    @Override
                    public void onDeleteClick(int position) {
                        SureCancelDialogFragment sureCancelDialogFragment = new SureCancelDialogFragment();
                        sureCancelDialogFragment.setContext("是否删除？");
                        sureCancelDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
                            @Override
                            public void dialogSure() {
                                // Removes from the same list the popup shows, then deletes the
                                // cached course through SharedPreferencesUtil and refreshes the
                                // popup.
                                String courseNumber = courseNumbers.remove(position);
                                SharedPreferencesUtil.deleteCourse(LoginActivity.this, courseNumber);
                                popWindow.notifyDataSetChanged();
                            }

                            @Override
                            public void dialogCancel() {

                            }
                        });
                        sureCancelDialogFragment.showNow(getSupportFragmentManager(), "DeletePassword");
                    }

                    @Override
                    public void onItemClick(int position) {
                        // Set before the fields are filled so the watchers do not start a
                        // passphrase check for a chosen cached entry.
                        downSelect =true;
                        // The field shows the number without its suffix, while the password and
                        // nickname are read under the suffixed cache key.
                        String courseNumber = courseNumbers.get(position);
                        String newCourseNumber = courseNumber;
                        if (courseNumber.contains("(教)")) {
                            newCourseNumber = courseNumber.replace("(教)", "");
                        } else if (courseNumber.contains("(学)")) {
                            newCourseNumber = courseNumber.replace("(学)", "");
                        }

                        String onePwd = courseNumber + "Pwd";
                        String oneAlias = courseNumber + "NickName";
                        String oneTicketId = courseNumber + "TicketId";

                        String pwd = settings.getString(onePwd, "");
                        String alias = settings.getString(oneAlias, "");
                        ticketId = settings.getString(oneTicketId, "");

                        et_NikeName.setText(newCourseNumber);
                        et_pwd.setText(pwd);
                        et_Account.setText(alias);
                        popWindow.dismiss();
                    }

                });
                popWindow.showAsDropDown(et_NikeName, 0, 0, 1);
            }
        } else if (type == 1) {
            // Same dropdown for cached accounts, read from the "accountPwd" preferences.
            accountNumbers = new ArrayList<>();

            SharedPreferences settings = getSharedPreferences("accountPwd", Activity.MODE_PRIVATE);
            SharedPreferences.Editor coursePwdedit = settings.edit();
            Set<String> sets = settings.getStringSet("allAccounts", new HashSet<String>());
            Log.e("账号登录所有缓存账号", sets.toString());
            String lastAccount = settings.getString("lastLoginAccount", "");
            if (sets != null && sets.size() > 0) {
                accountNumbers.addAll(sets);
                Log.e("缓存set数据-001", accountNumbers.toString());
                if (lastAccount != null && !lastAccount.equals("") && accountNumbers.contains(lastAccount)) {
                    int ind = accountNumbers.indexOf(lastAccount);
                    if (ind != 0) {
                        String first = accountNumbers.get(0);
                        accountNumbers.set(0, lastAccount);
                        accountNumbers.set(ind, first);
                    }
                }
                Log.e("缓存set数据-003", accountNumbers.toString());

                popWindow = new CourseNumberPopWindow(this, accountNumbers);
                popWindow.setOnViewClickListener(new CourseNumberPopWindow.OnViewClickListener() {
                    @Override
                    public void onDeleteClick(int position) {
                        SureCancelDialogFragment sureCancelDialogFragment = new SureCancelDialogFragment();
                        sureCancelDialogFragment.setContext("是否删除？");
                        sureCancelDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
                            @Override
                            public void dialogSure() {
                                // Removes the account from the list and from the set captured when
                                // the popup was built, then rewrites "allAccounts". The account's
                                // Pwd, NickName and TicketId keys stay in the preferences.
                                String account = accountNumbers.get(position);
                                accountNumbers.remove(position);
                                Log.e("删除口令登录", account);
                                sets.remove(account);
                                coursePwdedit.remove("allAccounts").commit();
                                coursePwdedit.putStringSet("allAccounts", sets).commit();
                                popWindow.notifyDataSetChanged();
                            }

                            @Override
                            public void dialogCancel() {

                            }
                        });
                        sureCancelDialogFragment.showNow(getSupportFragmentManager(), "DeleteAccount");
                    }

                    @Override
                    public void onItemClick(int position) {
                        // Fills the fields with the chosen account and its cached password and
                        // nickname. downSelect is not set here because the watchers never start a
                        // check in account mode.
                        String account = accountNumbers.get(position);

                        String onePwd = account + "Pwd";
                        String oneAlias = account + "NickName";
                        String oneTicketId = account + "TicketId";

                        String pwd = settings.getString(onePwd, "");
                        String alias = settings.getString(oneAlias, "");
                        ticketId = settings.getString(oneTicketId, "");

                        et_NikeName.setText(account);
                        et_pwd.setText(pwd);
                        et_Account.setText(alias);
                        popWindow.dismiss();
                    }

                });
                popWindow.showAsDropDown(et_NikeName, 0, 0, 1);
            }
        }
    }

    /**
     * Code 2 comes from the agreement links: a grant opens AgreementActivity without a type, a
     * denial shows a toast. Code 6 only shows a toast when either of its first two results was
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, AgreementActivity.class));
                } else {
                    ToastUtils.getToastUtils().makeText(mContext, "申请权限失败");
                }
                return;
            }
            case 6: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    ToastUtils.getToastUtils().makeText(this, "申请权限失败");
                }
                return;
            }
        }
    }

    /**
     * Back exits the whole app through App.exitApp instead of only closing this screen.
     */
    @Override
    public void onBackPressed() {
        App.getInstance().exitApp(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_;
    }

    /**
     * selectIndex is changed before the fields are cleared, so the watchers apply the new mode's
     * rules. showText then refills the fields from the cache of the chosen mode.
     */
    @Override
    public void onSegmentControlViewClick(View v, int index) {
        KeyboardUtil.hideKeyboard(this);
        switch (index) {
            case 0: {
                selectIndex = 7;
                et_NikeName.setHint("输入课程号");
                et_NikeName.setText("");
                et_NikeName.setMaxLenth(5);

                et_pwd.setText("");
                et_pwd.setHint("输入口令");
                //设置密码为明文
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_pwd.setMaxLenth(4);
                et_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);

                et_Account.setText("");
                et_Account.setVisibility(View.VISIBLE);
                et_Account.setFocusableInTouchMode(true);//设置可触摸
                et_Account.setFocusable(true);//设置获取焦点


                tv_forgetPwd_.setVisibility(View.INVISIBLE);
                tv_regist_.setVisibility(View.INVISIBLE);
                spBtn.setVisibility(View.VISIBLE);
                // loginType is set just before showText, which picks the preferences file from it.
                loginType = 0;
                showText(loginType);
            }
            break;

            case 2: {

                selectIndex = 8;
                et_NikeName.setHint("请输入手机号/姓名");
                et_NikeName.setInputType(InputType.TYPE_CLASS_TEXT);//去掉数字限制
                et_NikeName.setText("");
                et_NikeName.setMaxLenth(16);

                et_pwd.setText("");

                et_pwd.setHint("请输入密码");
                et_pwd.setInputType(InputType.TYPE_CLASS_TEXT);//去掉数字限制
                //设置密码为不可见状态
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd.setMaxLenth(20);

                // Account login sends no nickname, so its field is hidden and the forgot-password
                // and register links are shown instead.
                et_Account.setVisibility(View.GONE);
                tv_forgetPwd_.setVisibility(View.VISIBLE);
                tv_regist_.setVisibility(View.VISIBLE);
                spBtn.setVisibility(View.VISIBLE);


                loginType = 1;
                showText(loginType);
            }
            break;

        }
    }

    /**
     * Sets downSelect first so the fills below do not start a passphrase check. When the cache has
     * any entry, it loads the entry named by lastLoginAccount. In course mode the field shows the
     * number without its suffix, while the other values are read under the suffixed key. With an
     * empty cache the fields are left unchanged.
     */
    public void showText(Integer type) {
        downSelect =true;
        if (type == 0) {
            List<String> allAccounts = new ArrayList<>();

            SharedPreferences settings = getSharedPreferences("coursePwd", Activity.MODE_PRIVATE);
            SharedPreferences.Editor coursePwdedit = settings.edit();
            Set<String> sets = settings.getStringSet("allAccounts", new HashSet<String>());
            String lastAccount = settings.getString("lastLoginAccount", "");
            Log.e("口令登录所有缓存账号", sets.toString());

            allAccounts.addAll(sets);
            if (allAccounts != null && allAccounts.size() > 0) {
                String newCourseNumber = lastAccount;
                if (lastAccount.contains("(教)")) {
                    newCourseNumber = lastAccount.replace("(教)", "");
                } else if (lastAccount.contains("(学)")) {
                    newCourseNumber = lastAccount.replace("(学)", "");
                }

                String onePwd = lastAccount + "Pwd";
                String oneAlias = lastAccount + "NickName";
                String oneTicketId = lastAccount + "TicketId";

                String pwd = settings.getString(onePwd, "");
                String alias = settings.getString(oneAlias, "");
                // Reads the ticket under lastAccount + "TicketId"; in course mode doLogin looks it
                // up again under its own key before sending.
                ticketId = settings.getString(oneTicketId, "");

                et_NikeName.setText(newCourseNumber);
                et_pwd.setText(pwd);
                et_Account.setText(alias);
            }
        } else if (type == 1) {
            List<String> allAccounts = new ArrayList<>();

            // Same restore for account login, where the cached key is the username itself.
            SharedPreferences settings = getSharedPreferences("accountPwd", Activity.MODE_PRIVATE);
            SharedPreferences.Editor coursePwdedit = settings.edit();
            Set<String> sets = settings.getStringSet("allAccounts", new HashSet<String>());
            Log.e("账号登录所有缓存账号", sets.toString());
            String lastAccount = settings.getString("lastLoginAccount", "");
            allAccounts.addAll(sets);
            if (allAccounts != null && allAccounts.size() > 0) {

                String onePwd = lastAccount + "Pwd";
                String oneAlias = lastAccount + "NickName";
                String oneTicketId = lastAccount + "TicketId";

                String pwd = settings.getString(onePwd, "");
                String alias = settings.getString(oneAlias, "");
                ticketId = settings.getString(oneTicketId, "");

                et_NikeName.setText(lastAccount);
                et_pwd.setText(pwd);
                et_Account.setText(alias);
            }
        }
    }


    @Override
    protected void onResume() {
        // Calls RoomActivity.reStart with this activity each time the screen comes back to the
        // foreground.
        super.onResume();
        Log.e("LIFE", "LoginActivity：onResume");
        RoomActivity.reStart(this);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // This call goes through the empty override below, so it does not change the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * Every orientation request made through this activity, including the one in onCreateView, is
     * discarded.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //忽略方向设置
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 更新升级
     */
    private void updateApp() {

        // Asks the server for the latest version of type "2". When the server version is higher,
        // shows the required-update dialog. Otherwise, or when the reply has no body, it runs the
        // automatic login set up by start(context, number, password). A network error only logs,
        // so neither happens.
        try {

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("type", "2");

            Log.e("更新升级接口jsonObject", jsonObj.toString());

            // Signed with "AAS" over the "type" field, added last like in doLogin.
            jsonObj.put("sign", ParamCheckUtils.getSign(jsonObj.toString(), "AAS"));

            String params = jsonObj.toString();


            Observable<ResponseBody> observable = RetrofitManager.get().with("http://api.service.example/").create(Api.class).aasSysExecute("software", "getSoftwareVersionsTop", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Log.e("更新升级", "http://api.service.example/aas/sys/execute?service=software&method=getSoftwareVersionsTop&params=" + params);

            observable.subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("getSoftwareVersionsTop", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody http) {
                    try {

                        String httpResult = http.string().toString();
                        Log.e("更新升级返回结果", httpResult);

                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(httpResult);
                        if (jsonObject != null) {
                            if (jsonObject.containsKey("body")) {
                                com.alibaba.fastjson.JSONObject body = jsonObject.getJSONObject("body");
                                Log.e("更新升级", "body:" + body);
                                if (body != null) {
                                    String svUrl = body.getString("svUrl");
                                    String svUpdateDesc = body.getString("svUpdateDesc");
                                    String svVersion = body.getString("svVersion");
                                    Log.e("svVersion", svVersion);
                                    Log.e("versionName", versionName);
                                    // Both versions are normalized by VersionUtils before
                                    // comparing, and the versionName field keeps the normalized
                                    // form. A result of 1 or more means the server version is
                                    // newer.
                                    svVersion = VersionUtils.toVersionNumber(svVersion);
                                    versionName = VersionUtils.toVersionNumber(versionName);

                                    Log.e("svVersion", svVersion);
                                    Log.e("versionName", versionName);
                                    int result = VersionUtils.compareVersion(svVersion, versionName);
                                    Log.e("result", String.valueOf(result));
                                    if (result >= 1) {
                                        Log.e("有版本更新", "");
                                        downNewApp(svUrl, svUpdateDesc, svVersion);
                                    } else if (ciNumber != null && !ciNumber.equals("") && h5FirstLogin) {
                                        doLogin(ciNumber.toUpperCase(), ciPassword, "", 7);
                                    }
                                }
                            } else if (ciNumber != null && !ciNumber.equals("") && h5FirstLogin) {
                                doLogin(ciNumber.toUpperCase(), ciPassword, "", 7);
                            }

                            // The server message is shown whenever "errcode" is present, even
                            // after the branches above ran.
                            if (jsonObject.containsKey("errcode")) {
                                String msg = jsonObject.getString("msg");
                                ToastUtils.getToastUtils().makeText(App.getInstance(), msg);
                            }


                        }


                    } catch (Exception e) {
                        Log.e("更新升级 error", e.toString());
                    }

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("更新升级 onError", e.toString());
                }

                @Override
                public void onComplete() {
                    Log.e("更新升级 onComplete", "onComplete");
                }

            });
        } catch (Exception e) {
            Log.e("getSoftwareVersionsTop", e.toString());
        }

    }

    /**
     * 下载最新安装包
     */

    public void downNewApp(String svUrl, String svUpdateDesc, String svVersion) {
        // The dialog cannot be dismissed. Confirm starts downloading the package from svUrl
        // through FileDownloaderManager; cancel shows a toast and closes the screen. While it is
        // open, the automatic login does not run.
        SureCancleUpdateDialogFragment cancleUpdateDialogFragment = new SureCancleUpdateDialogFragment();
        cancleUpdateDialogFragment.setCancelable(false);
        cancleUpdateDialogFragment.setDesc(svUpdateDesc);
        // The version shown is the normalized form produced in updateApp, with a "V" prefix.
        cancleUpdateDialogFragment.setVersionName("V" + svVersion);
        cancleUpdateDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
            @Override
            public void dialogSure() {
                ToastUtils.getToastUtils().makeText(App.getInstance(), "正在下载最新版");
                FileDownloaderManager.startApkUp(LoginActivity.this, svUrl, 100);
            }

            @Override
            public void dialogCancel() {
                ToastUtils.getToastUtils().makeText(App.getInstance(), "请更新最新版本");
                finish();
            }
        });
        cancleUpdateDialogFragment.showNow(getSupportFragmentManager(), "DeleteSearchCourse");
    }

    /**
     * 获取当前本地apk的版本
     *
     * @param mContext
     * @return versionCode
     */
    public String getVersionCode(Context mContext) {
        String versionCodes = "";
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCodes = pi.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCodes;
    }

    /**
     * Returns the installed versionName, or "" when the package lookup fails. The local variable
     * hides the field of the same name, which initEventAndData sets from this result.
     */
    public String getVersionName(Context mContext) {
        String versionName = "";
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;

    }

    /**
     * Callback from PermissionUtils.requestMultiPermissions; grants need no action on this screen.
     */
    @Override
    public void onPermissionGranted(int callBackNum) {
    }
}
