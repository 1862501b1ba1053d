/*
 * Runs a one-to-one chat screen with a single friend. It loads paged history through the
 * presenter, shows live channel messages delivered to a Handler, and sends images, voice clips,
 * gifts, recalls and deletes through ChatManager. Outgoing images and voice clips go in steps: the
 * body is appended to the list at once, its file is uploaded with ChatGroup.sendFile, and
 * handleMessageResult then announces the uploaded file name on the chat channel under the body's
 * own id. The Handler, the history loader and the send paths all change one shared list,
 * messageList, in place, and each change is followed by notifyDataSetChanged. initViews must set
 * up the session before it builds the adapter, because the adapter takes the session objects.
 */
package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.adapter.MessageAdapter;
import com.sc.e21education.data.local.cache.AssistCache;
import com.sc.e21education.data.local.cache.GiftCache;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.chat.core.ChatGroup;
import com.sc.e21education.chat.core.ChatHelper;
import com.sc.e21education.chat.callback.FileDownLoadInfo;
import com.sc.e21education.chat.callback.KeyboardStateListener;
import com.sc.e21education.chat.bean.MessageBaseBody;
import com.sc.e21education.chat.bean.MessageClassRoomBody;
import com.sc.e21education.chat.bean.MessageGiftBody;
import com.sc.e21education.chat.bean.MessageImgBody;
import com.sc.e21education.chat.bean.MessageNotificationBody;
import com.sc.e21education.chat.bean.MessageTextBody;
import com.sc.e21education.chat.bean.MessageVoiceBody;
import com.sc.e21education.chat.manager.ChatConstants;
import com.sc.e21education.chat.manager.ChatManager;
import com.sc.e21education.chat.utils.BitmapUtil;
import com.sc.e21education.chat.utils.ChatUtils;
import com.sc.e21education.chat.utils.GiftMessageUtils;
import com.sc.e21education.chat.view.AudioRecordButton;
import com.sc.e21education.listener.ClearScreenListener;
import com.sc.e21education.listener.MessageOperateListener;
import com.sc.e21education.listener.MessageSendListener;
import com.sc.e21education.listener.SendGiftListener;
import com.sc.e21education.listener.VoiceUploadListener;
import com.sc.e21education.presenter.contract.chat.PreciseView;
import com.sc.e21education.presenter.impl.PreciseActivityPresenter;
import com.sc.e21education.jni.FileDownLoadUnit;
import com.sc.e21education.jni.VoiceControlUnit;
import com.sc.e21education.model.bean.AlbumBean;
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.model.http.response.ResponseChatSingleHistory;
import com.sc.e21education.model.http.response.ResponseFriendDetail;
import com.sc.e21education.model.http.response.ResponseGiftList;
import com.sc.e21education.model.http.response.ResponseUserAssistInfo;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.DeviceUtils;
import com.sc.e21education.utils.FileConstants;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.utils.TimeUtils;
import com.sc.e21education.utils.ToastUtils;
import com.sc.e21education.utils.VoiceFileHelper;
import com.sc.e21education.view.ChatFuctionView;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.MarqueeHorizontalManager;
import com.sc.e21education.view.marquee.MarqueeListener;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;
import com.sc.e21education.widget.ImageFileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity registers itself as the listener for its chat panel, record button, gift view,
 * title bar, list refresh and presenter, so most entry points below are callbacks rather than
 * calls made from inside this class.
 */
public class ChatSingleActivity extends BaseActivity2<PreciseActivityPresenter> implements View.OnTouchListener, KeyboardStateListener, FileDownLoadInfo, AudioRecordButton.RecordFinishListener, SendGiftListener, MessageSendListener, VoiceUploadListener, MessageOperateListener, ClearScreenListener, PreciseView, CommomTitleView.OnTitleClickListener, MarqueeListener, XRecyclerView.LoadingListener {

	@BindView(R.id.titleView)
	CommomTitleView titleView;
	@BindView(R.id.xv_chat)
	XRecyclerView xv_chat;
	@BindView(R.id.mMarqueeViewLayout)
	MarqueeHorizontalManager mMarqueeViewLayout;
	@BindView(R.id.chatFunction)
	ChatFuctionView chatFunction;

	@BindView(R.id.nodate)
	View nodate;
	public ChatGroup fileTransfer;
	/**
	 * Built in initChatSession from the chat server host and port, and passed to the adapter
	 * together with chatSendManager.
	 */
	private com.sc.e21education.chat.core.ChatClient chatSession;
	public ChatHelper chatSendManager;
	private MessageAdapter messageAdapter;

	/**
	 * historyLoading is set from outside through setHistoryLoading, and while it is true
	 * appendMessage and addHistoryMessages do not scroll. firstLoad limits the loading indicator
	 * to the first history request, because initViews clears it right after making that request.
	 */
	private boolean historyLoading, firstLoad = true;
	/**
	 * Stays false until the first history batch arrives. The first batch replaces the list, and
	 * later batches are prepended to it.
	 */
	private boolean historyLoaded;
	private List<MessageBaseBody> messageList;
	/**
	 * Holds only the id of the most recently created image or voice message. handleMessageResult
	 * sends each finished upload under the id of the message whose upload just finished.
	 */
	private String friendId, pendingUuId;
	/**
	 * Read from the start intent extras; friendId also keys history requests, gift receivers and
	 * the recipient of every outgoing message.
	 */
	private String friendNickName, friendPhone;
	/**
	 * Next history page to request, starting at 1. It advances only when a page comes back full
	 * with 20 items.
	 */
	private int pageIndex = 1;
	/**
	 * Receives messages from the channel that initViews points at it, and msg.what selects the
	 * body type: 0 text, 10 image, 20 voice, 50 gift, 100 notification, 110 classroom, 202 recall.
	 * For text, image, voice and gift, bodies sent by the current user are dropped, and only those
	 * whose acceptUserId is the current user are shown, with layout 0.
	 */
	private Handler messageHandler = new Handler() {
		@SuppressWarnings("incomplete-switch")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:{
					MessageTextBody obj = (MessageTextBody) msg.obj;
					if (!obj.getUserId().equals(UserManager.getInstance().getUserId())) {
						if (TextUtils.equals(obj.acceptUserId, UserManager.getInstance().getUserId())) {
							obj.setTypeLayout(0);
							appendMessage((MessageTextBody) msg.obj);
						}
					}
					break;
				}
				case 10:{
					MessageImgBody obj = (MessageImgBody) msg.obj;
					if (!obj.getUserId().equals(UserManager.getInstance().getUserId())) {
						if (TextUtils.equals(obj.acceptUserId, UserManager.getInstance().getUserId())) {
							obj.setTypeLayout(0);
							appendMessage(obj);
						}
					}
					break;
				}
				case 20:{
					MessageVoiceBody obj = (MessageVoiceBody) msg.obj;
					if (!obj.getUserId().equals(UserManager.getInstance().getUserId())) {
						if (TextUtils.equals(obj.acceptUserId, UserManager.getInstance().getUserId())) {
							obj.setTypeLayout(0);
							appendMessage(obj);
						}
					}
					break;
				}
				case 50:{// 发送礼物
					MessageGiftBody obj = (MessageGiftBody) msg.obj;
					if (!obj.getUserId().equals(UserManager.getInstance().getUserId())) {
						if (TextUtils.equals(obj.acceptUserId, UserManager.getInstance().getUserId())) {
							obj.setTypeLayout(0);
							MessageGiftBody.analysisGift(obj);
							appendMessage(obj);
							String count = "";
							if (TextUtils.isEmpty(obj.getGiftCount())) {
								count = "";
							} else {
								count = obj.getGiftCount();
							}
							// A count of 10 or more adds a second, text row built from the gift.
							// For example, "12" adds one and "9" does not. A non-empty count must
							// be a decimal integer, or Integer.parseInt throws.
							if (!TextUtils.isEmpty(count)) {
								if (Integer.parseInt(count) >= 10) {
									MessageTextBody textContent = GiftMessageUtils.createGiftText(obj);
									addMessage(textContent);
								}
							}
						}
					}
					break;
				}
				case 100:
					// Notifications are shown whoever sent them, with layout 2 and no recipient
					// check.
					MessageNotificationBody obj = (MessageNotificationBody) msg.obj;
					obj.setTypeLayout(2);
					appendMessage(obj);
					break;
				case 110:
					MessageClassRoomBody objClassRoom = (MessageClassRoomBody) msg.obj;
					// Classroom bodies skip only the current user's own; they use layout 3 and are
					// not filtered by recipient.
					if (!objClassRoom.getUserId().equals(UserManager.getInstance().getUserId())) {
						objClassRoom.setTypeLayout(3);
						MessageClassRoomBody.analysisClassRoom(objClassRoom);
						appendMessage(objClassRoom);
					}
					break;
				case 202:
					// A recall from the other side. It finds the first listed body with the same
					// uuid and turns it into a system row (layout 4) carrying the incoming
					// SystemMsgInfo text. An unknown uuid changes nothing.
					MessageBaseBody objSystem = (MessageBaseBody) msg.obj;
					if (messageList != null) {
						for (int i = 0, len = messageList.size(); i < len; i++) {
							if (TextUtils.equals(messageList.get(i).getUuId(), objSystem.getUuId())) {
								messageList.get(i).setTypeLayout(4);
								messageList.get(i).SystemMsgInfo = objSystem.SystemMsgInfo;
								messageAdapter.notifyDataSetChanged();
								break;
							}
						}

					}
					break;
			}
		}
	};
	/**
	 * Listens for "recharge_success" and is unregistered in onDestroy. onResponse case 2
	 * broadcasts that same action, so this activity's own receiver also triggers a balance query.
	 */
	private BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 查询余额
			presenter.queryBalance(UserManager.getInstance().getUserId());
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_;
	}

	/**
	 * Extras: key1 is the nickname, key2 the friend id, key3 the phone, and key4 whether the
	 * friend is official, which onClickRight reads back. Request code 16 lets the caller read the
	 * result that finish sets.
	 */
	public static void start(Activity activity, String friendId, String friendNickName, String friendPhone,boolean isOfficial) {
		Intent intent = new Intent();
		intent.putExtra("key1", friendNickName);
		intent.putExtra("key2", friendId);
		intent.putExtra("key3", friendPhone);
		intent.putExtra("key4", isOfficial);
		intent.setClass(activity, ChatSingleActivity.class);
		activity.startActivityForResult(intent, 16);
	}

	@Override
	protected void initInjection() {
		getPresenter().inject(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		registerReceiver(rechargeReceiver, new IntentFilter("recharge_success"));
		friendNickName = getIntent().getStringExtra("key1");
		friendId = getIntent().getStringExtra("key2");
		friendPhone = getIntent().getStringExtra("key3");
		// The title comes from the extras only when both nickname and phone are present. Otherwise
		// onResponse case 4 fills it once the friend detail request returns.
		if (!TextUtils.isEmpty(friendNickName) && !TextUtils.isEmpty(friendPhone)) {
			updateTitle(friendNickName, friendPhone);
		} else {
			presenter.getFriendDetail(friendId, UserManager.getInstance().getUserId());
		}
		findViewById(R.id.chatMain).setOnTouchListener(this);
		xv_chat.setOnTouchListener(this);

		chatFunction.setChatIds(friendNickName, friendId);
		chatFunction.setCiId(ChatConstants.ciId);
		chatFunction.getVoiceLayout().recordButton.setRecordFinishListen(this);
		chatFunction.setPattern(15);
		chatFunction.setSendMessageListen(this);
		chatFunction.setKeyBordListen(this);
		chatFunction.setOnClearScreenListen(this);
		// Live messages arrive only if the manager already holds a channel for ciId. That channel
		// is reset and its Handler replaced by messageHandler; with no channel, this screen shows
		// history only.
		if (ChatManager.getInstance().getChannel(Integer.parseInt(ChatConstants.ciId)) != null) {
			ChatManager.getInstance().getChannel(Integer.parseInt(ChatConstants.ciId)).reset();
			ChatManager.getInstance().setHandler(Integer.parseInt(ChatConstants.ciId), messageHandler);
		}
		// The callback reads messageAdapter, which initRecyclerView creates further down, so it
		// depends on no progress being reported before that point.
		VoiceControlUnit.getSignleCase().setOnUpdateProgress(new VoiceControlUnit.OnUpdateProgress() {

			@Override
			public void setOnUpdateProgress(int progress, int duration) {
				messageAdapter.updateProgress(messageAdapter.getPlayingItem(), progress, duration);
			}
		});
		// Must run before initRecyclerView, which hands chatSendManager and chatSession to the
		// adapter; before this call both are still null.
		initChatSession(UserManager.getInstance().getChatServer());
		List<SpinnerBean> spinnerTest = new ArrayList<SpinnerBean>();
		// The gift panel offers only the friend as receiver, while the precise view lists both the
		// current user and the friend.
		spinnerTest.add(new SpinnerBean(friendId, friendNickName));
		chatFunction.giftView.setReceivers(spinnerTest);
		chatFunction.giftView.setSendGiftListen(this);
		List<SpinnerBean> spinnerPrecise = new ArrayList<SpinnerBean>();
		spinnerPrecise.add(new SpinnerBean(UserManager.getInstance().getUserId(), UserManager.getInstance().getNickName()));
		spinnerPrecise.add(new SpinnerBean(friendId, friendNickName));
		chatFunction.preciseView.setUsers(spinnerPrecise);
		initRecyclerView();
		// Cached gifts are shown at once, and getGiftList then refreshes both the cache and the
		// view in onResponse case 0.
		if (GiftCache.getInstance().getGifts().size() != 0) {
			chatFunction.giftView.setGifts(GiftCache.getInstance().getGifts());
		}
		presenter.getGiftList();
		// Requests page 1 with size 20, the same size onResponse compares against to decide
		// whether older pages remain.
		requestHistory(pageIndex, 20);
		firstLoad = false;
	}

	/**
	 * siteString must have the form host:port; for example, "host:9000" gives host "host" and port
	 * 9000. Without a colon, sites[1] throws ArrayIndexOutOfBoundsException, and the user id, ciId
	 * and port must be decimal integers for Integer.parseInt. The sender and the file uploader
	 * share the same host, port, user id and channel.
	 */
	private void initChatSession(String siteString) {
		String[] sites = siteString.split(":");
		String host = sites[0];
		String port = sites[1];
		chatSession = new com.sc.e21education.chat.core.ChatClient(Integer.parseInt(UserManager.getInstance().getUserId()), Integer.parseInt(ChatConstants.ciId), host, Integer.parseInt(port), "");
		chatSendManager = new ChatHelper(chatSession, this);
		fileTransfer = new ChatGroup(Integer.parseInt(UserManager.getInstance().getUserId()), Integer.parseInt(ChatConstants.ciId), host, Integer.parseInt(port), "");
	}

	private void updateTitle(String nickName, String nickPhone) {
		titleView.setItemIcon(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
		if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(nickPhone)) {
			// Phones of 11 or more characters go through App.maskPhone, while shorter ones are
			// shown unchanged in parentheses after the nickname. When either value is empty, the
			// fixed title 答 疑 is used instead.
			if (nickPhone.length() >= 11) {
				titleView.setItemText(CommomTitleView.Location.LEFT, nickName + "(" + App.maskPhone(nickPhone) + ")");
			} else {
				titleView.setItemText(CommomTitleView.Location.LEFT, nickName + "(" + nickPhone + ")");
			}

		} else {
			titleView.setItemText(CommomTitleView.Location.LEFT, "答 疑");
		}
		titleView.setItemIcon(CommomTitleView.Location.RIGHT, R.drawable.user, "");
		titleView.getLineView().setBackgroundColor(getResources().getColor(R.color.gray_title_line));
		titleView.setOnClickByTitileAction(this);
	}

	private void initRecyclerView() {
		// Pulling down calls onRefresh to fetch older pages, and loading more at the bottom is
		// off, since new messages are appended at the end live.
		xv_chat.setPullRefreshEnabled(true);
		xv_chat.setLoadingMoreEnabled(false);
		xv_chat.setLoadingListener(this);
		xv_chat.setLayoutManager(new LinearLayoutManager(this));
		// The adapter receives this list instance. Later code mutates it in place and calls
		// notifyDataSetChanged; it is never reassigned.
		messageList = new ArrayList<>();
		messageAdapter = new MessageAdapter(this, messageList, chatSendManager, chatSession, 15, this);
		xv_chat.setAdapter(messageAdapter);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onResponse(JsonElement response, int requestType) {
		if (response != null) {
			switch (requestType) {
				case 0:
					//获取赠送礼物数据
					ResponseGiftList giftList = GsonParseUtils.parseJSON(response.toString(), ResponseGiftList.class);
					if (giftList != null && giftList.getRows() != null) {
						// An empty gift list leaves the cached gifts and the view as they were.
						if (giftList.getRows() != null && giftList.getRows().size() != 0) {
							GiftCache.getInstance().setGifts(giftList.getRows());
							chatFunction.giftView.setGifts(giftList.getRows());
						}

					}
					break;
				case 2:
					// 充值成功,发广播刷新余额
					sendBroadcast(new Intent("recharge_success"));
					// 查询余额
					presenter.queryBalance(UserManager.getInstance().getUserId());
					break;
				case 4:
					//通过好友详情获取好友昵称和手机
					ResponseFriendDetail friendDetail = GsonParseUtils.parseJSON(response.toString(), ResponseFriendDetail.class);
					if (friendDetail != null) {
						// 显示标题
						updateTitle(friendDetail.getNickName(), friendDetail.getPhone());
					}
					break;
				case 5:
					// 获取单聊历史消息
					hideLoading();
					xv_chat.refreshComplete();
					ResponseChatSingleHistory chatHistory = GsonParseUtils.parseJSON(response.toString(), ResponseChatSingleHistory.class);
					// History is merged into the list before the empty-view check, so the check
					// reflects the page just parsed.
					List<MessageBaseBody> historyMessages = ChatUtils.parseHistory("" + ChatConstants.ciId, chatHistory.getRows());
					addHistoryMessages(historyMessages);
					if (pageIndex == 1) {
						// Only page 1 decides the empty view: an empty page shows it and any
						// messages hide it.
						if ((historyMessages.size() == 0 && firstLoad) || (historyMessages.size() == 0 && !firstLoad)) {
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
					// A full page of 20 means older messages may remain, so pageIndex advances for
					// the next pull; a shorter page turns pull-to-refresh off. For example, with
					// 45 stored messages, pages 1 and 2 return 20 each and pageIndex becomes 3,
					// then page 3 returns 5 and refresh is disabled.
					if (historyMessages.size() == 20) {
						pageIndex++;
					} else {
						xv_chat.setPullRefreshEnabled(false);
					}
					break;
				case 8:
					// 获取用户余额
					ResponseUserAssistInfo userAssistInfo = GsonParseUtils.parseJSON(response.toString(), ResponseUserAssistInfo.class);
					// The parsed info is cached before the null check, so a failed parse stores
					// null in AssistCache.
					AssistCache.getInstance().setAssistInfo(userAssistInfo);
					if (userAssistInfo != null) {
						// 余额
						chatFunction.giftView.setBalance(userAssistInfo.getBlance());
						// An empty balance is still passed to the gift view but does not overwrite
						// the balance held by UserManager.
						if (!TextUtils.isEmpty(userAssistInfo.getBlance())) {
							UserManager.getInstance().setBalance(userAssistInfo.getBlance());
						}
					}
					break;
			}
		}
	}

	/**
	 * The first batch clears the list, including any live rows appended before it arrived, and
	 * jumps to the bottom. Later batches are inserted at index 0 so that older messages sit above,
	 * and the list scrolls to the top. No scrolling happens while historyLoading is true.
	 */
	private void addHistoryMessages(List<MessageBaseBody> messages) {
		hideLoading();
		if (historyLoaded) {
			messageList.addAll(0, messages);
		} else {
			messageList.clear();
			messageList.addAll(0, messages);
		}
		messageAdapter.notifyDataSetChanged();
		if (!historyLoading) {
			if (xv_chat == null) {
				xv_chat = (XRecyclerView) findViewById(R.id.xv_chat);
			}
			if (historyLoaded) {
				xv_chat.smoothScrollToPosition(0);
			} else {
				xv_chat.scrollToPosition(messageAdapter.getItemCount());
			}
		}
		historyLoaded = true;
	}

	@Override
	public void scrollToBottom() {
		// Targets position messageList.size(), the same end position appendMessage scrolls to.
		xv_chat.scrollToPosition(messageList.size());
	}

	@Override
	public void onRecordFinished(float time, String path) {
		// 获取到录音的时长和录音文件的路径之后调用
		VoiceFileHelper.getInstance().handle(this, path, time, this);
	}

	@Override
	public void sendVoice(String url, float time) {
		pendingUuId = DeviceUtils.createUuid();
		// The stored name is the file's base name with its extension replaced by .sc; for example,
		// a url ending in /clip.amr gives clip.sc. A name with no dot makes substring(0, -1)
		// throw. The duration is truncated to whole seconds, so 3.7 becomes 3.
		String name = url.substring(url.lastIndexOf("/") + 1);
		// 封装一条聊天消息对象
		MessageVoiceBody voiceMessage = new MessageVoiceBody(pendingUuId, UserManager.getInstance().getAvatar(), UserManager.getInstance().getNickName(), ChatConstants.ciName, UserManager.getInstance().getUserId(), name.substring(0, name.lastIndexOf(".")) + ".sc", "" + 1, ChatConstants.ciId, (int) time, TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss"), 20, 1, friendId);
		// 显示到列表上
		appendMessage(voiceMessage);
		// 发送语音数据
		processMedia(voiceMessage);
	}

	/**
	 * Hides the empty view and appends at the end. Unless historyLoading is set, it smooth-scrolls
	 * to the new end; the findViewById fallbacks cover view fields that are still null.
	 */
	private void appendMessage(MessageBaseBody messageBase) {
		if (nodate == null) {
			nodate = findViewById(R.id.nodate);
		}
		nodate.setVisibility(View.GONE);
		messageList.add(messageBase);
		messageAdapter.notifyDataSetChanged();
		if (!historyLoading) {
			if (xv_chat == null) {
				xv_chat = (XRecyclerView) findViewById(R.id.xv_chat);
			}
			xv_chat.smoothScrollToPosition(messageList.size());
		}
	}

	/**
	 * An image sends two files: first the thumbnail, with this activity as callback, then the full
	 * image with a null callback. Each send is skipped if its file is absent. Both wrap the same
	 * body in a Message, so a result can be tied back to that body.
	 */
	private void processMedia(MessageBaseBody userMessage) {
		if (userMessage instanceof MessageImgBody) {
			MessageImgBody img = (MessageImgBody) userMessage;
			File file = new File(img.Thumbnail_path);
			if (file.exists()) {
				if (fileTransfer != null) {
					fileTransfer.sendFile(img.Thumbnail_path, ChatSingleActivity.this, Message.obtain(null, 0, userMessage));
				}
			}
			File fileBig = new File(img.url);
			if (fileBig.exists()) {
				if (fileTransfer != null) {
					fileTransfer.sendFile(img.url, null, Message.obtain(null, 0, userMessage));
				}
			}
		} else if (userMessage instanceof MessageVoiceBody) {
			MessageVoiceBody vb = (MessageVoiceBody) userMessage;
			if (vb.getUrl() != null) {
				// A voice url that does not start with "/" is the bare name made by sendVoice. It
				// is expanded to voiceDir + userId + "/" + name before upload, and the expanded
				// path stays on the body.
				if (vb.getUrl().indexOf("/") != 0) {
					vb.setUrl(FileConstants.voiceDir + userMessage.userId + "/" + vb.getUrl());
				}
				fileTransfer.sendFile(vb.getUrl(), ChatSingleActivity.this, Message.obtain(null, 0, userMessage));
			}
		}
	}

	/**
	 * Makes no request when friendId is empty, and shows the loading indicator only while
	 * firstLoad is set.
	 */
	public void requestHistory(int pageIndex, int pageSize) {
		if (!TextUtils.isEmpty(friendId)) {
			if (firstLoad) {
				showLoading();
			}
			presenter.getChatHistory(UserManager.getInstance().getUserId(), friendId, "", pageIndex, pageSize);
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void handleMessageResult(Message result) {
		// Case 458774 takes the body from result.obj and announces it on the chat channel. Case
		// 458783 reports a failure, with arg1 choosing the reason and arg2 equal to 1 marking a
		// voice download.
		switch (result.what) {
			case 458774:
				MessageBaseBody chatMessage = (MessageBaseBody) result.obj;
				if (chatMessage instanceof MessageImgBody) {
					MessageImgBody img = (MessageImgBody) chatMessage;
					// The image url is reduced to its file name before sending, so
					// /dir/42/photo.jpg becomes photo.jpg, and the body keeps the shortened url
					// afterwards. A failed send only shows a toast; the row stays in the list.
					if (img.getUrl().indexOf("/") == 0) {
						int index = img.getUrl().lastIndexOf("/");
						img.setUrl(img.getUrl().substring(index + 1));
					}
					if (!ChatManager.getInstance()
							.sendMessage(ChatConstants.ciId, UserManager.getInstance().getUserId(), ChatConstants.ciName, UserManager.getInstance().getNickName(), "" + 10, img.getUrl(), null, null, friendId, "", null, img.getUuId(), UserManager.getInstance().getAvatar())) {
						Toast.makeText(ChatSingleActivity.this, "发送图片失败，请检查网络或退出后重进", Toast.LENGTH_SHORT).show();
					}
				} else if (chatMessage instanceof MessageVoiceBody) {
					MessageVoiceBody vo = (MessageVoiceBody) chatMessage;
					// For voice, only the text after the last "/" is sent, together with (int)
					// getSendTime() as a string in the field that is empty for images.
					String voiceName = vo.getUrl().substring(vo.getUrl().lastIndexOf("/") + 1);
					if (!ChatManager.getInstance().sendMessage(ChatConstants.ciId, UserManager.getInstance().getUserId(), ChatConstants.ciName, UserManager.getInstance().getNickName(), "" + 20, voiceName, null, null, friendId, (int) vo.getSendTime() + "", null, vo.getUuId(), UserManager.getInstance().getAvatar())) {
						Toast.makeText(ChatSingleActivity.this, "发送语音失败，请检查网络或退出后重进", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 458783:
				String errmsg = "";
				// arg1 values 0, 1 and 2 select a network error, a missing file and a failed file
				// write, and any other value leaves the reason empty. The toast appears only when
				// arg2 is 1, worded as a failed voice message download.
				if (result.arg1 == 0)
					errmsg = "网络错误";
				else if (result.arg1 == 1)
					errmsg = "此文件不在，可能被删除或者被移动到其它位置";
				else if (result.arg1 == 2)
					errmsg = "写文件失败";
				if (result.arg2 == 1) {
					Toast.makeText(ChatSingleActivity.this, "语音消息下载失败：" + errmsg, Toast.LENGTH_SHORT).show();
				}
				FileDownLoadUnit mFile = (FileDownLoadUnit) result.obj;
				break;
		}
	}

	public void setMarqueeText(SpannableString span) {
		mMarqueeViewLayout.setText(span);
	}

	@Override
	public void addMessage(MessageBaseBody mb) {
		appendMessage(mb);
	}

	@Override
	public void recallMessage(String uuId, String fromUserId, String occurTime) {
		if (!ChatManager.getInstance().sendOperation(ChatConstants.ciId, UserManager.getInstance().getUserId(), 202, UserManager.getInstance().getNickName(), fromUserId, uuId, occurTime)) {
			Toast.makeText(ChatSingleActivity.this, "撤回消息失败。", Toast.LENGTH_SHORT).show();
		} else {
			if (messageList != null) {
				for (int i = 0, len = messageList.size(); i < len; i++) {
					if (TextUtils.equals(messageList.get(i).getUuId(), uuId)) {
						messageList.get(i).setTypeLayout(4);
						messageList.get(i).SystemMsgInfo = "你撤回了一条消息";
						messageAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	@Override
	public void deleteMessage(String uuId, String fromUserId, String occurTime) {
		if (!ChatManager.getInstance().sendOperation(ChatConstants.ciId, UserManager.getInstance().getUserId(), 207, UserManager.getInstance().getNickName(), fromUserId, uuId, occurTime)) {
			Toast.makeText(ChatSingleActivity.this, "删除消息失败。", Toast.LENGTH_SHORT).show();
		} else {
			if (messageList != null) {
				for (int i = 0, len = messageList.size(); i < len; i++) {
					if (TextUtils.equals(messageList.get(i).getUuId(), uuId)) {
						messageList.get(i).setTypeLayout(207);
						messageList.get(i).SystemMsgInfo = "你删除了一条消息";
						messageAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	@Override
	public void clearMessages() {
		// Clears only the local list; nothing is sent over the channel, and pageIndex and
		// historyLoaded are left as they were.
		if (messageList != null) {
			messageList.clear();
			messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void sendGift(String giftId, String giftName, String giftPrice, String giftContent, String giftCount, String receiverId, String nickName) {
		if (chatFunction != null) {
			MessageGiftBody.GiftContent content = new MessageGiftBody().new GiftContent(UserManager.getInstance().getNickName(), nickName, giftPrice, giftName, giftId, giftContent);
			Gson gson = new Gson();
			String json = gson.toJson(content);
			// The message shown here and the one sent below carry the same id.
			MessageGiftBody messageGiftBody = new MessageGiftBody(ChatConstants.ciId, DeviceUtils.createUuid(), UserManager.getInstance().getNickName(), ChatConstants.ciName, TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss"), UserManager.getInstance().getUserId(), json, UserManager.getInstance().getAvatar(), 50, 1);
			appendMessage(messageGiftBody);
			if (ChatManager.getInstance().sendMessage(ChatConstants.ciId, UserManager.getInstance().getUserId(), ChatConstants.ciName, UserManager.getInstance().getNickName(), "50", json, giftName, nickName, receiverId, null, giftPrice, messageGiftBody.getUuId(), UserManager.getInstance().getAvatar())) {
				chatFunction.reset();
				presenter.sendGift(giftId, giftCount, receiverId, giftName);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK && ImageFileUtil.photoFile != null) {
					pendingUuId = DeviceUtils.createUuid();
					MessageImgBody userMessage = new MessageImgBody(ChatConstants.ciId, ChatConstants.ciName, UserManager.getInstance().getUserId(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), pendingUuId, UserManager.getInstance().getNickName(), UserManager.getInstance().getAvatar(), ImageFileUtil.photoFile.getAbsolutePath(), 10, 1, friendId);
					// The row first shows the original file path; url and Thumbnail_path switch to
					// the copies only after the copy succeeds.
					appendMessage(userMessage);
					if (new File(ImageFileUtil.photoFile.getAbsolutePath()).exists()) {
						// 讲照片拷贝到我们程序的文件夹
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
						String timeStamp = sdf.format(new Date());
						String lastName = FileUtils.imageDir + UserManager.getInstance().getUserId() + "/" + timeStamp + ".jpg";
						FileUtils.createDir(FileUtils.imageDir + UserManager.getInstance().getUserId());
						boolean succ = FileUtils.copyFile(ImageFileUtil.photoFile.getAbsolutePath(), lastName);
						Bitmap bitmap = BitmapFactory.decodeFile(lastName);
						BitmapUtil.fixOrientation(bitmap, lastName);
						if (succ) {
							// 小图
							String lastNameMini = FileUtils.imageDir + UserManager.getInstance().getUserId() + "/" + timeStamp + "_lite" + ".jpg";
							Bitmap bitmapLite = BitmapFactory.decodeFile(lastName);
							BitmapUtil.saveThumbnail(bitmapLite, lastNameMini);
							userMessage.url = lastName;
							userMessage.Thumbnail_path = lastNameMini;
							userMessage.isThumbnail = true;
							processMedia(userMessage);
						} else {
							ToastUtils.getInstance().show(ChatSingleActivity.this, "所选图片有问题请重新选择");
						}
					}

				}
				break;
			case 2:
				if (data != null && data.getExtras() != null) {
					AlbumBean albumBean = (AlbumBean) data.getExtras().get("key_bean");
					// The album picture is checked before any row is added, so a missing file
					// leaves the list untouched.
					if (!new File(albumBean.getAlbum_path()).exists()) {
						Toast.makeText(ChatSingleActivity.this, "图片不存在。", Toast.LENGTH_SHORT).show();
						return;
					}
					pendingUuId = DeviceUtils.createUuid();
					MessageImgBody userMessage = new MessageImgBody(ChatConstants.ciId, ChatConstants.ciName, UserManager.getInstance().getUserId(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), pendingUuId, UserManager.getInstance().getNickName(), UserManager.getInstance().getAvatar(), albumBean.getAlbum_path(), 10, 1, friendId);
					appendMessage(userMessage);
					// 讲照片拷贝到我们程序的文件夹
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
					String timeStamp = sdf.format(new Date());
					String lastName = FileUtils.imageDir + UserManager.getInstance().getUserId() + "/" + timeStamp + ".jpg";
					FileUtils.createDir(FileUtils.imageDir + UserManager.getInstance().getUserId());
					boolean succ = FileUtils.copyFile(albumBean.getAlbum_path(), lastName);
					Bitmap bitmap = BitmapFactory.decodeFile(lastName);
					BitmapUtil.fixOrientation(bitmap, lastName);
					if (succ) {
						// 小图
						String lastNameMini = FileUtils.imageDir + UserManager.getInstance().getUserId() + "/" + timeStamp + "_lite" + ".jpg";
						Bitmap bitmapLite = BitmapFactory.decodeFile(lastName);
						BitmapUtil.saveThumbnail(bitmapLite, lastNameMini);
						userMessage.url = lastName;
						userMessage.Thumbnail_path = lastNameMini;
						userMessage.isThumbnail = true;
						processMedia(userMessage);
					} else {
						ToastUtils.getInstance().show(ChatSingleActivity.this, "所选图片有问题请重新选择");
					}
				}
				break;
		}
	}

	@Override
	public void setHistoryLoading(boolean loading) {
		historyLoading = loading;
	}

	@Override
	public void onBackPressed() {
		// With the function panel open, Back only closes it, and a second Back leaves the screen.
		if (chatFunction.getDisplayState()) {
			chatFunction.reset();
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		// Every exit through Back or the title's left button returns RESULT_OK (-1) with the
		// channel id under key1, the key that carried the nickname on the way in.
		Intent intent = new Intent();
		intent.putExtra("key1", ChatConstants.ciId);
		setResult(-1, intent);
		super.finish();
	}

	@Override
	public void onClickLeft(View view) {
		finish();
	}

	@Override
	public void onClickRight(View view) {
		// key4 defaults to false when the caller did not set it.
		FriendDetailActivity.start((Context) this, friendNickName, friendPhone, friendId, getIntent().getBooleanExtra("key4", false), (String) null, false,false);
	}

	@Override
	public void showMarquee() {
		mMarqueeViewLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideMarquee() {
		mMarqueeViewLayout.setVisibility(View.GONE);
	}

	@Override
	public void onEmptyCallback() {

	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver added in initViews and stops the marquee before the base class
		// tears down.
		if (rechargeReceiver != null) {
			unregisterReceiver(rechargeReceiver);
		}
        mMarqueeViewLayout.stopAndClear();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		requestHistory(pageIndex, 20);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 1:
				// The camera writes to a new file in external storage, held in the static
				// ImageFileUtil.photoFile, which onActivityResult case 1 reads back.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 打开相机应用
					ImageFileUtil.photoFile = new File(Environment.getExternalStorageDirectory(), ImageFileUtil.createFileName());
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileUtil.getImageUri(ImageFileUtil.photoFile));
					startActivityForResult(intent, 1);
				} else {
					Toast.makeText(this, "申请相机权限失败。", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 打开相册
					Intent intent = new Intent(ChatSingleActivity.this, AlbumActivity.class);
					startActivityForResult(intent, 2);
				} else {
					Toast.makeText(this, "申请文件权限失败。", Toast.LENGTH_SHORT).show();
				}
				break;
            // Code 5 only reports the outcome with a toast and starts nothing.
            case 5:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ) {
                    Toast.makeText(this,"申请权限成功！",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this,"申请权限失败。",Toast.LENGTH_SHORT).show();
                }
                break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		KeyboardUtils.hideKeyboard(this);
		chatFunction.reset();
		return false;
	}

}
