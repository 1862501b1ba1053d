/*
 * Runs a classroom session screen. It starts the room through its RoomManager presenter and
 * animates loading text until the room reports readiness, then builds the status, video,
 * share-write, media-share, live-video and operation fragments. Room events arrive in
 * onRoomMessage, which routes each message code to one or more fragments; depending on roomMode,
 * it also swaps which of the two share fragments is visible in their common container. Outgoing
 * notices are JSON text sent through the MediaControlUnit, either to everyone or to one user. One
 * Handler drives both the loading animation and the delayed exit after a leave notice, and
 * exitRoom tears everything down once, guarded by the exiting flag.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.chat.client.ChatClient;
import com.sc.e21education.chat.client.ChatGroup;
import com.sc.e21education.chat.client.ChatHelper;
import com.sc.e21education.chat.utils.BitmapUtil;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.listener.DialogClickListener;
import com.sc.e21education.mvp.contract.RoomContract;
import com.sc.e21education.mvp.presenter.RoomManager;
import com.sc.e21education.jni.MediaControlUnit;
import com.sc.e21education.jni.MediaType;
import com.sc.e21education.jni.UserMedia;
import com.sc.e21education.jni.UserMediaBack;
import com.sc.e21education.model.Model;
import com.sc.e21education.model.bean.AlbumBean;
import com.sc.e21education.model.bean.RoomInfoBean;
import com.sc.e21education.model.bean.UserInfoToRoomBean;
import com.sc.e21education.ui.BaseActivity;
import com.sc.e21education.ui.fragment.ExitRoomDialog;
import com.sc.e21education.ui.fragment.MediaShareFragment;
import com.sc.e21education.ui.fragment.RoomLiveVideoFragment;
import com.sc.e21education.ui.fragment.RoomOperationFragment;
import com.sc.e21education.ui.fragment.RoomShareWriteFragment;
import com.sc.e21education.ui.fragment.RoomStatusFragment;
import com.sc.e21education.ui.fragment.RoomVideoFragment2;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.MediaTypeUtil;
import com.sc.e21education.utils.PermissionUtils;
import com.sc.e21education.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomActivity extends BaseActivity<RoomManager> implements DialogClickListener, RoomContract.RoomEventListener, PermissionUtils.PermissionCallback {

    /**
     * Handler message code for the delayed exit that leaveRoom schedules; it must differ from 0,
     * the code the loading-text ticks use, so the handler can tell the two apart.
     */
    public final int refreshWhat = 5;
    @BindView(R.id.room_status)
    FrameLayout mRoomStatus;
    @BindView(R.id.room_init_load)
    TextView mRoomInitLoad;
    @BindView(R.id.room_video)
    FrameLayout mRoomVideo;
    @BindView(R.id.room_teacher_model_ll)
    LinearLayout mRoomTeacherModelll;
    @BindView(R.id.room_share)
    FrameLayout mRoomShare;
    @BindView(R.id.room_live_video)
    FrameLayout mRoomLiveVideo;
    @BindView(R.id.room_operation)
    FrameLayout mRoomOperation;
    public RoomStatusFragment statusFragment;
    public RoomVideoFragment2 videoFragment;
    public RoomShareWriteFragment shareFragment;
    public RoomLiveVideoFragment liveVideoFragment;
    public RoomOperationFragment operationFragment;
    private ExitRoomDialog exitDialog;
    private MediaShareFragment mediaShareFragment;
    /**
     * Current room mode. It starts at 0, is set from message 131081 (unless its arg2 is -2) and
     * from 131083, and becomes -1 on 131082. Mode 0 shows shareFragment; modes 1 and 2 show
     * mediaShareFragment.
     */
    private int roomMode = 0;
    private ChatClient chatClient;
    private ChatGroup chatGroup;
    private ChatHelper chatHelper;


    /**
     * Runs when message 458754 arrives; until then every fragment field is null. Clearing the
     * handler first stops the pending loading-text tick so the dots stop cycling. Both share
     * fragments go into the same room_share container, and later show/hide calls choose which one
     * is visible. The live video fragment starts hidden and is only shown by message 458777.
     */
    private void initFragments() {
        handler.removeCallbacksAndMessages(null);
        mRoomInitLoad.setVisibility(View.GONE);
        statusFragment = new RoomStatusFragment();
        videoFragment = new RoomVideoFragment2();
        shareFragment = new RoomShareWriteFragment();
        mediaShareFragment = new MediaShareFragment();
        liveVideoFragment = new RoomLiveVideoFragment();
        operationFragment = new RoomOperationFragment();
        flipFragment(R.id.room_status, statusFragment);
        flipFragment(R.id.room_video, videoFragment);
        flipFragment(R.id.room_share, shareFragment);
        flipFragment(R.id.room_share, mediaShareFragment);
        flipFragment(R.id.room_live_video, liveVideoFragment);
        flipFragment(R.id.room_operation, operationFragment);
        hide(liveVideoFragment);
    }

    /**
     * @param roomId  房间id
     */
    public static void start(Context context, String roomId, boolean isTrial) {
        // The "roomId" and "key1" extras are read back by the same keys in initRoom; an empty room
        // id makes the room exit right after a toast.
        Intent intent = new Intent();
        intent.putExtra("roomId", roomId);
        intent.putExtra("key1", isTrial);
        intent.setClass(context, RoomActivity.class);
        context.startActivity(intent);
    }


    /**
     * 向所有人广播离开消息
     */
    private void sendLeaveNotice() {
        // sendToAll dereferences the media control unit, so without one the notice is skipped
        // rather than sent.
        if (getMediaControlUnit() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeId", "310");
            jsonObject.put("sendUserId", UserManager.getInstance().getUserId());
            String msg = jsonObject.toString();
            // The notice carries only typeId 310 and the sender's id, and it goes to every member
            // of the room.
            sendToAll(msg, msg.getBytes().length);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Recomputes the length from the text's default-charset bytes and passes that to sendP2allMsg,
     * so callers' character counts do not reach the media unit. The return value is 0 in every
     * case.
     */
    public int sendToAll(String text, int to) {
        byte[] bytes = text.getBytes();
        roomManager.getMediaControlUnit().sendP2allMsg(text, bytes.length);
        return 0;
    }

    /**
     * 向单个用户发送消息
     *
     * @param userId
     * @param text
     * @param to
     * @return
     */
    public int sendToUser(int userId, String text, int to) {
        // Same length handling as sendToAll, but delivered point-to-point to the given user id
        // through sendP2pMsg.
        byte[] bytes = text.getBytes();
        roomManager.getMediaControlUnit().sendP2pMsg(userId, text, bytes.length);
        return 0;
    }

    /**
     * 教室消息分发到各个 Fragment
     *
     * @param message
     */
    @Override
    public void onRoomMessage(Message message) {
        // Fragment fields are null until case 458754 creates them. Many cases are gated on
        // roomMode, so a whiteboard-side message is dropped while a media share mode (1 or 2) or
        // the ended state (-1) is active.
        switch (message.what) {
            case 0:
            case 10:
            case 20:
            case 50:
            case 53:
            case 60:
            case 61:
            case 110:
            case 202:
            case 207:
            case 458791:
            case 458792:
            case 462848:
                operationFragment.handleMessage(message);
                break;
            case 30:
                // This event is dispatched only in mode 0; in any other mode both receivers miss
                // it.
                if (roomMode == 0) {
                    operationFragment.handleMessage(message);
                    videoFragment.dispatchMessage(message);
                }
                break;
            case 72:
            case 75:
            case 76:
                if (roomMode == 0) {
                    shareFragment.handleMessage(message);
                    operationFragment.handleMessage(message);
                }
                break;
            case 73:
            case 74:
            case 77:
            case 100:
            case 102:
            case 103:
            case 104:
            case 105:
            case 109:
            case 111:
            case 200:
            case 305:
                if (roomMode == 0) {
                    shareFragment.handleMessage(message);
                }
                break;
            case 203:
            case 206:
                if (operationFragment != null) {
                    operationFragment.handleMessage(message);
                }
                break;
            case 204:
                if (roomMode == 0) {
                    videoFragment.dispatchMessage(message);
                }
                operationFragment.handleMessage(message);
                break;
            case 304:
                // Instead of forwarding the message, this sends the status fragment a fresh 458757
                // message with arg1 = 1.
                statusFragment.processMessage(Message.obtain(null, 458757, 1, 0));
                break;
            case 131073:
                videoFragment.dispatchMessage(message);
                if (roomMode != 0) {
                    mediaShareFragment.handleMessage(message);
                }
                break;
            case 131075: {
                // One Message is built for user arg1 and dispatched twice, first with arg2 =
                // COMMON_VIDEO and then with arg2 = COMMON_VIDEO2. Because the same object is
                // mutated between rounds, a receiver that keeps the reference would later see only
                // the second media type.
                Message mediaMessage = Message.obtain(null, 131080, message.arg1, -1);
                mediaMessage.arg2 = MediaType.COMMON_VIDEO;
                mediaShareFragment.handleMessage(mediaMessage);
                videoFragment.dispatchMessage(mediaMessage);
                mediaMessage.arg2 = MediaType.COMMON_VIDEO2;
                mediaShareFragment.handleMessage(mediaMessage);
                videoFragment.dispatchMessage(mediaMessage);
            }
            break;
            case 131076: {
                // This failure and 131078 both show a toast and then tear the room down through
                // exitRoom.
                ToastUtils.getInstance().show(this, "网络差，请检查网络后再进入教室！");
                exitRoom();
            }
            break;
            case 131077:
                operationFragment.onReconnecting();
                break;
            case 131078: {
                ToastUtils.getInstance().show(this, "网络不稳，与服务器连接中断=131078");
                exitRoom();
            }
            break;
            case 131079: {
                // arg2 packs several media types, which MediaTypeUtil splits apart. Each type
                // except screen data goes to the video fragment as its own 131079 message with
                // arg2 set to that single type.
                List<Integer> mediaTypes = MediaTypeUtil.splitMediaTypes(message.arg2);
                for (int index = 0; index < mediaTypes.size(); index++) {
                    if (mediaTypes.get(index).intValue() != MediaType.SCREEN_DATA) {
                        videoFragment.dispatchMessage(Message.obtain(null,
                                131079, message.arg1, mediaTypes.get(index).intValue()));
                    } else {
                        // Screen data is instead rerouted to the media share fragment. The
                        // incoming message is rewritten in place to 131087, and its obj becomes a
                        // one-element list naming the user from arg1.
                        message.what = 131087;
                        UserMediaBack userMediaBack = new UserMediaBack();
                        userMediaBack.mediaType = MediaType.SCREEN_DATA;
                        userMediaBack.userId = message.arg1;
                        ArrayList array_list = new ArrayList<>();
                        array_list.add(userMediaBack);
                        message.obj = array_list;
                        mediaShareFragment.handleMessage(message);
                    }
                }
            }
            break;
            case 131080:
                videoFragment.dispatchMessage(message);
                mediaShareFragment.handleMessage(message);
                break;
            case 131081:
                // arg2 == -2 keeps the current mode and answers the teacher with a status notice;
                // any other value becomes the new roomMode before the fragments are notified.
                if (message.arg2 != -2) {
                    roomMode = message.arg2;
                } else {
                    sendStatusToTeacher();
                }

                hide(liveVideoFragment);
                videoFragment.dispatchMessage(message);
                shareFragment.handleMessage(message);
                operationFragment.handleMessage(message);

                // Modes 1 and 2 swap to the media share fragment and stop whiteboard sharing. Mode
                // 0 swaps back and sends control message 5 for the local user's COMMON_VIDEO.
                // Other modes leave visibility unchanged.
                if (roomMode == 2
                        || roomMode == 1
                        ) {
                    hide(shareFragment);
                    show(mediaShareFragment);
                    shareFragment.stopSharing();
                } else if (roomMode == 0) {
                    hide(mediaShareFragment);
                    show(shareFragment);
                    UserMedia userMedia = new UserMedia();
                    userMedia._mediaType = MediaType.COMMON_VIDEO;
                    userMedia._userid = Integer.parseInt(UserManager.getInstance().getUserId());
                    getMediaControlUnit().MediaControlUnit_sendMsg(5, userMedia);
                }

                statusFragment.processMessage(Message.obtain(null, 458756));
                break;
            case 131082:
                videoFragment.dispatchMessage(message);
                shareFragment.handleMessage(message);
                liveVideoFragment.onPlayerMessage(message);
                operationFragment.handleMessage(message);
                mediaShareFragment.handleMessage(message);
                statusFragment.processMessage(message);
                hide(liveVideoFragment);
                // The ended state -1 blocks the mode-0-only routes and the 458763 route until a
                // later mode message sets roomMode again.
                roomMode = -1;
                break;
            case 131083:
                // Worked cases: roomMode 2 with arg1 0 takes the first inner branch and returns to
                // the whiteboard. roomMode 1 with arg1 2 only resets the media share. roomMode 0
                // with arg1 1 skips the outer test and falls to the else branch, which stops
                // sharing, sends control message 6 for the local user's video and audio, and shows
                // the media share.
                if (roomMode != 0 && roomMode != -1 || message.arg1 == 0) {
                    if (roomMode != 0 && message.arg1 == 0) {
                        shareFragment.resumeSharing();
                        show(shareFragment);
                        mediaShareFragment.reset();
                        hide(mediaShareFragment);
                        UserMedia userMedia = new UserMedia();
                        userMedia._mediaType = MediaType.COMMON_VIDEO;
                        userMedia._userid = Integer.parseInt(UserManager.getInstance().getUserId());
                        getMediaControlUnit().MediaControlUnit_sendMsg(5, userMedia);
                    } else if ((roomMode == 1 || roomMode == 2) && message.arg1 != -1) {
                        mediaShareFragment.reset();
                    }
                } else {
                    shareFragment.stopSharing();
                    operationFragment.handleMessage(Message.obtain(null, 458777));
                    UserMedia userMedia_1 = new UserMedia();
                    userMedia_1._mediaType = MediaType.COMMON_VIDEO;
                    userMedia_1._userid = Integer.parseInt(UserManager.getInstance().getUserId());
                    getMediaControlUnit().MediaControlUnit_sendMsg(6, userMedia_1);
                    userMedia_1._mediaType = MediaType.COMMON_AUDIO;
                    getMediaControlUnit().MediaControlUnit_sendMsg(6, userMedia_1);
                    show(mediaShareFragment);
                    hide(shareFragment);
                }
                // The new mode is stored only after the branch above has compared it with the old
                // one; assigning it earlier would defeat those tests.
                roomMode = message.arg1;
                statusFragment.processMessage(Message.obtain(null, 458756));
                operationFragment.handleMessage(Message.obtain(null, 458756, message.arg1, -1));
                break;
            case 131084:
                // Ignored while the teacher id is unknown (-1). In mode 0 it first makes the
                // share-write fragment the visible one.
                if (getTeacherId() != -1) {
                    if (roomMode == 0) {
                        show(shareFragment);
                        hide(mediaShareFragment);
                    }
                    shareFragment.handleMessage(message);
                    operationFragment.handleMessage(message);
                }
                break;
            case 131085:
                shareFragment.handleMessage(message);
                operationFragment.handleMessage(message);
                break;
            case 131086:
                // Brings the share-write fragment back only in mode 0, and only when it is hidden.
                if (shareFragment.isHidden() && roomMode == 0) {
                    show(shareFragment);
                    hide(mediaShareFragment);
                }
                shareFragment.handleMessage(message);
                break;
            case 131087:
                mediaShareFragment.handleMessage(message);
                break;
            case 262145:
                // With arg1 == 1 the server text is shown and the room is left at once; with other
                // values nothing happens.
                if (message.arg1 == 1) {
                    ToastUtils.getInstance().show(this, message.obj.toString());
                    exitRoom();
                }
                break;
            case 262146:
                ToastUtils.getInstance().show(this, message.obj.toString());
                break;
            case 262147:
                // arg1 == 1 shows the text as a toast; any other value refreshes the user list
                // instead.
                if (message.arg1 == 1) {
                    ToastUtils.getInstance().show(this, message.obj.toString());
                } else {
                    operationFragment.refreshUserList();
                }
                break;
            case 458753:
                // arg1 == 1 exits immediately. Any other value goes through leaveRoom, which
                // broadcasts the leave notice and exits 2 seconds later.
                if (message.arg1 == 1) {
                    exitRoom();
                } else {
                    leaveRoom();
                }
                break;
            case 458754:
                initFragments();
                break;
            case 458755:
                if (statusFragment != null) {
                    statusFragment.processMessage(message);
                }
                break;
            case 458757:
                statusFragment.processMessage(message);
                break;
            case 458758:
                operationFragment.handleMessage(message);
                break;
            case 458760:
                operationFragment.handleMessage(message);
                break;
            case 458761:
            case 458762:
                videoFragment.dispatchMessage(message);
                break;
            case 458763:
                if (roomMode != -1) {
                    operationFragment.handleMessage(message);
                }
                break;
            case 458764:
            case 458765:
            case 458766:
            case 458767:
            case 458768:
            case 458769:
            case 458770:
            case 458771:
            case 458772:
                if (roomMode == 0) {
                    shareFragment.handleMessage(message);
                }
                break;
            case 458773:
                if (roomMode == 0) {
                    videoFragment.dispatchMessage(message);
                }
                break;
            case 458777:
                operationFragment.handleMessage(message);
                // The live video panel is revealed on demand, before the player message is handed
                // to it.
                if (liveVideoFragment.isHidden()) {
                    show(liveVideoFragment);
                }
                liveVideoFragment.onPlayerMessage(message);
                break;
            case 458781:
                if (roomMode == 0) {
                    shareFragment.handleMessage(message);
                }
                break;
            case 458785:
                operationFragment.handleMessage(message);
                break;
            case 458787:
                videoFragment.dispatchMessage(message);
                break;
            case 458788:
                dispatchToLiveVideo(message);
                break;
            case 458789:
                // The refresh runs only when the share-write fragment exists, is attached and
                // visible, and the room is in mode 0.
                if (roomMode == 0 && shareFragment != null && !shareFragment.isHidden() && shareFragment.isAdded()) {
                    shareFragment.refresh();
                }
                break;
            case 458790:
            case 458793:
            case 458794:
                if (roomMode == 0) {
                    operationFragment.handleMessage(message);
                }
                break;
            case 458795:
                operationFragment.handleMessage(message);
                break;
            case 458796:
                if (operationFragment != null && operationFragment.isAdded()) {
                    operationFragment.handleMessage(message);
                }
                break;
            case 458797:
                // Only the currently authorized user in mode 0 rebroadcasts the page. The file
                // name is obj's text before its last "-": "abc-def-1" gives "abc-def". pageCount
                // comes from arg1, the uploader id from arg2, and the page index is fixed at 1.
                if (roomMode == 0 && shareFragment.getAuthorizedUserId() == Integer.parseInt(UserManager.getInstance().getUserId())) {
                    String fileName = message.obj.toString().substring(0, message.obj.toString().lastIndexOf("-"));
                    sendPageMessage(message.arg1, message.arg2, fileName, 1);
                }
                break;
            case 458800:
                operationFragment.handleMessage(message);
                break;
            case 458801:
                exitRoom();
                break;
            case 458802:
                // Re-enters the dispatcher as 131083 only when the requested mode differs from the
                // current one, so a repeated mode announcement does not redo the swap.
                if (roomMode != message.arg1) {
                    onRoomMessage(Message.obtain(null, 131083, message.arg1, 0));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Skips delivery when the live video fragment has not been created or attached yet.
     */
    private void dispatchToLiveVideo(Message message) {
        if (liveVideoFragment == null || !liveVideoFragment.isAdded()) {
            return;
        }
        liveVideoFragment.onPlayerMessage(message);
    }

    @Override
    public void onCancel() {

    }

    public RoomShareWriteFragment getShareFragment() {
        return shareFragment;
    }

    @Override
    public void onBackPressed() {
        // While the live video panel is showing, back never exits the room. If the video is not
        // ready yet, back hides the panel, and with no known teacher (-1) it asks for a class
        // evaluation. If the video is ready, back does nothing. Otherwise the operation fragment
        // may consume the press, and only then is the exit dialog shown.
        if (liveVideoFragment != null
                && liveVideoFragment.isAdded()
                && !liveVideoFragment.isHidden()) {
            if (!liveVideoFragment.isVideoReady()) {
                hide(liveVideoFragment);
                if (roomManager.getTeacherId() == -1) {
                    operationFragment.showStopClassEvaluation();
                }

            }
        } else if (operationFragment != null && operationFragment.handleBackPress()) {
            return;
        } else {
            showExitDialog();
        }

    }

    @Override
    protected void createPresenter() {
        roomManager = new RoomManager();
    }

    @Override
    protected void initData() {
        // If permissions are not all granted yet, the room is started later from
        // onRequestPermissionsResult instead.
        if (PermissionUtils.checkPermissions(this, this)) {
            initRoom();
        } else {
            Log.e("", "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public Set<UserInfoToRoomBean> getRoomUsers() {
        return roomManager != null ? ((RoomManager) roomManager).getUsers() : null;
    }

    public ChatClient getChatClient() {
        return chatClient;
    }

    public ChatGroup getChatGroup() {
        return chatGroup;
    }

    public ChatHelper getChatHelper() {
        return chatHelper;
    }

    public boolean isTrial() {
        return roomManager != null ? roomManager.isTrial() : true;
    }


    public boolean hasPermission(String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; below API 23 this returns false even though
        // install-time permissions apply there.
        return Build.VERSION.SDK_INT >= 23 && this.checkSelfPermission(permission) == 0;

    }

    public UserInfoToRoomBean getUser(int userId) {
        return roomManager == null ? null : roomManager.getUser(userId);
    }

    @Override
    public void onPermissionDenied(int type) {
        Log.e("", "" + type);
    }

    public int getRoomState() {
        return roomManager != null ? roomManager.getRoomState() : -1;
    }

    public boolean isEngineReady() {
        // Any exception on the way, such as a fragment or controller that does not exist yet, is
        // reported as not ready.
        try {
            return videoFragment.getVideoController().getEngine() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public int getVideoProfile() {
        try {
            return videoFragment.getVideoController().getVideoProfile();
        } catch (Exception e) {
            // Falls back to profile 1 when the controller chain cannot be reached.
            return 1;
        }
    }

    public UserInfoToRoomBean getSelfUser() {
        return roomManager != null ? roomManager.getSelfUser() : null;
    }


    public void openAlbum(int forResult) {
        Intent intent = new Intent(this, AlbumActivity.class);
        startActivityForResult(intent, forResult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_main_layout;
    }

    /**
     * 广播一条操作消息，x、y 为 -1 时不带坐标
     *
     * @param forWhat   消息类型 typeId
     * @param value     消息内容
     * @param fromType  x 坐标
     * @param fromValue y 坐标
     */
    public void sendCommand(int forWhat, int value, double fromType, double fromValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", value + "");
            jsonObject.put("typeId", forWhat + "");
            jsonObject.put("sendUserId", UserManager.getInstance().getUserId());
            // Coordinates are added only when neither is -1, so passing -1 for either one drops
            // both. All values are sent as strings.
            if (fromType != -1 && fromValue != -1) {
                jsonObject.put("x", fromType + "");
                jsonObject.put("y", fromValue + "");
            }
            // The character count passed here is replaced by a byte length inside sendToAll.
            sendToAll(jsonObject.toString(), jsonObject.toString().length());
        } catch (JSONException e) {
        }

    }

    /**
     * 页面
     *
     * @param pageCount 页面 数量
     * @param userId    上传者id
     * @param name      文件名
     * @param pageIndex 当前页面下标
     */
    public void sendPageMessage(int pageCount, int userId, String name, int pageIndex) {
        // Describes one page of a shared document: fixed id 2, file type 3, rotation 0 and display
        // mode 0, with every value encoded as a string. Any exception is swallowed, so a failed
        // build sends nothing and reports nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "2");
            jsonObject.put("fileType", "3");
            jsonObject.put("fileName", name);
            jsonObject.put("curRotateAngle", "0");
            jsonObject.put("totalPageCount", pageCount + "");
            jsonObject.put("curPage", pageIndex + "");
            jsonObject.put("typeId", "72");
            jsonObject.put("sendUserId", UserManager.getInstance().getUserId());
            jsonObject.put("fileUploaderUserId", String.valueOf(userId));
            jsonObject.put("picDispMode", 0 + "");
            sendToAll(jsonObject.toString(), jsonObject.toString().length());

        } catch (Exception e) {

        }

    }

    public void insertImage(Bitmap bitmap, int position, String name) {
        // Images are inserted only while the share-write fragment is the active one (mode 0).
        if (roomMode == 0) {
            shareFragment.insertImage(bitmap, position, name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. For the two capture request codes, the operation fragment gets
        // an empty path and the video fragment receives 458773 with arg1 = 2; that route applies
        // only in mode 0.
        if (-1 == resultCode
                && (requestCode == 32769
                || requestCode == 32770)) {
            if (operationFragment != null && operationFragment.isAdded()) {
                operationFragment.onCaptureResult("", requestCode);
            }
            onRoomMessage(Message.obtain(null, 458773, 2, 0));
            return;
        }
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // The album screen returns its selection as an AlbumBean under "key_bean". A missing
        // intent, bundle or bean ends the method silently.
        AlbumBean bean = (AlbumBean) bundle.get("key_bean");
        if (bean == null) {
            return;
        }
        if (requestCode == 24577) {
            if (!new File(bean.getAlbum_path()).exists()) {
                return;
            }
            // The image is copied to ROOT_PATH/<userId>/<yyyyMMdd_HHmmss>.jpg and compressed in
            // place. A "_lite" thumbnail is written beside it, and the copy's path is handed to
            // the operation fragment via 458785. Two picks within the same second map to the same
            // name.
            String s = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String path = FileUtils.ROOT_PATH + UserManager.getInstance().getUserId() + "/" + s + ".jpg";
            FileUtils.createDir(FileUtils.ROOT_PATH + UserManager.getInstance().getUserId());
            boolean b = FileUtils.copyFile(bean.getAlbum_path(), path);
            if (!b) {
                ToastUtils.getInstance().show(this, "所选图片有问题请重新选择");
                return;
            }
            BitmapUtil.saveCompressed(BitmapFactory.decodeFile(path), path);
            BitmapUtil.saveThumbnail(BitmapFactory.decodeFile(path), FileUtils.ROOT_PATH + UserManager.getInstance().getUserId() + "/" + s + "_lite.jpg");
            onRoomMessage(Message.obtain(null, 458785, path));
        } else if (requestCode == 24578) {
            // The lost-authorization toast does not stop the method; the copy and the 458790
            // message still follow, and that message reaches the operation fragment only in mode
            // 0.
            if (getAuthorizedUserId() != Integer.parseInt(UserManager.getInstance().getUserId())) {
                ToastUtils.getInstance().show(this, "您已失去授权");
            }
            if (!new File(bean.getAlbum_path()).exists()) {
                return;
            }
            String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String path = FileUtils.ROOT_PATH + UserManager.getInstance().getUserId() + "/" + format + ".jpg";
            FileUtils.createDir(FileUtils.ROOT_PATH + UserManager.getInstance().getUserId());
            if (FileUtils.copyFile(bean.getAlbum_path(), path)) {
                BitmapUtil.saveCompressed(BitmapFactory.decodeFile(path), path);
                onRoomMessage(Message.obtain(null, 458790, path));
            } else {
                ToastUtils.getInstance().show(this, "所选图片有问题请重新选择");
            }

        }
    }

    /**
     * 当前被授权用户的id
     *
     * @return
     */
    public int getAuthorizedUserId() {
        // -1 means no share fragment exists yet.
        return shareFragment == null ? -1 : shareFragment.getAuthorizedUserId();
    }

    public int getCameraId() {
        return roomManager != null ? roomManager.getCameraId() : 2;
    }


    /**
     * 确认退出教室
     */
    @Override
    public void onConfirm() {
        leaveRoom();
    }

    public boolean removeMediaView(int uidN, int value) {
        if (videoFragment == null) {
            return false;
        }
        return videoFragment.removeMediaView(uidN, value);
    }

    public boolean hasChatPermission() {
        // Chat is allowed only when the share fragment reports permission level 3.
        return shareFragment != null && shareFragment.getPermission() == 3;
    }

    /**
     * 视频中心点
     *
     * @param value
     * @return
     */
    public int[] getViewCenter(String value) {
        return videoFragment.getViewCenter(value);
    }

    public int getShareX() {
        // Share coordinates are reported only in mode 0; any other mode, or a missing fragment,
        // yields -1.
        if (roomMode != 0 || shareFragment == null) {
            return -1;
        }
        return shareFragment.getShareX();
    }

    public int getRoomMode() {
        return this.roomMode;
    }

    public boolean isTeacher() {
        return roomManager != null && roomManager.getUserType() == 1;
    }

    public int getShareY() {
        if (roomMode != 0 || shareFragment == null) {
            return -1;
        }
        return shareFragment.getShareY();
    }

    public String getOnlineCountText() {
        return roomManager != null ? roomManager.getOnlineCountText() : "0/0";
    }

    public void showExitDialog() {
        // The dialog is created once and reused; this activity receives its confirm and cancel
        // callbacks.
        if (exitDialog == null) {
            exitDialog = new ExitRoomDialog();
        }
        exitDialog.setMessage("确认要退出教室吗？");
        exitDialog.setListener(this);
        exitDialog.showNow(getSupportFragmentManager(), "ExitRoom");
    }

    public void sendStatusToTeacher() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("typeId", "311");
            jsonObject.put("sendUserId", UserManager.getInstance().getUserId());
            String msg = jsonObject.toString();
            // Sent point-to-point to whatever id the presenter holds as teacher, including -1 when
            // none is known.
            int userId = roomManager.getTeacherId();
            sendToUser(userId, msg, msg.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void initRoom() {
        // Attached here and detached in onDestroy, so toasts from the room go through ToastUtils
        // only during that span.
        ToastUtils.getInstance().attach(this);
        String stringExtra = getIntent().getStringExtra("roomId");
        boolean isTrial = getIntent().getBooleanExtra("key1", false);
        if (!TextUtils.isEmpty(stringExtra)) {
            roomManager.setRoomId(stringExtra);
            roomManager.setTrial(isTrial);
            // Starts the loading animation at one dot; the handler keeps it cycling until
            // initFragments or exitRoom clears pending messages.
            updateLoadingText(0);
            roomManager.enterRoom();
        } else {
            Toast.makeText(this, "房间Id有误，请退出", Toast.LENGTH_SHORT).show();
            exitRoom();
            return;
        }

        String userName = UserManager.getInstance().getUserName();
        // Only the part before the first ":" is kept as the chat name, e.g. "abc:1" becomes "abc".
        if (userName.contains(":")) {
            String[] split = userName.split(":");
            userName = split[0];
        }

        // The user id and the room id are parsed as ints, so both must be numeric strings or this
        // throws NumberFormatException.
        chatClient = new ChatClient(Integer.parseInt(UserManager.getInstance().getUserId()),
                Integer.parseInt(getRoomInfo().getRoomId()), userName,
                UserManager.getInstance().getAvatar(), "");
        chatGroup = new ChatGroup(Integer.parseInt(UserManager.getInstance().getUserId()),
                Integer.parseInt(getRoomInfo().getRoomId()), userName,
                UserManager.getInstance().getAvatar(), "");
        chatHelper = new ChatHelper(chatClient, RoomActivity.this);
    }

    /**
     * 通知其他人后延时退出教室
     */
    public void leaveRoom() {
        // The exit is delayed 2 seconds after the notice through the handler's refreshWhat
        // message; calling exitRoom directly would skip that delay.
        sendLeaveNotice();
        handler.sendEmptyMessageDelayed(refreshWhat, 2000);
    }

    public void exitRoom() {
        // Guards against running teardown twice, for example a confirmed exit dialog followed by a
        // network-failure message. Clearing the handler next drops a pending delayed exit and any
        // loading tick.
        if (exiting) {
            return;
        }
        exiting = true;
        handler.removeCallbacksAndMessages(null);
        Model.peekInstance().clearVideoCite();
        roomManager.release();
        if (chatClient != null) {
            chatClient.close();
        }
        if (chatGroup != null) {
            chatGroup.close();
        }
        if (chatHelper != null) {
            chatHelper.close();
        }
        if (videoFragment != null && videoFragment.getVideoController() != null) {
            videoFragment.getVideoController().destroy();
        }
        if (shareFragment != null) {
            shareFragment.release();
        }
        finish();
    }


    /**
     * refreshWhat triggers the exit. Every other code is a loading tick whose arg1 is the next dot
     * count, which re-schedules itself through updateLoadingText.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case refreshWhat:
                    exitRoom();
                    break;
                default:
                    updateLoadingText(msg.arg1);
                    break;
            }
        }
    };
    boolean exiting = false;


    private void updateLoadingText(int what) {
        switch (what) {
            case 0:
                mRoomInitLoad.setText("教室正在加载中.");
                break;
            case 1:
                mRoomInitLoad.setText("教室正在加载中..");
                break;
            case 2:
                mRoomInitLoad.setText("教室正在加载中...");
                break;
        }
        // Each tick posts the next one a second later with arg1 = (what + 1) % 3, so 2 wraps to 0
        // and the text cycles one, two, three dots.
        handler.sendMessageDelayed(Message.obtain(null, 0, (what + 1) % 3, 0, 0), 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtils.getInstance().detach(this);
    }

    public int getTeacherId() {
        return roomManager != null ? roomManager.getTeacherId() : -1;
    }

    public RoomInfoBean getRoomInfo() {
        return roomManager != null ? roomManager.getRoomInfo() : null;
    }

    /**
     * 权限检测返回
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Starts the room when permissions come back before any fragments exist under request code
        // 100; every other result is forwarded to the operation fragment.
        if (operationFragment == null && requestCode == 100) {
            initRoom();
        } else {
            operationFragment.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public MediaControlUnit getMediaControlUnit() {
        // Null when the presenter is missing; callers such as sendLeaveNotice check for that.
        return roomManager != null ? roomManager.getMediaControlUnit() : null;
    }

}
