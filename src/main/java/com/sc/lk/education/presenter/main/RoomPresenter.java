/*
 * Runs one room screen: it joins the room over HTTP, keeps the room's user list in a TreeSet, and
 * sends each state change to the view as a Message. UserEnterRoom starts the chain. The join reply
 * in CallBack stores the room info, MCU address and mute flag, starts the heartbeat and asks for
 * the user list. The user-list reply fills the set, then creates the media units, opens the room
 * socket and checks the start-class state. Native callbacks, through nativeCallBack, and socket
 * messages, through the private Handler, then edit entries in the same set before forwarding to
 * the view. setRoomId must run before UserEnterRoom, and clear tears everything down.
 */
package com.sc.lk.education.presenter.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sc.lk.education.App;
import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.event.NativeEventListener;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.MediaControlUnit;
import com.sc.lk.education.jni.NativeCallBackType;
import com.sc.lk.education.jni.NativeCallback;
import com.sc.lk.education.jni.NativeMethodCallBack;
import com.sc.lk.education.jni.StatusCallbackUnit;
import com.sc.lk.education.model.Model;
import com.sc.lk.education.model.bean.RoomInfoBean;
import com.sc.lk.education.model.bean.RoomInfoHasIpBean;
import com.sc.lk.education.model.bean.UserInfoBean;
import com.sc.lk.education.model.bean.UserInfoToRoomBean;
import com.sc.lk.education.model.bean.UserListRoomRowsPageBean;
import com.sc.lk.education.model.httproom.HttpResultCallBack;
import com.sc.lk.education.parcelabledata.ParcelablePoolObject;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.RoomContract;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.HeartbeatController;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;

public class RoomPresenter extends RxPresenter<RoomContract.View>
        implements RoomContract.Presenter, HttpResultCallBack, NativeCallback {


    private static final String TAG = "RoomPresenter";
    /**
     * Holds -1 until a successful join reply parses the port string; initMcu passes it to the MCU
     * as a short.
     */
    private int mcuPort = -1;
    private String mcuIp = "";
    /**
     * Mute flag for the current user, 1 muted and 0 not, taken from the join reply and updated by
     * mute messages that name this user or everyone.
     */
    private int meIsShutup = 0;
    /**
     * Set to the size of the fetched user list, then to the set size when a user enters, and
     * lowered by one when a user leaves, never below 0.
     */
    private int enterRoomUserCount = 1;

    private boolean isSingleChatRoom = false;
    /**
     * Role code of the current user, read from the user's own list entry or changed by manager
     * messages. Value 2 is the one checked by both start-class tests.
     */
    private int userTypeOfRoom = 2;

    /**
     * Static, so every presenter shares it: the user id from the last teacher start-class
     * callback, or -1 after a stop.
     */
    public static int startClassTeacher = -1;

    private RoomInfoBean mRoomInfo = null;
    /**
     * Order comes from the bean's compareTo. Code that changes an entry's fields often removes it
     * first and adds it back after, so the TreeSet can place it again if its order depends on
     * those fields.
     */
    private Set<UserInfoToRoomBean> mUserListSet = new TreeSet<>();

    /**
     * Registered with the room socket in the user-list reply, so socket messages for this room
     * arrive here on the handler's thread.
     */
    private Handler handler = new RoomPresenterHandler(this);

    /**
     * Holds the presenter only weakly, so a queued or late socket message does not keep it alive;
     * once it is collected, messages are dropped.
     */
    private static class RoomPresenterHandler extends Handler {

        private final WeakReference<RoomPresenter> roomPresenterWeakReference;

        public RoomPresenterHandler(RoomPresenter helloHandActivity) {
            roomPresenterWeakReference = new WeakReference<RoomPresenter>(helloHandActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoomPresenter presenter = roomPresenterWeakReference.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                // Socket code 30 with arg1 -1 goes through nativeCallBack, where the hand-up
                // update runs. Since arg1 is not 1 there, the matched user's isHandUp becomes
                // false.
                case 30:
                    if (msg.arg1 == -1) {
                        presenter.nativeCallBack(msg);
                    }
                    break;
                case 0:
                case 10:
                case 20:
                case 50:
                case 110:
                case 202:
                case 207:
                case EventType.INTERIOR_MSG_TYPE_REFRES_CHATMSG:
                case EventType.INTERIOR_MSG_TYPE_CHATMSG_REFRES_CLOES:
                case EventType.INTERIOR_MCU_MESSGAE_TYPE_MESSAGE_REPLY_SCENE:
                    presenter.sendViewMsg(msg);
                    break;
                // Falls through on purpose. The view first gets this same Message object with what
                // rewritten to the notification type. The code 60 handling below then runs on that
                // same object and may rewrite what again before sending it a second time.
                case 100:
                    msg.what = EventType.CHAT_MESSAGE_TYPE_NOTIFICATION;
                    presenter.sendViewMsg(msg);
                    // falls through
                case 60:
                    // If the target user is the current user, the message becomes a room exit and
                    // the user list is left unchanged.
                    if (UserInfoManager.getInstance().queryUserID().equals(((MessageBaseBody) msg.obj).acceptUserId)) {
                        msg.what = EventType.INTERIOR_MSG_USER_EXITROOM;
                    } else {
                        // Looks up the user being removed by string id. On a match the entry is
                        // marked as not in the room.
                        for (UserInfoToRoomBean userInfo : presenter.mUserListSet) {
                            if (userInfo.userId.equals(((MessageBaseBody) msg.obj).acceptUserId)) {

                                // The break right after the remove and add matters: going on with
                                // this for-each after changing the TreeSet would make its iterator
                                // fail.
                                presenter.mUserListSet.remove(userInfo);
                                userInfo.isEnterRoom = 0;
                                presenter.mUserListSet.add(userInfo);

                                break;
                            }

                        }
                    }
                    presenter.sendViewMsg(msg);
                    break;
                case 61:
                    // Content "Y" mutes and any other content unmutes. For example, "*" with "N"
                    // sets isShutup to 0 for every user whose type is not 3.
                    if ("*".equals(((MessageBaseBody) msg.obj).acceptUserId)) { //全体禁言
                        for (UserInfoToRoomBean userInfo : presenter.mUserListSet) {
                            if (userInfo.type != 3) {
                                userInfo.isShutup = "Y".equals(((MessageBaseBody) msg.obj).content) ? 1 : 0;
                                if (UserInfoManager.getInstance().queryUserID().equals(userInfo.userId)) {
                                    presenter.meIsShutup = userInfo.isShutup;
                                    try {
                                        // Sets the socket's mute state to match; a failure, such
                                        // as a room id that is not a number, is ignored and the
                                        // list entry keeps its new value.
                                        SocketListManager.getInstance()
                                                .getSocketManager2(Integer.parseInt(presenter.mRoomInfo.getRoomId()))
                                                .setShutup(userInfo.isShutup == 1);
                                    } catch (Exception e) {

                                    }
                                }
                            }

                        }
                    } else {    //个人禁言
                        // Stops at the first entry whose id matches, so only one user changes.
                        for (UserInfoToRoomBean userInfo : presenter.mUserListSet) {
                            //不用类型判断, 都可以禁言解禁
                            if (userInfo.userId.equals(((MessageBaseBody) msg.obj).acceptUserId)) {
                                userInfo.isShutup = "Y".equals(((MessageBaseBody) msg.obj).content) ? 1 : 0;
                                if (UserInfoManager.getInstance().queryUserID().equals(userInfo.userId)) {
                                    presenter.meIsShutup = userInfo.isShutup;
                                    try {
                                        SocketListManager.getInstance()
                                                .getSocketManager2(Integer.parseInt(presenter.mRoomInfo.getRoomId()))
                                                .setShutup(userInfo.isShutup == 1);
                                    } catch (Exception e) {

                                    }
                                }
                                break;
                            }

                        }
                    }
                    // The view gets the message in both branches, after the list has been updated.
                    presenter.sendViewMsg(msg);
                    break;
                case 203:
                case 206:
                    presenter.sendViewMsg(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drops the message when no view is attached, so callbacks that arrive after the view detaches
     * are lost without error.
     */
    private void sendViewMsg(Message msg) {
        if (mView != null) {
            mView.handleMessage(msg);
        }
    }

    private HeartbeatController heart;

    /**
     * Each call creates a new controller; clear stops only the last one stored in heart.
     */
    private void sendHeartBeat() {
        heart = new HeartbeatController();
        heart.setParameter(UserInfoManager.getInstance().queryUserID(), "2", mRoomInfo.getRoomId());
        heart.startHeartBeat();
    }

    /**
     * Receives every HTTP reply requested through sendHttpRequest. msg.obj is the pooled object
     * whose Bundle holds either "error_msg" or "success_msg", and arg1 1 marks an error.
     */
    @Override
    public void CallBack(Message msg) {
        Bundle receiveBundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            case EventType.REQUEST_MSG_USER_ENTERROOM:
                if (msg.arg1 == 1) {
                    //错误信息
                    sendViewMsg(Message.obtain(null, EventType.REQUEST_MSG_USER_ENTERROOM, msg.arg1, 0,
                            receiveBundle.getString("error_msg")));
                } else {
                    //成功信息
                    try {
                        // Any exception here, such as a port that is not a number, is reported
                        // below as a room-info error with arg1 set to 1.
                        RoomInfoHasIpBean roomInfoBean = receiveBundle.getParcelable("success_msg");
                        if (roomInfoBean.getRoomInfoBean() != null) {
                            mRoomInfo = roomInfoBean.getRoomInfoBean();
                            mcuIp = roomInfoBean.getMcu_ip_address();
                            mcuPort = Integer.parseInt(roomInfoBean.getPort());
                            // meIsShutup comes from this reply, and the user-list handler copies it
                            // onto the user's own list entry. That is why the user list is
                            // requested only after this point.
                            meIsShutup = roomInfoBean.getIsShutup();

                            // Steps run in this order: heartbeat, user-list request, then two view
                            // messages to build the room view and show the class name.
                            sendHeartBeat();
                            getRoomUserList();

                            sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_INIT_ROOM_VIEW));
                            sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_SHOW_ROOM_NAME, mRoomInfo.getClassName()));
                        } else {
                            // Sent with the reply's own arg1, which is not 1 on this path, and a
                            // fixed error text.
                            sendViewMsg(Message.obtain(null, EventType.REQUEST_MSG_USER_ENTERROOM, msg.arg1, 0
                                    , "房间信息构建失败"));
                        }
                    } catch (Exception ex) {
                        msg.arg1 = 1;
                        sendViewMsg(Message.obtain(null, EventType.REQUEST_MSG_USER_ENTERROOM, msg.arg1, 0
                                , "房间信息异常"));

                    }
                }
                break;
            case EventType.REQUEST_MSG_ROOM_USER_LIST:
                if (msg.arg1 == 1) {
                    sendViewMsg(Message.obtain(null, EventType.REQUEST_MSG_ROOM_USER_LIST, msg.arg1, 0,
                            receiveBundle.getString("error_msg")));
                } else {
                    // Reached on any arg1 other than 1. A null page or list leaves the set and
                    // count as they were.
                    UserListRoomRowsPageBean roomPageBean = (UserListRoomRowsPageBean) receiveBundle.getParcelable("success_msg");
                    if (roomPageBean != null && roomPageBean.getYunFileList() != null) {
                        enterRoomUserCount = roomPageBean.getYunFileList().size();
                        for (UserInfoToRoomBean user : roomPageBean.getYunFileList()) {
                            // The current user's own entry is forced to in-room with
                            // allowMediaType 3 and source 2, and it takes its mute flag from the
                            // join reply.
                            if (user.userId.equals(UserInfoManager.getInstance().queryUserID())) {
                                user.userSource = 2;
                                user.isEnterRoom = 1;
                                user.allowMediaType = 3;
                                user.isShutup = meIsShutup;
                                userTypeOfRoom = user.type;
                                try {
                                    SocketListManager.getInstance()
                                            .getSocketManager2(Integer.parseInt(mRoomInfo.getRoomId()))
                                            .setShutup(user.isShutup == 1);
                                } catch (Exception e) {

                                }
                            }
                            // The name of any type 3 user is stored as the room's teacher name; if
                            // several match, the last one in the reply wins.
                            if (user.type == 3) {   //获取老师名
                                mRoomInfo.setTeacherName(user.userName);
                            }
                        }
                        // TreeSet.add skips any element that compares equal to one already held,
                        // so a duplicate entry in the reply does not grow the set.
                        mUserListSet.addAll(roomPageBean.getYunFileList());
                    }
                }
                // Runs after both an error reply and a success reply. A failed list fetch still
                // creates the MCU, opens the socket and checks the start-class state.
                initMcu();
                // Single-chat rooms get no room socket, so the Handler above receives no socket
                // messages for them.
                if (!isSingleChatRoom) {
                    SocketListManager.getInstance().creatSocketConnect(Integer.parseInt(mRoomInfo.getRoomId()));
                    SocketListManager.getInstance().socketAddHandle(Integer.parseInt(mRoomInfo.getRoomId()), handler);
                }
                disposeStartClassTypeFromHttp();
                break;
            case EventType.REQUEST_MSG_GET_USER_INFO_UPDATA:
                // errors of the user info update are ignored
                if (msg.arg1 == 0) {
                    // Only the first user in the reply is used. The matching entry is updated in
                    // place without being removed and added back, then the view and the native
                    // side are told.
                    UserListRoomRowsPageBean roomPageBean = (UserListRoomRowsPageBean) receiveBundle.getParcelable("success_msg");
                    if (roomPageBean.getYunFileList() != null && roomPageBean.getYunFileList().size() > 0) {
                        UserInfoToRoomBean user = roomPageBean.getYunFileList().get(0);
                        for (UserInfoToRoomBean userInfo : mUserListSet) {
                            if (userInfo.userId.equals(user.userId)) {
                                userInfo.updataInfo(user);
                                sendViewMsg(Message.obtain(null, EventType.REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST, 0));
                                sendUpdateUserInfo(user);
                                break;
                            }
                        }
                    }
                }
                break;
            // Reply to addUserInfoToList for a user not in the set yet; its first entry is added
            // and passed on.
            case EventType.REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST:
                if (msg.arg1 == 1) {
                    sendViewMsg(Message.obtain(null, EventType.REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST, msg.arg1, 0,
                            "新进房间用户信息查询error=" + receiveBundle.getString("error_msg")));
                } else {
                    UserListRoomRowsPageBean roomPageBean = (UserListRoomRowsPageBean) receiveBundle.getParcelable("success_msg");
                    if (roomPageBean.getYunFileList() != null && roomPageBean.getYunFileList().size() > 0) {
                        UserInfoToRoomBean newUser = roomPageBean.getYunFileList().get(0);

                        // If an element comparing equal is already present, TreeSet.add leaves the
                        // set unchanged, but the native side and the view are still notified.
                        mUserListSet.add(newUser);
                        sendUpdateUserInfo(newUser);
                        sendViewMsg(Message.obtain(null, EventType.REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST, 0));
                    } else {
                        Log.e(TAG, "courseJoinUser:queryUserListByCiId:新进房间用户信息查询error=未查到");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serializes the whole bean to JSON with fastjson and posts it to the native event listener
     * under a fixed event code.
     */
    private void sendUpdateUserInfo(UserInfoToRoomBean user) {
        String info = JSONObject.toJSONString(user);
        NativeEventListener.sendMessage(new NativeEventEntity(589825, info, null, null));
    }

    /**
     * Creates nothing when no view is attached, so mcu can stay null and later callbacks that use
     * it need a view at list time.
     */
    private void initMcu() {
        if (mView != null) {
            mcu = new MediaControlUnit(this);
            ssc = new StatusCallbackUnit(Integer.parseInt(UserInfoManager.getInstance().queryUserID()), this);
            // Built only for its constructor's effect of taking this presenter as the callback;
            // the object is not kept.
            new NativeMethodCallBack(this);
            // mcuPort is cast to short, so a port above 32767 keeps its 16 bits and comes out
            // negative on the Java side.
            mcu.create(Integer.parseInt(UserInfoManager.getInstance().queryUserID()), Integer.parseInt(mRoomInfo.getRoomId()), 0, mcuIp, (short) mcuPort, App.getInstance());
            mcu.MediaControlUnit_sendMsg(0X001f, null);
        }
    }


    /**
     * Order matters: the heartbeat stops and the socket handler is removed before queued messages
     * are dropped, so none reach the view during teardown.
     */
    public void clear() {
        if (heart != null) {
            heart.onDestroy();
        }
        // Skipped when no room info was ever set.
        if (mRoomInfo != null) {
            SocketListManager.getInstance().socketRemoveHandle(Integer.parseInt(mRoomInfo.getRoomId()), handler);
        }
        handler.removeCallbacksAndMessages(null);

        if (mcu != null) {
            // Sending is switched off before destroy, so the MCU is not asked to send while it is
            // being torn down.
            mcu.setIsSendMsg(false);
            // The destroy variant depends on the PDU flag, which the MCU-interrupt native callback
            // clears.
            if (mcu.getIsNotDeletPdu()) {
                mcu.destroy();
            } else {
                mcu.destroy2();
            }
            mcu.chageConnection(false);
            mcu.onDestroy();
            // mcu is static, so setting it to null here clears it for every presenter and for any
            // code reading RoomPresenter.mcu.
            mcu = null;
        }
        if (ssc != null) {
            ssc.onDestroy();
            ssc = null;
        }
    }


    /**
     * Creates a room info object if there is none. A later successful join reply replaces the
     * whole object with the server's version.
     */
    public void setRoomId(String roomId) {
        if (mRoomInfo == null) {
            mRoomInfo = new RoomInfoBean();
        }
        mRoomInfo.setRoomId(roomId);
    }

    /**
     * Receives MCU and status callbacks, and socket code 30 when arg1 is -1. Most codes only
     * forward; the others update the user set or the static fields first.
     */
    @Override
    public void nativeCallBack(Message msg) {
        switch (msg.what) {
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 102:
            case 103:
            case 104:
            case 105:
                sendViewMsg(msg);
                break;
            // arg1 carries the user id and arg2 the media type of the user who entered.
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_ENTER_ROOM:
                addUserForUserList(msg.arg1, msg.arg2);
                sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_UPDATA_USERLIST));
                if (msg.arg1 > 0) {
                    // For example, a set of 5 entries after the add gives a count of 5, counting
                    // entries not in the room as well. A leave then lowers it to 4.
                    enterRoomUserCount = mUserListSet.size();
                    if (enterRoomUserCount < 0) {
                        enterRoomUserCount = 0;
                    }

                    sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_UPDATE_ENTER_ROOM_COUNT));
                }
                break;
            // The original leave message goes to the view before the entry is changed, then the
            // list refresh follows.
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_LEAVE_ROOM:
                sendViewMsg(msg);
                removeUserForUserList(msg.arg1);
                sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_UPDATA_USERLIST));
                if (msg.arg1 > 0) {
                    enterRoomUserCount--;
                    if (enterRoomUserCount < 0) {
                        enterRoomUserCount = 0;
                    }
                    sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_UPDATE_ENTER_ROOM_COUNT));
                }
                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_VIDEO_DATA:
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_SUCCEED:
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_FAILED:
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_CLASS_MODEL_CHANGE:
                sendViewMsg(msg);
                break;
            // Clearing the PDU flag makes clear call destroy2 instead of destroy.
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_INTERRUPT:
                if (mcu != null) {
                    mcu.isNotDeletPdu(false);
                }
                sendViewMsg(msg);
                break;
            // Starts tagging only when the current share-write user is not this user. mView must
            // be a RoomActivity, and mcu must exist.
            case 107:
                if (((RoomActivity) mView).getShareWriteUserId() != Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                    mcu.startTag();
                }
                break;

            case 100:
            case 109:
            case 111:
            case 200:
            case 203:
            case 206:
            case 305:
            case 408:
            case 1111:
            case EventType.INTERIOR_MCU_MESSGAE_TYPE_MESSAGE_TEACHER_SURE_SCENE:
                sendViewMsg(msg);
                break;
            // Hand-up (30) and award (204) messages update the set before the view sees them; the
            // payload is an org.json object.
            case 30:
            case 204:
                updataUserList(msg.what, msg);
                sendViewMsg(msg);
                break;
            case 53:
                updataManage((org.json.JSONObject) msg.obj);
                sendViewMsg(msg);
                break;
            case 304:
                // A false result sends a room exit to the view instead of forwarding the original
                // message.
                if (!disposeStartClassType((org.json.JSONObject) msg.obj)) {
                    sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_USER_EXITROOM));
                } else {
                    sendViewMsg(msg);
                }
                break;
            // arg1 is the user id and arg2 the media bits. Opening ORs the bits into both
            // mediaType and allowMediaType.
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN:
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN_DOWN:
                resetMediaType(msg.arg1, msg.arg2, true);
                sendViewMsg(msg);
                sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_UPDATA_USERLIST));
                break;
            // Closing XORs the bits out of mediaType only, leaving allowMediaType as it is.
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_CLOSE:
                resetMediaType(msg.arg1, msg.arg2, false);
                sendViewMsg(msg);
                sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_UPDATA_USERLIST));
                break;
            // An arg1 of -1 means no user was given, so it is swapped for the view's current
            // share-write user before that user's permission is cleared.
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_STOP:
                if (msg.arg1 == -1 && mView != null) {
                    msg.arg1 = ((RoomActivity) mView).getShareWriteUserId();
                }
                resetAccredit(msg.arg1, -1);
                sendViewMsg(msg);
                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS:
                startClassTeacher = msg.arg1;
                sendViewMsg(msg);
                break;
            // Resets the static teacher id and the media state of users in the room before the
            // view hears of the stop.
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS:
                startClassTeacher = -1;
                clearUserList();
                sendViewMsg(msg);
                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START:
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START_LAST:
                resetAccredit(msg.arg1, 1);
                sendViewMsg(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false only when the current role is 2 and "temporary" is "0", or when "temporary"
     * can't be read. For example, role 2 with "0" is false, and role 2 with "1" is true.
     */
    private boolean disposeStartClassType(org.json.JSONObject jsonObject) {
        try {
            if (userTypeOfRoom == 2 && "0".equals(jsonObject.getString("temporary"))) {
                return false;
            }

        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Skips the notice when the role is 2 and the room is really open (isRealOpen 1). Otherwise it
     * sends tempOpenTime if either open flag is non-zero; for example, role 1 with isTempOpen 1
     * sends it.
     */
    public void disposeStartClassTypeFromHttp() {
        if (!(userTypeOfRoom == 2 && 1 == mRoomInfo.getIsRealOpen())) {
            if (mRoomInfo.getIsRealOpen() != 0 || mRoomInfo.getIsTempOpen() != 0) {
                sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_UPDATA_STARTCLASS_TIME, 0, 0, mRoomInfo.getTempOpenTime()));
            }
        }
    }


    //更新管理员相关数据
    private void updataManage(org.json.JSONObject jsonObject) {
        try {
            if (jsonObject.has("acceptUserId") && jsonObject.has("content")) {
                String acceptUserId = jsonObject.getString("acceptUserId");
                String content = jsonObject.getString("content");
                for (UserInfoToRoomBean userInfo : mUserListSet) {

                    if (userInfo.userId.equals(acceptUserId)) {
                        // The matched entry is removed and added back around the role change, then
                        // the loop ends at once so the iterator is not used after the set changed.
                        mUserListSet.remove(userInfo);

                        // "Y" makes the user type 4, which checkManageCount counts; anything else
                        // makes the type 1. If the user is the current one, the role used by the
                        // start-class checks follows.
                        userInfo.type = "Y".equals(content) ? 4 : 1;
                        if (userInfo.userId.equals(UserInfoManager.getInstance().queryUserID())) {
                            userTypeOfRoom = userInfo.type;
                        }
                        mUserListSet.add(userInfo);

                        break;
                    }

                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Walks the set in its own order and stops at the first entry not in the room. Only entries
     * before it have their status cleared and mediaType set to 0.
     */
    private void clearUserList() {
        for (UserInfoToRoomBean uirb : mUserListSet) {
            if (uirb.isEnterRoom == 0) {
                break;
            }
            uirb.clearStaus();
            uirb.mediaType = 0;
        }
    }

    /**
     * Ids in the set are strings and are compared here as ints; an id that is not a number, or a
     * missing key, throws and is caught below, which ends the update.
     */
    private void updataUserList(int messageType, Message msg) {
        try {
            switch (messageType) {
                case 204:
                    if (((org.json.JSONObject) msg.obj).has("acceptUserId")) {
                        int acceptUserId = ((org.json.JSONObject) msg.obj).getInt("acceptUserId");
                        for (UserInfoToRoomBean user : mUserListSet) {

                            if (Integer.parseInt(user.userId) == acceptUserId) {
                                user.awardTotal++;
                                break;
                            }
                        }
                    }
                    break;
                case 30:
                    if (((org.json.JSONObject) msg.obj).has("sendUserId")) {
                        int sendUserId = ((org.json.JSONObject) msg.obj).getInt("sendUserId");
                        String content = ((org.json.JSONObject) msg.obj).getString("content");
                        for (UserInfoToRoomBean user : mUserListSet) {
                            if (Integer.parseInt(user.userId) == sendUserId) {
                                // The hand is up only when arg1 is 1 and the content is "1"; any
                                // other pair lowers it.
                                if (msg.arg1 == 1 && "1".equals(content)) {
                                    user.isHandUp = true;
                                } else {
                                    user.isHandUp = false;
                                }
                                break;
                            }
                        }
                        // The count is sent whenever "sendUserId" is present, even if no entry
                        // matched.
                        upDataUserHandUpCount();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Counts raised hands across the whole set and sends the count in arg1 with arg2 0.
     */
    private void upDataUserHandUpCount() {
        int handUpCount = 0;
        for (UserInfoToRoomBean user : mUserListSet) {
            if (user.isHandUp) {
                handUpCount++;
            }
        }
        sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_HAND_UP_COUNT, handUpCount, 0));
    }

    /*更新user状态------------------------------------------------*/

    private void resetMediaType(int userId, int mediaType, boolean firstAdd) {//是否第一次添加音视频数据
        // Only the first entry whose numeric id matches is changed; the TreeSet is not re-sorted
        // here.
        for (UserInfoBean userInfo : mUserListSet) {
            if (Integer.parseInt(userInfo.userId) == userId) {
                formatMediaType(userInfo, mediaType, firstAdd);
                break;
            }
        }
    }

    private void formatMediaType(UserInfoBean user, int mediaType, boolean firstAdd) {
        if (firstAdd) {
            user.mediaType |= mediaType;
            user.allowMediaType |= mediaType;
        } else {
            // XOR removes the given bits: for example, mediaType 3 with 2 closed gives 1.
            user.mediaType = user.mediaType ^ mediaType;
        }
    }

    /**
     * phase 1 grants, -1 revokes, and any other value leaves isAccredit unchanged; the loop still
     * stops at the first id match.
     */
    private void resetAccredit(int userId, int phase) {//更新用户授权状态
        for (UserInfoToRoomBean user : mUserListSet) {
            if (Integer.parseInt(user.userId) == userId) {
                if (phase == 1) {
                    user.isAccredit = true;
                } else if (phase == -1) {
                    user.isAccredit = false;
                }

                break;
            }
        }
    }

    private void removeUserForUserList(int userId) {
        for (UserInfoBean user : mUserListSet) {
            if (Integer.parseInt(user.userId) == userId) {
                // Only users marked as in the room are reset. The entry is removed, cleared and
                // added back, and the view is asked to refresh the list.
                if (user.isEnterRoom == 1) {

                    mUserListSet.remove(user);
                    user.isEnterRoom = 0;
                    user.mediaType = 0;
                    ((UserInfoToRoomBean) user).clearStaus();
                    mUserListSet.add((UserInfoToRoomBean) user);
                    sendViewMsg(Message.obtain(null, EventType.REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST, 0));
                }

                break;
            }
        }
    }

    /**
     * Linear search by numeric id that returns the live entry, or null when none matches.
     */
    public UserInfoToRoomBean getUserInfo(int userId) {
        for (UserInfoToRoomBean user : mUserListSet) {
            if (Integer.parseInt(user.userId) == userId) {
                return user;
            }
        }
        return null;
    }

    /**
     * Only the first matching entry is handled; after that the break ends the loop so the changed
     * set is not iterated further.
     */
    private void addUserForUserList(int userId, int mediaType) {
        boolean isFound = false;
        for (UserInfoBean user : mUserListSet) {
            if (Integer.parseInt(user.userId) == userId) {
                // An existing entry that has not entered the room is marked as entered, with the
                // given allowMediaType. Each found user's details are then re-queried. A user not
                // found at all is fetched and added through the add-to-list reply.
                if (user.isEnterRoom == 0) {
                    mUserListSet.remove(user);
                    user.isEnterRoom = 1;
                    user.allowMediaType = mediaType;
                    mUserListSet.add((UserInfoToRoomBean) user);
                    sendViewMsg(Message.obtain(null, EventType.REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST, 0));
                }
                updateUserInfo(userId);
                isFound = true;
                break;
            }
        }
        if (!isFound) {
            //如果没找到就要http查一下
            addUserInfoToList(userId);
        }
    }

    private void updateUserInfo(int userId) {
        // Sends the same request as addUserInfoToList. Only the reply code differs: this one updates
        // an existing entry, the other inserts a new one. Ids of zero or below send no request.
        if (userId > 0) {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();
            bundle.putString("cjuUiId", userId + "");
            bundle.putString("ciId", mRoomInfo.getRoomId());
            bundle.putString("flag", "3");

            sendHttpRequest(Message.obtain(null, EventType.REQUEST_MSG_GET_USER_INFO_UPDATA, 1, 0, poolObject));
        }
    }

    /**
     * The reply comes back in CallBack as the add-to-list code, which inserts the fetched user
     * into the set.
     */
    public void addUserInfoToList(int userId) {
        if (userId > 0) {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();
            bundle.putString("cjuUiId", userId + "");
            bundle.putString("ciId", mRoomInfo.getRoomId());
            bundle.putString("flag", "3");

            sendHttpRequest(Message.obtain(null, EventType.REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST, 1, 0, poolObject));
        }
    }

    public void UserEnterRoom() {
        // Without a stored user id, the view gets a room exit with arg1 set to 1 and no request is
        // sent.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().queryUserID())) {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();
            bundle.putString("uiId", UserInfoManager.getInstance().queryUserID());
            bundle.putString("ciId", mRoomInfo.getRoomId());
            sendHttpRequest(Message.obtain(null, EventType.REQUEST_MSG_USER_ENTERROOM, 1, 0, poolObject));
        } else {
            sendViewMsg(Message.obtain(null, EventType.INTERIOR_MSG_USER_EXITROOM, 1, 0));
        }
    }

    /**
     * Asks for page 1 with up to 1000 rows; no later page is requested, so the set holds at most
     * what this first page returns.
     */
    public void getRoomUserList() {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        bundle.putString("ciId", mRoomInfo.getRoomId());
        bundle.putString("uiId", UserInfoManager.getInstance().queryUserID());
        bundle.putString("flag", "3");
        bundle.putString("rows", "1000");
        bundle.putString("page", "1");
        sendHttpRequest(Message.obtain(null, EventType.REQUEST_MSG_ROOM_USER_LIST, 1, 0, poolObject));
    }


    /**
     * Counts entries of type 4, which updataManage gives to users when "Y" is received.
     */
    public int checkManageCount() {
        int count = 0;
        for (UserInfoBean user : mUserListSet) {
            if (user.type == 4) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取列表中第一个不是自己的用户(单聊时即对方)
     */

    public UserInfoToRoomBean getSignleChatOtherInfo() {
        for (UserInfoToRoomBean bean : mUserListSet) {
            if (!bean.userId.equals(UserInfoManager.getInstance().queryUserID())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Every request in this class goes through here with this presenter as the reply target, so
     * replies land in CallBack.
     */
    @Override
    public void sendHttpRequest(Message msg) {
        Model.peekInstance().request(msg, this);
    }


    public RoomInfoBean getmRoomInfo() {
        return mRoomInfo;
    }

    /**
     * Returns the live set, not a copy, so changes made by callers change the presenter's own
     * list.
     */
    public Set<UserInfoToRoomBean> getmUserListSet() {
        return mUserListSet;
    }

    /**
     * Reads the static field, so the value can come from any presenter's start-class callback.
     */
    public int getStartClassTeacher() {
        return startClassTeacher;
    }

    public MediaControlUnit getMcu() {
        return mcu;
    }

    public boolean isSingleChatRoom() {
        return isSingleChatRoom;
    }

    public int getUserTypeOfRoom() {
        return userTypeOfRoom;
    }

    public int getMeIsShutup() {
        return meIsShutup;
    }

    public void setSingleChatRoom(boolean singleChatRoom) {//是否是单聊室
        isSingleChatRoom = singleChatRoom;
    }

    private StatusCallbackUnit ssc;
    /**
     * Public and static: set in initMcu, used by the native callbacks and set to null in clear.
     */
    public static MediaControlUnit mcu;

    /**
     * Overwrites the count until the next enter or leave callback changes it, and returns the
     * stored value.
     */
    public int setEnterRoomUserCount(int enterRoomUserCount) {
        this.enterRoomUserCount = enterRoomUserCount;
        return this.enterRoomUserCount;
    }
}
