/*
 * Runs a group chat screen. It reads a title and chat id from the launching intent, hands
 * messageHandler to ChatManager so live messages for that chat arrive on the UI thread, and asks
 * the presenter for history in pages of 20. Each message is held in messageList, which the adapter
 * shares. Outgoing voice, image and gift messages are added to the list before they are sent.
 * Voice and image files are uploaded first, and the chat message goes out only in onSendResult
 * once the upload reports it has finished. Presenter results come back through onDataLoaded, keyed
 * by a request number. initChat must set chatId and build chatConfig and chatHelper before
 * initList creates the adapter from them.
 */
package com.sc.e21education.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.adapter.MessageAdapter;
import com.sc.e21education.callback.ClearScreenListener;
import com.sc.e21education.callback.MenuClickListener;
import com.sc.e21education.callback.MessageSendListener;
import com.sc.e21education.callback.NotificationListener;
import com.sc.e21education.callback.SendGiftListener;
import com.sc.e21education.callback.ShareListener;
import com.sc.e21education.chat.bean.MessageBaseBody;
import com.sc.e21education.chat.bean.MessageClassRoomBody;
import com.sc.e21education.chat.bean.MessageGiftBody;
import com.sc.e21education.chat.bean.MessageImgBody;
import com.sc.e21education.chat.bean.MessageNotificationBody;
import com.sc.e21education.chat.bean.MessageTextBody;
import com.sc.e21education.chat.bean.MessageVoiceBody;
import com.sc.e21education.chat.client.ChatClient;
import com.sc.e21education.chat.client.ChatGroup;
import com.sc.e21education.chat.client.ChatHelper;
import com.sc.e21education.chat.core.ChatConstants;
import com.sc.e21education.chat.core.ChatManager;
import com.sc.e21education.chat.listener.FileDownLoadInfo;
import com.sc.e21education.chat.listener.KeyboardStateListener;
import com.sc.e21education.chat.listener.MessageOperateListener;
import com.sc.e21education.chat.utils.BitmapUtil;
import com.sc.e21education.chat.utils.ChatUtils;
import com.sc.e21education.chat.utils.MarqueeUtils;
import com.sc.e21education.chat.view.AudioRecordButton;
import com.sc.e21education.data.cache.memory.AssistCache;
import com.sc.e21education.data.cache.memory.GiftCache;
import com.sc.e21education.data.cache.memory.UserManager;
import com.sc.e21education.jni.FileDownLoadUnit;
import com.sc.e21education.jni.VoiceControlUnit;
import com.sc.e21education.model.bean.AlbumBean;
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.model.http.response.ResponseChatMultHistory;
import com.sc.e21education.model.http.response.ResponseGiftList;
import com.sc.e21education.model.http.response.ResponseQueryUserList;
import com.sc.e21education.model.http.response.ResponseUserAssistInfo;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.precise.PreciseView;
import com.sc.e21education.mvp.presenter.PreciseActivityPresenter;
import com.sc.e21education.share.MainHandler;
import com.sc.e21education.share.QqShareListener;
import com.sc.e21education.share.QqUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.AudioUtils;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.DeviceUtils;
import com.sc.e21education.utils.FileConstants;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.utils.TimeUtils;
import com.sc.e21education.utils.ToastUtils;
import com.sc.e21education.view.ChatFuctionView;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.MarqueeHorizontalManager;
import com.sc.e21education.view.MarqueeTextView;
import com.sc.e21education.view.PopupMenuView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;
import com.sc.e21education.widget.ActionDialog;
import com.sc.e21education.widget.ImageFileUtil;
import com.sc.e21education.wxapi.WXEntryActivity;
import com.sc.e21education.wxapi.WeChatUtils;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 群聊页面
 */

public class ChatAllActivity extends BaseActivity2<PreciseActivityPresenter>
        implements View.OnTouchListener, KeyboardStateListener, MessageOperateListener, FileDownLoadInfo,
        AudioRecordButton.RecordFinishListener, SendGiftListener, MessageSendListener, ShareListener, NotificationListener, ClearScreenListener,
        MenuClickListener, PreciseView, CommomTitleView.OnTitleClickListener, MarqueeTextView.MarqueeListener, XRecyclerView.LoadingListener {
    /**
     * Message list. Pulling down at the top loads older history pages; loading more at the bottom
     * is turned off in initList.
     */
    @BindView(R.id.xv_chat)
    XRecyclerView xv_chat;
    @BindView(R.id.tv_notification)
    TextView tv_notification;
    @BindView(R.id.layout_notification)
    LinearLayout layout_notification;
    @BindView(R.id.chatFunction)
    ChatFuctionView chatFunction;
    /**
     * Empty-state view. It is made visible only when the first history page comes back with no
     * messages, and any appended message hides it again.
     */
    @BindView(R.id.nodate)
    View nodate;
    /**
     * Banner that scrolls gift announcements of 10 or more items and is shown or hidden through
     * the notification bar callbacks.
     */
    @BindView(R.id.mMarqueeViewLayout)
    MarqueeHorizontalManager mMarqueeViewLayout;

    /**
     * Built in initChat with this activity passed for both arguments, and shown when popup menu
     * item 3 is tapped.
     */
    private ActionDialog actionDialog;
    private PopupWindow popupMenu;//标题浮窗
    private ChatClient chatConfig;//聊天初始化配置
    public ChatHelper chatHelper;//聊天发送帮助对象
    /**
     * Despite its name, this object is only used here to upload image and voice files before their
     * chat messages are sent.
     */
    public ChatGroup fileDownloader;//文件传输对象
    private MessageAdapter chatAdapter;//适配器
    private List<MessageBaseBody> messageList;//聊天消息记录

    private String chatId, title;
    /**
     * Page number passed as initId to loadChatHistory. It starts at 1 and goes up by one each time
     * a page returns exactly 20 messages, so a full first page makes the next pull request page 2.
     */
    private int pageIndex = 1;//当前页
    /**
     * False only for the first history result, which replaces the list. appendMessages sets it to
     * true, so every later page is inserted in front of the rows already shown.
     */
    private boolean isLoadMore;//是否是加载更多
    /**
     * Makes only the first history request show the loading indicator; initChat clears it right
     * after issuing that request.
     */
    private boolean firstLoad = true;//第一次加载
    /**
     * Role of the current user in this chat, read from that user's own row of the member list. An
     * empty value counts as 1; 3 unlocks the teacher-only popup actions.
     */
    private int userRole;

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    private QqShareListener qqShareListener = new QqShareListener();

    /**
     * When true, adding or appending messages leaves the scroll position alone; set through
     * setAutoScroll.
     */
    private boolean autoScroll;

    /**
     * Puts the title under key1 and the chat id under key2, which initChat reads back. Request
     * code 9 lets the caller get the chat id returned by finish.
     */
    public static void start(Activity act, String ciName, String chatId) {
        Intent i = new Intent();
        i.putExtra("key1", ciName);
        i.putExtra("key2", chatId);
        i.setClass(act, ChatAllActivity.class);
        act.startActivityForResult(i, 9);
    }

    //接收广播，刷新金币
    private BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {
        // Registered in initChat for the "recharge_success" action and unregistered in onDestroy.
        // The reload it asks for comes back as onDataLoaded code 8, which refreshes the balance
        // shown in the gift panel.
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadAssistInfo(UserManager.getInstance().getUserId());
        }
    };

    /**
     * Receives the messages ChatManager routes to this chat. msg.what selects the kind and msg.obj
     * carries the body. Text, image, voice, gift and classroom messages sent by the current user
     * are skipped, because the sender's own row was already added locally before sending.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() { // 处理聊天服务返回来的消息
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://文本消息
                    MessageTextBody txtBody = (MessageTextBody) msg.obj;
                    if (!txtBody.getUserId().equals(UserManager.getInstance().getUserId())) {
                        // Incoming messages from other users get layout type 0. Classroom rows get
                        // 3, notifications 2, recalled rows 4 and deleted rows 5.
                        txtBody.setTypeLayout(0);
                        addMessageToList(txtBody);
                    }
                    break;
                case 10://图片消息
                    MessageImgBody imgBody = (MessageImgBody) msg.obj;
                    if (!imgBody.getUserId().equals(UserManager.getInstance().getUserId())) {
                        imgBody.setTypeLayout(0);
                        addMessageToList(imgBody);
                    }
                    break;
                case 20://语音消息
                    MessageVoiceBody voiceBody = (MessageVoiceBody) msg.obj;
                    if (!voiceBody.getUserId().equals(UserManager.getInstance().getUserId())) {
                        voiceBody.setTypeLayout(0);
                        addMessageToList(voiceBody);
                    }
                    break;
                case 50://礼物消息
                    MessageGiftBody giftBody = (MessageGiftBody) msg.obj;
                    if (!giftBody.getUserId().equals(UserManager.getInstance().getUserId())) {
                        giftBody.setTypeLayout(0);
                        MessageGiftBody.analysisGift(giftBody);
                        addMessageToList(giftBody);
                        // A missing gift count becomes "" and shows no banner. Otherwise the count
                        // is parsed: "12" shows the marquee and "9" does not.
                        String count = TextUtils.isEmpty(giftBody.getGiftCount()) ? "" : giftBody.getGiftCount();
                        if (!TextUtils.isEmpty(count) && Integer.parseInt(count) >= 10) {
                            showMarquee(MarqueeUtils.buildGiftMarquee(giftBody));
                        }
                    }
                    break;
                case 110://课堂消息
                    MessageClassRoomBody classroomBody = (MessageClassRoomBody) msg.obj;
                    if (!classroomBody.getUserId().equals(UserManager.getInstance().getUserId())) {
                        classroomBody.setTypeLayout(3);
                        MessageClassRoomBody.analysisClassRoom(classroomBody);
                        addMessageToList(classroomBody);
                    }
                    break;
                case 100://通知消息
                    MessageNotificationBody notificationBody = (MessageNotificationBody) msg.obj;
                    // Notifications are not filtered by sender. The banner is shown with a scale
                    // animation and the notification is also added as a list row.
                    layout_notification.setVisibility(View.VISIBLE);
                    layout_notification.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_in));
                    tv_notification.setText("通知：" + notificationBody.content);
                    notificationBody.setTypeLayout(2);
                    addMessageToList(notificationBody);
                    break;
                case 202://消息撤回成功
                    // Only the first row whose UUID matches is changed. It becomes a recall row
                    // carrying the server's system text, and the presenter saves its state as "3".
                    // If no row matches, nothing changes.
                    MessageBaseBody resultBaseMessageBody = (MessageBaseBody) msg.obj;
                    if (messageList != null) {
                        for (int i = 0; i < messageList.size(); i++) {
                            if (TextUtils.equals(messageList.get(i).getUuId(), resultBaseMessageBody.getUuId())) {
                                messageList.get(i).setTypeLayout(4);
                                messageList.get(i).SystemMsgInfo = resultBaseMessageBody.SystemMsgInfo;
                                chatAdapter.notifyDataSetChanged();
                                presenter.updateMessageState(messageList.get(i).getUuId(), "3");
                                break;
                            }
                        }
                    }
                    break;
                case 207://消息删除成功
                    // Same lookup as the recall case, but the matching row gets layout type 5
                    // before its state is saved as "3".
                    resultBaseMessageBody = (MessageBaseBody) msg.obj;
                    if (messageList != null) {
                        for (int i = 0; i < messageList.size(); i++) {
                            if (TextUtils.equals(messageList.get(i).getUuId(), resultBaseMessageBody.getUuId())) {
                                messageList.get(i).setTypeLayout(5);
                                messageList.get(i).SystemMsgInfo = resultBaseMessageBody.SystemMsgInfo;
                                chatAdapter.notifyDataSetChanged();
                                presenter.updateMessageState(messageList.get(i).getUuId(), "3");
                                break;
                            }
                        }
                    }
                    break;
                case 303://接收消息，好友删除

                    // Acts only when another user sent the removal and the current user is its
                    // target. The friend list is told through a broadcast carrying the target's
                    // username, and every open group chat, member list, group message and
                    // notification screen is closed, including this one.
                    MessageTextBody messageTextBody = (MessageTextBody) msg.obj;
                    if (!messageTextBody.getUserId().equals(UserManager.getInstance().getUserId()) && TextUtils.equals(messageTextBody.acceptUserId, UserManager.getInstance().getUserId())) {
                        //删除好友成功后，发送广播更新好友列表
                        Intent removeFriendSuccessIntent = new Intent("remove_friend_success");
                        removeFriendSuccessIntent.putExtra("key1", messageTextBody.acceptUsername);
                        sendBroadcast(removeFriendSuccessIntent);

                        //关闭群聊，群成员列表，群发消息，通知界面
                        if (App.getInstance().activityList != null) {
                            for (Activity activity : App.getInstance().activityList) {
                                if (activity instanceof ChatAllActivity ||
                                        activity instanceof MemberListActivity ||
                                        activity instanceof SendMessageActivity ||
                                        activity instanceof SendNotificationActivity) {
                                    activity.finish();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Puts a back icon on the left with the title, or a fixed default text when the title is
     * empty. The right-hand user icon opens the popup through onClickRight.
     */
    private void setTitleText(String title) {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        if (TextUtils.isEmpty(title)) {
            titleView.setText(CommomTitleView.Location.LEFT, "答疑");
        } else {
            titleView.setText(CommomTitleView.Location.LEFT, title);
        }
        titleView.setIconAndText(CommomTitleView.Location.RIGHT, R.drawable.user, "");
        titleView.getLineView().setBackgroundColor(getResources().getColor(R.color.gray_title_line));
        titleView.setOnClickByTitileAction(this);
    }

    //数据的显示
    private void appendMessages(List<MessageBaseBody> chatItemMessageBodies) {
        // The bound views are looked up again if they are still null, since this can run from a
        // network callback.
        if (null == nodate) {
            nodate = findViewById(R.id.nodate);
        }
        nodate.setVisibility(View.GONE);
        if (isLoadMore) {
            messageList.addAll(0, chatItemMessageBodies); //加入list
        } else {
            messageList.clear();
            messageList.addAll(0, chatItemMessageBodies); //加入list
        }
        chatAdapter.notifyDataSetChanged(); //刷新显示
        if (!autoScroll) {
            if (null == xv_chat) {
                xv_chat = (XRecyclerView) findViewById(R.id.xv_chat);
            }
            if (isLoadMore) {
                xv_chat.smoothScrollToPosition(0);
            } else {
                xv_chat.scrollToPosition(chatAdapter.getItemCount());
            }

        }
        // From here on, every history result is treated as an older page.
        isLoadMore = true;
    }

    //接收信息的显示
    private void addMessageToList(MessageBaseBody chatItemMessageBody) {
        if (null == nodate) {
            nodate = findViewById(R.id.nodate);
        }
        nodate.setVisibility(View.GONE);
        messageList.add(chatItemMessageBody);//加到list里显示
        chatAdapter.notifyDataSetChanged(); //刷新显示
        if (!autoScroll) {
            if (null == xv_chat) {
                xv_chat = (XRecyclerView) findViewById(R.id.xv_chat);
            }
            xv_chat.smoothScrollToPosition(chatAdapter.getItemCount());
        }
    }

    /**
     * Expects "room:type", split at the first colon. For example "abc:2" gives room "abc" and type
     * 2. The user id and chatId are parsed as ints, so both must be numeric. chatConfig and the
     * uploader are built from the same values.
     */
    private void initChatIds(String chatIds) { //设置聊天配置信息对象
        String[] Cid = chatIds.split(":");
        String ChatRoomId = Cid[0];
        String CiType = Cid[1];
        chatConfig = new ChatClient(Integer.parseInt(UserManager.getInstance().getUserId()),
                Integer.parseInt(chatId), ChatRoomId, Integer.parseInt(CiType), "");
        chatHelper = new ChatHelper(chatConfig, this);
        fileDownloader = new ChatGroup(Integer.parseInt(UserManager.getInstance().getUserId()),
                Integer.parseInt(chatId), ChatRoomId, Integer.parseInt(CiType), "");
    }

    /**
     * For an image, the thumbnail is uploaded with this activity as listener, so its completion
     * triggers the send in onSendResult. The original file is uploaded with no listener. Each
     * upload happens only if its file exists.
     */
    private void sendMediaMessage(MessageBaseBody chatItemMessageBody) {
        if (chatItemMessageBody instanceof MessageImgBody) {
            MessageImgBody imgBody = (MessageImgBody) chatItemMessageBody;
            if (new File(imgBody.Thumbnail_path).exists()) {
                if (null != fileDownloader) {//上传缩略图
                    fileDownloader.uploadFile(imgBody.Thumbnail_path, ChatAllActivity.this, Message.obtain(null,
                            0, chatItemMessageBody));
                }
            }
            if (new File(imgBody.url).exists()) { //上传原始文件
                if (null != fileDownloader) {
                    fileDownloader.uploadFile(imgBody.url, null, Message.obtain(null,
                            0, chatItemMessageBody));
                }
            }
        } else if (chatItemMessageBody instanceof MessageVoiceBody) {
            MessageVoiceBody voiceBody = (MessageVoiceBody) chatItemMessageBody;
            if (voiceBody.getUrl() != null) {
                // A relative voice file name is placed under the user's voice folder. For example
                // "rec.sc" becomes VOICE_DIR + "42/rec.sc" for user 42. A path that starts with
                // "/" is used as is.
                if (voiceBody.getUrl().indexOf("/") != 0) {
                    voiceBody.setUrl(FileConstants.VOICE_DIR + chatItemMessageBody.userId + "/" + voiceBody.getUrl());
                }
                // The voice upload reports to onSendResult, which then sends the chat message. A
                // null URL uploads nothing.
                fileDownloader.uploadFile(voiceBody.getUrl(), ChatAllActivity.this, Message.obtain(null,
                        0, chatItemMessageBody));
            }
        }
    }

    /**
     * Creates messageList here and gives the same list object to the adapter, so every change to
     * messageList must be followed by a notify call. Mode 16 matches the value given to
     * chatFunction.setPattern.
     */
    private void initList() {
        xv_chat.setPullRefreshEnabled(true);
        xv_chat.setLoadingMoreEnabled(false);
        xv_chat.setLoadingListener(this);
        xv_chat.setLayoutManager(new LinearLayoutManager(this));
        messageList = new ArrayList<>();
        chatAdapter = new MessageAdapter(ChatAllActivity.this, messageList, chatHelper, chatConfig,
                16, this);
        xv_chat.setAdapter(chatAdapter);
    }

    /**
     * The popup is focusable and touchable outside its area, so a tap elsewhere dismisses it. Item
     * taps arrive in onPopupMenuItemClick.
     */
    private void initPopup() {  //设置标题栏浮窗
        PopupMenuView server_port = new PopupMenuView(this);
        server_port.setMuneListen(this);
        popupMenu = new PopupWindow(server_port, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMenu.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupMenu.setOutsideTouchable(true);
        popupMenu.setTouchable(true);
        popupMenu.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
    }

    @Override
    public void scrollToLatest() {
        // Scrolls by the size of messageList rather than the adapter's item count.
        xv_chat.scrollToPosition(messageList.size());
    }

    @Override
    public void onRecordFinished(float audiotime, String audiopath) {
        // The recorded file is handed to AudioUtils for encoding, with this activity passed as the
        // callback.
        AudioUtils.getInstance().encodeVoice(ChatAllActivity.this, audiopath, audiotime, this);
    }

    /**
     * Position 0 opens group notifications and 1 opens member management, both only for role 3.
     * Position 2 opens the member list for any role, and 3 shows the action dialog. The popup is
     * dismissed after every tap.
     */
    @Override
    public void onPopupMenuItemClick(int position) {
        switch (position) {
            case 0:
                if (userRole == 3) {
                    if (!TextUtils.isEmpty(chatId)) SendNotificationActivity.start(this, null, chatId, 16);
                } else {
                    Toast.makeText(context, "只有老师有权限群发通知。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (this.userRole == 3) {
                    if (!TextUtils.isEmpty(chatId)) {
                        // The title is cut before its first "(", so "Math (30)" is passed as "Math
                        // ".
                        MemberManagerActivity.start(ChatAllActivity.this, TextUtils.isEmpty(title) ? "" : title.substring(0, title.indexOf("(")), chatId, null);
                    }
                } else {
                    Toast.makeText(context, "只有老师才有权限操作。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(chatId)) MemberListActivity.start(ChatAllActivity.this, chatId, title, userRole);
                break;
            case 3:
                actionDialog.show();
            default:
                break;
        }
        popupMenu.dismiss();
    }

    /**
     * initId is the page number. Nothing is requested when chatId is empty, and the result arrives
     * as onDataLoaded code 3.
     */
    public void loadMessageHistory(int initId, int limit) {
        if (!TextUtils.isEmpty(chatId)) {
            if (firstLoad) showLoading();
            presenter.loadChatHistory(chatId, "", "", initId, limit);
        }
    }

    @Override
    public void onSendResult(Message msg) {
        switch (msg.what) {
            case 21:
                Toast.makeText(context, "----------------", Toast.LENGTH_SHORT).show();
                break;
            case 458774://文件上传完成，发送消息
                MessageBaseBody messageBody = (MessageBaseBody) msg.obj;
                if (messageBody instanceof MessageImgBody) {//图片消息
                    MessageImgBody imgBody = (MessageImgBody) messageBody;
                    // An absolute image path is cut down to its file name before sending. For
                    // example "/x/y/a.jpg" is sent as "a.jpg" with message type "10".
                    if (imgBody.getUrl().indexOf("/") == 0) {
                        imgBody.setUrl(imgBody.getUrl().substring(imgBody.getUrl().lastIndexOf("/") + 1));
                    }
                    if (!ChatManager.getInstance().sendMessage(chatId, UserManager.getInstance().getUserId(), ChatConstants.CFC_CC_Ac_Msg, UserManager.getInstance().getUserIcon(),
                            "10", imgBody.getUrl(), null, null, null, "", null, imgBody.getUuId(), UserManager.getInstance().getUserName())) {
                        Toast.makeText(ChatAllActivity.this, "发送图片失败，请检查网络或退出后重进", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                if (messageBody instanceof MessageVoiceBody) {//语音消息
                    MessageVoiceBody voiceBody = (MessageVoiceBody) messageBody;
                    // The voice message reuses the UUID of the local row, so later recall and
                    // delete results can find that row by UUID.
                    if (!ChatManager.getInstance().sendMessage(chatId, UserManager.getInstance().getUserId(), ChatConstants.CFC_CC_Ac_Msg, UserManager.getInstance().getUserIcon(),
                            "20", voiceBody.getUrl().substring(voiceBody.getUrl().lastIndexOf("/") + 1), null, null, null,
                            "" + (int) voiceBody.getSendTime(), null, voiceBody.getUuId(), UserManager.getInstance().getUserName())) {
                        Toast.makeText(ChatAllActivity.this, "发送语音失败，请检查网络或退出后重进", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // arg1 gives the failure reason: 0 network, 1 missing file, 2 write error. A toast is
            // shown only when arg2 is 1.
            case 458783: //文件下载失败
                String errStr = "";
                if (msg.arg1 == 0) {
                    errStr = "网络错误";
                } else if (msg.arg1 == 1) {
                    errStr = "此文件不在，可能被删除或者被移动到其它位置";
                } else if (msg.arg1 == 2) {
                    errStr = "写文件失败";
                }
                if (msg.arg2 == 1) {//消息下载
                    Toast.makeText(ChatAllActivity.this, "语音消息下载失败：" + errStr, Toast.LENGTH_SHORT).show();
                }
                FileDownLoadUnit fileDownLoadUnit = (FileDownLoadUnit) msg.obj;
                break;
        }
    }

    //================================================礼物接口处理=============================================
    public void showMarquee(SpannableString spannableString) {
        mMarqueeViewLayout.setText(spannableString);
    }

    /**
     * Results are routed by request code: 0 gift list, 1 members, 8 balance info, 2 recharge done,
     * 3 history page. A null element is ignored for every code.
     */
    @Override
    public void onDataLoaded(JsonElement element, int what) {
        if (element == null) return;
        switch (what) {
            case 0: //获取礼物列表
                ResponseGiftList listGift = GsonParseUtils.parseJSON(element.toString(), ResponseGiftList.class);
                // An empty or missing list leaves the cached gift list and the panel unchanged.
                if (null == listGift || null == listGift.getRows() || listGift.getRows().size() == 0 || null == listGift.getRows())
                    return;
                GiftCache.getInstance().setGiftList(listGift.getRows());
                chatFunction.giftView.setGiftList(listGift.getRows());
                break;
            case 1: //查询用户列表
                ResponseQueryUserList queryUserList = GsonParseUtils.parseJSON(element.toString(), ResponseQueryUserList.class);
                if (null == queryUserList || null == queryUserList.getRows() || queryUserList.getRows().size() == 0)
                    return;
                // Gift receivers exclude the current user, while the member list given to
                // preciseView includes every row. The current user's own row sets userRole and the
                // adapter's role.
                List<SpinnerBean> chatMultList = new ArrayList<>();
                List<SpinnerBean> lastMultList = new ArrayList<>();
                for (int j = 0; j < queryUserList.getRows().size(); j++) {
                    if (!TextUtils.equals(queryUserList.getRows().get(j).getUiId(), UserManager.getInstance().getUserId()))
                        chatMultList.add(new SpinnerBean(queryUserList.getRows().get(j).getUiId(), queryUserList.getRows().get(j).getNickName()));
                    else {
                        userRole = TextUtils.isEmpty(queryUserList.getRows().get(j).getCjuType())
                                ? 1 : Integer.parseInt(queryUserList.getRows().get(j).getCjuType());
                        chatAdapter.setUserRole(userRole);
                    }
                    lastMultList.add(new SpinnerBean(queryUserList.getRows().get(j).getUiId(), queryUserList.getRows().get(j).getNickName()));
                }
                chatFunction.giftView.setReceiverList(chatMultList);
                chatFunction.preciseView.setMemberList(lastMultList);
                break;
            case 8://用户助手与金源币信息
                ResponseUserAssistInfo assistInfo = GsonParseUtils.parseJSON(element.toString(), ResponseUserAssistInfo.class);
                // The parsed info goes to the cache even when it is null. The panel balance is set
                // only when the info exists, and the stored balance only when it is non-empty.
                AssistCache.getInstance().setAssistInfo(assistInfo);
                if (null != assistInfo) {
                    chatFunction.giftView.setBalance(assistInfo.getBlance());
                    if (!TextUtils.isEmpty(assistInfo.getBlance()))
                        UserManager.getInstance().setBalance(assistInfo.getBlance());
                }
                break;
            case 2://充值成功
                // This activity's own receiver also listens for this action, so the balance is
                // requested both by the receiver and by the next line.
                sendBroadcast(new Intent("recharge_success"));
                presenter.loadAssistInfo(UserManager.getInstance().getUserId());
                break;
            case 3://历史消息记录
                // The loading and pull indicators are stopped before parsing, so they end even
                // when the page is empty.
                hideLoading();
                xv_chat.refreshComplete();
                ResponseChatMultHistory chatMultHistory = GsonParseUtils.parseJSON(element.toString(), ResponseChatMultHistory.class);
                List<MessageBaseBody> messageBodyList = ChatUtils.parseHistory(chatId, chatMultHistory.getRows());
                appendMessages(messageBodyList);
                // The empty state is decided only on the first page; later pages never show it.
                if (pageIndex == 1) {
                    if (messageList.size() == 0) {
                        if (null == nodate) {
                            nodate = findViewById(R.id.nodate);
                        }
                        nodate.setVisibility(View.VISIBLE);
                    } else {
                        if (null == nodate) {
                            nodate = findViewById(R.id.nodate);
                        }
                        nodate.setVisibility(View.GONE);
                    }
                }
                // A full page of 20 suggests more history, so pageIndex moves on, for example from
                // 1 to 2. A shorter page, for example 7 rows, turns pulling off for good.
                if (messageBodyList.size() == 20) {
                    pageIndex++;
                } else {
                    xv_chat.setPullRefreshEnabled(false);
                }
                if (!TextUtils.isEmpty(chatId)) {
                    // Caching happens only when the chat for this chatId is registered with ChatManager.
                    if (ChatManager.getInstance().getChat(Integer.parseInt(chatId)) != null
                            && ChatManager.getInstance().getChat(Integer.parseInt(chatId)).needCache(pageIndex, pageIndex)) {
                        ChatManager.getInstance().getChat(Integer.parseInt(chatId)).cacheMessages(messageBodyList);
                    }
                }
                break;
        }
    }

    /*----------------------------------------------通知的接口处理------------------------------------------*/
    @Override
    public void addMessage(MessageBaseBody bodyBase) {
        addMessageToList(bodyBase);
    }

    /*-----------------------------------------聊天功能和礼物功能的接口处理-------------------------------------*/
    @Override
    public void sendVoiceMessage(String voicePath, float voiceLength) {
        String voiceUUID = DeviceUtils.createUuid();
        String fileName = voicePath.substring(voicePath.lastIndexOf("/") + 1);
        String cmsPath = fileName.substring(0, fileName.lastIndexOf(".")) + ".sc";
        MessageVoiceBody voiceBody = new MessageVoiceBody(voiceUUID, UserManager.getInstance().getUserName(), UserManager.getInstance().getUserIcon(),
                ChatConstants.CFC_CC_Ac_Msg, UserManager.getInstance().getUserId(), cmsPath, "1",
                chatId, (int) voiceLength, TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), 20, 1);
        addMessageToList(voiceBody);
        sendMediaMessage(voiceBody);
    }

    @Override
    public void recallMessage(String ciId, String messageId, String time) {
        if (!ChatManager.getInstance().sendAction(chatId, UserManager.getInstance().getUserId(), 202, UserManager.getInstance().getUserIcon(), messageId, ciId)) {
            Toast.makeText(ChatAllActivity.this, "撤回消息失败。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendGiftMessage(String receiverId, String giftName, String giftImg, String price, String likeIds, String giftTimes, String receiverName ) {
        if (null != chatFunction) {
            MessageGiftBody giftBodyTemp = new MessageGiftBody();
            MessageGiftBody.GiftContent giftContent = giftBodyTemp.new GiftContent(UserManager.getInstance().getUserIcon(), receiverName, giftImg, giftName, receiverId, price);
            Gson gson = new Gson();
            String content = gson.toJson(giftContent);
            MessageGiftBody giftBody = new MessageGiftBody(chatId, DeviceUtils.createUuid(), UserManager.getInstance().getUserIcon(),
                    ChatConstants.CFC_CC_Ac_Msg, TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"),
                    UserManager.getInstance().getUserId(), content, UserManager.getInstance().getUserName(), 50, 1);
            addMessageToList(giftBody);
            if (ChatManager.getInstance().sendMessage(chatId, UserManager.getInstance().getUserId(), ChatConstants.CFC_CC_Ac_Msg, UserManager.getInstance().getUserIcon(),
                    "50", content, giftName, receiverName, giftTimes, null, giftImg, giftBody.getUuId(), UserManager.getInstance().getUserName())) {
                chatFunction.reset();
                presenter.giveGift(receiverId, likeIds, giftTimes, giftName);
            }
        }
    }


    @Override
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    @Override
    protected void initChat() {//初始化联网数据函数
        super.initChat();

        //注册金币充值广播
        registerReceiver(rechargeReceiver, new IntentFilter("recharge_success"));

        initPopup();
        title = getIntent().getStringExtra("key1");
        if (!TextUtils.isEmpty(title)) setTitleText(title);
        chatId = getIntent().getStringExtra("key2");

        // Live messages reach this screen only if ChatManager already has a chat for this id. That
        // chat's unread count is cleared when the screen opens. chatId must be numeric here.
        if (ChatManager.getInstance().getChat(Integer.parseInt(chatId)) != null) {//将此前台handler对象传递给后台
            ChatManager.getInstance().getChat(Integer.parseInt(chatId)).clearUnreadCount();
            ChatManager.getInstance().setHandler(Integer.parseInt(chatId), messageHandler);
        }

        actionDialog = new ActionDialog(this, this);
        findViewById(R.id.chatMain).setOnTouchListener(this);
        xv_chat.setOnTouchListener(this);
        chatFunction.setCiId(chatId);
        chatFunction.setPattern(16);
        chatFunction.getVoiceLayout().recordButton.setRecordFinishListen(this);
        chatFunction.setSendMessageListen(this);
        chatFunction.setKeyBordListen(this);
        chatFunction.giftView.setSendGiftListen(this);
        chatFunction.setOnClearScreenListen(this);

        findViewById(R.id.close_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_notification.setVisibility(View.GONE);
            }
        });

        // Playback progress from the shared voice player is applied to the adapter's currently
        // playing row.
        VoiceControlUnit.getSignleCase().setOnUpdateProgress(new VoiceControlUnit.OnUpdateProgress() {
            @Override
            public void setOnUpdateProgress(int currentTime, int totalTime) {
                chatAdapter.updatePlayProgress(chatAdapter.getPlayingPosition(), currentTime, totalTime);
            }
        });
        initChatIds(UserManager.getInstance().getChatRoomInfo());
        initList();
        // Cached gifts are shown at once, and the fresh list from loadGiftList replaces them in
        // onDataLoaded code 0.
        if (GiftCache.getInstance().getGiftList().size() != 0) {//初始化礼物列表
            chatFunction.giftView.setGiftList(GiftCache.getInstance().getGiftList());
        }
        presenter.loadGiftList();
        if (!TextUtils.isEmpty(chatId)) presenter.loadMemberList(chatId, UserManager.getInstance().getUserId());
        loadMessageHistory(pageIndex, 20);//获取历史信息操作
        // Cleared right after the first request is issued, so later pulls do not show the loading
        // dialog.
        firstLoad = false;//更新第一次加载
    }

    @Override
    public void onShareClick(int type) {
        switch (type) {
            case 18:
                if (!TextUtils.isEmpty(chatId)) {
                    WXEntryActivity.shareChatId = chatId;
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                    // The app icon is scaled to a 120x150 thumbnail and the full-size bitmap is
                    // recycled right after, because only the copy is passed on.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                    bmp.recycle();
                    WeChatUtils.shareWebPage(String.format(getString(R.string.shareUrl), chatId), 0, thumbBmp, TextUtils.isEmpty(title) ? "" : title, TextUtils.isEmpty(title) ? "" : title);
                }
                break;
            case 17:
                if (QqUtils.isQqInstalled(ChatAllActivity.this)) {
                    // The QQ share request is built and started inside a runnable posted to
                    // MainHandler.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("req_type", 1);
                            bundle.putString("title",
                                    TextUtils.isEmpty(title) ? "" : title);
                            bundle.putString("summary",
                                    TextUtils.isEmpty(title) ? "" : title);
                            bundle.putString(
                                    "targetUrl",
                                    String.format(
                                            ChatAllActivity.this
                                                    .getString(R.string.shareUrl), chatId));
                            Tencent.createInstance("YOUR_QQ_APP_ID", ChatAllActivity.this.getApplicationContext())
                                    .shareToQQ(ChatAllActivity.this, bundle,
                                            qqShareListener);
                        }
                    });
                } else {
                    Toast.makeText(context, "请下载QQ应用", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void deleteMessage(String ciId, String messageId, String time) {
        if (!ChatManager.getInstance().sendAction(chatId, UserManager.getInstance().getUserId(), 207, UserManager.getInstance().getUserIcon(), messageId, ciId)) {
            Toast.makeText(ChatAllActivity.this, "删除消息失败。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_;
    }

    @Override
    protected void injectPresenter() {
        getActivityComponent().inject(this);
    }

    @Override
    public void clearMessages() {
        if (messageList != null) {
            messageList.clear();
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        Intent i = new Intent();
        i.putExtra("key1", chatId);
        setResult(RESULT_OK, i);
        super.finish();
    }

    @Override
    public void showNotificationBar() {
        mMarqueeViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoOp() {

    }

    // 拍照与相册选图的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && ImageFileUtil.captureFile != null) {
                    String messageId = DeviceUtils.createUuid();
                    MessageImgBody chatItemMsgImgBody = new MessageImgBody(chatId, ChatConstants.CFC_CC_Ac_Msg, UserManager.getInstance().getUserId(),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), messageId, UserManager.getInstance().getUserIcon(),
                            UserManager.getInstance().getUserName(), ImageFileUtil.captureFile.getAbsolutePath(), 10, 1);
                    addMessageToList(chatItemMsgImgBody);
                    // If the captured file is missing, the row stays in the list but nothing is
                    // uploaded.
                    if (!new File(ImageFileUtil.captureFile.getAbsolutePath()).exists())//若图片不存在
                        return;
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    Date now = new Date();
                    String timeStr = fmt.format(now);
                    String originalPath = FileUtils.IMAGE_DIR + UserManager.getInstance().getUserId() + "/" + timeStr + ".jpg";
                    FileUtils.createDir(FileUtils.IMAGE_DIR + UserManager.getInstance().getUserId()); //创建目录
                    boolean isSuccess = FileUtils.copyFile(ImageFileUtil.captureFile.getAbsolutePath(), originalPath); //复制源文件
                    Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
                    BitmapUtil.saveOriginal(bitmap, originalPath);
                    // If copying fails, only a toast is shown and the row stays in the list
                    // without being sent.
                    if (isSuccess) {
                        String thumbPath = FileUtils.IMAGE_DIR + UserManager.getInstance().getUserId() + "/" + timeStr + "_lite.jpg";
                        Bitmap lBitmap = BitmapFactory.decodeFile(originalPath);
                        BitmapUtil.saveThumbnail(lBitmap, thumbPath); //生成缩略图
                        chatItemMsgImgBody.url = originalPath;
                        chatItemMsgImgBody.Thumbnail_path = thumbPath;
                        chatItemMsgImgBody.isThumbnail = true; //需要先发送缩略图
                        sendMediaMessage(chatItemMsgImgBody);
                    } else {
                        ToastUtils.getInstance().show(this, "所选图片有问题请重新选择");
                    }
                }
                break;
            case 2:
                if (data != null && data.getExtras() != null) {
                    // The album screen returns its selection as an AlbumBean under "key_bean". A
                    // missing file stops before any row is added.
                    AlbumBean bean = (AlbumBean) data.getExtras().get("key_bean");
                    if (!new File(bean.getAlbum_path()).exists()) {
                        Toast.makeText(ChatAllActivity.this, "图片不存在。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MessageImgBody imgBody = new MessageImgBody(chatId, ChatConstants.CFC_CC_Ac_Msg, UserManager.getInstance().getUserId(),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), DeviceUtils.createUuid(),
                            UserManager.getInstance().getUserIcon(), UserManager.getInstance().getUserName(), bean.getAlbum_path(), 10, 1);
                    addMessageToList(imgBody);
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    Date now = new Date();
                    String timeStr = fmt.format(now);
                    String originalPath = FileUtils.IMAGE_DIR + UserManager.getInstance().getUserId() + "/" + timeStr + ".jpg";
                    FileUtils.createDir(FileUtils.IMAGE_DIR + UserManager.getInstance().getUserId()); //创建目录
                    boolean isSuccess = FileUtils.copyFile(bean.getAlbum_path(), originalPath); //复制源文件
                    Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
                    BitmapUtil.saveOriginal(bitmap, originalPath);
                    if (isSuccess) {
                        String thumbPath = FileUtils.IMAGE_DIR + UserManager.getInstance().getUserId() + "/" + timeStr + "_lite.jpg";
                        Bitmap lBitmap = BitmapFactory.decodeFile(originalPath);
                        BitmapUtil.saveThumbnail(lBitmap, thumbPath); //生成缩略图
                        imgBody.url = originalPath;
                        imgBody.Thumbnail_path = thumbPath;
                        imgBody.isThumbnail = true; //需要先发送缩略图
                        sendMediaMessage(imgBody);
                    } else {
                        ToastUtils.getInstance().show(this, "所选图片有问题请重新选择");
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (chatFunction.getDisplayState()) chatFunction.reset();
        else finish();
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {
        popupMenu.showAsDropDown(titleView.getRightView(), -DensityUtils.dip2px(ChatAllActivity.this, 50.0F),
                0);
    }

    @Override
    public void onDestroy() {//销毁一些必要的监听操作
        if (null != rechargeReceiver)
            unregisterReceiver(rechargeReceiver);
        mMarqueeViewLayout.stopAndClear();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadMessageHistory(pageIndex, 20);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "申请权限成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "申请权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, AlbumActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    Toast.makeText(this, "申请文件权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageFileUtil.captureFile = new File(Environment.getExternalStorageDirectory(), ImageFileUtil.createFileName());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileUtil.getImageUri(ImageFileUtil.captureFile));
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(this, "申请相机权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(this);
        chatFunction.reset();
        return false;
    }

    @Override
    public void hideNotificationBar() {
        mMarqueeViewLayout.setVisibility(View.GONE);
    }
}
