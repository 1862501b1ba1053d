/*
 * Builds the chat input bar: a text field with a send button, plus toggles for voice, photo,
 * camera, gift, a precise panel, clear screen and lock screen. Each toggle's on/off state is not
 * kept in a field but read back from the drawable its icon or background currently shows. Opening
 * voice, gift or precise by a click deselects the other two. A layout listener hides those panels
 * while the soft keyboard is up and reshows the selected one when it goes. Draft text is cached in
 * SocketListManager under ciId for class chat (16) or "userID-acceptUserID" for private chat (15),
 * so setCiId and setAcceptUserNameID should run before setPattern restores the draft.
 */
package com.sc.lk.education.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.bean.MessageTextBody;
import com.sc.lk.education.chat.inface.KeyBordCallBack;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.chat.socket.SocketManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnClearScreenListen;
import com.sc.lk.education.inface.OnSendMessageListen;
import com.sc.lk.education.ui.activity.AlbumActivity;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.SystemUtil;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.utils.UuidUtil;
import com.sc.lk.education.widget.PostHeadDialog;

import java.io.File;

/**
 * Des: 聊天面功能
 */
public class ChatFuctionView extends RelativeLayout implements View.OnClickListener, DeletableEditText.DoTextChangedListen {

    /**
     * re_send starts disabled and is enabled and tinted only by doTextChange when the field holds
     * text.
     */
    private RelativeLayout re_send, voiceP, photoP, carmeraP, giftP;
    private DeletableEditText et_content;
    private OnSendMessageListen sendMessageListen;
    private VoiceView voiceView;
    private ImageView img_voice, img_photo, img_carmera, img_gift;
    private TextView tv_precise;
    public GiftView giftView;
    /**
     * True after a click opens the voice, gift or precise panel and false after any close path;
     * getDisplayState exposes it.
     */
    private boolean isDiaplay;
    /**
     * Notified whenever the keyboard is detected as shown or a panel is opened by a click; may be
     * null.
     */
    private KeyBordCallBack keyBordCallBack;
    /**
     * One shared slide-in animation, started only when a panel goes from GONE to visible so
     * repeated layout passes don't replay it.
     */
    private Animation animationIn;//动画
    // 16: 班级聊天, 15: 私聊
    private int chatPattern = 16;
    /**
     * Lock-screen toggle; its background (white border or blue) is the only record of whether the
     * screen is locked.
     */
    private TextView clockScreen;
    private OnClearScreenListen onClearScreenListen;
    public PreciseView preciseView;
    /**
     * Class id; the click handlers run it through Integer.parseInt, so it must be numeric before
     * camera, photo, voice or class-mode send is tapped.
     */
    public String ciId;
    /**
     * acceptUserID is the private-chat partner and forms the second half of the private draft
     * cache key.
     */
    public String acceptUserName, acceptUserID;

    /**
     * Every constructor ends in initView, so the child views exist once any constructor returns.
     */
    public ChatFuctionView(Context context) {
        super(context);
        initView();
    }

    public ChatFuctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatFuctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置聊天模式
     *
     * @param chatPattern
     */
    public void setPattern(int chatPattern) {
        // giftView comes from findViewById and is null-checked here, unlike preciseView on the
        // next lines.
        if (giftView != null) {
            giftView.setChatPattern(chatPattern);
        }
        this.chatPattern = chatPattern;
        preciseView.setPattern(chatPattern);
        //恢复输入框缓存的数据
        if (chatPattern == 16) {
            // Restores the class-chat draft saved by doTextChange under ciId, then puts the cursor
            // after the last character.
            et_content.setText(SocketListManager.getInstance().getSocketContent(ciId));
            et_content.setSelection(et_content.getText().length());
        } else if (chatPattern == 15) {
            // Private drafts use the key "own user id-partner id", e.g. user 7 talking to user 12
            // gives "7-12", so acceptUserID must be set before this call.
            et_content.setText(SocketListManager.getInstance().getSocketContent(UserInfoManager.getInstance().queryUserID() + "-" + acceptUserID));
            et_content.setSelection(et_content.getText().length());
        }
    }

    /**
     * Also forwards the id to preciseView; call before setPattern, which reads ciId for the draft
     * key.
     */
    public void setCiId(String ciId) {
        this.ciId = ciId;
        preciseView.setCiId(ciId);
    }

    /**
     * 关闭礼物面板
     */
    public void closeGiftLayout() {
        // Resets only the gift toggle and panel; voice and precise stay as they are, yet isDiaplay
        // is cleared regardless.
        isDiaplay = false;
        img_gift.setImageResource(R.drawable.gift_unselect);
        giftView.setVisibility(GONE);
    }

    public VoiceView getVoiceLayout() {
        return voiceView;
    }


    public void setOnClearScreenListen(OnClearScreenListen onClearScreenListen) {
        this.onClearScreenListen = onClearScreenListen;
    }

    public void setSendMessageListen(OnSendMessageListen sendMessageListen) {
        this.sendMessageListen = sendMessageListen;
    }

    public void setKeyBordListen(KeyBordCallBack keyBordCallBack) {
        this.keyBordCallBack = keyBordCallBack;
    }

    /**
     * Reports isDiaplay, i.e. whether the last click left a function panel open.
     */
    public boolean getDisplayState() {
        return isDiaplay;
    }

    public void setAcceptUserNameID(String acceptUserName, String acceptUserID) {
        this.acceptUserName = acceptUserName;
        this.acceptUserID = acceptUserID;
    }

    private void initView() {
        // The container also routes its own clicks to onClick; only the child ids below are
        // matched there.
        setOnClickListener(this);
        // Inflated without a parent, so the layout's own root params are dropped; addView gives
        // default params and the width is then forced to App's screen width.
        LinearLayout ll_chat = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_function_, null);
        addView(ll_chat);
        LayoutParams layoutParams = (LayoutParams) ll_chat.getLayoutParams();
        layoutParams.width = App.getInstance().ScreenWidth;
        ll_chat.setLayoutParams(layoutParams);
        re_send = (RelativeLayout) ll_chat.findViewById(R.id.re_send);
        re_send.setOnClickListener(this);
        // Stays disabled until doTextChange reports text.
        re_send.setEnabled(false);
        et_content = (DeletableEditText) ll_chat.findViewById(R.id.et_content);
        // Passes a 100-character limit to the custom edit text.
        et_content.setMaxLenth(100);
        // Each text change calls back into doTextChange, which toggles send and saves the draft.
        et_content.setTextChangeListen(this);
        voiceP = (RelativeLayout) ll_chat.findViewById(R.id.voiceP);//语音
        photoP = (RelativeLayout) ll_chat.findViewById(R.id.photoP);//照片
        carmeraP = (RelativeLayout) ll_chat.findViewById(R.id.carmeraP);//相机
        giftP = (RelativeLayout) ll_chat.findViewById(R.id.giftP);//礼物
        voiceP.setOnClickListener(this);
        photoP.setOnClickListener(this);
        carmeraP.setOnClickListener(this);
        giftP.setOnClickListener(this);
        //用于切换功能面板的图片背景
        img_voice = (ImageView) ll_chat.findViewById(R.id.img_voice);
        img_photo = (ImageView) ll_chat.findViewById(R.id.img_photo);
        img_carmera = (ImageView) ll_chat.findViewById(R.id.img_carmera);
        img_gift = (ImageView) ll_chat.findViewById(R.id.img_gift);
        // The precise toggle marks its state with its background (shape_blue2_ when on), not with
        // an image like the others.
        tv_precise = (TextView) ll_chat.findViewById(R.id.tv_precise);
        tv_precise.setOnClickListener(this);

        voiceView = (VoiceView) ll_chat.findViewById(R.id.voiceView);
        giftView = (GiftView) ll_chat.findViewById(R.id.giftView);
        preciseView = (PreciseView) ll_chat.findViewById(R.id.preciseView);
        ll_chat.findViewById(R.id.clearScreen).setOnClickListener(this);
        clockScreen = (TextView) ll_chat.findViewById(R.id.clockScreen);
        clockScreen.setOnClickListener(this);
        animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in_150);
        // Runs on every layout pass of the tree; keyboard visibility is inferred from how much of
        // the root view the visible window frame cuts off at the bottom.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                // E.g. root height 1920 and visible frame bottom 1100 give 820, above the 200
                // threshold, so the keyboard counts as shown; a small gap such as a navigation bar
                // stays under it.
                int heightDifference = screenHeight - r.bottom;
                // 大于200，软键盘被显示了出来，收缩功能面板
                if (heightDifference > 200) {
                    // Panels are hidden but their toggles keep the selected drawable, which is
                    // what lets the else branch bring the chosen panel back once the keyboard
                    // closes.
                    voiceView.setVisibility(GONE);
                    giftView.setVisibility(GONE);
                    preciseView.setVisibility(GONE);
                    if (keyBordCallBack != null) {
                        keyBordCallBack.KeyBordCallBackResult();
                    }
                } else {
                    // Selection is tested by comparing the current drawable's ConstantState with a
                    // freshly loaded voice_select; drawables loaded from the same resource share
                    // that state, so equality means the icon is showing voice_select.
                    if (img_voice.getDrawable().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.voice_select).getConstantState())) {
                        if (voiceView.getVisibility() == GONE)
                            voiceView.startAnimation(animationIn);
                        voiceView.setVisibility(VISIBLE);
                    }
                    if (img_gift.getDrawable().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.gift_select).getConstantState())) {
                        if (giftView.getVisibility() == GONE)
                            giftView.startAnimation(animationIn);
                        giftView.setVisibility(VISIBLE);
                    }
                    // Same test against the background, because tv_precise shows its selection
                    // through shape_blue2_.
                    if (tv_precise.getBackground().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.shape_blue2_).getConstantState())) {
                        if (preciseView.getVisibility() == GONE)
                            preciseView.startAnimation(animationIn);
                        preciseView.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 关闭语音 礼物 等功能面板
     */
    public void closeVoiceLayout() {
        // Each panel is closed only if its toggle reads as selected; closing resets the toggle
        // drawable and hides the panel, so unselected panels are untouched.
        isDiaplay = false;
        if (img_voice.getDrawable().getCurrent().getConstantState()
                .equals(ContextCompat.getDrawable(getContext(), R.drawable.voice_select).getConstantState())) {
            img_voice.setImageResource(R.drawable.voice_unselect);
            voiceView.setVisibility(GONE);
        }
        if (img_gift.getDrawable().getCurrent().getConstantState()
                .equals(ContextCompat.getDrawable(getContext(), R.drawable.gift_select).getConstantState())) {
            img_gift.setImageResource(R.drawable.gift_unselect);
            giftView.setVisibility(GONE);
        }
        if (tv_precise.getBackground().getCurrent().getConstantState()
                .equals(ContextCompat.getDrawable(getContext(), R.drawable.shape_blue2_).getConstantState())) {
            tv_precise.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
            preciseView.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // With no network every click here is ignored, including clear screen and lock screen.
        if (SystemUtil.isNetworkConnected()) {
            switch (view.getId()) {
                case R.id.carmeraP:
                    // Muted check: if the class socket manager exists and reports shut-up, a toast
                    // is shown and the camera is not opened; a missing manager lets the click
                    // through.
                    if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(ciId)) != null) {
                        if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(ciId)).isShutup()) {
                            Toast.makeText(App.getInstance(), getResources().getString(R.string.shutup), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.CAMERA);
                    // Without camera permission only the request (code 1) is made; nothing opens
                    // until the user taps again after granting.
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        try {
                            // 判断是否有SD卡
                            if (FileUtils.isSdCardExist()) {
                                // The photo file is stored in PostHeadDialog's static tempFile and
                                // passed as EXTRA_OUTPUT, so the camera writes the full image to
                                // that file; the read-URI flag lets the camera app use the URI.
                                PostHeadDialog.tempFile = new File(Environment.getExternalStorageDirectory(),
                                        PostHeadDialog.getPhotoFileName());
                                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, PostHeadDialog.getImageUri(PostHeadDialog.tempFile));
                                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                ((Activity) getContext()).startActivityForResult(intentFromCapture, 1);
                            } else {
                                Toast.makeText(App.getInstance(), "SD卡不存在。", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any exception while preparing or launching the capture ends in this
                            // toast.
                            Toast.makeText(getContext(), "系统相机已开启，请先关闭系统相机！", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                case R.id.photoP:
                    // Same muted check as the camera before opening the album.
                    if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(ciId)) != null) {
                        if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(ciId)).isShutup()) {
                            Toast.makeText(App.getInstance(), getResources().getString(R.string.shutup), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    int checkPermission = ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        // Storage permission is requested under code 2 and the tap ends;
                        // AlbumActivity is started for result (also code 2) only once permission
                        // is granted.
                        ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        return;
                    } else {
                        Intent intent = new Intent(getContext(), AlbumActivity.class);
                        ((Activity) getContext()).startActivityForResult(intent, 2);
                    }
                    break;
                case R.id.voiceP:
                    // Muted users cannot open the voice panel either.
                    if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(ciId)) != null) {
                        if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(ciId)).isShutup()) {
                            Toast.makeText(App.getInstance(), getResources().getString(R.string.shutup), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Opens when the icon shows voice_unselect: hides the keyboard, selects the
                    // icon, animates the panel in if hidden, deselects gift and precise, then
                    // notifies keyBordCallBack; otherwise the voice panel is closed.
                    if (img_voice.getDrawable().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.voice_unselect).getConstantState())) {
                        isDiaplay = true;
                        //切换成点击状态
                        KeyboardUtil.hideKeyboard((Activity) getContext());
                        img_voice.setImageResource(R.drawable.voice_select);
                        if (voiceView.getVisibility() == GONE) {
                            voiceView.startAnimation(animationIn);
                        }
                        voiceView.setVisibility(VISIBLE);
                        img_gift.setImageResource(R.drawable.gift_unselect);
                        giftView.setVisibility(GONE);
                        tv_precise.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
                        preciseView.setVisibility(GONE);
                        if (keyBordCallBack != null) {
                            keyBordCallBack.KeyBordCallBackResult();
                        }
                    } else {
                        isDiaplay = false;
                        img_voice.setImageResource(R.drawable.voice_unselect);
                        voiceView.setVisibility(GONE);
                    }
                    break;
                case R.id.giftP:
                    // Same toggle scheme as voice but with no muted check, so a muted user can
                    // still open the gift panel.
                    if (img_gift.getDrawable().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.gift_unselect).getConstantState())) {
                        isDiaplay = true;
                        //切换成点击状态
                        KeyboardUtil.hideKeyboard((Activity) getContext());
                        img_gift.setImageResource(R.drawable.gift_select);
                        if (giftView.getVisibility() == GONE) {
                            giftView.startAnimation(animationIn);
                        }
                        giftView.setVisibility(VISIBLE);
                        img_voice.setImageResource(R.drawable.voice_unselect);
                        voiceView.setVisibility(GONE);
                        tv_precise.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
                        preciseView.setVisibility(GONE);
                        if (keyBordCallBack != null) {
                            keyBordCallBack.KeyBordCallBackResult();
                        }
                    } else {
                        isDiaplay = false;
                        img_gift.setImageResource(R.drawable.gift_unselect);
                        giftView.setVisibility(GONE);
                    }
                    break;
                case R.id.re_send:
                    // Nothing is sent without a listener, but the keyboard hide and panel close
                    // after the switch still run.
                    if (sendMessageListen != null) {
                        switch (chatPattern) {
                            case 15:
                                // One uuid goes into both the locally added message and the socket
                                // write.
                                String uuid = UuidUtil.getUuid();
                                if (sendMessageListen != null) {
                                    // The local body is built from the trimmed text after
                                    // KeyWordsUtils.matchKeyWord and, in private mode, carries
                                    // acceptUserID as an extra argument; it is added to the list
                                    // before the write, so it is shown even if the write fails.
                                    MessageTextBody b = new MessageTextBody(
                                            ciId, uuid, UserInfoManager.getInstance().queryNikeName(),
                                            SocketManager.ROLEID, TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"), UserInfoManager.getInstance().queryUserID(),
                                            KeyWordsUtils.matchKeyWord(et_content.getText().toString().trim()),
                                            UserInfoManager.getInstance().queryHeadImg(), 0, 1,
                                            acceptUserID);
                                    sendMessageListen.addMessage(b);
                                }
                                // Private mode sends through writerMsgSingle with acceptUserID and
                                // has no muted check; a false result shows the failure toast.
                                if (!SocketListManager.getInstance().writerMsgSingle(
                                        ciId, UserInfoManager.getInstance().queryUserID(),
                                        SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(),
                                        "0", KeyWordsUtils.matchKeyWord(et_content.getText().toString().trim()),
                                        null, null, acceptUserID, null,
                                        null, uuid,
                                        UserInfoManager.getInstance().queryHeadImg())) {
                                    Toast.makeText(getContext(), "发送文字失败，请检查网络或退出后重进。", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The private draft cache is cleared only after a successful
                                    // write; the field itself is cleared on the next line either
                                    // way.
                                    SocketListManager.getInstance().savaSocketContent(UserInfoManager.getInstance().queryUserID() + "-" + acceptUserID, "");
                                }
                                et_content.setText("");
                                break;
                            case 16:
                                if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(ciId)) != null) {
                                    // In class mode a muted user gets a toast and the inner break
                                    // skips sending, leaving the text in the field while the
                                    // keyboard hide and panel close below still run.
                                    if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(ciId)).isShutup()) {
                                        Toast.makeText(App.getInstance(), getResources().getString(R.string.shutup), Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                                // A separate uuid ties the class message body to its broadcast
                                // write.
                                String uuid2 = UuidUtil.getUuid();
                                if (sendMessageListen != null) {
                                    MessageTextBody b = new MessageTextBody(
                                            ciId, uuid2, UserInfoManager.getInstance().queryNikeName(),
                                            SocketManager.ROLEID, TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"), UserInfoManager.getInstance().queryUserID(),
                                            KeyWordsUtils.matchKeyWord(et_content.getText().toString().trim()),
                                            UserInfoManager.getInstance().queryHeadImg(), 0, 1);
                                    sendMessageListen.addMessage(b);
                                }
                                /**
                                 * 发送全体信息
                                 */
                                if (!SocketListManager.getInstance().writerMsg(ciId, UserInfoManager.getInstance().queryUserID(),
                                        SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(),
                                        "0", KeyWordsUtils.matchKeyWord(et_content.getText().toString().trim()),
                                        null, null, null, null,
                                        (null), uuid2,
                                        UserInfoManager.getInstance().queryHeadImg())) {
                                    // On failure the cached draft is kept; on success it is
                                    // cleared only when ciId is non-empty.
                                    Toast.makeText(getContext(), "发送文字失败，请检查网络或退出后重进。", Toast.LENGTH_SHORT).show();
                                } else if (!TextUtils.isEmpty(ciId)) {
                                    SocketListManager.getInstance().savaSocketContent(ciId, "");
                                }
                                et_content.setText("");
                                break;
                        }

                    }
                    // Every send tap, whatever the outcome, ends by hiding the keyboard and
                    // closing any open panel.
                    KeyboardUtil.hideKeyboard((Activity) getContext());
                    closeVoiceLayout();
                    break;
                case R.id.tv_precise:
                    // Opens when the background shows shape_white_border: turns it blue, animates
                    // preciseView in if hidden, deselects voice and gift and notifies
                    // keyBordCallBack; otherwise resets the background and hides the panel.
                    if (tv_precise.getBackground().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border).getConstantState())) {
                        isDiaplay = true;
                        //切换成点击状态
                        KeyboardUtil.hideKeyboard((Activity) getContext());
                        tv_precise.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_blue2_));
                        if (preciseView.getVisibility() == GONE)
                            preciseView.startAnimation(animationIn);
                        preciseView.setVisibility(VISIBLE);
                        img_voice.setImageResource(R.drawable.voice_unselect);
                        voiceView.setVisibility(GONE);
                        img_gift.setImageResource(R.drawable.gift_unselect);
                        giftView.setVisibility(GONE);
                        if (keyBordCallBack != null) {
                            keyBordCallBack.KeyBordCallBackResult();
                        }
                    } else {
                        isDiaplay = false;
                        tv_precise.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
                        preciseView.setVisibility(GONE);
                    }
                    break;
                case R.id.clearScreen:  //清屏
                    // Closes the keyboard and panels before asking the listener to clear the
                    // screen.
                    KeyboardUtil.hideKeyboard((Activity) getContext());
                    closeVoiceLayout();
                    if (onClearScreenListen != null) {
                        onClearScreenListen.clearScreenListen();
                    }
                    break;
                case R.id.clockScreen:
                    // Toggles only when a listener is set: a white-border background turns blue
                    // and reports true (locked), a blue one turns white and reports false.
                    if (onClearScreenListen != null) {
                        if (clockScreen.getBackground().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border).getConstantState())) {
                            clockScreen.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_blue2_));
                            onClearScreenListen.clockScreenListen(true);
                        } else {
                            clockScreen.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
                            onClearScreenListen.clockScreenListen(false);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // super runs only when focus is gained; on focus loss the base handling is skipped.
        if (gainFocus) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void doTextChange(boolean hasText) {
        // With text the send button is enabled and turned blue, and the full current text is saved
        // as the draft under the key for the active mode, class (ciId) or private
        // ("userID-acceptUserID").
        if (hasText) {
            re_send.setEnabled(true);
            re_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
            if (chatPattern == 16) {
                SocketListManager.getInstance().savaSocketContent(ciId, et_content.getText().toString());
            } else if (chatPattern == 15) {
                SocketListManager.getInstance().savaSocketContent(UserInfoManager.getInstance().queryUserID() + "-" + acceptUserID, et_content.getText().toString());
            }
        } else {
            // With no text only the button is disabled and greyed; the cached draft is not written
            // here.
            re_send.setEnabled(false);
            re_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        }
    }
}
