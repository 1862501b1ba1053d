/*
 * Runs the group chat screen for one course id. It loads history in pages of 20 through the
 * presenter and takes live socket messages through mHandler. It sends images, voice and gifts by
 * adding a local bubble first and writing to the socket afterwards. messageBaseBodies is the same
 * list instance ChatAdapter draws from, so each change to it is followed by notifyDataSetChanged,
 * and the list does not auto-scroll while the screen is locked. Image and voice files go through
 * UpLoadController, and the success message handled in handleMessage(Message) is what triggers the
 * socket write. Presenter results arrive in showContent keyed by an int, and the role value found
 * in the member list decides which title menu opens.
 */
package com.sc.lk.education.ui.activity;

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
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.ChatAdapter;
import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.chat.bean.MessageClassRoomBody;
import com.sc.lk.education.chat.bean.MessageGiftBody;
import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.chat.bean.MessageNotificationBody;
import com.sc.lk.education.chat.bean.MessageTextBody;
import com.sc.lk.education.chat.bean.MessageVoiceBody;
import com.sc.lk.education.chat.download.DownController;
import com.sc.lk.education.chat.download.ImageHelper;
import com.sc.lk.education.chat.download.UpLoadController;
import com.sc.lk.education.chat.inface.KeyBordCallBack;
import com.sc.lk.education.chat.inface.MenuCallBack;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.chat.socket.SocketManager;
import com.sc.lk.education.chat.utils.BitmapThumbnailUtil;
import com.sc.lk.education.chat.utils.ChatDataManager;
import com.sc.lk.education.chat.utils.GiftUtil;
import com.sc.lk.education.chat.view.AudioRecordButton;
import com.sc.lk.education.db.user.utils.GiftManager;
import com.sc.lk.education.db.user.utils.SystemFreemanager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnChatMenuListen;
import com.sc.lk.education.inface.OnClearScreenListen;
import com.sc.lk.education.inface.OnSendGiftCallBack;
import com.sc.lk.education.inface.OnSendMessageListen;
import com.sc.lk.education.inface.OnVoiceFinishCallBack;
import com.sc.lk.education.inface.ShareListen;
import com.sc.lk.education.jni.VoiceControlUnit;
import com.sc.lk.education.model.bean.AlbumBean;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.model.http.response.ResponseChatMultHistory;
import com.sc.lk.education.model.http.response.ResponseCourseDetail;
import com.sc.lk.education.model.http.response.ResponseGiftList;
import com.sc.lk.education.model.http.response.ResponseQueryUserList;
import com.sc.lk.education.model.http.response.ResponseUserAssistInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.ChatContract;
import com.sc.lk.education.presenter.main.ChatPresenter;
import com.sc.lk.education.qqshare.BaseUIListener;
import com.sc.lk.education.qqshare.ThreadManager;
import com.sc.lk.education.qqshare.Util;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.utils.UuidUtil;
import com.sc.lk.education.view.ChatFuctionView;
import com.sc.lk.education.view.ChatMenuViewCourse;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.MarqueeHorizontal;
import com.sc.lk.education.view.MarqueeHorizontalManager;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;
import com.sc.lk.education.widget.PostHeadDialog;
import com.sc.lk.education.widget.ShareDialog;
import com.sc.e21education.wxapi.WXEntryActivity;
import com.sc.e21education.wxapi.WxShareUtil;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements many callback interfaces so that the function panel, record button, gift view, title
 * bar, popup menus, share dialog, list paging and marquee all report back into this one activity.
 */
public class ChatAllActivity extends RootActivity<ChatPresenter> implements View.OnTouchListener, OnSendMessageListen,
        UploadCallBack, ChatContract.View, KeyBordCallBack,
        AudioRecordButton.RecordFinishListen, MenuCallBack,
        ShareListen, OnSendGiftCallBack, CommomTitleView.OnClickByTitileAction,
        OnChatMenuListen, OnClearScreenListen, XRecyclerView.LoadingListener, OnVoiceFinishCallBack, MarqueeHorizontal.MarqueeListen {

    @BindView(R.id.xv_chat)
    XRecyclerView xv_chat;
    @BindView(R.id.chatFunction)
    ChatFuctionView chatFunction;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.tv_notification)
    TextView tv_notification;
    @BindView(R.id.layout_notification)
    LinearLayout layout_notification;
    @BindView(R.id.mMarqueeViewLayout)
    MarqueeHorizontalManager mMarqueeViewLayout;

    /**
     * Created in initializeChatAdapter over messageBaseBodies, so it renders whatever that list
     * holds after each notifyDataSetChanged.
     */
    private ChatAdapter _mAdapter;
    /**
     * Number of the next history page to request. It starts at 1 and grows by one only when a page
     * returns exactly 20 rows.
     */
    private int pageIndex = 1;
    /**
     * Built in creatFileUpDown from the file service host and handed to the adapter, so
     * creatFileUpDown must run before initializeChatAdapter.
     */
    public ImageHelper imageHelper;
    /**
     * Uploads image and voice files. sendMsg skips image uploads while this is null, but the voice
     * branch calls it unchecked.
     */
    public UpLoadController upLoadController;
    private static final String TAG = "ChatAllActivity";
    private DownController downController;
    /**
     * The course id is passed to Integer.parseInt for the socket list and the file controllers, so
     * it is expected to be a numeric string.
     */
    private String extrl_ciId, extrl_title; //答疑id
    private ShareDialog shareDialog;
    /**
     * Backing list for the chat. History pages are prepended, live and locally sent messages are
     * appended, and revoke and delete messages change matching entries in place by uuid.
     */
    private List<MessageBaseBody> messageBaseBodies;
    /**
     * Empty-state view. Each user re-looks it up by id when the bound field is null before
     * changing its visibility.
     */
    @BindView(R.id.nodate)
    View nodate;
    /**
     * False until the first history batch arrives. That first batch replaces the list and scrolls
     * to the bottom, and every later batch is prepended and scrolls to the top.
     */
    private boolean toTop;
    /**
     * Set through clockScreenListen. While true, new data is still added but the list is not
     * scrolled to it.
     */
    private boolean isClockScreen;
    private BaseUIListener baseUIListener = new BaseUIListener();
    private PopupWindow addpopuWindow; //菜单视图
    /**
     * Role value of the current user, taken from the member list in showContent case 1. While it
     * is -1 or any value up to 0, the title's right button and the menu callback do nothing.
     */
    private int permission = -1;
    private PopupWindow addpopuPermissionWindow; //管理权限菜单视图

    /**
     * Passes the title under "key1" and the course id under "key2" with request code 9. finish
     * sends the course id back under "key1".
     */
    public static void startForResult(Activity context, String title, String ciId) {
        Intent intent = new Intent();
        intent.putExtra("key1", title);
        intent.putExtra("key2", ciId);
        intent.setClass(context, ChatAllActivity.class);
        context.startActivityForResult(intent, 9);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Order matters here. The receiver and both popups are set up first, then the extras are read
     * and the title is set. The socket handler is registered next. creatFileUpDown runs before
     * initializeChatAdapter because the adapter takes imageHelper and downController. The gift,
     * member and first history requests go out last.
     */
    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Registered here and unregistered in onDestroy. Any "recharge_success" broadcast,
        // including the one this activity sends in showContent case 2, triggers a balance request.
        registerReceiver(rechargeBroadcastReceiver, new IntentFilter("recharge_success"), null, null);
        initPopuWindow(); //初始化下拉菜单
        initPermissionPopuWindow(); //初始化管理权限下拉菜单
        extrl_ciId = getIntent().getStringExtra("key2");
        extrl_title = getIntent().getStringExtra("key1");
        //初始化标题
        if (!TextUtils.isEmpty(extrl_title)) {
            initializeTitle(extrl_title);
        } else {
            initializeTitle("");
            if (!TextUtils.isEmpty(extrl_ciId)) {
                mPresenter.getCourseDetailData(extrl_ciId);
            }
        }
        //处理消息
        if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(extrl_ciId)) != null) {
            SocketListManager.getInstance().getSocketManager2(Integer.parseInt(extrl_ciId)).clearAccpetHand();
            SocketListManager.getInstance().socketAddHandle(Integer.parseInt(extrl_ciId), mHandler);
        }
        shareDialog = new ShareDialog(this, this);
        findViewById(R.id.chatMain).setOnTouchListener(this);
        xv_chat.setOnTouchListener(this);
        chatFunction.setCiId(extrl_ciId);
        chatFunction.setPattern(16);
        chatFunction.getVoiceLayout().voiceButton.setRecordFinishListen(this); //录音
        chatFunction.setSendMessageListen(this);
        chatFunction.setKeyBordListen(this);
        chatFunction.giftView.setSendGiftListen(this); //发送礼物
        chatFunction.setOnClearScreenListen(this); //清屏
        //隐藏通知
        findViewById(R.id.close_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_notification.setVisibility(View.GONE);
            }
        });
        //开启语音进度条
        VoiceControlUnit.getSignleCase().setOnUpdateProgress(new VoiceControlUnit.OnUpdateProgress() {
            @Override
            public void setOnUpdateProgress(int seekBarPercent, int progress) {
                _mAdapter.setSeekBar(_mAdapter.getSeekBarClick(), seekBarPercent, progress);
            }
        });
        // The host string must have the form "host:port", with a numeric port; see
        // creatFileUpDown.
        creatFileUpDown(UserInfoManager.getInstance().queryFileService());
        initializeChatAdapter();
        // Gifts cached by GiftManager are shown at once. getGiftList then refreshes them, and
        // showContent case 0 saves and refills the list from the response.
        if (GiftManager.getInstance().queryGiftList().size() != 0) {
            chatFunction.giftView.fillGiftData(GiftManager.getInstance().queryGiftList());
        }
        mPresenter.getGiftList();
        //获取用户列表
        if (!TextUtils.isEmpty(extrl_ciId)) {
            mPresenter.queryStudentList(extrl_ciId, UserInfoManager.getInstance().queryUserID());
        }
        // Requests page 1 with 20 rows. The result comes back through showContent with param 3.
        getChatMultiHistoryList(pageIndex, 20);
    }

    /**
     * Does nothing when the course id is empty. Otherwise it forwards the page and size with two
     * empty strings to the presenter.
     */
    public void getChatMultiHistoryList(int pageIndex, int pageSize) {
        if (!TextUtils.isEmpty(extrl_ciId))
            mPresenter.getChatMultHistoryList(extrl_ciId, "", "", pageIndex, pageSize);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chat_;
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("key1", extrl_ciId);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /***
     * 初始化标题
     */
    private void initializeTitle(String courseTitle) {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        if (TextUtils.isEmpty(courseTitle))
            titleView.setTitleContent(CommomTitleView.Location.LEFT, "答疑");
        else
            titleView.setTitleContent(CommomTitleView.Location.LEFT, courseTitle);
        titleView.setTitleContent(CommomTitleView.Location.RIGHT, R.drawable.user, "");
        titleView.getLineView().setBackgroundColor(getResources().getColor(R.color.gray_title_line));
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void showContent(JsonElement jsonElement, int param) {
        if (jsonElement != null) {
            switch (param) {
                case 0:
                    ResponseGiftList gift = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseGiftList.class);
                    // Gifts are saved and shown only when the rows list is present and not empty.
                    // An empty response leaves the cached gifts in place.
                    if (null != gift && gift.getRows() != null && gift.getRows().size() != 0 && gift.getRows() != null) {
                        GiftManager.getInstance().saveGiftInfo(gift.getRows());
                        chatFunction.giftView.fillGiftData(gift.getRows());
                    }
                    break;
                case 3:
                    // The progress view and the pull-refresh indicator are ended before parsing,
                    // so they stop even when the page is empty.
                    stateMain(); //隐藏进度
                    xv_chat.refreshComplete();
                    ResponseChatMultHistory response = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseChatMultHistory.class);
                    // ChatDataManager turns the raw rows into MessageBaseBody items for this
                    // course. addChatData then either replaces the list or prepends to it,
                    // depending on toTop.
                    List<MessageBaseBody> list = ChatDataManager.switchMultiChatRecord(extrl_ciId, response.getRows());
                    addChatData(list);
                    // The empty-state view is decided only on page 1. It shows when the first page
                    // left the list empty and hides otherwise.
                    if (pageIndex == 1) {
                        if (messageBaseBodies.size() == 0) {
                            if (nodate == null)
                                nodate = findViewById(R.id.nodate);
                            nodate.setVisibility(View.VISIBLE);
                        } else {
                            if (nodate == null)
                                nodate = findViewById(R.id.nodate);
                            nodate.setVisibility(View.GONE);
                        }
                    }
                    // Example: page 1 returns 20 rows, so pageIndex becomes 2 and the next pull
                    // requests page 2. If a page returns 7 rows, pageIndex stays the same and pull
                    // refresh is turned off, since a short page means there is nothing older to
                    // fetch.
                    if (list.size() == 20)
                        pageIndex = pageIndex + 1;
                    else
                        xv_chat.setPullRefreshEnabled(false);
                    // pageIndex here has already been advanced. When deliveryPage(pageIndex,
                    // pageIndex) on this course's socket manager returns true, the page just
                    // loaded is passed to savaHistoryToSocket.
                    if (!TextUtils.isEmpty(extrl_ciId) && SocketListManager.getInstance().getSocketManager2(Integer.parseInt(extrl_ciId)) != null) {
                        if (SocketListManager.getInstance().getSocketManager2(Integer.parseInt(extrl_ciId)).deliveryPage(pageIndex, pageIndex))
                            SocketListManager.getInstance().getSocketManager2(Integer.parseInt(extrl_ciId)).savaHistoryToSocket(list);
                    }
                    break;
                case 1:
                    ResponseQueryUserList user = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseQueryUserList.class);
                    if (null != user && user.getRows() != null && user.getRows().size() != 0) {
                        // nikes excludes the current user and feeds the gift recipient picker.
                        // pricsele lists every member for preciseView.
                        List<SpinnerBean> nikes = new ArrayList<>();
                        List<SpinnerBean> pricsele = new ArrayList<>();
                        for (int i = 0; i < user.getRows().size(); i++) {
                            if (!TextUtils.equals(user.getRows().get(i).getUiId(), UserInfoManager.getInstance().queryUserID())) {
                                nikes.add(new SpinnerBean(user.getRows().get(i).getUiId(), user.getRows().get(i).getNickName()));
                            } else {//判断身份
                                // The current user's row sets the role: an empty cjuType gives 1,
                                // otherwise the parsed number. For example, "4" gives 4, which
                                // opens the management menu. The adapter receives the same value.
                                permission = TextUtils.isEmpty(user.getRows().get(i).getCjuType()) ? 1 : Integer.parseInt(user.getRows().get(i).getCjuType());
                                _mAdapter.setUserPermission(permission);
                            }
                            pricsele.add(new SpinnerBean(user.getRows().get(i).getUiId(), user.getRows().get(i).getNickName()));
                        }
                        chatFunction.giftView.fillNikeData(nikes);
                        chatFunction.preciseView.fillNikeData(pricsele);
                    }
                    break;
                case 8: //获取用户余额
                    // The parsed info is handed to SystemFreemanager. The balance is then shown in
                    // the gift view and copied into user info only when it is not empty.
                    ResponseUserAssistInfo userAssistInfo = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseUserAssistInfo.class);
                    SystemFreemanager.getInstance().saveSystemFree(userAssistInfo);
                    if (userAssistInfo != null) {
                        chatFunction.giftView.fillUserBalance(userAssistInfo.getBlance());
                        if (!TextUtils.isEmpty(userAssistInfo.getBlance()))
                            UserInfoManager.getInstance().updateBalance(userAssistInfo.getBlance());
                    }
                    break;
                case 9: //课程详情
                    ResponseCourseDetail detail = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseCourseDetail.class);
                    // Example: nickname "T" and course name "M" give "T(M)". A missing part
                    // becomes an empty string, so both missing gives "()". extrl_title itself is
                    // not updated.
                    initializeTitle((TextUtils.isEmpty(detail.getNickName()) ? "" : detail.getNickName()) + "(" + (TextUtils.isEmpty(detail.getCiName()) ? "" : detail.getCiName()) + ")");
                    break;
                case 2:
                    // Sends "recharge_success", which this activity's own receiver also answers
                    // with a balance request, and then requests the balance directly.
                    sendBroadcast(new Intent("recharge_success"));
                    mPresenter.getUserAssistInfo(UserInfoManager.getInstance().queryUserID());
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.hideKeyboard(ChatAllActivity.this);
        chatFunction.closeVoiceLayout();
        return false;
    }

    /**
     * 创建上传下载任务工具类
     */
    private void creatFileUpDown(String host) {
        String[] strings = host.split(":");
        String IP = strings[0];
        String PORT = strings[1];
        downController = new DownController(Integer.parseInt(UserInfoManager.getInstance().queryUserID()), Integer.parseInt(extrl_ciId), IP, Integer.parseInt(PORT), "");
        imageHelper = new ImageHelper(downController, this);
        upLoadController = new UpLoadController(Integer.parseInt(UserInfoManager.getInstance().queryUserID()), Integer.parseInt(extrl_ciId), IP, Integer.parseInt(PORT), "");
    }

    /**
     * 初始化历史及在线消息适配器
     */
    private void initializeChatAdapter() {
        // Only pull-down paging is used, for older history. Load-more is disabled, and onLoadMore
        // is empty.
        xv_chat.setPullRefreshEnabled(true);
        xv_chat.setLoadingMoreEnabled(false);
        xv_chat.setLoadingListener(this);
        xv_chat.setLayoutManager(new LinearLayoutManager(this));
        messageBaseBodies = new ArrayList<>();
        // The adapter keeps this same list instance. Mode 16 matches the value given to
        // chatFunction.setPattern.
        _mAdapter = new ChatAdapter(this, messageBaseBodies, imageHelper, downController, 16, this);
        xv_chat.setAdapter(_mAdapter);
    }

    /**
     * 添加聊天内容
     */
    private void addChatData(MessageBaseBody chatData) {
        if (nodate == null)
            nodate = findViewById(R.id.nodate);
        nodate.setVisibility(View.GONE);
        messageBaseBodies.add(chatData);
        _mAdapter.notifyDataSetChanged();
        if (!isClockScreen) {
            if (xv_chat == null)
                xv_chat = (XRecyclerView) findViewById(R.id.xv_chat);
            xv_chat.smoothScrollToPosition(_mAdapter.getItemCount());
        }
    }

    /**
     * 添加聊天内容
     */
    private void addChatData(List<MessageBaseBody> chatData) {
        if (nodate == null)
            nodate = findViewById(R.id.nodate);
        nodate.setVisibility(View.GONE);
        if (toTop) {
            messageBaseBodies.addAll(0, chatData);
        } else {
            messageBaseBodies.clear();
            messageBaseBodies.addAll(0, chatData);
        }
        _mAdapter.notifyDataSetChanged();
        if (!isClockScreen) {
            if (xv_chat == null)
                xv_chat = (XRecyclerView) findViewById(R.id.xv_chat);
            if (toTop) {
                xv_chat.smoothScrollToPosition(0);
            } else {
                xv_chat.scrollToPosition(_mAdapter.getItemCount());
            }
        }
        // Set after every batch, so only the very first history batch replaces the list.
        toTop = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the camera capture started in onRequestPermissionsResult, and request 2 is
        // AlbumActivity.
        switch (requestCode) {
            case 1:
                // The bubble is added before the file checks, so a missing temp file leaves a local
                // bubble with nothing uploaded.
                if (resultCode == RESULT_OK) {
                    // tempFile is the static file set in onRequestPermissionsResult just before
                    // the camera was launched.
                    if (PostHeadDialog.tempFile != null) {
                        String UUID = UuidUtil.getUuid();
                        // The bubble first points at the captured file. Once the copy succeeds,
                        // its url and thumbnail fields are switched to the copies.
                        MessageImgBody image = new MessageImgBody(extrl_ciId, SocketManager.ROLEID, UserInfoManager.getInstance().queryUserID(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), UUID,
                                UserInfoManager.getInstance().queryNikeName(), UserInfoManager.getInstance().queryHeadImg(), PostHeadDialog.tempFile.getAbsolutePath(), 10, 1);
                        addChatData(image);
                        if (!new File(PostHeadDialog.tempFile.getAbsolutePath()).exists())
                            return;
                        // Copies the photo to SDPATH/userId/ under a timestamp name N, giving
                        // N.jpg. That file is compressed in place, and a thumbnail N_lite.jpg is
                        // made from it.
                        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String pathImage = FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID() + "/" + imageName + ".jpg";
                        FileUtils.creatFileToFullPath(FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID());
                        boolean result = FileUtils.copyFile(PostHeadDialog.tempFile.getAbsolutePath(), pathImage);
                        BitmapThumbnailUtil.createCompressImage(BitmapFactory.decodeFile(pathImage), pathImage);
                        if (result) {
                            String liteImagePath = FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID() + "/" + imageName + "_lite.jpg";
                            BitmapThumbnailUtil.createLiteImage(BitmapFactory.decodeFile(pathImage), liteImagePath);
                            // isThumbnail is set and both paths are filled so that sendMsg can
                            // upload the thumbnail and the original.
                            image.url = pathImage;
                            image.Thumbnail_path = liteImagePath;
                            image.isThumbnail = true;
                            sendMsg(image);
                        } else {
                            ToastUtils.getToastUtils().showToast(ChatAllActivity.this, "所选图片有问题请重新选择");
                        }
                    }
                }
                break;
            case 2:
                if (null != data) {
                    if (null != data.getExtras()) {
                        AlbumBean bean = (AlbumBean) data.getExtras().get("key_bean");
                        // If the picked album file is gone, only a toast is shown and no bubble is
                        // added.
                        if (!new File(bean.getAlbum_path()).exists()) {
                            Toast.makeText(ChatAllActivity.this, "图片不存在。", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            MessageImgBody image = new MessageImgBody(extrl_ciId, SocketManager.ROLEID, UserInfoManager.getInstance().queryUserID(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), UuidUtil.getUuid(),
                                    UserInfoManager.getInstance().queryNikeName(), UserInfoManager.getInstance().queryHeadImg(), bean.getAlbum_path(), 10, 1);
                            addChatData(image);
                            String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            String pathImage = FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID() + "/" + imageName + ".jpg";
                            FileUtils.creatFileToFullPath(FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID());
                            boolean result = FileUtils.copyFile(bean.getAlbum_path(), pathImage);
                            BitmapThumbnailUtil.createCompressImage(BitmapFactory.decodeFile(pathImage), pathImage);
                            if (result) {
                                String liteImagePath = FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID() + "/" + imageName + "_lite.jpg";
                                BitmapThumbnailUtil.createLiteImage(BitmapFactory.decodeFile(pathImage), liteImagePath);
                                image.url = pathImage;
                                image.Thumbnail_path = liteImagePath;
                                image.isThumbnail = true;
                                sendMsg(image);//采用缩略图发送
                            } else {
                                ToastUtils.getToastUtils().showToast(ChatAllActivity.this, "所选图片有问题请重新选择");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 发送信息
     */
    private void sendMsg(MessageBaseBody body) {
        if (body instanceof MessageImgBody) {
            MessageImgBody img = (MessageImgBody) body;
            if (new File(img.Thumbnail_path).exists() && null != upLoadController)
                //上传缩略图
                upLoadController.creatFileUploadUnit(img.Thumbnail_path, this, Message.obtain(null, 0, body));
            if (new File(img.url).exists() && null != upLoadController)
                //上传原图
                upLoadController.creatFileUploadUnit(img.url, null, Message.obtain(null, 0, body));
        } else if (body instanceof MessageVoiceBody) {
            MessageVoiceBody voice = (MessageVoiceBody) body;
            // A null url stops the voice send. A bare file name is expanded: "rec.sc" becomes
            // PATH_SDCARD + userId + "/rec.sc". A path already starting with "/" is kept as it is.
            if (voice.getUrl() == null) {
                return;
            }
            if (voice.getUrl().indexOf("/") != 0) {
                voice.setUrl(Constants.PATH_SDCARD + body.userId + "/" + voice.getUrl());
            }
            upLoadController.creatFileUploadUnit(voice.getUrl(), this, Message.obtain(null, 0, body));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PostHeadDialog.tempFile = new File(Environment.getExternalStorageDirectory(), PostHeadDialog.getPhotoFileName());
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, PostHeadDialog.getImageUri(PostHeadDialog.tempFile));
                    startActivityForResult(openCameraIntent, 1);
                } else {
                    Toast.makeText(ChatAllActivity.this, "申请相机权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(ChatAllActivity.this, AlbumActivity.class), 2);
                } else {
                    Toast.makeText(ChatAllActivity.this, "申请文件权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ChatAllActivity.this, "申请权限成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChatAllActivity.this, "申请权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {
        if (permission > 0) {
            if (permission == 3 || permission == 4 || permission == 5)
                addpopuPermissionWindow.showAsDropDown(titleView.getRightView(), -ScreenUtils.dip2px(this, 50), 0);
            else
                addpopuWindow.showAsDropDown(titleView.getRightView(), -ScreenUtils.dip2px(this, 50), 0);
        }
    }

    @Override
    public void addMessage(MessageBaseBody body) {
        addChatData(body);
    }

    /***
     * 消息回执处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://接收到文本消息
                    MessageTextBody textBody = (MessageTextBody) msg.obj;
                    if (textBody.getUserId().equals(UserInfoManager.getInstance().queryUserID()))
                        return;
                    // Incoming chat messages use layout 0. Classroom messages use 3, notifications
                    // 2, revoked entries 4 and deleted entries 5.
                    textBody.setTypeLayout(0);
                    addChatData(textBody);
                    break;
                case 10://接收到图片消息
                    MessageImgBody imgBody = (MessageImgBody) msg.obj;
                    if (imgBody.getUserId().equals(UserInfoManager.getInstance().queryUserID()))
                        return;
                    imgBody.setTypeLayout(0);
                    addChatData(imgBody);
                    break;
                case 20://接收到语音消息
                    MessageVoiceBody voice = (MessageVoiceBody) msg.obj;
                    if (voice.getUserId().equals(UserInfoManager.getInstance().queryUserID()))
                        return;
                    voice.setTypeLayout(0);
                    addChatData(voice);
                    break;
                case 50://接收到礼物消息
                    MessageGiftBody gift = (MessageGiftBody) msg.obj;
                    if (gift.getUserId().equals(UserInfoManager.getInstance().queryUserID()))
                        return;
                    gift.setTypeLayout(0);
                    MessageGiftBody.analysisGift(gift);
                    addChatData(gift);
                    // The gift count is trimmed and parsed, and text that cannot be parsed counts
                    // as 0. For example, "12" puts the gift on the marquee, while "3" or "x" only
                    // adds the bubble.
                    String chatGiftNum = TextUtils.isEmpty(gift.getGiftCount()) ? "" : gift.getGiftCount();
                    if (!TextUtils.isEmpty(chatGiftNum)) {
                        int giftNumber;
                        try {
                            giftNumber = Integer.parseInt(chatGiftNum.trim());
                        } catch (NumberFormatException e) {
                            giftNumber = 0;
                        }
                        if (giftNumber >= 10) {
                            sendGift(GiftUtil.switchGiftContent(gift));
                        }
                    }
                    break;
                case 110:
                    MessageClassRoomBody messageClassRoomBody = (MessageClassRoomBody) msg.obj;
                    if (messageClassRoomBody.getUserId().equals(UserInfoManager.getInstance().queryUserID()))
                        return;
                    messageClassRoomBody.setTypeLayout(3);
                    MessageClassRoomBody.analysisClassRoom(messageClassRoomBody);
                    addChatData(messageClassRoomBody);
                    break;
                case 202: //撤回消息处理
                    // No sender check here, so the echo of this user's own revoke also applies.
                    // The first entry with the same uuid switches to layout 4, takes the system
                    // text, and is reported to the presenter with type "3". The handler then
                    // returns.
                    MessageBaseBody vieBody = (MessageBaseBody) msg.obj;
                    if (messageBaseBodies != null)
                        for (int i = 0; i < messageBaseBodies.size(); i++) {
                            if (TextUtils.equals(messageBaseBodies.get(i).getUuId(), vieBody.getUuId())) {
                                messageBaseBodies.get(i).setTypeLayout(4);
                                messageBaseBodies.get(i).SystemMsgInfo = vieBody.SystemMsgInfo;
                                _mAdapter.notifyDataSetChanged();
                                mPresenter.revocationAndDeleteChatMultiRecord(messageBaseBodies.get(i).getUuId(), "3");
                                return;
                            }
                        }
                    if (vieBody instanceof MessageVoiceBody) {
                        VoiceControlUnit.getSignleCase().native_stop();
                    }
                    break;
                case 207: //删除消息处理
                    // Same as a revoke, but the matched entry switches to layout 5, and the
                    // handler breaks out of the loop instead of returning.
                    vieBody = (MessageBaseBody) msg.obj;
                    if (messageBaseBodies != null)
                        for (int i = 0; i < messageBaseBodies.size(); i++) {
                            if (TextUtils.equals(messageBaseBodies.get(i).getUuId(), vieBody.getUuId())) {
                                messageBaseBodies.get(i).setTypeLayout(5);
                                messageBaseBodies.get(i).SystemMsgInfo = vieBody.SystemMsgInfo;
                                _mAdapter.notifyDataSetChanged();
                                mPresenter.revocationAndDeleteChatMultiRecord(messageBaseBodies.get(i).getUuId(), "3");
                                break;
                            }
                        }
                    break;
                case 100://通知
                    // Shows the banner with a scale-in animation and the notification text. The
                    // notification is also added to the list as a layout-2 item. The close button
                    // only hides the banner.
                    MessageNotificationBody notification = (MessageNotificationBody) msg.obj;
                    layout_notification.setVisibility(View.VISIBLE);
                    layout_notification.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.scale_in));
                    tv_notification.setText("通知：" + notification.content);
                    notification.setTypeLayout(2);
                    addChatData(notification);
                    break;
                case 303: //移除好友
                    // Acts only when the current user is the one being removed. It broadcasts
                    // "remove_friend_success" with the removed name, then finishes every open
                    // ChatAllActivity, MemberListActivity, SendMessageActivity and
                    // SendNotificationActivity, including this one.
                    MessageTextBody data = (MessageTextBody) msg.obj;
                    if (data.getUserId().equals(UserInfoManager.getInstance().queryUserID()))
                        return;
                    if (TextUtils.equals(data.acceptUserId, UserInfoManager.getInstance().queryUserID())) {
                        Intent intent = new Intent("remove_friend_success");
                        intent.putExtra("key1", data.acceptUsername);
                        sendBroadcast(intent);
                        if (App.getInstance().allActivities != null) {
                            for (Activity activity : App.getInstance().allActivities) {
                                if (activity instanceof ChatAllActivity || activity instanceof MemberListActivity || activity instanceof SendMessageActivity || activity instanceof SendNotificationActivity) {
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
     * 处理其它消息
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DownController.DOWN_LOAD_IMAGE_SUCCESS:
                Toast.makeText(mContext, "----------------", Toast.LENGTH_SHORT).show();
                break;
            case UpLoadController.UP_LOAD_FILE_SUCCEED:
                MessageBaseBody basehead = (MessageBaseBody) msg.obj;
                if (basehead instanceof MessageImgBody) {
                    MessageImgBody MessageImgBody = (MessageImgBody) basehead;
                    // An absolute url is cut down to its file name on the body itself. For
                    // example, "/a/b/N.jpg" becomes "N.jpg", which is what the socket message
                    // sends as type "10".
                    if (MessageImgBody.getUrl().indexOf("/") == 0) {
                        MessageImgBody.setUrl(MessageImgBody.getUrl().substring(MessageImgBody.getUrl().lastIndexOf("/") + 1));
                    }
                    // The image socket message reuses the bubble's uuid. The voice message below
                    // does the same, since revoke and delete match bubbles by uuid.
                    if (!SocketListManager.getInstance().writerMsg(extrl_ciId, UserInfoManager.getInstance().queryUserID(),
                            SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "10", MessageImgBody.getUrl(),
                            null, null, null, "", null, MessageImgBody.getUuId(), UserInfoManager.getInstance().queryHeadImg()))
                        Toast.makeText(ChatAllActivity.this, "发送图片失败，请检查网络或退出后重进", Toast.LENGTH_SHORT).show();
                } else if (basehead instanceof MessageVoiceBody) {
                    MessageVoiceBody MessageVoiceBody = (MessageVoiceBody) basehead;
                    // Sends type "20" with only the file name after the last "/" and getSendTime
                    // cast to int as a string. For example, 3.7 becomes "3".
                    if (!SocketListManager.getInstance().writerMsg(extrl_ciId, UserInfoManager.getInstance().queryUserID(),
                            SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "20",
                            MessageVoiceBody.getUrl().substring(MessageVoiceBody.getUrl().lastIndexOf("/") + 1), null, null,
                            null, (int) (MessageVoiceBody.getSendTime()) + "", null, MessageVoiceBody.getUuId(), UserInfoManager.getInstance().queryHeadImg()))
                        Toast.makeText(ChatAllActivity.this, "发送语音失败，请检查网络或退出后重进", Toast.LENGTH_SHORT).show();
                }
                break;
            case DownController.DOWN_LOAD_FILE_FAILED:
                // arg1 values 0, 1 and 2 map to network, missing-file and write-failure texts, and
                // any other value leaves the text empty. The toast appears only when arg2 is 1,
                // and it is worded as a voice download failure.
                String errDes = "";
                if (msg.arg1 == 0) {
                    errDes = "网络错误";
                }
                else if (msg.arg1 == 1) {
                    errDes = "此文件不在，可能被删除或者被移动到其它位置";
                }
                else if (msg.arg1 == 2) {
                    errDes = "写文件失败";
                }
                if (msg.arg2 == 1)
                    Toast.makeText(ChatAllActivity.this, "语音消息下载失败：" + errDes, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 发送信息
     */
    private void sendMsg2(MessageBaseBody body) {

        MessageImgBody img = (MessageImgBody) body;
        if (img.isThumbnail) {
            img.setThumbnail(false);
        }
        if (img.getUrl() == null) {
            return;
        }
        if (img.getUrl().indexOf("/") != 0) {
            img.setUrl(Constants.PATH_SDCARD + body.userId + "/" + img.getUrl());
        }
        if (upLoadController != null) {
            upLoadController.creatFileUploadUnit(img.getUrl(), this, Message.obtain(null, 0, body));
        }
    }

    @Override
    public void KeyBordCallBackResult() {
        xv_chat.scrollToPosition(messageBaseBodies.size());
    }

    @Override
    public void onBackPressed() {
        if (chatFunction.getDisplayState()) {
            chatFunction.closeVoiceLayout();
        } else {
            finish();
        }
    }

    @Override
    public void recordFinishCallBack(float seconds, String path) {
        //弹出确认框
        AlertDialogManager.getInstance().showVoiceFinishWindowDialog(ChatAllActivity.this, path, seconds, ChatAllActivity.this);
    }

    @Override
    public void sendVoiceCallBack(String path, float seconds) {
        String uuid = UuidUtil.getUuid();
        String localPath = path.substring(path.lastIndexOf("/") + 1);
        MessageVoiceBody body = new MessageVoiceBody(uuid, UserInfoManager.getInstance().queryHeadImg(), UserInfoManager.getInstance().queryNikeName(), SocketManager.ROLEID,
                UserInfoManager.getInstance().queryUserID(), localPath.substring(0, localPath.lastIndexOf(".")) + ".sc",
                "1", extrl_ciId, (int) seconds, TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"), 20, 1);
        addChatData(body);
        sendMsg(body);
    }

    /**
     * 初始化弹出菜单视图
     */
    private void initPopuWindow() {
        ChatMenuViewCourse chatMenuView = new ChatMenuViewCourse(this, true);
        chatMenuView.setMuneListen(this);
        addpopuWindow = new PopupWindow(chatMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addpopuWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        addpopuWindow.setOutsideTouchable(true); //获取焦点后其它地方可以点击
        addpopuWindow.setTouchable(true); //设置可触摸
        addpopuWindow.setAnimationStyle(R.style.PopupWindow_Top_anim_style); //添加动画
    }

    /**
     * 初始化带管理权限的弹出菜单视图
     */
    private void initPermissionPopuWindow() {
        ChatMenuViewCourse chatMenuView = new ChatMenuViewCourse(this, false);
        chatMenuView.setMuneListen(this);
        addpopuPermissionWindow = new PopupWindow(chatMenuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addpopuPermissionWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        addpopuPermissionWindow.setOutsideTouchable(true); //获取焦点后其它地方可以点击
        addpopuPermissionWindow.setTouchable(true); //设置可触摸
        addpopuPermissionWindow.setAnimationStyle(R.style.PopupWindow_Top_anim_style); //添加动画
    }

    @Override
    public void menuCallbackResult(int menuIndex) {
        if (permission > 0) {
            if (permission == 3 || permission == 4 || permission == 5) {
                switch (menuIndex) {
                    case 0: //群发通知
                        if (permission == 3 || permission == 4 || permission == 5) {
                            if (!TextUtils.isEmpty(extrl_ciId))
                                SendNotificationActivity.start(this, null, extrl_ciId, 16);
                        } else
                            Toast.makeText(mContext, "只有老师有权限群发通知。", Toast.LENGTH_SHORT).show();
                        break;
                    case 1: //群成员管理
                        if (permission == 3 || permission == 4 || permission == 5) {
                            if (!TextUtils.isEmpty(extrl_ciId))
                                MemberManagerActivity.start(ChatAllActivity.this, TextUtils.isEmpty(extrl_title) ? ""
                                        : (extrl_title.indexOf("(") < 0 ? extrl_title : extrl_title.substring(0, extrl_title.indexOf("("))), extrl_ciId, null);
                        } else
                            Toast.makeText(mContext, "只有老师才有权限操作。", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: //班级成员
                        if (!TextUtils.isEmpty(extrl_ciId))
                            MemberListActivity.start(ChatAllActivity.this, extrl_ciId, extrl_title, permission);
                        break;
                    case 3: //邀请好友
                        shareDialog.show();
                        break;
                }
                addpopuPermissionWindow.dismiss();// 关闭popupwindow
            } else {
                switch (menuIndex) {
                    case 0: //班级成员
                        if (!TextUtils.isEmpty(extrl_ciId))
                            MemberListActivity.start(ChatAllActivity.this, extrl_ciId, extrl_title, permission);
                        break;
                    case 1: //邀请好友
                        shareDialog.show();
                        break;
                }
                addpopuWindow.dismiss();// 关闭popupwindow
            }
        }
    }


    @Override
    public void shareType(int type) {
        switch (type) {
            case 17: //QQ好友
                if (!Util.isQQClientAvailable(this)) {
                    Toast.makeText(mContext, "请下载QQ应用", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    ThreadManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Bundle params = new Bundle();
                            params.putInt("req_type", 1);
                            params.putString("title", TextUtils.isEmpty(extrl_title) ? "" : extrl_title);
                            params.putString("summary", TextUtils.isEmpty(extrl_title) ? "" : extrl_title);
                            params.putString("targetUrl", WxShareUtil.getShareUrl(extrl_ciId)); //分享地址
                            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                            mTencent.shareToQQ(ChatAllActivity.this, params, baseUIListener);
                        }
                    });

                }
                break;
            case 18: //微信好友
                if (!TextUtils.isEmpty(extrl_ciId)) {
                    WXEntryActivity.ciId = extrl_ciId;
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                    Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                    bmp.recycle();
                    WxShareUtil.shareWebPage(WxShareUtil.getShareUrl(extrl_ciId), 0, thumb, TextUtils.isEmpty(extrl_title) ? "" : extrl_title, TextUtils.isEmpty(extrl_title) ? "" : extrl_title);
                }
                break;
        }
    }

    @Override
    public void sendGiftCallBackResult(String giftId, String giftNum, String giftPath, String giftName, String giftCount, String userId, String userNike) {
        if (chatFunction != null) {
            final MessageGiftBody.GiftContent content = new MessageGiftBody().new GiftContent(UserInfoManager.getInstance().queryNikeName(),
                    userNike, giftPath, giftNum, giftId, giftName);
            final String payloadString = new Gson().toJson(content);
            MessageGiftBody giftBody = new MessageGiftBody(extrl_ciId, UuidUtil.getUuid(), UserInfoManager.getInstance().queryNikeName(),
                    SocketManager.ROLEID, TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"), UserInfoManager.getInstance().queryUserID(), payloadString,
                    UserInfoManager.getInstance().queryHeadImg(), 50, 1);
            addChatData(giftBody);
            // The local gift bubble is added before the write. The presenter's sendGift runs only
            // when the socket write succeeded. The bubble and the socket message carry the same
            // uuid.
            if (SocketListManager.getInstance().writerMsg(extrl_ciId, UserInfoManager.getInstance().queryUserID(), SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(),
                    "50", payloadString, giftNum, userNike, userId, null, giftPath, giftBody.getUuId(),
                    UserInfoManager.getInstance().queryHeadImg())) {
                chatFunction.closeVoiceLayout();
                mPresenter.sendGift(giftId, giftCount, userId, giftNum);
            }
        }
    }

    @Override
    public void chatRevocationListen(String uuId, String productId, String tzType) {
        if (!SocketListManager.getInstance().writerMsgRevocationAndDeleteMulti(extrl_ciId, UserInfoManager.getInstance().queryUserID(), 202, UserInfoManager.getInstance().queryNikeName(), productId, uuId)) {
            Toast.makeText(this, "撤回消息失败。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void chatDeleteListen(String uuId, String productId, String tzType) {
        if (!SocketListManager.getInstance().writerMsgRevocationAndDeleteMulti(extrl_ciId, UserInfoManager.getInstance().queryUserID(), 207, UserInfoManager.getInstance().queryNikeName(), productId, uuId)) {
            Toast.makeText(this, "删除消息失败。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clearScreenListen() {
        if (messageBaseBodies != null) {
            messageBaseBodies.clear();
            if (nodate == null)
                nodate = findViewById(R.id.nodate);
            nodate.setVisibility(View.VISIBLE);
            _mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clockScreenListen(boolean isClockScreen) {
        this.isClockScreen = isClockScreen;
    }

    /**
     * Queues styled text on the marquee. marqueeStart and marqueeFinish toggle its visibility.
     */
    public void sendGift(SpannableString content) {
        mMarqueeViewLayout.setText(content);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getChatMultiHistoryList(pageIndex, 20);
    }


    private BroadcastReceiver rechargeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.getUserAssistInfo(UserInfoManager.getInstance().queryUserID());
        }
    };


    @Override
    public void onDestroy() {
        if (rechargeBroadcastReceiver != null) {
            unregisterReceiver(rechargeBroadcastReceiver);
        }
        mMarqueeViewLayout.stopAll();
        super.onDestroy();
    }

    @Override
    public void marqueeStart() {
        mMarqueeViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void marqueeFinish() {
        mMarqueeViewLayout.setVisibility(View.GONE);
    }
}
