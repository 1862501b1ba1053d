/*
 * Builds the chat input bar: a text box with a send button, voice, photo, camera and gift buttons,
 * and precise-send, clear-screen and clock buttons, with every click routed through one onClick
 * switch. Which bottom panel is open is not kept in a field but read back from icon and button
 * drawables, compared by ConstantState. The global-layout listener uses the same checks to hide
 * panels while the soft keyboard is up and bring them back when it closes. Sends go both to the
 * MessageSendListener and to ChatManager, keyed by ciId in pattern 16 or by userId-peerId in
 * pattern 15. Callers must set ciId and peerId before setPattern, because setPattern loads the
 * draft from those keys.
 */
package com.sc.e21education.view;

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

import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.chat.bean.MessageTextBody;
import com.sc.e21education.chat.listener.KeyboardStateListener;
import com.sc.e21education.chat.manager.ChatConstants;
import com.sc.e21education.chat.manager.ChatManager;
import com.sc.e21education.common.user.manager.UserManager;
import com.sc.e21education.listener.ClearScreenListener;
import com.sc.e21education.listener.MessageSendListener;
import com.sc.e21education.ui.activity.AlbumActivity;
import com.sc.e21education.utils.ClickUtil;
import com.sc.e21education.utils.DeviceUtils;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.utils.KeywordFilter;
import com.sc.e21education.utils.TimeUtils;
import com.sc.e21education.widget.ImageFileUtil;

import java.io.File;
import java.util.UUID;

/**
 * @ClassName: ChatFuctionView
 * @Description: 聊天界面功能布局
 */
public class ChatFuctionView extends RelativeLayout implements View.OnClickListener, DeletableEditText.TextChangeListener {
    /**
     * 发送按钮
     */
    private RelativeLayout sendButton;
    /**
     * 输入编辑框
     */
    private DeletableEditText inputEditText;
    // 语音、相册、相机、礼物的父布局
    private RelativeLayout voicePanel, photoPanel, cameraPanel, giftPanel;
    /**
     * These icon drawables act as selection state: voice_select and gift_select mean the panel is
     * open, and every check compares their ConstantState with a freshly loaded resource, so
     * changing these drawable resources changes behaviour.
     */
    private ImageView voiceIcon, photoIcon, cameraIcon, giftIcon;
    /**
     * The background of this button plays the same role for the precise panel: shape_blue2_ means
     * selected and shape_white_border means not selected.
     */
    private TextView preciseButton;
    /**
     * Toggled the same way through its background, with the new on or off state reported to
     * ClearScreenListener.onClockSelected.
     */
    private TextView clockButton;
    /**
     * 语音输入框
     */
    private VoiceView voiceLayout;
    /**
     * Public, and setPattern forwards the chat pattern into it.
     */
    public GiftView giftView;
    /**
     * Public; setCiId and setPattern forward ciId and the pattern into it.
     */
    public PreciseView preciseView;
    /**
     * 功能板块是否可见
     */
    private boolean displayState;
    /**
     * One animation instance shared by all three panels, started only when a panel goes from GONE
     * to visible, so re-showing a panel that is already visible does not replay it.
     */
    private Animation bottomInAnimation;
    private MessageSendListener sendMessageListener;
    /**
     * Draft key and send target in pattern 16, and parsed with Integer.parseInt for the mute
     * lookup in the photo, camera, voice and group-send paths, so it must hold a number by the
     * time those buttons are used.
     */
    public String ciId;
    public String targetId;
    /**
     * Joined with the user id as userId + "-" + peerId to key one-to-one drafts, and passed into
     * the peer message body and sendPeerMessage.
     */
    public String peerId;
    /**
     * Receives onBottomAreaShown when the keyboard is detected as open, and when a gift, precise
     * or voice panel is opened by a click.
     */
    private KeyboardStateListener keyboardStateListener;
    /**
     * Gets clear() from the clear-screen button and onClockSelected from the clock toggle; while
     * it is null, the clock button does nothing.
     */
    private ClearScreenListener clearScreenListener;
    // 16：群聊，15：单人会话
    private int chatPattern = 16;

    /**
     * Each of the three constructors runs initView, so the inflated layout, click wiring and
     * keyboard detector exist however the view is created.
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
     * Inflates the bar and wires each clickable child to this view's onClick. It also installs the
     * keyboard detector; the send button stays disabled until onTextStateChanged reports text.
     */
    private void initView() {

        // Clicks on the bar itself also reach onClick, where only the child ids listed in the
        // switch trigger an action.
        setOnClickListener(this);
        // Inflated with no parent, so the child has no layout params until addView supplies
        // default RelativeLayout params; reading them before addView would return null.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_chat_function_, null);
        this.addView(linearLayout);
        LayoutParams param = (LayoutParams) linearLayout
                .getLayoutParams();
        // Forces the bar to the screen width held by App, in pixels, whatever width the layout
        // file declares.
        param.width = App.getInstance().screenWidth;
        linearLayout.setLayoutParams(param);
        sendButton = (RelativeLayout) linearLayout.findViewById(R.id.re_send);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(false);
        inputEditText = (DeletableEditText) linearLayout.findViewById(R.id.et_content);
        // Input is capped at 100 through DeletableEditText, and this view registers for text
        // changes so it can toggle the send button and save drafts.
        inputEditText.setMaxLenth(100);
        inputEditText.setTextChangeListen(this);
        voicePanel = (RelativeLayout) linearLayout.findViewById(R.id.voiceP);
        photoPanel = (RelativeLayout) linearLayout.findViewById(R.id.photoP);
        cameraPanel = (RelativeLayout) linearLayout.findViewById(R.id.carmeraP);
        giftPanel = (RelativeLayout) linearLayout.findViewById(R.id.giftP);
        voicePanel.setOnClickListener(this);
        photoPanel.setOnClickListener(this);
        cameraPanel.setOnClickListener(this);
        giftPanel.setOnClickListener(this);
        voiceIcon = (ImageView) linearLayout.findViewById(R.id.img_voice);
        photoIcon = (ImageView) linearLayout.findViewById(R.id.img_photo);
        cameraIcon = (ImageView) linearLayout.findViewById(R.id.img_carmera);
        giftIcon = (ImageView) linearLayout.findViewById(R.id.img_gift);
        preciseButton = (TextView) linearLayout.findViewById(R.id.tv_precise);
        preciseButton.setOnClickListener(this);
        voiceLayout = (VoiceView) linearLayout.findViewById(R.id.voiceView);
        giftView = (GiftView) linearLayout.findViewById(R.id.giftView);
        preciseView = (PreciseView) linearLayout.findViewById(R.id.preciseView);
        linearLayout.findViewById(R.id.clearScreen).setOnClickListener(this);
        clockButton = (TextView) linearLayout.findViewById(R.id.clockScreen);
        clockButton.setOnClickListener(this);
        bottomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in_150);
        // 获取软键盘状态监听
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass: the gap between the root view height and the bottom
                // of the visible window frame is taken as the keyboard height. A gap over 200 px
                // counts as open. Example: root 1920 and frame bottom 1100 give 820, so the
                // keyboard counts as open; frame bottom 1800 gives 120, so it counts as closed.
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > 200) {// 软键盘显示了
                    // While the keyboard is up, all three panels are hidden but their selection
                    // drawables are left alone, which is what lets the else branch reopen the same
                    // panel later.
                    voiceLayout.setVisibility(View.GONE);
                    giftView.setVisibility(View.GONE);
                    preciseView.setVisibility(View.GONE);
                    if (keyboardStateListener != null) {
                        keyboardStateListener.onBottomAreaShown();
                    }
                } else {// 软键盘隐藏
                    // Keyboard closed: each panel whose indicator still shows selected becomes
                    // visible again, animating only if it was GONE. Because this runs on every
                    // layout pass, a panel opened by a click stays shown through later re-layouts.
                    if (voiceIcon.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getContext(),
                            R.drawable.voice_select).getConstantState())) {
                        if (voiceLayout.getVisibility() == View.GONE) {
                            voiceLayout.startAnimation(bottomInAnimation);
                        }
                        voiceLayout.setVisibility(View.VISIBLE);
                    }
                    if (giftIcon.getDrawable().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.gift_select).getConstantState())) {
                        if (giftView.getVisibility() == View.GONE) {
                            giftView.startAnimation(bottomInAnimation);
                        }
                        giftView.setVisibility(View.VISIBLE);
                    }
                    if (preciseButton.getBackground().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.shape_blue2_).getConstantState())) {
                        if (preciseView.getVisibility() == View.GONE) {
                            preciseView.startAnimation(bottomInAnimation);
                        }
                        preciseView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Closes whichever panel is selected by restoring its unselected drawable and hiding it, and
     * clears displayState; panels that are already unselected are left untouched. It runs after
     * every send attempt and on clear screen.
     */
    public void reset() {
        displayState = false;
        if (voiceIcon.getDrawable().getCurrent().getConstantState().equals(ContextCompat
                .getDrawable(getContext(), R.drawable.voice_select).getConstantState())) {
            voiceIcon.setImageResource(R.drawable.voice_unselect);
            voiceLayout.setVisibility(View.GONE);
        }
        if (giftIcon.getDrawable().getCurrent().getConstantState()
                .equals(ContextCompat.getDrawable(getContext(), R.drawable.gift_select).getConstantState())) {
            giftIcon.setImageResource(R.drawable.gift_unselect);
            giftView.setVisibility(View.GONE);
        }
        if (preciseButton.getBackground().getCurrent().getConstantState()
                .equals(ContextCompat.getDrawable(getContext(), R.drawable.shape_blue2_).getConstantState())) {
            preciseButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
            preciseView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before setPattern(15) and before any pattern-15 send, since peerId forms the draft
     * key and the peer target.
     */
    public void setChatIds(String targetId, String peerId) {
        this.targetId = targetId;
        this.peerId = peerId;
    }

    // 当编辑内容改变时
    @Override
    public void onTextStateChanged(boolean hasText) {
        // Empty input disables the send button and greys it; non-empty input enables it and turns
        // it blue.
        if (!hasText) {
            sendButton.setEnabled(false);
            sendButton.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        } else {
            sendButton.setEnabled(true);
            sendButton.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
            // Drafts are saved only while text is present, under ciId for pattern 16 or
            // userId-peerId for pattern 15 (user 42 with peer 7 gives "42-7"). Emptying the box by
            // hand does not overwrite the stored draft here; only a successful send stores an
            // empty one.
            if (chatPattern == 16) {
                ChatManager.getInstance().saveDraft(ciId, inputEditText.getText().toString());
            } else if (chatPattern == 15) {
                ChatManager.getInstance().saveDraft(
                        UserManager.getInstance().getUserId() + "-" + peerId, inputEditText.getText().toString());
            }
        }
    }

    /**
     * True after a gift, precise or voice panel is opened by a click; false after it is closed by
     * a second click or by reset. The keyboard listener never changes it.
     */
    public boolean getDisplayState() {
        return displayState;
    }

    public VoiceView getVoiceLayout() {
        return voiceLayout;
    }

    @Override
    public void onClick(View v) {
        // Every action is dropped when ClickUtil reports a fast repeated click.
        if (ClickUtil.isNotFastClick()) {
            switch (v.getId()) {
                case R.id.clearScreen:
                    // Hides the keyboard and closes any open panel before asking the listener to
                    // clear the screen.
                    KeyboardUtils.hideKeyboard((Activity) getContext());// 隐藏键盘
                    reset();
                    if (clearScreenListener != null) {
                        clearScreenListener.clear();// 清屏
                    }
                    break;
                case R.id.clockScreen:
                    if (clearScreenListener != null) {
                        // White border means off, so this click turns the button blue and reports
                        // true; otherwise the button reverts to white and reports false.
                        if (clockButton.getBackground().getCurrent().getConstantState()
                                .equals(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border).getConstantState())) {
                            // 表示未选中
                            clockButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_blue2_));
                            clearScreenListener.onClockSelected(true);
                            return;
                        }
                        clockButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
                        clearScreenListener.onClockSelected(false);
                    }
                    break;
                case R.id.re_send:
                    // Without a MessageSendListener nothing is sent, but the keyboard is still
                    // hidden and the panels are still reset after this switch.
                    if (sendMessageListener != null) {
                        switch (chatPattern) {
                            case 16:
                                // A muted group member gets a toast, and this break leaves the
                                // inner switch without sending; the text stays in the box.
                                if (ChatManager.getInstance().getMember(Integer.parseInt(ciId)) != null
                                        && ChatManager.getInstance().getMember(Integer.parseInt(ciId)).isMuted()) {
                                    Toast.makeText(App.getInstance(), getResources().getString(R.string.shutup),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    // One uuid is shared by the body handed to the listener and by
                                    // the ChatManager send. In both, the text is trimmed and
                                    // passed through KeywordFilter.
                                    String uuid = UUID.randomUUID().toString();
                                    if (sendMessageListener != null) {
                                        sendMessageListener.send(new MessageTextBody(ciId, uuid,
                                                UserManager.getInstance().getRoleId(), ChatConstants.CHAT_TYPE,
                                                TimeUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"),
                                                UserManager.getInstance().getUserId(), KeywordFilter
                                                .filter(inputEditText.getText().toString().trim()),
                                                UserManager.getInstance().getNickname(), 0, 1));
                                    }
                                    // A false return shows the failure toast and keeps the saved
                                    // draft; true clears the draft when ciId is non-empty. The
                                    // input box is emptied in both cases.
                                    if (!ChatManager.getInstance().sendMessage(ciId, UserManager.getInstance().getUserId(),
                                            ChatConstants.CHAT_TYPE, UserManager.getInstance().getRoleId(), "0",
                                            KeywordFilter.filter(inputEditText.getText().toString().trim()), null,
                                            null, null, null, null, uuid, UserManager
                                                    .getInstance().getNickname())) {
                                        Toast.makeText(getContext(), "发送文字失败，请检查网络或退出后重进。", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (!TextUtils.isEmpty(ciId)) {
                                            ChatManager.getInstance().saveDraft(ciId, "");
                                        }
                                    }
                                    inputEditText.setText("");
                                    break;
                                }
                            case 15:
                                // Pattern 15 has no mute check; it adds peerId to the body and
                                // sends through sendPeerMessage, still passing ciId.
                                String uuid = UUID.randomUUID().toString();
                                if (sendMessageListener != null) {
                                    sendMessageListener.send(new MessageTextBody(ciId, uuid,
                                            UserManager.getInstance().getRoleId(),
                                            ChatConstants.CHAT_TYPE, TimeUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"),
                                            UserManager.getInstance().getUserId(), KeywordFilter
                                            .filter(inputEditText.getText().toString().trim()),
                                            UserManager.getInstance().getNickname(), 0, 1, peerId));
                                }
                                // On success the userId-peerId draft is cleared; the input box is
                                // emptied either way.
                                if (!ChatManager.getInstance().sendPeerMessage(ciId, UserManager.getInstance().getUserId(),
                                        ChatConstants.CHAT_TYPE, UserManager.getInstance().getRoleId(), "0",
                                        KeywordFilter.filter(inputEditText.getText().toString().trim()), null,
                                        null, peerId, null, null, uuid, UserManager.getInstance().getNickname())) {
                                    Toast.makeText(getContext(), "发送文字失败，请检查网络或退出后重进。", Toast.LENGTH_SHORT).show();
                                } else {
                                    ChatManager.getInstance().saveDraft(UserManager.getInstance().getUserId() + "-" + peerId, "");
                                }
                                inputEditText.setText("");
                                break;
                        }
                    }
                    // Runs after any send attempt, including the muted case and patterns other
                    // than 15 or 16.
                    KeyboardUtils.hideKeyboard((Activity) getContext());// 隐藏键盘
                    reset();
                    break;
                case R.id.carmeraP:
                    // Muted members are refused before any permission check or file creation.
                    if (ChatManager.getInstance().getMember(Integer.parseInt(ciId)) != null
                            && ChatManager.getInstance().getMember(Integer.parseInt(ciId)).isMuted()) {
                        Toast.makeText(App.getInstance(), getResources().getString(R.string.shutup),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断相机使用权限
                        if (ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Without CAMERA permission, only the request (code 1) is made, so the
                            // user must tap again once it is granted.
                            ActivityCompat.requestPermissions((Activity) getContext(),
                                    new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            try {
                                if (FileUtils.isSdCardMounted()) {
                                    // The capture file is created under the external storage root
                                    // and stored in the static ImageFileUtil.imageFile. Its URI is
                                    // passed as EXTRA_OUTPUT with a read grant, and the camera
                                    // starts with request code 1, the same number as the
                                    // permission request.
                                    ImageFileUtil.imageFile = new File(Environment.getExternalStorageDirectory(),
                                            ImageFileUtil.createFileName());
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileUtil.getImageUri(ImageFileUtil.imageFile));
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    ((Activity) getContext()).startActivityForResult(intent, 1);
                                } else {
                                    Toast.makeText(App.getInstance(), "SD卡不存在。",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any exception while building the file or launching the capture
                                // intent ends here with this toast.
                                Toast.makeText(getContext(), "系统相机已开启，请先关闭系统相机！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case R.id.giftP:
                    // Opening the gift panel has no mute check. It hides the keyboard, marks the
                    // gift icon selected and deselects voice and precise, so clicks leave at most
                    // one panel shown.
                    if (giftIcon.getDrawable().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.gift_unselect).getConstantState())) {
                        displayState = true;// 功能面板显示
                        KeyboardUtils.hideKeyboard((Activity) getContext());
                        giftIcon.setImageResource(R.drawable.gift_select);
                        if (giftView.getVisibility() == View.GONE) {
                            giftView.startAnimation(bottomInAnimation);
                        }
                        giftView.setVisibility(View.VISIBLE);
                        voiceIcon.setImageResource(R.drawable.voice_unselect);
                        voiceLayout.setVisibility(View.GONE);
                        preciseButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
                        preciseView.setVisibility(View.GONE);
                        if (keyboardStateListener != null) {
                            keyboardStateListener.onBottomAreaShown();
                        }
                    } else {
                        // A second tap closes only the gift panel and clears displayState.
                        displayState = false;
                        giftIcon.setImageResource(R.drawable.gift_unselect);
                        giftView.setVisibility(View.GONE);
                    }
                    break;
                case R.id.photoP:
                    // Same mute gate as the camera; the storage permission request and the album
                    // launch both use code 2.
                    if (ChatManager.getInstance().getMember(Integer.parseInt(ciId)) != null
                            && ChatManager.getInstance().getMember(Integer.parseInt(ciId)).isMuted()) {
                        Toast.makeText(App.getInstance(), getResources().getString(R.string.shutup),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断存储空间读写权限
                        if (ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) getContext(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            Intent intent = new Intent(getContext(), AlbumActivity.class);
                            ((Activity) getContext()).startActivityForResult(intent, 2);
                        }
                    }
                    break;
                case R.id.tv_precise:
                    // The precise toggle keys on the button background rather than an icon.
                    // Opening it hides the keyboard, shows preciseView and closes voice and gift.
                    if (preciseButton.getBackground().getCurrent().getConstantState()
                            .equals(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border).getConstantState())) {
                        displayState = true;// 功能面板显示
                        KeyboardUtils.hideKeyboard((Activity) getContext());
                        preciseButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_blue2_));
                        if (preciseView.getVisibility() == View.GONE) {
                            preciseView.startAnimation(bottomInAnimation);
                        }
                        preciseView.setVisibility(View.VISIBLE);
                        voiceIcon.setImageResource(R.drawable.voice_unselect);
                        voiceLayout.setVisibility(View.GONE);
                        giftIcon.setImageResource(R.drawable.gift_unselect);
                        giftView.setVisibility(View.GONE);
                        if (keyboardStateListener != null) {
                            keyboardStateListener.onBottomAreaShown();
                        }
                    } else {
                        displayState = false;
                        preciseButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
                        preciseView.setVisibility(View.GONE);
                    }
                    break;
                case R.id.voiceP:
                    if (ChatManager.getInstance().getMember(Integer.parseInt(ciId)) != null
                            && ChatManager.getInstance().getMember(Integer.parseInt(ciId)).isMuted()) {
                        Toast.makeText(App.getInstance(), getResources().getString(R.string.shutup),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Reached only for members who are not muted; opening the voice panel
                        // hides the keyboard and closes gift and precise, and a second tap closes
                        // voice only.
                        if (voiceIcon.getDrawable().getCurrent().getConstantState()
                                .equals(ContextCompat.getDrawable(getContext(), R.drawable.voice_unselect).getConstantState())) {
                            displayState = true;// 功能面板显示
                            KeyboardUtils.hideKeyboard((Activity) getContext());
                            voiceIcon.setImageResource(R.drawable.voice_select);
                            if (voiceLayout.getVisibility() == View.GONE) {
                                voiceLayout.startAnimation(bottomInAnimation);
                            }
                            voiceLayout.setVisibility(View.VISIBLE);
                            giftIcon.setImageResource(R.drawable.gift_unselect);
                            giftView.setVisibility(View.GONE);
                            preciseButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_border));
                            preciseView.setVisibility(View.GONE);
                            if (keyboardStateListener != null) {
                                keyboardStateListener.onBottomAreaShown();
                            }
                        } else {
                            displayState = false;
                            voiceIcon.setImageResource(R.drawable.voice_unselect);
                            voiceLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // super runs only when focus is gained, so the default focus-loss handling of the parent
        // class is skipped.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * Also forwards ciId to preciseView. Call it before setPattern(16) so the group draft loads
     * under the right key.
     */
    public void setCiId(String ciId) {
        this.ciId = ciId;
        preciseView.setCiId(ciId); // 精准发送界面传数据
    }

    public void setKeyBordListen(KeyboardStateListener keyBordListen) {
        this.keyboardStateListener = keyBordListen;
    }

    public void setOnClearScreenListen(ClearScreenListener onClearScreenListen) {
        this.clearScreenListener = onClearScreenListen;
    }

    // 设置单人会话或者群聊
    public void setPattern(int pattern) {
        // Forwards the pattern to giftView and preciseView, then loads the saved draft for the
        // matching key and puts the cursor at its end. Values other than 15 and 16 leave the input
        // box unchanged.
        if (giftView != null) {
            giftView.setChatPattern(pattern);
        }
        this.chatPattern = pattern;
        preciseView.setPattern(pattern);
        if (pattern == 16) {
            inputEditText.setText(ChatManager.getInstance().getDraft(ciId));
            inputEditText.setSelection(inputEditText.getText().length());
        } else if (pattern == 15) {
            inputEditText.setText(ChatManager.getInstance().getDraft(UserManager.getInstance().getUserId() + "-" + peerId));
            inputEditText.setSelection(inputEditText.getText().length());
        }
    }

    /**
     * With no listener set, the send button only hides the keyboard and resets the panels.
     */
    public void setSendMessageListen(MessageSendListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

}
