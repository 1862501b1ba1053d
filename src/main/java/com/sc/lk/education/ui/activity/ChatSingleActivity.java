/*
 * Runs a one-to-one chat screen with a single peer. It loads the peer's history page by page into
 * a pull-to-refresh list and sends text, image, voice and gift messages over the room socket.
 * initEventAndData reads the intent extras and wires the ChatFuctionView callbacks. It also
 * registers mHandler with the room's socket manager, builds the upload and download controllers,
 * and then asks the presenter for the gift list and the first history page. Presenter results come
 * back through showContent, keyed by a mark number. Images and voice clips are uploaded first, and
 * the upload-success callback in handleMessage then writes the socket message. messageBaseBodies
 * is the one list behind _mAdapter, and every change to it is followed by notifyDataSetChanged.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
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
import com.sc.lk.education.jni.VoiceControlUnit;
import com.sc.lk.education.model.bean.AlbumBean;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.model.http.response.ResponseChatSingleHistory;
import com.sc.lk.education.model.http.response.ResponseFriendDetail;
import com.sc.lk.education.model.http.response.ResponseGiftList;
import com.sc.lk.education.model.http.response.ResponseUserAssistInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.ChatContract;
import com.sc.lk.education.presenter.main.ChatPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.utils.UuidUtil;
import com.sc.lk.education.view.ChatFuctionView;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.MarqueeHorizontal;
import com.sc.lk.education.view.MarqueeHorizontalManager;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;
import com.sc.lk.education.widget.PostHeadDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//单聊
public class ChatSingleActivity extends RootActivity<ChatPresenter> implements ChatContract.View,
        CommomTitleView.OnClickByTitileAction, OnSendMessageListen, UploadCallBack, View.OnTouchListener,
        KeyBordCallBack, AudioRecordButton.RecordFinishListen, OnSendGiftCallBack, OnChatMenuListen, OnClearScreenListen,
        XRecyclerView.LoadingListener, OnVoiceFinishCallBack, MarqueeHorizontal.MarqueeListen {
    private static final String TAG = "ChatAllActivity";
    @BindView(R.id.chatFunction)
    ChatFuctionView chatFunction;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_chat)
    XRecyclerView xv_chat;
    @BindView(R.id.mMarqueeViewLayout)
    MarqueeHorizontalManager mMarqueeViewLayout;
    @BindView(R.id.nodate)
    View nodate;//没有数据
    /**
     * Created in initializeChatAdapter over messageBaseBodies with pattern 15. The voice progress
     * callback and every list update go through it.
     */
    private ChatAdapter _mAdapter;
    /**
     * Holds the UUID most recently generated for an outgoing image or voice message. Each send
     * overwrites it.
     */
    private String uuId;
    /**
     * The peer's nickname, user id and phone are read from the intent extras key1, key2 and key3
     * that startForResult puts there.
     */
    private String extral_Name;
    private String extral_ID;
    private String extral_Tel;
    /**
     * The list is built once and then only changed in place (add, addAll, clear). The adapter
     * keeps a reference to this same list, so replacing it would disconnect the UI.
     */
    private List<MessageBaseBody> messageBaseBodies;
    /**
     * Both controllers and imageHelper are built by creatFileUpDown from the "host:port" file
     * service string, using the same user id and room id.
     */
    public UpLoadController upLoadController;
    public ImageHelper imageHelper;
    private DownController downController;
    /**
     * The next history page to request, starting at 1. It goes up only when a full page of 20
     * arrives, so a pull refresh asks for the page after the last full one.
     */
    private int pageIndex = 1;
    /**
     * Set by clockScreenListen. While it is true, newly added messages do not scroll the list.
     */
    private boolean isClockScreen;//是否锁屏 默认false
    /**
     * False only until the first history page is applied, so that first page replaces the list.
     * addChatData(List) then sets it true, so later pages are put in front as older messages.
     */
    private boolean toTop;//下拉刷新加载的数据放列表头部。默认false

    /**
     * Packs nickname, user id, phone and the single flag under key1 to key4 and starts the
     * activity with request code 16. The caller gets the room id back under key1 from finish.
     */
    public static void startForResult(Activity activity,String userId,String nickName,String phone,boolean isSingle) {
        Intent intent = new Intent();
        intent.putExtra("key1", nickName);
        intent.putExtra("key2", userId);
        intent.putExtra("key3", phone);
        intent.putExtra("key4", isSingle);
        intent.setClass(activity, ChatSingleActivity.class);
        activity.startActivityForResult(intent,16);
    }



    @Override
    protected void initInject() {
        // Injection assigns mPresenter, which initEventAndData and every request method use.
        getActivityComponent().inject(this);
    }



    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // The receiver is removed in onDestroy. Any "recharge_success" broadcast, including the
        // one showContent sends after a gift, makes this screen ask for the current balance again.
        registerReceiver(rechargeBroadcastReceiver, new IntentFilter("recharge_success"),null,null);
        //初始化顶部数据
        extral_Name = getIntent().getStringExtra("key1");
        extral_ID = getIntent().getStringExtra("key2");
        extral_Tel = getIntent().getStringExtra("key3");
        // The title is set at once only when both name and phone came in the intent. Otherwise the
        // presenter fetches the user and showContent mark 4 sets the title.
        if (!TextUtils.isEmpty(extral_Name) && !TextUtils.isEmpty(extral_Tel)) {
            initializeTitle(extral_Name, extral_Tel);
        } else {
            mPresenter.getUserInfo(extral_ID, UserInfoManager.getInstance().queryUserID());
        }
        // Touching the chat area or the list hides the keyboard and the voice panel. onTouch
        // returns false, so the list still scrolls.
        findViewById(R.id.chatMain).setOnTouchListener(this);
        xv_chat.setOnTouchListener(this);
        chatFunction.setAcceptUserNameID(extral_Name, extral_ID);
        chatFunction.setCiId(SocketManager.ROOMID);
        chatFunction.getVoiceLayout().voiceButton.setRecordFinishListen(this);
        chatFunction.setPattern(15);
        chatFunction.setSendMessageListen(this);
        chatFunction.setKeyBordListen(this);
        chatFunction.setOnClearScreenListen(this);
        // SocketManager.ROOMID must parse as an int, or NumberFormatException is thrown. If the
        // room has a socket manager, its old accept handlers are cleared and mHandler is added, so
        // incoming messages for the room reach this screen. Without one, nothing is received.
        if (null != SocketListManager.getInstance().getSocketManager2(Integer.parseInt(SocketManager.ROOMID))) {
            SocketListManager.getInstance().getSocketManager2(Integer.parseInt(SocketManager.ROOMID)).clearAccpetHand();
            SocketListManager.getInstance().socketAddHandle(Integer.parseInt(SocketManager.ROOMID), mHandler);
        }
        //语音播放进度
        VoiceControlUnit.getSignleCase().setOnUpdateProgress(new VoiceControlUnit.OnUpdateProgress() {
            @Override
            public void setOnUpdateProgress(int seekBarProgress, int msgid) {
                _mAdapter.setSeekBar(_mAdapter.getSeekBarClick(), seekBarProgress, msgid);
            }
        });
        // Must run before initializeChatAdapter, because the adapter is given imageHelper and
        // downController.
        creatFileUpDown(UserInfoManager.getInstance().queryFileService());
        // The gift panel offers a single receiver, the peer.
        List<SpinnerBean> friendBlance = new ArrayList<>();
        friendBlance.add(new SpinnerBean(extral_ID,extral_Name));
        chatFunction.giftView.fillNikeData(friendBlance);
        chatFunction.giftView.setSendGiftListen(this);

        // The precise panel lists two names, the peer first and then the current user.
        List<SpinnerBean> agentBlance = new ArrayList<>();
        agentBlance.add(new SpinnerBean(extral_ID,extral_Name));
        agentBlance.add(new SpinnerBean(UserInfoManager.getInstance().queryUserID(),UserInfoManager.getInstance().queryNikeName()));
        //填充专属个人的呢称
        chatFunction.preciseView.fillNikeData(agentBlance);
        initializeChatAdapter();
        // Gifts cached by an earlier load are shown at once. getGiftList refreshes them when
        // showContent mark 0 returns.
        if (GiftManager.getInstance().queryGiftList().size()!=0){
            chatFunction.giftView.fillGiftData(GiftManager.getInstance().queryGiftList());
        }
        mPresenter.getGiftList();
        // The first request is page 1 with 20 rows. onRefresh later repeats it with the advanced
        // pageIndex.
        getChatSingleHistoryList(pageIndex,20);
    }

    //拉取聊天记录
    public void getChatSingleHistoryList(int pageIndex,int pageSize){
        if (!TextUtils.isEmpty(extral_ID)) {
            mPresenter.getChatSingleHistoryList(UserInfoManager.getInstance().queryUserID(), extral_ID, "",pageIndex,pageSize);
        }
    }

    /**
     * Puts the back icon on the left and then the title text. The text is "name(phone)", and a
     * phone of 11 or more characters goes through App.switchPhone first. If either value is empty
     * it falls back to "答 疑". The right icon opens the friend detail screen.
     */
    private void initializeTitle(String extra_Name, String phone) {
        //初始化顶部titlebar样式
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        if (!TextUtils.isEmpty(extra_Name) && !TextUtils.isEmpty(phone)) {
            if (phone.length() >= 11) {
                titleView.setTitleContent(CommomTitleView.Location.LEFT, extra_Name + "(" + App.switchPhone(phone) + ")");
            } else {
                titleView.setTitleContent(CommomTitleView.Location.LEFT, extra_Name + "(" + phone + ")");
            }
        } else {
            titleView.setTitleContent(CommomTitleView.Location.LEFT, "答 疑");
        }
        //设置title右边图标与逻辑函数
        titleView.setTitleContent(CommomTitleView.Location.RIGHT, R.drawable.user, "");
        titleView.getLineView().setBackgroundColor(getResources().getColor(R.color.gray_title_line));
        //设值监听
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chat_;
    }

    @Override
    public void onClickLeft(View view) {
        // Goes through the overridden finish, which sets the room id result.
        this.finish();
    }

    @Override
    public void onClickRight(View view) {
        // Forwards the key4 flag that startForResult stored.
        FriendDetailActivity.start(ChatSingleActivity.this, extral_Name, extral_Tel, extral_ID,
                getIntent().getBooleanExtra("key4",false),null,false,false);
    }

    @Override
    public void showContent(JsonElement responseContent, int mark) {
        // A null response is ignored, whatever the mark.
        if (responseContent != null) {
            switch (mark) {
                case 4://用户信息
                    ResponseFriendDetail response = GsonParseUtils.parseJSON(responseContent.toString(), ResponseFriendDetail.class);
                    if (response != null) {
                        initializeTitle(response.getNickName(),response.getPhone());
                    }
                    break;
                case 5://单聊记录
                    //隐藏加载动画
                    stateMain();
                    xv_chat.refreshComplete();
                    ResponseChatSingleHistory response1 = GsonParseUtils.parseJSON(responseContent.toString(), ResponseChatSingleHistory.class);
                    // Converts the server rows into message bodies tagged with the current room
                    // id. addChatData then replaces the list or puts the page in front, depending
                    // on toTop.
                    List<MessageBaseBody> historyList = ChatDataManager.switchSingleChatRecord(SocketManager.ROOMID + "", response1.getRows());
                    addChatData(historyList);
                    // The empty view is shown or hidden only for page 1, because later pages are
                    // older messages added to a list that already has content.
                    if (pageIndex == 1) {
                        if (historyList.size() == 0) {
                            if (nodate == null) {
                                nodate = findViewById(R.id.nodate);
                            }
                            nodate.setVisibility(View.VISIBLE);
                        } else {
                            if (nodate == null) {
                                nodate = findViewById(R.id.nodate);
                            }
                            nodate.setVisibility(View.GONE);
                        }
                    }
                    // A full page of 20 means more may exist, so pageIndex moves on. A shorter
                    // page turns pull refresh off. Example with 45 messages: pages 1 and 2 return
                    // 20 each, so pageIndex becomes 3; page 3 returns 5 and refresh is disabled.
                    if (historyList.size() == 20) {
                        pageIndex++;
                    } else {
                        xv_chat.setPullRefreshEnabled(false);
                    }
                    break;
                case 0:
                    //获取礼物列表
                    ResponseGiftList responseGiftList = GsonParseUtils.parseJSON(responseContent.toString(), ResponseGiftList.class);
                    // The cache and the panel are updated only when the response has at least one
                    // row, so an empty reply keeps the gifts already shown.
                    if (responseGiftList!=null&&responseGiftList.getRows()!=null&&responseGiftList.getRows().size()!=0){
                        if (responseGiftList.getRows()!=null){
                            GiftManager.getInstance().saveGiftInfo(responseGiftList.getRows());
                            chatFunction.giftView.fillGiftData(responseGiftList.getRows());
                        }
                    }
                    break;
                case 2://发送礼物
                    // Runs after the server accepts the gift sent in sendGiftCallBackResult. The
                    // broadcast reaches every registered receiver, and the balance is requested
                    // again directly.
                    sendBroadcast(new Intent("recharge_success"));
                    // 获取用户可用余额
                    mPresenter.getUserAssistInfo(UserInfoManager.getInstance().queryUserID());
                    break;
                case 8:
                    //获取用户可用余额
                    ResponseUserAssistInfo details = GsonParseUtils.parseJSON(responseContent.toString(), ResponseUserAssistInfo.class);
                    // The parsed details are stored before the null check. The panel is updated
                    // only for non-null details, and the cached balance only for a non-empty
                    // balance string.
                    SystemFreemanager.getInstance().saveSystemFree(details);
                    if (details!=null){
                        chatFunction.giftView.fillUserBalance(details.getBlance());
                        if(!TextUtils.isEmpty(details.getBlance())){
                            UserInfoManager.getInstance().updateBalance(details.getBlance());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //广播
    private BroadcastReceiver rechargeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.getUserAssistInfo(UserInfoManager.getInstance().queryUserID());
        }
    };


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.hideKeyboard(ChatSingleActivity.this);
        chatFunction.closeVoiceLayout();
        return false;
    }

    /**
     * Splits the service string on ':'. For example "h:9000" gives host "h" and port 9000. A
     * string with no ':' throws ArrayIndexOutOfBoundsException at services[1]. A port, user id or
     * room id that is not a number throws NumberFormatException.
     */
    private void creatFileUpDown(String fileService) {
        String[] services = fileService.split(":");
        String host = services[0];
        String port = services[1];
        downController = new DownController(Integer.parseInt(UserInfoManager.getInstance().queryUserID()),
                Integer.parseInt(SocketManager.ROOMID), host, Integer.parseInt(port), "");
        imageHelper = new ImageHelper(downController, ChatSingleActivity.this);
        upLoadController = new UpLoadController(Integer.parseInt(UserInfoManager.getInstance().queryUserID()),
                Integer.parseInt(SocketManager.ROOMID), host, Integer.parseInt(port), "");
    }

    private void initializeChatAdapter() {
        // Pull-to-refresh loads older history. Loading more at the bottom is off, so onLoadMore is
        // never needed and stays empty.
        xv_chat.setPullRefreshEnabled(true);
        xv_chat.setLoadingMoreEnabled(false);
        xv_chat.setLoadingListener(this);
        xv_chat.setLayoutManager(new LinearLayoutManager(this));

        messageBaseBodies = new ArrayList<>();
        _mAdapter = new ChatAdapter(this, messageBaseBodies, imageHelper, downController,
                15,
                this);
        xv_chat.setAdapter(_mAdapter);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // pageIndex already points past the last full page, so a pull fetches the next older page,
        // which addChatData puts at the top.
        getChatSingleHistoryList(pageIndex,20);
    }

    /**
     * Adds one live or outgoing message at the end, hides the empty view, and scrolls to the end
     * unless the screen is locked.
     */
    private void addChatData(MessageBaseBody bodyResult) {
        if (nodate == null) {
            nodate = findViewById(R.id.nodate);
        }
        nodate.setVisibility(View.GONE);
        messageBaseBodies.add(bodyResult);
        _mAdapter.notifyDataSetChanged();
        if (!isClockScreen) {
            if (xv_chat == null) {
                xv_chat = (XRecyclerView) findViewById(R.id.xv_chat);
            }
            xv_chat.smoothScrollToPosition(messageBaseBodies.size());
        }
    }

    /**
     * The first call clears the list and inserts the page. Later calls put the older page at index
     * 0 and scroll to the top. For example, with m21 to m40 shown, a refresh returning m1 to m20
     * leaves m1 to m40 in order. toTop is set true only at the end, so only the first call
     * replaces.
     */
    private void addChatData(List<MessageBaseBody> bodyResult) {
        stateMain();
        if (toTop){
            messageBaseBodies.addAll(0,bodyResult);
        }else {
            messageBaseBodies.clear();
            messageBaseBodies.addAll(0,bodyResult);
        }
        _mAdapter.notifyDataSetChanged();
        if (!isClockScreen) {
            if (xv_chat == null) {
                xv_chat = (XRecyclerView) findViewById(R.id.xv_chat);
            }
            if (toTop){
                xv_chat.smoothScrollToPosition(0);
            }else {
                xv_chat.scrollToPosition(_mAdapter.getItemCount());
            }
        }
        toTop = true;
    }

    @Override
    public void addMessage(MessageBaseBody bodyResult) {
        // Presenter-side additions are appended like any new message.
        addChatData(bodyResult);
    }

    /**
     * Receives upload results for uploads whose callback is this activity, and download failures.
     * msg.obj is expected to be the message body that was uploaded.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The socket message uses the uuId read from bodyResult, the id of the message whose
            // upload completed. An image URL that
            // starts with "/" is cut to its last path segment before sending, for example
            // "/a/b/c.jpg" becomes "c.jpg".
            case UpLoadController.UP_LOAD_FILE_SUCCEED:
                //文件上传完成后发送消息
                MessageBaseBody bodyResult = (MessageBaseBody) msg.obj;
                if (bodyResult instanceof MessageImgBody) {
                    MessageImgBody imgBody = (MessageImgBody) bodyResult;
                    // Only a URL that starts with "/" is cut. A URL that is already a bare name is
                    // sent as it is, with message type "10".
                    if (imgBody.getUrl().indexOf("/") == 0) {
                        imgBody.setUrl(imgBody.getUrl().substring(imgBody.getUrl().lastIndexOf("/") + 1));
                    }
                    if (!SocketListManager.getInstance().writerMsgSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(),
                            SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "10", imgBody.getUrl()
                            , null, null, extral_ID, "", null, bodyResult.getUuId(), UserInfoManager.getInstance().queryHeadImg())) {
                        Toast.makeText(ChatSingleActivity.this, "发送图片失败，请检查网络或退出后重进", Toast.LENGTH_SHORT).show();
                    }
                } else if (bodyResult instanceof MessageVoiceBody) {

                    // Voice is sent as type "20" with the file name after the last "/" and the
                    // duration in whole seconds. For example "/p/u/abc.sc" lasting 3.7 s is sent
                    // as "abc.sc" with "3".
                    MessageVoiceBody voiceBody = (MessageVoiceBody) bodyResult;
                    if (!SocketListManager.getInstance().writerMsgSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(),
                            SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "20", voiceBody.getUrl().substring(voiceBody.getUrl().lastIndexOf("/") + 1),
                            null, null, extral_ID, "" + (int) voiceBody.getSendTime(), null, bodyResult.getUuId(), UserInfoManager.getInstance().queryHeadImg())) {
                        Toast.makeText(ChatSingleActivity.this, "发送语音失败，请检查网络或退出后重进", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case DownController.DOWN_LOAD_FILE_FAILED://下载文件回调
                String msgFail = "";
                // arg1 picks the reason: 0 network, 1 missing file, 2 write error. Any other value
                // leaves the reason empty.
                switch (msg.arg1) {
                    case 0: {
                        msgFail = "网络错误";
                    }
                    break;
                    case 1://文件不存在
                    {
                        msgFail = "此文件不在，可能被删除或者被移动到其它位置";
                    }
                    break;
                    case 2://写入失败
                    {
                        msgFail = "写文件失败";
                    }
                    break;
                }
                // A toast appears only when arg2 is 1, the voice download case. Other download
                // failures are silent here.
                if (msg.arg2 == 1) {
                    Toast.makeText(this, "语音消息下载失败：" + msgFail, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only the thumbnail upload passes this as its callback. That upload's success therefore
     * triggers the single socket message, and the original image uploads with a null callback.
     * Each upload happens only when its file exists and the controller exists.
     */
    private void sendMsg(MessageBaseBody bodyResult) {
        if (bodyResult instanceof MessageImgBody) {
            MessageImgBody imgBody = (MessageImgBody) bodyResult;
            if (new File(imgBody.Thumbnail_path).exists()) {
                if (upLoadController != null) {
                    upLoadController.creatFileUploadUnit(imgBody.Thumbnail_path, this, Message.obtain(null, 0, bodyResult));
                }
            }
            if (new File(imgBody.url).exists()) {
                if (upLoadController != null) {
                    upLoadController.creatFileUploadUnit(imgBody.url, null, Message.obtain(null, 0, bodyResult));
                }
            }
        } else if (bodyResult instanceof MessageVoiceBody) {
            MessageVoiceBody voiceBody = (MessageVoiceBody) bodyResult;
            // A voice body with no URL is dropped without a message.
            if (voiceBody.getUrl() == null) {
                return;
            } else {
                // A bare file name is turned into a local path. For example "abc.sc" from user 123
                // becomes Constants.PATH_SDCARD + "123/abc.sc". Unlike the image branch,
                // upLoadController is not null-checked here.
                if (voiceBody.getUrl().indexOf("/") != 0) {
                    voiceBody.setUrl(Constants.PATH_SDCARD + bodyResult.userId + '/' + voiceBody.getUrl());
                }
                upLoadController.creatFileUploadUnit(voiceBody.getUrl(), this, Message.obtain(null, 0, bodyResult));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the camera capture started in onRequestPermissionsResult, which
            // writes to PostHeadDialog.tempFile.
            case 1:
                //拍照照片回调
                if (resultCode == Activity.RESULT_OK && PostHeadDialog.tempFile != null) {
                    // The bubble is added before copying, using the temporary path. The same
                    // object is updated below, so the list entry points to the copied files once
                    // the copy succeeds.
                    uuId = UuidUtil.getUuid();
                    MessageImgBody icon = new MessageImgBody(SocketManager.ROOMID, SocketManager.ROLEID,
                            UserInfoManager.getInstance().queryUserID(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                            uuId, UserInfoManager.getInstance().queryNikeName(), UserInfoManager.getInstance().queryHeadImg(),
                            PostHeadDialog.tempFile.getAbsolutePath(), 10, 1, extral_ID);
                    addChatData(icon);
                    if (new File(PostHeadDialog.tempFile.getAbsolutePath()).exists()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        String dateNowStr = sdf.format(new Date());
                        boolean flag = false;//判断原图是否已复制成功，如果成功则发消息，否则提示错误，不发消息
                        // The copy goes to FileUtils.SDPATH + userId + "/" + timestamp + ".jpg".
                        // For user 123 that is SDPATH + "123/<stamp>.jpg", with the thumbnail
                        // beside it as "<stamp>_lite.jpg".
                        String photopath = FileUtils.SDPATH
                                + UserInfoManager.getInstance().queryUserID() + '/' + dateNowStr + ".jpg";
                        File outDir = new File(FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID());
                        FileUtils.creatFileToFullPath(outDir.getPath());//创建文件夹
                        flag = FileUtils.copyFile(PostHeadDialog.tempFile.getAbsolutePath(), photopath);
                        //消息体内原图压缩
                        BitmapThumbnailUtil.createCompressImage(BitmapFactory.decodeFile(photopath), photopath);
                        // Only a successful copy updates the paths and sends. On failure the
                        // bubble stays with its temporary path and nothing is uploaded.
                        if (flag) {
                            //原图复制成功，生成缩略图
                            String Thumbnailpath = FileUtils.SDPATH
                                    + UserInfoManager.getInstance().queryUserID() + '/' + dateNowStr + "_lite.jpg";
                            BitmapThumbnailUtil.createLiteImage(BitmapFactory.decodeFile(photopath), Thumbnailpath);
                            icon.url = photopath;
                            icon.Thumbnail_path = Thumbnailpath;
                            icon.isThumbnail = true;
                            sendMsg(icon);
                        } else {
                            ToastUtils.getToastUtils().showToast(ChatSingleActivity.this, "所选图片有问题请重新选择");
                        }
                    }
                }
                break;
            // Request code 2 is AlbumActivity. Its result must carry an AlbumBean under
            // "key_bean".
            case 2://相册照片回调
                //上传消息给服务器
                if (data != null && data.getExtras() != null) {
                    AlbumBean albumBean = (AlbumBean) data.getExtras().get("key_bean");
                    File outDir = new File(albumBean.getAlbum_path());
                    // A missing source file stops the flow before any bubble is added.
                    if (!outDir.exists()) {
                        Toast.makeText(this, "图片不存在。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    uuId = UuidUtil.getUuid();
                    MessageImgBody icon = new MessageImgBody(SocketManager.ROOMID, SocketManager.ROLEID,
                            UserInfoManager.getInstance().queryUserID(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                            uuId, UserInfoManager.getInstance().queryNikeName(), UserInfoManager.getInstance().queryHeadImg(),
                            albumBean.getAlbum_path(),
                            10, 1, extral_ID);
                    addChatData(icon);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String dateNowStr = sdf.format(new Date());
                    boolean flag = false;//判断原图是否已复制成功，如果成功则发消息，否则提示错误，不发消息
                    String photopath = FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID() + '/' + dateNowStr + ".jpg";
                    outDir = new File(FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID());
                    FileUtils.creatFileToFullPath(outDir.getPath());//创建文件夹
                    // From here on the steps are the same as in the camera case, with the album
                    // path as the source.
                    flag = FileUtils.copyFile(albumBean.getAlbum_path(), photopath);
                    //消息体内原图压缩
                    BitmapThumbnailUtil.createCompressImage(BitmapFactory.decodeFile(photopath), photopath);
                    if (flag) {
                        //原图复制成功，生成缩略图
                        String Thumbnailpath = FileUtils.SDPATH
                                + UserInfoManager.getInstance().queryUserID() + '/' + dateNowStr + "_lite.jpg";
                        BitmapThumbnailUtil.createLiteImage(BitmapFactory.decodeFile(photopath), Thumbnailpath);
                        icon.url = photopath;
                        icon.Thumbnail_path = Thumbnailpath;
                        icon.isThumbnail = true;
                        sendMsg(icon);
                    } else {
                        ToastUtils.getToastUtils().showToast(ChatSingleActivity.this, "所选图片有问题请重新选择");
                    }
                }
                break;
            default:
                break;
        }
    }

    //在打开软键盘的时候直接滚到到底部
    @Override
    public void KeyBordCallBackResult() {
        // Scrolls to the end so the newest message stays visible above the keyboard.
        xv_chat.scrollToPosition(messageBaseBodies.size());
    }

    /**
     * 功能面板展开时先关闭，否则退出
     */
    @Override
    public void onBackPressed() {
        // While the function panel is open, Back only closes it. A second press goes through
        // finish.
        if (chatFunction.getDisplayState()) {
            chatFunction.closeVoiceLayout();
            return;
        }
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Request codes here match those handled in onActivityResult: 1 opens the camera
                // and 2 opens the album. Code 5 only reports the outcome.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The photo file is created in external storage and passed as EXTRA_OUTPUT, so
                    // onActivityResult reads the picture from PostHeadDialog.tempFile.
                    PostHeadDialog.tempFile = new File(Environment.getExternalStorageDirectory(), PostHeadDialog.getPhotoFileName());
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, PostHeadDialog.getImageUri(PostHeadDialog.tempFile));
                    startActivityForResult(openCameraIntent, 1);
                } else {
                    Toast.makeText(ChatSingleActivity.this, "申请相机权限失败。", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(ChatSingleActivity.this, AlbumActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    Toast.makeText(ChatSingleActivity.this, "申请文件权限失败。", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 5: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "申请权限成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "申请权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }


    //语音录音监听回调 检测是是否是发送消息或者取消,上传语音
    @Override
    public void recordFinishCallBack(float seconds, String url) {
        // Nothing is sent yet. The dialog calls sendVoiceCallBack through this activity when the
        // user confirms.
        AlertDialogManager.getInstance().showVoiceFinishWindowDialog(this, url, seconds, this);
    }

    @Override
    public void sendVoiceCallBack(String url, float seconds) {
        uuId = UuidUtil.getUuid();
        // Keeps the file name, swaps its extension for ".sc" and truncates the duration to an int.
        // For example "/d/rec_1.amr" lasting 2.9 s becomes "rec_1.sc" with 2. A name without "."
        // makes substring throw.
        String path = url.substring(url.lastIndexOf("/") + 1);
        MessageVoiceBody voiceBody = new MessageVoiceBody(uuId, UserInfoManager.getInstance().queryHeadImg(),
                UserInfoManager.getInstance().queryNikeName(), SocketManager.ROLEID,
                UserInfoManager.getInstance().queryUserID(),
                path.substring(0, path.lastIndexOf(".")) + ".sc", "1", SocketManager.ROOMID, (int) seconds,
                TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"), 20, 1, extral_ID);
        // The bubble is shown first. sendMsg then prefixes the bare name with the local directory
        // and uploads it, and the socket write happens later in handleMessage.
        addChatData(voiceBody);
        sendMsg(voiceBody);
    }

    //发送礼物回调
    @Override
    public void sendGiftCallBackResult(String giftID,String giftName,String giftPrice,String giftPic,String nums, String receiveUserId, String receiveName) {
        // The gift count nums is not put in the bubble or the socket message. Only
        // mPresenter.sendGift receives it.
        if (chatFunction != null) {
            MessageGiftBody bodyObj = new MessageGiftBody();
            MessageGiftBody.GiftContent content = bodyObj.new GiftContent(UserInfoManager.getInstance().queryNikeName(),
                    receiveName,
                    giftPrice,
                    giftName,
                    giftID,giftPic);
            // The gift bubble is added locally before the socket write. On a failed write the
            // bubble stays, the panel stays open, and no sendGift request is made. The socket
            // message carries the bubble's UUID.
            String content1 = new Gson().toJson(content);
            MessageGiftBody giftBody = new MessageGiftBody(SocketManager.ROOMID, UuidUtil.getUuid(),
                    UserInfoManager.getInstance().queryNikeName(), SocketManager.ROLEID,
                    TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"), UserInfoManager.getInstance().queryUserID(), content1,
                    UserInfoManager.getInstance().queryHeadImg(), 50, 1);
            addChatData(giftBody);
            if (SocketListManager.getInstance().writerMsgSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(),
                    SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "50",
                    content1, giftName, receiveName, receiveUserId,
                    null, giftPrice, giftBody.getUuId(), UserInfoManager.getInstance().queryHeadImg())) {
                // After the server confirms, showContent mark 2 triggers the broadcast and the
                // balance refresh.
                chatFunction.closeVoiceLayout();
                // 对外发送礼物
                mPresenter.sendGift(giftID, nums, receiveUserId, giftName);
            }
        }
    }
    //收到好友消息
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MessageTextBody text = (MessageTextBody) msg.obj;
                    // Skips echoes of the current user's own messages. Text, image, voice and gift
                    // are shown only when addressed to the current user, using layout 0.
                    if (text.getUserId().equals(UserInfoManager.getInstance().queryUserID())){
                        return;
                    }
                    if (TextUtils.equals(text.acceptUserId, UserInfoManager.getInstance().queryUserID())) {//仅仅当A发给B消息时 B收到消息
                        text.setTypeLayout(0);
                        addChatData(((MessageTextBody) msg.obj));
                    }
                    break;
                case 10:
                    MessageImgBody imgBody = (MessageImgBody) msg.obj;
                    if (imgBody.getUserId().equals(UserInfoManager.getInstance().queryUserID())){
                        return;
                    }
                    if (TextUtils.equals(imgBody.acceptUserId, UserInfoManager.getInstance().queryUserID())) {
                        imgBody.setTypeLayout(0);
                        addChatData(imgBody);
                    }
                    break;
                case 20:
                    MessageVoiceBody voiBody = (MessageVoiceBody) msg.obj;
                    if (voiBody.getUserId().equals(UserInfoManager.getInstance().queryUserID())){
                        return;
                    }
                    if (TextUtils.equals(voiBody.acceptUserId, UserInfoManager.getInstance().queryUserID())) {
                        voiBody.setTypeLayout(0);
                        addChatData(voiBody);
                    }
                    break;
                //处理礼物
                case 50:
                    MessageGiftBody giftBody = (MessageGiftBody) msg.obj;
                    if (giftBody.getUserId().equals(UserInfoManager.getInstance().queryUserID())){
                        return;
                    }
                    if (TextUtils.equals(giftBody.acceptUserId, UserInfoManager.getInstance().queryUserID())) {
                        giftBody.setTypeLayout(0);
                        MessageGiftBody.analysisGift(giftBody);
                        addChatData(giftBody);
                        String size="";
                        if (TextUtils.isEmpty(giftBody.getGiftCount())){
                            size="";
                        }else {
                            size=giftBody.getGiftCount();
                        }
                        // Only a gift count of 10 or more starts the marquee: "10" does, "9" does
                        // not. An empty count is skipped, and a count that is not a number throws
                        // NumberFormatException.
                        if (!TextUtils.isEmpty(size)&&Integer.parseInt(size)>=10){
                            //添加到跑马灯数据源刷新UI
                            sendGift(GiftUtil.switchGiftContent(giftBody));
                        }
                    }
                    break;
                //收到通知
                case 100:
                    // Notifications are shown with layout 2 no matter who sent them or who they
                    // are for.
                    MessageNotificationBody notificationBody = (MessageNotificationBody) msg.obj;
                    notificationBody.setTypeLayout(2);
                    addChatData(notificationBody);
                    break;
                //推送消息
                case 110:
                    MessageClassRoomBody messageClassRoom = (MessageClassRoomBody) msg.obj;
                    // Class room pushes skip only the user's own. No recipient check is made, and
                    // they use layout 3.
                    if (messageClassRoom.getUserId().equals(UserInfoManager.getInstance().queryUserID())){
                        return;
                    }
                    messageClassRoom.setTypeLayout(3);
                    MessageClassRoomBody.analysisClassRoom(messageClassRoom);
                    addChatData(messageClassRoom);
                    break;
                case 202://撤回消息
                    MessageBaseBody bodyResult = (MessageBaseBody) msg.obj;
                    if (null != messageBaseBodies) {
                        // Marks the first message with the same UUID as revoked, with layout 4 and
                        // the server's text, then returns. Voice playback is stopped only when no
                        // listed message matches.
                        for (int i = 0; i < messageBaseBodies.size(); i++) {
                            if (TextUtils.equals(messageBaseBodies.get(i).getUuId(), bodyResult.getUuId())) {
                                messageBaseBodies.get(i).setTypeLayout(4);
                                messageBaseBodies.get(i).SystemMsgInfo = bodyResult.SystemMsgInfo;
                                _mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                    if (bodyResult instanceof MessageVoiceBody) {
                        VoiceControlUnit.getSignleCase().native_stop();
                    }
                    break;
            }
        }
    };

    //消息撤回
    @Override
    public void chatRevocationListen(String uuId,String extURL,String vData) {
        // Sends a type 202 socket message. The local message changes to the revoked layout only if
        // the socket write succeeded, and only the first UUID match is changed.
        if (!SocketListManager.getInstance().writerMsgRevocationAndDeleteSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(),
                202, UserInfoManager.getInstance().queryNikeName(), extURL, uuId, vData)) {
            Toast.makeText(ChatSingleActivity.this, "撤回消息失败。", Toast.LENGTH_SHORT).show();
        } else {
            if (null != messageBaseBodies) {
                for (int i = 0; i < messageBaseBodies.size(); i++) {
                    if (TextUtils.equals(messageBaseBodies.get(i).getUuId(), uuId)) {
                        messageBaseBodies.get(i).setTypeLayout(4);
                        messageBaseBodies.get(i).SystemMsgInfo = "你撤回了一条消息";
                        _mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    //消息删除
    @Override
    public void chatDeleteListen(String uuId, String extURL, String vData) {
        // Works like revocation, but sends type 207 and uses layout 207.
        if (!SocketListManager.getInstance().writerMsgRevocationAndDeleteSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(),
                207, UserInfoManager.getInstance().queryNikeName(), extURL, uuId, vData)) {
            Toast.makeText(ChatSingleActivity.this, "删除消息失败。", Toast.LENGTH_SHORT).show();
        } else {
            if (null != messageBaseBodies) {
                for (int i = 0; i < messageBaseBodies.size(); i++) {
                    if (TextUtils.equals(messageBaseBodies.get(i).getUuId(), uuId)) {
                        messageBaseBodies.get(i).setTypeLayout(207);
                        messageBaseBodies.get(i).SystemMsgInfo = "你删除了一条消息";
                        _mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    //清屏
    @Override
    public void clearScreenListen() {
        // Empties only the local list and shows the empty view. pageIndex and toTop stay as they
        // are, so a later pull prepends the next older page.
        if (messageBaseBodies != null) {
            messageBaseBodies.clear();
            if (nodate == null) {
                nodate = findViewById(R.id.nodate);
            }
            nodate.setVisibility(View.VISIBLE);
            _mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clockScreenListen(boolean isScreen) {
        isClockScreen = isScreen;
    }

    @Override
    public void finish() {
        // Every exit, including the title's back button and Back, passes through here. The caller
        // receives RESULT_OK and the room id under key1.
        Intent intent = new Intent();
        intent.putExtra("key1", SocketManager.ROOMID);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public void sendGift(SpannableString spannableString) {
        // Called from mHandler for gifts with a count of 10 or more. marqueeStart and
        // marqueeFinish show and hide the view around the scroll.
        mMarqueeViewLayout.setText(spannableString);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initEventAndData and stops the marquee before the
        // base class tears down.
        if (rechargeBroadcastReceiver!=null) {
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

    /**
     * Uploads the full image instead of a thumbnail. It clears the thumbnail flag, turns a bare
     * name into SDPATH + userId + "/" + name, and passes this as the callback, so success leads to
     * the type 10 socket send.
     */
    private void sendMsg2(MessageBaseBody bodyResult) {
        MessageImgBody bodyImg = (MessageImgBody) bodyResult;
        if (bodyImg.isThumbnail) {
            bodyImg.setThumbnail(false);
        }
        if (bodyImg.getUrl() == null) {
            return;
        } else {
            if (bodyImg.getUrl().indexOf("/") != 0) {
                bodyImg.setUrl(Constants.PATH_SDCARD + bodyResult.userId + '/' + bodyImg.getUrl());
            }
            if (upLoadController != null) {
                upLoadController.creatFileUploadUnit(bodyImg.getUrl(), this, Message.obtain(null, 0, bodyResult));
            }
        }
    }
}
