/*
 * Shows a room's chat in a dialog and handles sending text, voice and images. On creation it loads
 * the messages kept by the room's socket manager into a RoomChatAdapter. Later events reach
 * handleMessage, which appends messages, reloads the list after a recall or delete, or ends a
 * pull-to-refresh. Text goes out through SocketUtil.sendChatMsg with the private ChatHandler as
 * the reply target, and that handler restores the send controls on success or error. Voice is
 * recorded by press-and-hold on a button whose touch events drive a timed chain of ChatHandler
 * messages. Long-pressing a message opens a menu whose recall and delete actions go through a
 * Model request, and the notice is written to the socket only in CallBack.
 */
package com.sc.lk.education.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.base.utils.SocketUtil;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.RoomChatAdapter;
import com.sc.lk.education.adapter.roomChatListAdapter;
import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.chat.bean.MessageVoiceBody;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.VoiceControlUnit;
import com.sc.lk.education.model.Model;
import com.sc.lk.education.model.bean.UserInfoToRoomBean;
import com.sc.lk.education.model.httproom.HttpResultCallBack;
import com.sc.lk.education.parcelabledata.ParcelablePoolObject;
import com.sc.lk.education.presenter.main.PersenterToView;
import com.sc.lk.education.presenter.main.RoomChatPersenter;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.utils.UuidUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The fragment is its own click, touch, long-press, HTTP-result and refresh listener, so each of
 * those callbacks below is entered with this instance's view fields already set by onCreateView.
 */
public class RoomChatDialogFragment extends BasePresenterDialogFragment<RoomChatPersenter> implements
        PersenterToView,
        View.OnClickListener, View.OnTouchListener, RoomChatAdapter.itemLongClick, HttpResultCallBack,
        SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mChatList;
    private ImageView mChatMkf;
    private ImageView mChatChoosePic;
    private ImageView mChatCamera;
    private TextView mChatLock;
    private TextView mChatClear;
    private TextView recodingText;
    private ImageView recodingAnimation;
    private ImageView recodingAnimationTwo;
    private ImageView recodingPlay;
    private ImageView recodingStart;
    private ImageView recodingDelete;
    private ViewGroup mChatAudioLl;
    private RelativeLayout mChatTextLl;
    private EditText mChatTextEdit;
    private TextView mChatTextSend;
    private ProgressBar sendPb;

    private RoomChatAdapter roomChatAdapter;
    private AnimationDrawable recodingAnimationDrawable;
    private AnimationDrawable recodingAnimationDrawableTwo;
    /**
     * 0 while the text input row is shown and 1 while the audio panel is shown; onClick flips it
     * only once both storage and audio permissions are granted.
     */
    private int mkfIsSelect = 0;

    /**
     * A ChatHandler made in onCreateView. It receives the send results from SocketUtil.sendChatMsg
     * and all recording timers, and onDestroyView drops every message still pending on it.
     */
    private Handler handler;
    private SendRecdingDialogFragment sendRecdingDialogFragment;
    /**
     * The codes 1 to 5 are handled only by ChatHandler. They are separate from the event codes
     * handled by the fragment's own handleMessage.
     */
    private static final int STOP_RECORD = 1;
    private static final int GET_RECORD_TIME = 2;
    private static final int RECORD_TIME = 3;
    /**
     * For these two codes ChatHandler casts msg.obj to a String flag, and only the flag "0" resets
     * the text send controls.
     */
    public static final int SEND_MSG_ERROR = 4;
    public static final int SEND_MSG_SUCCESS = 5;
    /**
     * Counts the 100 ms polls made by getRecordTime while waiting for the native layer to report a
     * length for the recording; 30 polls, about 3 seconds, is the limit before the send is
     * dropped.
     */
    private int getRecordTimeCount = 0;
    private static final String TAG = "RoomChatDialogFragment";
    /**
     * Path of the recording in progress, set by realRecord and set back to "" once the clip is
     * sent, discarded or given up on.
     */
    private String recordPath;
    private SwipeRefreshLayout mChatRefreshList;
    private ImageView mRoomChatNomsg;

    /**
     * Made on first use in creatShowImage and then reused for every later image preview.
     */
    private originalImageShowDialogFragment originalImageShowDialogFragment;

    /**
     * 这里持有一个persenter对象，以方便实现交互
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The presenter is built on attach, so it exists before onCreateView runs.
        persenter = new RoomChatPersenter(this);
    }

    /**
     * 通过重写这个方法设置Dialog的宽高
     */
    @Override
    public int[] getDialogWH() {
        // Chooses the pad or phone size pair. Width is read with getDimensionPixelSize, which
        // rounds and never returns 0 for a non-zero size, and height with getDimensionPixelOffset,
        // which truncates.
        int dw, dh;
        if (Constants.isPad) {
            dw = getResources().getDimensionPixelSize(R.dimen.RoomChatDialogFragment_hd_w);
            dh = getResources().getDimensionPixelOffset(R.dimen.RoomChatDialogFragment_hd_h);
        } else {
            dw = getResources().getDimensionPixelSize(R.dimen.RoomChatDialogFragment_w);
            dh = getResources().getDimensionPixelOffset(R.dimen.RoomChatDialogFragment_h);
        }
        return new int[]{dw, dh};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = inflater.inflate(R.layout.room_chat_layout, container);
        initViewSize();
        // Makes the per-user folder under FileUtils.SDPATH that realRecord writes .sc files into;
        // it must exist before the first recording.
        checkCreatDir();
        // Starts each new view with a fresh poll budget for getRecordTime.
        getRecordTimeCount = 0;
        mChatList = v.findViewById(R.id.room_chat_list);
        ((SimpleItemAnimator) mChatList.getItemAnimator()).setSupportsChangeAnimations(false);   //....刷新取消动画

        mChatMkf = v.findViewById(R.id.room_chat_mkf);
        mChatRefreshList = v.findViewById(R.id.room_chat_refresh_list);
        // A pull gesture calls onRefresh; the spinner then keeps turning until the refresh-close
        // event turns it off.
        mChatRefreshList.setOnRefreshListener(this);
        mChatRefreshList.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mChatChoosePic = v.findViewById(R.id.room_chat_choose_pic);
        mRoomChatNomsg = v.findViewById(R.id.room_chat_nomsg);
        mChatCamera = v.findViewById(R.id.room_chat_camera);
        mChatLock = v.findViewById(R.id.room_chat_lock);
        mChatClear = v.findViewById(R.id.room_chat_clear);

        recodingText = v.findViewById(R.id.recodingText);
        recodingAnimation = v.findViewById(R.id.recoding_animation);
        recodingAnimationTwo = v.findViewById(R.id.recoding_animation_two);
        // These casts need the two image views to carry animation-list drawables in the layout, or
        // onCreateView throws ClassCastException.
        recodingAnimationDrawable = (AnimationDrawable) recodingAnimation.getDrawable();
        recodingAnimationDrawableTwo = (AnimationDrawable) recodingAnimationTwo.getDrawable();
        recodingPlay = v.findViewById(R.id.recoding_play);
        recodingStart = v.findViewById(R.id.recoding_start);
        recodingDelete = v.findViewById(R.id.recoding_delete);

        mChatTextSend = v.findViewById(R.id.room_chat_text_send);
        mChatTextEdit = v.findViewById(R.id.room_chat_text_edit);
        // The watcher only warns: afterTextChanged shows the toast on every change while the text
        // is longer than 100 characters, and the text is left as typed.
        mChatTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 100) {
                    ToastUtils.getToastUtils().showToast(mActivity, "最多可输入100字");
                }
            }
        });
        sendPb = v.findViewById(R.id.room_chat_send_pb);

        mChatAudioLl = v.findViewById(R.id.room_chat_audio_ll);
        mChatTextLl = v.findViewById(R.id.room_chat_text_ll);

        mChatMkf.setOnClickListener(this);
        mChatChoosePic.setOnClickListener(this);
        mChatCamera.setOnClickListener(this);
        mChatLock.setOnClickListener(this);
        mChatClear.setOnClickListener(this);
        recodingPlay.setOnClickListener(this);

        // A touch listener is used instead of a click listener because recording follows the whole
        // press: down starts it, moves drag the button, and up or cancel ends it.
        recodingStart.setOnTouchListener(this);

        recodingDelete.setOnClickListener(this);
        mChatTextSend.setOnClickListener(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Stacking from the end fills the list from the bottom, so a short history sits next to
        // the input row.
        layoutManager.setStackFromEnd(true);
        mChatList.setLayoutManager(layoutManager);
        roomChatAdapter = new RoomChatAdapter(this, layoutManager, mChatList);
        mChatList.setAdapter(roomChatAdapter);
        roomChatAdapter.setClick(this);
        // ChatHandler holds this fragment weakly, so delayed messages cannot keep a closed dialog
        // in memory.
        handler = new ChatHandler(this);


        // Everything here runs inside one catch. A room id that Integer.parseInt rejects, or an
        // activity that is not a RoomActivity, is only logged and leaves the list empty.
        try {

            if (mActivity != null) {
                if (((RoomActivity) mActivity).getRoomInfo().getRoomId() != null
                        && SocketListManager.getInstance().getSocketManager2(Integer.parseInt(((RoomActivity) mActivity).getRoomInfo().getRoomId())) != null) {

                    // The socket manager's map values are copied into a new ArrayList before the
                    // adapter gets them, so the adapter works on its own list.
                    Collection messageList = SocketListManager.getInstance().
                            getSocketManager2(Integer.parseInt(((RoomActivity) mActivity).getRoomInfo().getRoomId())).getMessageMap().values();
                    // With no stored messages the placeholder image is shown and the socket
                    // manager is asked to refresh this room; the adapter still receives the empty
                    // list below.
                    if (messageList.size() == 0) {
                        mRoomChatNomsg.setVisibility(View.VISIBLE);
                        SocketListManager.getInstance().
                                refreshChatMsg(((RoomActivity) mActivity).getRoomInfo().getRoomId());
                    } else {

                        mRoomChatNomsg.setVisibility(View.GONE);
                    }
                    roomChatAdapter.addInitMessageList(new ArrayList<MessageBaseBody>(messageList));
                }

            } else {
                Log.e("教室内", "mActivity为空");
            }
        } catch (Exception e) {
            Log.e("教室内-", e.toString());
        }


        return v;

    }

    /**
     * 销毁时释放适配器并清除待处理的消息
     */
    @Override
    public void onDestroyView() {
        // The adapter is released before the base class tears the view down.
        if (roomChatAdapter != null) {
            roomChatAdapter.onDestroy();
        }
        super.onDestroyView();

        // After unInit, every pending handler message is removed: recording ticks, the five-minute
        // STOP_RECORD and the duration polls. None of them can then reach views that no longer
        // exist.
        SocketUtil.unInit();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 信息处理函数
     */
    @Override
    public void handleMessage(Message msg) {
        //处理消息（如果还在前台就进行处理）
        if (isAdded() == false)
            return;
        // Codes 0, 10, 20, 50 and 110 add one message. arg1 0 appends it, arg1 1 puts it at index
        // 0, and any other arg1 adds nothing but still refreshes the list.
        switch (msg.what) {
            case EventType.CHAT_MESSAGE_TYPE_NOTIFICATION:
                // The notification code is rewritten to 100 on the Message object itself and then
                // falls through into the add branch, so it is shown like any other incoming
                // message.
                msg.what = 100;
            case 0:
            case 10:
            case 20:
            case 50:
            case 110:
                // The first arriving message replaces the "no messages" image.
                if (mRoomChatNomsg.getVisibility() == View.VISIBLE)
                    mRoomChatNomsg.setVisibility(View.GONE);
                if (roomChatAdapter != null)
                    if (msg.arg1 == 0)
                        roomChatAdapter.addMessage((MessageBaseBody) msg.obj);
                    else if (msg.arg1 == 1)
                        roomChatAdapter.addMessageIndex((MessageBaseBody) msg.obj, 0);

                if (isAdded())
                    roomChatAdapter.notifyDataSetChanged();
                break;
            // A 60 message whose acceptUserId equals this user's id closes the room through
            // RoomActivity.exit. For any other user it is added to the list like a normal entry.
            case 60:
                MessageBaseBody message = (MessageBaseBody) msg.obj;
                if (UserInfoManager.getInstance().queryUserID().equals(message.acceptUserId))
                    ((RoomActivity) mActivity).exit();
                else {

                    if (roomChatAdapter != null)
                        roomChatAdapter.addMessage((MessageBaseBody) msg.obj);

                    if (isAdded())
                        roomChatAdapter.notifyDataSetChanged();
                }
                break;
            // Code 61 is appended without the placeholder check, so the placeholder stays visible
            // if it was showing.
            case 61:
                if (roomChatAdapter != null)
                    roomChatAdapter.addMessage((MessageBaseBody) msg.obj);

                if (isAdded())
                    roomChatAdapter.notifyDataSetChanged();
                break;
            // For recall and delete, no single entry is removed; the whole list is rebuilt from
            // the socket manager's map, so the adapter shows whatever that map now holds.
            case 202:   //撤回/删除消息
            case 207:
                if (SocketListManager.getInstance().
                        getSocketManager2(Integer.parseInt(((RoomActivity) mActivity).getRoomInfo().getRoomId())) != null) {

                    Collection messageList = SocketListManager.getInstance().
                            getSocketManager2(Integer.parseInt(((RoomActivity) mActivity).getRoomInfo().getRoomId())).getMessageMap().values();
                    roomChatAdapter.addInitMessageList(new ArrayList<MessageBaseBody>(messageList));
                    roomChatAdapter.notifyDataSetChanged();
                }

                break;
            // A refresh reload replaces the list, sets the placeholder from the new size and
            // passes msg.arg1 to the adapter's resetDownUpMap.
            case EventType.INTERIOR_MSG_TYPE_REFRES_CHATMSG://刷新消息
                Collection messageList = SocketListManager.getInstance().
                        getSocketManager2(Integer.parseInt(((RoomActivity) mActivity).getRoomInfo().getRoomId())).getMessageMap().values();
                if (messageList.size() == 0) {

                    mRoomChatNomsg.setVisibility(View.VISIBLE);
                } else
                    mRoomChatNomsg.setVisibility(View.GONE);

                roomChatAdapter.addInitMessageList(new ArrayList<MessageBaseBody>(messageList));
                roomChatAdapter.resetDownUpMap(msg.arg1);
                roomChatAdapter.notifyDataSetChanged();
                break;
            // Ends the pull-to-refresh spinner started in onRefresh.
            case EventType.INTERIOR_MSG_TYPE_CHATMSG_REFRES_CLOES:
                mChatRefreshList.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Permissions are requested one at a time, storage first and then audio, both with
            // request code 2. The text and audio panels only swap on a tap made after both are
            // granted.
            case R.id.room_chat_mkf:   //模式点击事件
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Casting getContext to Activity needs the host context to be an Activity.
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                } else if (mkfIsSelect == 0) {
                    mChatAudioLl.setVisibility(View.VISIBLE);
                    mChatTextLl.setVisibility(View.GONE);
                    // The icon is decoded again on every toggle: the "_b" image while the audio
                    // panel is open, the plain one while the text row is open.
                    mChatMkf.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.room_chat_audio_b));
                    mkfIsSelect = 1;
                } else {
                    mChatAudioLl.setVisibility(View.GONE);
                    mChatMkf.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.room_chat_audio));
                    mChatTextLl.setVisibility(View.VISIBLE);
                    mkfIsSelect = 0;
                }
                break;
            // Picking an image needs only the storage permission; a muted user gets a toast and
            // the picker does not open.
            case R.id.room_chat_choose_pic:   //图片点击事件
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    if (!((RoomActivity) mActivity).getIsShutup()) {
                        ((RoomActivity) mActivity).startChoosePic(24577);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, "您已被禁言");
                    }

                }
                break;
            // Camera permission is asked first with code 1, then storage with code 2. Once both
            // are granted and the user is not muted, the activity gets a camera open event with
            // arg1 1 and the parent fragment is asked to take the picture.
            case R.id.room_chat_camera:   //相机点击事件
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, 1);
                } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    if (!((RoomActivity) mActivity).getIsShutup()) {
                        ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_VIDEO_CHECK_RELEASE_OPEN_CAMERA, 1, 0));
                        ((RoomOperationFragment) getParentFragment()).CreatTakePic(EventType.STRAT_CRAMERA_FROM_ROOMCHATDIALOG);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, "您已被禁言");
                    }

                }
                break;
            // The view tag records the lock state, null meaning unlocked. Both branches make the
            // same isCancalScoll call, so the adapter flips its own state and the tag has to stay
            // in step with it.
            case R.id.room_chat_lock:   //滚动锁点击事件
                if (mChatLock.getTag() == null) {
                    mChatLock.setTag("1");
                    mChatLock.setBackgroundResource(R.drawable.outline_bule_circular);
                    mChatLock.setTextColor(mActivity.getResources().getColor(R.color.room_yun_file_bule));
                    roomChatAdapter.isCancalScoll();
                } else {
                    mChatLock.setTag(null);
                    mChatLock.setBackgroundResource(R.drawable.outline_write_circular);
                    mChatLock.setTextColor(mActivity.getResources().getColor(R.color.white));
                    roomChatAdapter.isCancalScoll();
                }
                break;
            case R.id.room_chat_clear:   //清屏
                // Only the adapter's own list is cleared. The socket manager's message map is not
                // touched, so a later 202, 207 or chat-refresh reload brings the messages back.
                SureCancelDialogFragment sureCancelDialogFragment = new SureCancelDialogFragment();
                // Only the texts and the callback are set here; the confirm action below clears
                // the adapter and brings back the placeholder.
                sureCancelDialogFragment.setContext("您确定要清屏吗？");
                sureCancelDialogFragment.setSureContext("确定");
                sureCancelDialogFragment.setCancelText("取消");
                sureCancelDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
                    @Override
                    public void dialogSure() {
                        roomChatAdapter.clear();
                        roomChatAdapter.notifyDataSetChanged();
                        mRoomChatNomsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void dialogCancel() {

                    }
                });
                // showNow adds the confirmation dialog at once, without waiting for a later
                // commit.
                sureCancelDialogFragment.showNow(getFragmentManager(), "ClearPrint");
                break;
            case R.id.recoding_play:   //播放
                break;
            case R.id.recoding_delete:
                break;
            // Muted users get a toast. Otherwise the text is first passed through
            // KeyWordsUtils.matchKeyWord, and a result that is empty or only whitespace is refused
            // with a toast.
            case R.id.room_chat_text_send: //文本发送
                if (!((RoomActivity) mActivity).getIsShutup()) {
                    String coentx = KeyWordsUtils.matchKeyWord(mChatTextEdit.getText().toString());
                    if (TextUtils.isEmpty(coentx.trim())) {
                        ToastUtils.getToastUtils().showToast(mActivity, "内容不能为空");
                        return;
                    }
                    if (!TextUtils.isEmpty(coentx)) {

                        // In a single-chat room the text is written straight to the other user
                        // through writerMsgSingle, type "0", with a new random UUID. The input is
                        // cleared at once, even when the other user's info is null and only the
                        // error toast is shown.
                        if (((RoomActivity) mActivity).getIsSingleChatRoom()) {
                            UserInfoToRoomBean singleChatOtherInfo = ((RoomActivity) mActivity).getSignleChatOtherInfo();
                            if (singleChatOtherInfo != null)
                                SocketListManager.getInstance().writerMsgSingle(((RoomActivity) mActivity).getRoomInfo().getRoomId(),
                                        UserInfoManager.getInstance().queryUserID(),
                                        "0",
                                        UserInfoManager.getInstance().queryNikeName(),
                                        "0",
                                        coentx,
                                        null,
                                        singleChatOtherInfo.userName,
                                        singleChatOtherInfo.userId,
                                        null,
                                        null, generalFileName(), UserInfoManager.getInstance().queryHeadImg());
                            else
                                ToastUtils.getToastUtils().showToast(mActivity, "教室消息异常无法发送聊天");
                            mChatTextEdit.setText("");

                        } else
                            sendTextMessage(coentx);

                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, "内容不能为空");
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, "您已被禁言");
                }

                break;
        }
    }

    /**
     * Hides the send button behind the progress bar until ChatHandler receives SEND_MSG_SUCCESS or
     * SEND_MSG_ERROR with flag "0". Type "0" marks text, role is fixed at "0", and the uuid is a
     * fresh random UUID.
     */
    private void sendTextMessage(String coentx) {
        Log.e("writerMsg", "sendTextMessage");
        sendPb.setVisibility(View.VISIBLE);
        mChatTextSend.setVisibility(View.GONE);

        SocketUtil.MessageEntity messageEntity = new SocketUtil.MessageEntity();
        messageEntity.roomId = (((RoomActivity) mActivity).getRoomInfo().getRoomId());
        messageEntity.userId = (UserInfoManager.getInstance().queryUserID());
        messageEntity.roleId = ("0");
        messageEntity.nikeName = UserInfoManager.getInstance().queryNikeName();
        messageEntity.typeId = String.valueOf(0);
        messageEntity.message = coentx;
        messageEntity.uuid = generalFileName();
        messageEntity.headImg = UserInfoManager.getInstance().queryHeadImg();

        SocketUtil.sendChatMsg(messageEntity, handler);

    }

    /**
     * Sends an image message as type "10", taking the nickname, content, uuid and avatar from the
     * given body. The text progress bar is not touched, and ChatHandler resets the text controls
     * only for flag "0".
     */
    public void sendImgMessage(MessageImgBody messageImgBody) {
        Log.e("writerMsg", "sendImgMessage");

        SocketUtil.MessageEntity messageEntity = new SocketUtil.MessageEntity();
        messageEntity.roomId = ((RoomActivity) mActivity).getRoomInfo().getRoomId();
        messageEntity.userId = UserInfoManager.getInstance().queryUserID();
        messageEntity.roleId = "0";
        messageEntity.nikeName = messageImgBody.nike;
        messageEntity.typeId = String.valueOf(10);
        messageEntity.message = messageImgBody.content;
        messageEntity.uuid = messageImgBody.uuId;
        messageEntity.headImg = messageImgBody.uiHeadimg;

        SocketUtil.sendChatMsg(messageEntity, handler);

    }

    /**
     * Sends a voice message as type "20". The (int) cast drops any fraction of the length, so 12.8
     * seconds goes out as "12".
     */
    public void sendVoiceMessage(MessageVoiceBody messageVoiceBody) {

        Log.e("writerMsg", "sendVoiceMessage");

        SocketUtil.MessageEntity messageEntity = new SocketUtil.MessageEntity();
        messageEntity.roomId = ((RoomActivity) mActivity).getRoomInfo().getRoomId();
        messageEntity.userId = UserInfoManager.getInstance().queryUserID();
        messageEntity.roleId = "0";
        messageEntity.nikeName = messageVoiceBody.nike;
        messageEntity.typeId = String.valueOf(20);
        messageEntity.message = messageVoiceBody.content;
        messageEntity.voiceSeconds = "" + (int) messageVoiceBody.sendTime;
        messageEntity.uuid = messageVoiceBody.uuId;
        messageEntity.headImg = messageVoiceBody.uiHeadimg;

        SocketUtil.sendChatMsg(messageEntity, handler);


    }

    /**
     * Checks the finished recording before it joins the list. The file must exist, and its native
     * length must be between 1 and 300 seconds; 300 matches the five-minute STOP_RECORD limit. The
     * body goes to adapter.addMessageForMe with a UuidUtil id, and recordPath is then cleared.
     */
    public void sendAudioMsg() {

        if (new File(recordPath).exists()) {

            MessageVoiceBody audioBody = new MessageVoiceBody();
            audioBody.userId = UserInfoManager.getInstance().queryUserID();
            audioBody.roomId = ((RoomActivity) mActivity).getRoomInfo().getRoomId();
            audioBody.isSystemMsg = false;
            // showCancelBtn parses this same "yyyy-MM-dd HH:mm:ss" form to decide whether the
            // two-minute recall window is still open.
            audioBody.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            audioBody.nike = UserInfoManager.getInstance().queryNikeName();
            audioBody.roleId = "0";
            audioBody.uiHeadimg = UserInfoManager.getInstance().queryHeadImg();
            audioBody.url = recordPath;
            audioBody.content();
            audioBody.sendTime = VoiceControlUnit.getSignleCase().native_getFileTime(recordPath);
            // The upper bound is checked first, so a file reporting 400 seconds gets the
            // damaged-file toast, one reporting 0.5 gets the too-short toast, and neither is
            // added.
            if (audioBody.sendTime > 300) {
                ToastUtils.getToastUtils().showToast(mActivity, "录音文件损坏，请检查是否给予录音权限");
                return;
            } else if (audioBody.sendTime < 1) {
                ToastUtils.getToastUtils().showToast(mActivity, "录音时长太短！");
                return;
            }
            audioBody.uuId = UuidUtil.getUuid();
            roomChatAdapter.addMessageForMe(audioBody);
            if (mRoomChatNomsg.getVisibility() == View.VISIBLE)
                mRoomChatNomsg.setVisibility(View.GONE);
            recordPath = "";
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, "语音发送失败");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets only the recording UI: pending RECORD_TIME ticks are removed, the play and delete
     * targets hidden, the animations stopped and the prompt restored. The native recorder calls
     * are made in onTouch, not here.
     */
    private void stopRecord() {
        handler.removeMessages(RECORD_TIME);
        recodingPlay.setVisibility(View.INVISIBLE);
        recodingDelete.setVisibility(View.INVISIBLE);
        recodingAnimationDrawable.stop();
        recodingAnimationDrawableTwo.stop();
        recodingText.setText("按住说话");
        recodingAnimation.setVisibility(View.INVISIBLE);
        recodingAnimationTwo.setVisibility(View.INVISIBLE);
    }

    /**
     * Recording does not begin on touch down. This posts RECORD_TIME with arg1 1 for one second
     * later, and ChatHandler then shows the start text and calls realRecord.
     */
    private void startRecord() {
        recodingText.setText("准备录音");
        Message message = Message.obtain(handler, 3, 1, 0);
        handler.sendMessageDelayed(message, 1000);
        recodingAnimation.setVisibility(View.VISIBLE);
        recodingAnimationTwo.setVisibility(View.VISIBLE);
        recodingAnimationDrawable.start();
        recodingAnimationDrawableTwo.start();
    }

    /**
     * Shows the send and discard targets for the drag, then starts the native recorder on SDPATH +
     * userId + "/" + random UUID + ".sc". That folder is the one made by checkCreatDir.
     */
    private void realRecord() {
        recodingPlay.setVisibility(View.VISIBLE);
        recodingDelete.setVisibility(View.VISIBLE);
        recordPath = FileUtils.SDPATH + (UserInfoManager.getInstance().queryUserID()) + "/" + generalFileName() + ".sc";
        VoiceControlUnit.getSignleCase().native_sms_voice_record(recordPath);
        // 最长录音5分钟，超时自动结束
        handler.sendEmptyMessageDelayed(STOP_RECORD, 1000 * 60 * 5);

    }

    /**
     * motionEventLack is true from touch down until the first up, whether real or synthetic. It
     * makes only one up per press do the native and send work, and move events after that are
     * ignored.
     */
    boolean motionEventLack = false;
    /**
     * Raw X of the previous touch event, so each move shifts the button by the change since the
     * last event, not since the press.
     */
    float startX = .0f;
    long actionDown = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The result is always true, so the button takes the whole gesture, including the
        // synthetic ACTION_UP sent by stopRecording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getRecordTimeCount = 0;
                isSendRecoding = 0;
                actionDown = System.currentTimeMillis();
                startX = event.getRawX();
                motionEventLack = true;
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEventLack) {
                    float rawX = event.getRawX();
                    float offset = rawX - startX;
                    startX = rawX;
                    moveRecodingStart(offset);
                }
                break;
            // Falls through on purpose, so a cancel runs the same ending steps as an up.
            case MotionEvent.ACTION_CANCEL:
                // A cancelled press is discarded, as a drag to the delete side is.
                isSendRecoding = -1;
            case MotionEvent.ACTION_UP:
                startX = 0;
                // The 1500 ms limit counts from touch down and includes the one-second delay
                // before realRecord. A release at 1200 ms is thrown away after only about 0.2 s of
                // real recording.
                if ((System.currentTimeMillis() - actionDown) < 1500) {
                    motionEventLack = false;
                    VoiceControlUnit.getSignleCase().native_sms_voice_record_delete();
                    // Clearing every handler message here also removes the pending first
                    // RECORD_TIME, so a quick tap never reaches realRecord.
                    handler.removeCallbacksAndMessages(null);
                    recordPath = "";
                    stopRecord();
                    ToastUtils.getToastUtils().showToast(mActivity, "录音时长太短！");
                    break;

                }

                // The guard stops a second up from repeating the work. After a drag, stopRecording
                // sends a synthetic up, and the later real finger lift then only runs stopRecord.
                if (motionEventLack) {
                    motionEventLack = false;
                    VoiceControlUnit.getSignleCase().native_sms_voice_record_delete();
                    handler.removeCallbacksAndMessages(null);
                    // isSendRecoding 1, from a drag onto the play target, opens the preview dialog
                    // with the file. -1, from a drag onto delete or a cancel, drops the path. 0
                    // means a plain release and starts polling for the clip's length before
                    // sending.
                    if (isSendRecoding == 1) {
                        creatSendRecdingDialog();
                    } else if (isSendRecoding == -1) {
                        recordPath = "";
                    } else
                        getRecordTime();
                }
                stopRecord();
                break;
        }

        return true;
    }

    /**
     * Checks the native length up to 30 times, 100 ms apart, re-entered through GET_RECORD_TIME. A
     * non-zero length sends the clip through sendAudioMsg. These polls are posted after onTouch
     * has cleared the handler, so they survive that clear.
     */
    public void getRecordTime() {
        if (getRecordTimeCount >= 30) {
            ToastUtils.getToastUtils().showToast(mActivity, "发送失败");
            recordPath = "";
        } else {
            if (VoiceControlUnit.getSignleCase().native_getFileTime(recordPath) == 0) {
                handler.sendEmptyMessageDelayed(GET_RECORD_TIME, 100);
                getRecordTimeCount++;
            } else {
                sendAudioMsg();
            }
        }
    }

    /**
     * Reuses one preview dialog instance and gives it the current path before each show, through
     * the child fragment manager.
     */
    private void creatSendRecdingDialog() {
        if (sendRecdingDialogFragment == null)
            sendRecdingDialogFragment = new SendRecdingDialogFragment();
        sendRecdingDialogFragment.setRecrodingPath(recordPath);
        sendRecdingDialogFragment.show(getChildFragmentManager(), "SendRecdingDialogFragment");

    }

    /**
     * Formats whole seconds as "MM : SS", with zero padding only below 10. For example 75 becomes
     * "01 : 15" and 600 becomes "10 : 00".
     */
    private void updateRecordTime(int second) {

        int minute = second / 60;
        int s = second % 60;
        StringBuilder timeContext = new StringBuilder();
        if (minute < 10)
            timeContext.append("0");
        timeContext.append(minute);
        timeContext.append(" : ");
        if (s < 10)
            timeContext.append("0");
        timeContext.append(s);

        recodingText.setText(timeContext.toString());
    }

    /**
     * Static, so it holds no implicit reference to the fragment. The weak reference lets the
     * fragment be collected while delayed messages, up to the five-minute STOP_RECORD, are still
     * queued.
     */
    private static class ChatHandler extends Handler {

        private WeakReference<RoomChatDialogFragment> wr;

        private ChatHandler(RoomChatDialogFragment wr) {
            this.wr = new WeakReference<>(wr);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e("HandleMessage", msg.toString());
            RoomChatDialogFragment roomChatDialogFragment = wr.get();
            // Messages that arrive after the fragment has been collected are dropped.
            if (roomChatDialogFragment == null)
                return;
            Message message;
            switch (msg.what) {
                // The five-minute limit ends a recording in the same way a finger release would,
                // through stopRecording's synthetic up.
                case STOP_RECORD:
                    roomChatDialogFragment.stopRecording();
                    break;
                case GET_RECORD_TIME:
                    roomChatDialogFragment.getRecordTime();
                    break;
                // arg1 1 marks the end of the one-second delay: recording starts and the first
                // tick is scheduled with arg2 1. arg1 2 shows arg2 seconds and schedules arg2 + 1.
                // For a press at time T, recording starts at T+1s and "00 : 01" appears at T+2s.
                case RECORD_TIME:
                    if (msg.arg1 == 1) {
                        roomChatDialogFragment.recodingText.setText("开始录音");
                        roomChatDialogFragment.realRecord();
                        message = Message.obtain(roomChatDialogFragment.handler, 3, 2, 1);
                        roomChatDialogFragment.handler.sendMessageDelayed(message, 1000);
                    } else if (msg.arg1 == 2) {
                        roomChatDialogFragment.updateRecordTime(msg.arg2);
                        message = Message.obtain(roomChatDialogFragment.handler, 3, 2, msg.arg2 + 1);
                        roomChatDialogFragment.handler.sendMessageDelayed(message, 1000);
                    }
                    break;
                // Any flag shows the retry toast while a context exists, but only flag "0" brings
                // the text send button back.
                case SEND_MSG_ERROR:
                    if (((String) msg.obj).equals(String.valueOf(0))) {
                        roomChatDialogFragment.sendPb.setVisibility(View.GONE);
                        roomChatDialogFragment.mChatTextSend.setVisibility(View.VISIBLE);
                    }

                    if (roomChatDialogFragment.getContext() != null)
                        Toast.makeText(roomChatDialogFragment.getContext(), "发送失败，请重试", Toast.LENGTH_LONG).show();
                    break;
                // Only on flag "0" is the input cleared, so a text that fails to send stays in the
                // box to be sent again.
                case SEND_MSG_SUCCESS:
                    String flag = (String) msg.obj;
                    Log.e(TAG, "发送成功：" + flag);
                    if (flag.equals(String.valueOf(0))) {
                        roomChatDialogFragment.mChatTextEdit.setText("");
                        roomChatDialogFragment.sendPb.setVisibility(View.GONE);
                        roomChatDialogFragment.mChatTextSend.setVisibility(View.VISIBLE);
                    }


                    break;
            }


        }
    }

    /**
     * Outcome chosen by dragging the record button: 0 none, 1 send through the preview dialog, -1
     * discard. It is reset on each touch down.
     */
    int isSendRecoding = 0;

    /**
     * Moves the record button sideways by the drag offset and checks it against the targets. If
     * its new left edge reaches the play target's right edge the outcome is 1; if its new right
     * edge reaches the delete target's left edge it is -1. Either one ends the recording. Example:
     * play right 120, button left 130, offset -12 gives 118, so the outcome is send.
     */
    private void moveRecodingStart(float value) {

        int l = recodingStart.getLeft();
        int r = recodingStart.getRight();
        // A compound += on an int drops the fraction of the float, so an offset of 3.7 moves the
        // button 3 pixels.
        l += value;
        r += value;

        if (recodingPlay.getRight() >= l) {

            isSendRecoding = 1;
            stopRecording();
        } else if (recodingDelete.getLeft() <= r) {
            isSendRecoding = -1;
            stopRecording();

        } else
            recodingStart.layout(l, recodingStart.getTop(), r, recodingStart.getBottom());

    }

    /**
     * Builds an ACTION_UP with zero times and coordinates and dispatches it to the record button.
     * The touch listener then ends the recording along the same path as a real release.
     */
    private void stopRecording() {
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        recodingStart.dispatchTouchEvent(event);
    }

    /*=================文件操作开始============================*/

    void checkCreatDir() {
        FileUtils.creatFileToFullPath(FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID() + "/");
    }

    /**
     * A random UUID serves both as the recording file name and as the uuid of outgoing text
     * messages.
     */
    private String generalFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Puts a picked or captured image into the list as the user's own message. The url is the
     * local file, the thumbnail path comes from MessageImgBody.creatNewPath, and the time uses the
     * format showCancelBtn reads. After adding it, the placeholder is hidden.
     */
    public void sendUpPic(String filePath) {
        MessageImgBody msgImgBody = new MessageImgBody();
        msgImgBody.url = filePath;
        msgImgBody.Thumbnail_path = MessageImgBody.creatNewPath(filePath);
        msgImgBody.userId = UserInfoManager.getInstance().queryUserID();
        msgImgBody.roomId = ((RoomActivity) mActivity).getRoomInfo().getRoomId();
        msgImgBody.content();
        msgImgBody.isSystemMsg = false;
        msgImgBody.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        msgImgBody.nike = UserInfoManager.getInstance().queryNikeName();
        msgImgBody.roleId = "0";
        msgImgBody.uiHeadimg = UserInfoManager.getInstance().queryHeadImg();
        msgImgBody.uuId = UuidUtil.getUuid();
        roomChatAdapter.addMessageForMe(msgImgBody);

        if (mRoomChatNomsg.getVisibility() == View.VISIBLE)
            mRoomChatNomsg.setVisibility(View.GONE);


    }

    public void notifyDataChange(String filePath) {
        sendUpPic(filePath);
    }

    /**
     * Skipped when the fragment is not added, since getChildFragmentManager needs an attached
     * fragment. One viewer instance is reused and given the new image each time.
     */
    public void creatShowImage(MessageImgBody bean) {
        if (isAdded()) {
            if (originalImageShowDialogFragment == null)
                originalImageShowDialogFragment = new originalImageShowDialogFragment();
            originalImageShowDialogFragment.setImagePath(bean);
            originalImageShowDialogFragment.show(getChildFragmentManager(), "originalImageShowDialogFragment");
        }
    }

    /*=================文件操作结束============================*/

    /**
     * 实现类适配器中单条信息的的长点击事件（展示一个Menu）
     */
    @Override
    public void itemLongClick(final int[] xy, final MessageBaseBody message) {
        // Builds the menu options from the message and the user's role. Share is offered for
        // images when the user holds the share write id and play mode is 0, and save-as for any
        // image. Delete is offered for identity types 3 and 4, and recall for the user's own
        // message within two minutes. With no options, no menu opens.
        final List<String> list = new ArrayList<>();
        /**
         * 图片类型
         */
        if (message instanceof MessageImgBody) {
            //拥有笔画权且播放模式为0时，才添加共享功能
            if (((RoomActivity) mActivity).getShareWriteUserId() == Integer.parseInt(UserInfoManager.getInstance().queryUserID())
                    && ((RoomActivity) mActivity).getNowPlayModel() == 0) {
                list.add("共享");
            }
            list.add("另存为");
        }
        /**
         * 权限
         */
        if (((RoomActivity) mActivity).getUserIdentityType() == 3 ||
                ((RoomActivity) mActivity).getUserIdentityType() == 4) {
            list.add("删除消息");
        }

        /**
         * 判断是否自己消息,以及2分钟内才能显示撤回
         */
        if (message.userId.equals(UserInfoManager.getInstance().queryUserID())) {
            if (showCancelBtn(message.time)) {
                list.add("撤回消息");
            }
        }
        if (list.isEmpty()) {
            return;
        }
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.room_chat_list_opration, null, false);
        menuView.setBackgroundColor(Color.WHITE);
        ListView lv = (ListView) menuView.findViewById(R.id.lv);
        roomChatListAdapter adapter = new roomChatListAdapter();
        adapter.setList(list);
        lv.setAdapter(adapter);


        // The dialog is created before the item listener is attached, so the listener can dismiss
        // it after any choice.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(menuView);
        final AlertDialog dialog = builder.create();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = list.get(position);
                // A recall sends a type 202 notice carrying the original uuid, and stops voice
                // playback if the message is voice. The notice goes to the socket only after
                // CallBack sees the request succeed.
                if ("撤回消息".equals(item)) {
                    MessageBaseBody sendMessage = new MessageBaseBody();
                    sendMessage.typeMessage = 202;
                    sendMessage.userId = UserInfoManager.getInstance().queryUserID();
                    sendMessage.content = message.nike + "撤回了一条消息";
                    sendMessage.nike = message.nike;
                    sendMessage.uuId = message.uuId;

                    sendChatMessageRevocationDelete(sendMessage, message);
                    if (message instanceof MessageVoiceBody) {
                        VoiceControlUnit.getSignleCase().native_stop();
                    }

                } else if ("删除消息".equals(item)) {
                    // The identity type is read again at click time; types 1 and 2 are refused
                    // with a toast.
                    if (((RoomActivity) mActivity).getUserIdentityType() == 2
                            || ((RoomActivity) mActivity).getUserIdentityType() == 1) {
                        ToastUtils.getToastUtils().showToast(mActivity, "现在无权限删除消息");
                    } else {
                        MessageBaseBody sendMessage = new MessageBaseBody();
                        sendMessage.typeMessage = 207;
                        sendMessage.userId = UserInfoManager.getInstance().queryUserID();
                        // Identity type 3 gets the first notice text and any other permitted type
                        // the second.
                        sendMessage.content = ((RoomActivity) mActivity).getUserIdentityType() == 3 ?
                                "老师删除了一条消息" : "助教删除了一条消息";
                        sendMessage.nike = message.nike;
                        sendMessage.uuId = message.uuId;

                        sendChatMessageRevocationDelete(sendMessage, message);
                    }
                } else if ("共享".equals(item)) {
                    // Share checks its conditions again at click time. It passes the text after
                    // the last "/" of the image url, so "/a/b/pic.jpg" gives "pic.jpg", with the
                    // sender's numeric id as arg1.
                    if (message instanceof MessageImgBody && ((RoomActivity) mActivity).getShareWriteUserId() ==
                            Integer.parseInt(UserInfoManager.getInstance().queryUserID())
                            && ((RoomActivity) mActivity).getNowPlayModel() == 0) {

                        MessageImgBody msgImg = (MessageImgBody) message;
                        String fileNamePdf = msgImg.url.substring(msgImg.url.
                                lastIndexOf("/") + 1);
                        ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_PIC, Integer.parseInt(msgImg.getUserId()), 0,
                                fileNamePdf)); //共享 ,传回的是字符串文件名
                    }
                } else if ("另存为".equals(item)) {
                    if (message instanceof MessageImgBody) {
                        String path = ((MessageImgBody) message).getUrl();
                        Log.e("Menu", path);

                        try {
                            // If the file is gone, the "_lite" copy is used instead:
                            // "/a/b/img.png" becomes "/a/b/img_lite.png". A path with no dot makes
                            // substring throw, and the catch below only logs it.
                            boolean exists = new File(path).exists();
                            if (!exists) {
                                int i1 = path.lastIndexOf(".");
                                String p = path.substring(0, i1);
                                String l = path.substring(i1, path.length());
                                path = p + "_lite" + l;
                                Log.e("Menu", path);
                            }
                            String[] s = path.split("/");
                            String name = s[s.length - 1];
                            Log.e("Menu", name);
                            // insertImage copies the file into the system image store under its
                            // file name, and the broadcast asks the media scanner to pick up the
                            // file at that path.
                            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), path, name, null);
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                            ToastUtils.getToastUtils().showToast(getContext(), "保存成功");
                        } catch (Exception e) {
                            Log.e("Menu", e.getLocalizedMessage());
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        // The window only exists once the dialog is shown, so its position is set after show.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.color.trans));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The menu is centred on a 300-pixel width, so a 1080-pixel screen gives x = 390, while y
        // comes from the long-press point passed in by the adapter.
        layoutParams.x = (ScreenUtils.getScreenWidth(getContext()) - 300) / 2;
        layoutParams.y = xy[1];
        layoutParams.width = ScreenUtils.dip2px(getContext(), 75.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
    }


    /**
     * Parses the message time in the CHINA locale and allows a recall within 120 seconds. A
     * message 90 seconds old gives true and one 130 seconds old gives false. A time that fails to
     * parse leaves 0, which always gives false.
     */
    private boolean showCancelBtn(String msgTime) {
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        long msgChatTime = 0;
        try {
            msgChatTime = sdr.parse(msgTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return msgChatTime == 0 ? false : (nowTime - msgChatTime) < 120 * 1000;
    }

    /**
     * 发送撤回或删除的消息
     */
    private void sendChatMessageRevocationDelete(MessageBaseBody b, MessageBaseBody oringinalMessage) {
        // The request carries flag "3", the original message's uuid and the notice under
        // "json". Its reply arrives in CallBack with the same what.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("flag", "3");
        poolObject.getData().putString("uuid", oringinalMessage.uuId);
        poolObject.getData().putParcelable("json", b);
        // The original message is used only for its uuid; the notice b, read back as "json", is
        // what CallBack writes to the chat.
        Model.peekInstance().request(Message.obtain(null,
                EventType.REQUEST_MSG_CHAT_MESSAGE_REVOCATIONDELETE,
                1,
                0,
                poolObject), this);
    }

    /**
     * Handles the reply to a recall or delete request. On arg1 0 the notice is read from the
     * reply's bundle under "json" and written to the socket: to the other user in a single-chat
     * room, otherwise to the whole room. Any other arg1 shows the bundle's "error_msg", and other
     * request codes are ignored.
     */
    @Override
    public void CallBack(Message message) {
        ParcelablePoolObject poolObject = (ParcelablePoolObject) message.obj;
        Bundle mBundle1 = poolObject.getData();
        switch (message.what) {
            case EventType.REQUEST_MSG_CHAT_MESSAGE_REVOCATIONDELETE:
                Log.e("DELETE", "AAAA");
                if (message.arg1 == 0) {
                    MessageBaseBody oringinalMessage = mBundle1.getParcelable("json");
                    if (((RoomActivity) mActivity).getIsSingleChatRoom()) {
                        UserInfoToRoomBean singleChatOtherInfo = ((RoomActivity) mActivity).getSignleChatOtherInfo();
                        // Without the other user's info in a single-chat room the notice is not
                        // sent and only a toast is shown.
                        if (singleChatOtherInfo != null)
                            SocketListManager.getInstance().
                                    writerMsgSingle(((RoomActivity) mActivity).getRoomInfo().getRoomId()
                                            , oringinalMessage
                                            , singleChatOtherInfo.userId);
                        else
                            ToastUtils.getToastUtils().showToast(mActivity, "教室消息异常无法发送聊天");
                    } else
                        SocketListManager.getInstance().writerMsg(((RoomActivity) mActivity).getRoomInfo().getRoomId(),
                                oringinalMessage);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mBundle1.getString("error_msg"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner keeps turning until the refresh-close message reaches handleMessage.
        SocketListManager.getInstance().
                refreshChatMsg(((RoomActivity) mActivity).getRoomInfo().getRoomId());
    }

    private void initViewSize() {
    }
}
