/*
 * Static entry points, each reporting one room event, turn it into Android Messages posted to one
 * shared Handler and, for some events, into entities posted through NativeEventListener. The
 * Handler lives in the static nativeHandle: the constructor taking a non-null NativeCallback
 * creates it on the calling thread's Looper and passes every message it handles to that callback,
 * while onDestroy drops pending messages and nulls it, after which each static method skips its
 * handler send. OPEN_VIDEOS is a shared key set of open video streams, filled by newMediaComing
 * and existMediaInfo, trimmed by closeMedia and emptied by ssStopClass. JSON messages are parsed
 * for a numeric typeId, and known codes are forwarded with the JSONObject as the message payload.
 */
package com.sc.lk.education.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sc.education.yuv.YUVData;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.event.MediaBackEntity;
import com.sc.lk.education.event.MediaListEntity;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.event.NativeEventListener;
import com.sc.lk.education.model.Model;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.LongBitOperationUtil;
import com.sc.lk.fragment.RoomVideoBigFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeMethodCallBack {
    public static final String TAG = "NativeMethodCallBack";
    /**
     * Set only by the constructor that takes a callback, which also creates the handler that
     * forwards to it; the no-arg constructor leaves this null and never touches nativeHandle.
     */
    NativeCallback nativeCallback;

    public NativeMethodCallBack() {
    }

    /**
     * Used as a set: every put stores null, so only the keys matter, each built by
     * RoomVideoBigFragment.getUserMediaBackMapKey from a user id and a video media type, 1 or 8.
     */
    public static final Map<String, Object> OPEN_VIDEOS = new HashMap<String, Object>();
    /**
     * Static, so it is shared by all instances and every static callback: the most recently
     * constructed instance with a non-null callback owns it, and a later onDestroy on any instance
     * clears it.
     */
    static Handler nativeHandle;

    public void onDestroy() {
        if (nativeHandle != null) {
            // Passing null removes every pending message and callback, so messages queued before
            // destruction never reach the callback afterwards.
            nativeHandle.removeCallbacksAndMessages(null);
            nativeHandle = null;
        }
    }

    public NativeMethodCallBack(NativeCallback nativeCallback) {
        if (nativeCallback != null) {
            this.nativeCallback = nativeCallback;
            // The no-argument Handler constructor binds to the Looper of the thread running this
            // constructor, so that thread must have one, and every forwarded message is handled
            // there rather than on the thread that called the static method.
            nativeHandle = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Reads the outer instance's field, so whatever callback that instance holds
                    // when the message is handled receives it.
                    NativeMethodCallBack.this.nativeCallback.nativeCallBack(msg);
                }
            };
        }
    }

    // 有人上麦
    public static void newMediaComing(UserMediaBack userMediaBack) {
        Log.e(TAG, "newMediaComing=" + userMediaBack.userId + "*" + userMediaBack.mediaType);
        // Negative ids are dropped before any state change, listener post or handler message; id 0
        // passes here, unlike in existMediaInfo, which requires a positive id.
        if (userMediaBack.userId < 0) return;
        // Only video types 1 and 8 are tracked; other types still reach the listener and the
        // handler. The key is stored before either is notified, so code reacting to the event can
        // already find it.
        if (userMediaBack.mediaType == 1 || userMediaBack.mediaType == 8) {
            OPEN_VIDEOS.put(RoomVideoBigFragment.getUserMediaBackMapKey(userMediaBack.userId, userMediaBack.mediaType), null);
        }
        NativeEventListener.sendMessage(new MediaBackEntity(NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN, userMediaBack));
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN, userMediaBack.userId, userMediaBack.mediaType));
    }

    // 有人下麦
    public static void closeMedia(UserMediaBack userMediaBack) {
        Log.e(TAG, "closeMedia=" + userMediaBack.userId + "*" + userMediaBack.mediaType);
        // No id check here, and removing a key that was never added leaves the map unchanged.
        if (userMediaBack.mediaType == 1 || userMediaBack.mediaType == 8) {
            OPEN_VIDEOS.remove(RoomVideoBigFragment.getUserMediaBackMapKey(userMediaBack.userId, userMediaBack.mediaType));
        }
        NativeEventListener.sendMessage(new MediaBackEntity(NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_CLOSE, userMediaBack));
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_CLOSE, userMediaBack.userId, userMediaBack.mediaType));
    }


    // 有人加入
    public static void userEnteRoom(UserMediaBack userMediaBack) {
        // The code sent here is the same one getUserList sends for each listed user.
        Log.e(TAG, "userEnteRoom");
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_ENTER_ROOM, userMediaBack.userId, userMediaBack.mediaType));
    }

    // 有人退出
    public static void userLeaveRoom(int userId) {
        // The listener gets the id as a string inside the entity, while the handler message
        // carries it in arg1 with -1 in arg2, since no media type applies.
        NativeEventListener.sendMessage(new NativeEventEntity(NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_LEAVE_ROOM, null, null, String.valueOf(userId)));
        Log.e(TAG, "userLeaveRoom=" + userId);
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_LEAVE_ROOM, userId, -1));
    }

    // 断开mcu
    public static void disconnectFromMcu() {
        Log.e(TAG, "disconnectFromMcu");
        // Carries no arguments; only the what code tells the receiver the link was interrupted.
        if (nativeHandle != null) nativeHandle.sendEmptyMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_INTERRUPT);
    }

    // 用户媒体设备信息
    public static void getUserMediaDevInfo(UserMediaBack userMediaBack) {
        // This reuses newMediaComing's code but skips the id check, the OPEN_VIDEOS tracking
        // and the listener.
        Log.e("getUserMediaDevInfo", "getUserMediaDevInfo");
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN, userMediaBack.userId, userMediaBack.mediaType));
    }

    // ---------------------设备信息--点播--------------------------------------------
    // 获取到的用户列表
    public static void getUserList(ArrayList<UserMediaBack> userMediaBackList) {
        Log.e(TAG, "getUserList");
        // One USER_ENTER_ROOM message per listed user, in list order; an empty list sends nothing,
        // and nativeHandle is rechecked on every pass.
        for (UserMediaBack userMediaBack : userMediaBackList) {
            if (nativeHandle != null)
                nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_ENTER_ROOM, userMediaBack.userId, userMediaBack.mediaType));
        }
    }


    // 登录状态
    public static void connect2mcuState(int state) {
        Log.e(TAG, "connect2mcuState:state=" + state);
        // Only state 1 maps to MCU_LINKAGE_SUCCEED. Every other value, including 0 and negatives,
        // maps to MCU_LINKAGE_FAILED.
        if (state == 1) {
            if (nativeHandle != null) nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_SUCCEED));
        } else {
            if (nativeHandle != null) nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_FAILED));
        }
    }

    // 视频数据
    public static void videoData(int bufA, int yuvH, byte[] dataY, byte[] dataU, byte[] dataV, int yuvW, int userId, int mediaType) {
        Log.e("VideoData", "userId=" + userId + "--mediaType=" + mediaType);
        // The frame is stored straight into Model rather than posted to the handler, so it is
        // written on the calling thread.
        YUVData yuvData = new YUVData();
        yuvData.yuvH = yuvH;
        yuvData.yuvW = yuvW;
        yuvData.id = userId;
        yuvData.createBuffer(dataY, dataU, dataV);

        // Model indexes frames by a key LongBitOperationUtil builds from both userId and
        // mediaType, while the YUVData itself records only the user id.
        Model.peekInstance().setVideoDate(LongBitOperationUtil.mergeUserId_MediaType(userId, mediaType), yuvData);
    }


    // ----------------------视频推送----------------------------------------

    // 所有用户的视频信息
    public static void existMediaInfo(ArrayList<UserMediaBack> mediaBacks) {
        Log.e(TAG, "existMediaInfo:" + mediaBacks.toString());
        // Collects one entry per recognized single media type, for the one listener event sent
        // after the loop.
        List<UserMediaBack> mediaList = new ArrayList<>();

        for (UserMediaBack mediaBack : mediaBacks) {
            // splitMediaType breaks an entry's mediaType into separate types; a null result skips
            // the entry in this loop, and types other than 1, 2, 4 and 8 fall through the switch
            // unused.
            int[] mediaTypes = MediaType.splitMediaType(mediaBack.mediaType);
            if (mediaTypes == null) continue;
            for (int type : mediaTypes) {
                switch (type) {
                    case 2:
                        // Type 2 goes only to RoomActivity.audioArray, keyed by user id, and is
                        // left out of mediaList; it is skipped while that array is null.
                        if (RoomActivity.audioArray != null) {
                            RoomActivity.audioArray.append(mediaBack.userId, true);
                        }
                        break;
                    case 1:
                    case 8:
                        // Video types 1 and 8 are both tracked as open and listed; type 4 below is
                        // listed but not tracked.
                        OPEN_VIDEOS.put(RoomVideoBigFragment.getUserMediaBackMapKey(mediaBack.userId, type), null);
                        mediaList.add(new UserMediaBack(mediaBack.userId, type));
                        break;
                    case 4:
                        mediaList.add(new UserMediaBack(mediaBack.userId, type));
                        break;
                }
            }

        }
        // One event carries the whole batch, and it is sent even when mediaList is empty.
        NativeEventListener.sendMessage(new MediaListEntity(589826, mediaList));
        // Walks the original entries, not the split types, so each MEDIA_OPEN carries the unsplit
        // mediaType in arg2, and entries whose split returned null are still sent if userId is
        // positive. E.g. if user 7's entry splits into {1, 2}, mediaList gains (7, 1), audioArray
        // gains 7, and one message goes out with arg1 7 and the original mediaType.
        for (UserMediaBack userMediaBack : mediaBacks) {
            if (userMediaBack.userId > 0 && nativeHandle != null) {
                nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN, userMediaBack.userId, userMediaBack.mediaType));
            }
        }
    }

    // -------------------------调音------------------------------------

    public static void recordVolume(int nVolume) {
        Log.e(TAG, "recordVolume");
    }

    // ----------------------课堂相关--------------------------------------------


    // 自由模式,实力模式,直播模式
    public static void ssStartClass(int classId, int classModel) {
        // The listener gets the raw classModel and classId as strings before the mapping below,
        // which shapes only the handler message.
        NativeEventListener.sendMessage(new NativeEventEntity(NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS, String.valueOf(classModel), null, String.valueOf(classId)));
        int message = -1;
        // Models 0 and 1 both map to 0, 2 to 1 and 3 to 2, and any other value leaves -1; e.g.
        // classModel 3 sends arg2 2. arg2 is never -2 here, which keeps getClassingUserAck's
        // messages on the same code apart.
        switch (classModel) {
            case 0:
            case 1:
                message = 0;
                break;
            case 2:
                message = 1;
                break;
            case 3:
                message = 2;
                break;
        }
        if (nativeHandle != null) nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS, classId, message));
    }

    // 上课应答
    public static void startClassAck(int classId) {
        Log.e(TAG, "startClassAck");
    }

    public static void ssStopClass(int classId) {
        NativeEventListener.sendMessage(new NativeEventEntity(NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS, null, null, String.valueOf(classId)));
        // Ending class drops every tracked open video at once, without any per-stream close event.
        OPEN_VIDEOS.clear();
        Log.e(TAG, "ssStopClass");
        if (nativeHandle != null) nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS, classId, 0));
    }

    // 下课应答
    public static void stopClassAck(int classId) {
        Log.e(TAG, "stopClassAck");
    }

    // 课堂状态时使用
    public static void getClassStateAck(int result, int classId) {
        Log.e(TAG, "getClassStateAck:state" + result);
        // Every branch below overwrites this starting value.
        int message = 1;
        // Only result 1 counts as success, and then classId picks the mode: 2 gives 1, 3 gives 2,
        // anything else 0. Any other result sends -1, e.g. result 0 with classId 3 still gives -1.
        if (result == 1) {
            switch (classId) {
                case 2:
                    message = 1;
                    break;
                case 3:
                    message = 2;
                    break;
                default:
                    message = 0;
                    break;
            }
        } else {
            message = -1;
        }
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_CLASS_MODEL_CHANGE, message, 0));
    }

    // ----------------------开始点名 1------------------------------------
    public static void ssStartTag(int tagId) {
        Log.e(TAG, "ssStartTag");
        // tagId goes in arg1 with 0 in arg2; startTagAck uses the same code with the local user id
        // in arg1 and tagId in arg2.
        if (nativeHandle != null) nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START, tagId, 0));
    }

    //----------------------开始点名应答 1-----------------------------------
    public static void startTagAck(int tagId) {
        Log.e(TAG, "startTagAck");
        // This shares its code with ssStartTag but puts tagId in arg2, with the local user id
        // in arg1. A null or non-numeric stored id makes parseInt throw, and nothing is sent.
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START, Integer.parseInt(UserInfoManager.getInstance().queryUserID()), tagId));
    }

    //-----------------------结束点名 1-----------------------------------
    public static void ssStopTag(int tagId) {
        Log.e(TAG, "ssStopTag");
        // tagId in arg1 and 0 in arg2; stopTagAck reuses this code with -1 in arg1, so a receiver
        // can tell the acknowledgment by arg1.
        if (nativeHandle != null) nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_STOP, tagId, 0));
    }

    //-----------------------结束点名应答 1-----------------------------------
    public static void stopTagAck(int tagId) {
        Log.e(TAG, "stopTagAck");
        if (nativeHandle != null) nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_STOP, -1, tagId));
    }

    //-----------------------开始点名后获取点名用户id-----------------------------------
    public static void getTagUsersAck(int result, int reason, int[] listAcked) {
        // The log shows the count and the first id, but only the last id is forwarded below.
        if (listAcked != null && listAcked.length > 0) {
            Log.e(TAG, "getTagUsersAck" + listAcked.length + "**" + listAcked[0]);
        } else {
            Log.e(TAG, "getTagUsersAck0");
        }
        // Sends only when the array is non-empty and its last element is positive; e.g. {5, 9}
        // sends arg1 9, while {5, 0} sends nothing.
        if (listAcked != null && listAcked.length > 0 && listAcked[listAcked.length - 1] > 0 && nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START_LAST, listAcked[listAcked.length - 1], 0));
    }


    //-----------------------------------P2p信息---------------------------------------------------------------
    public static void p2pMsg(int reason, String msg, int userId) {
        Log.e(TAG, "p2pMsg==" + msg);
        // The raw string reaches the listener before parsing, so it gets every message, including
        // ones that fail to parse or whose typeId is not handled below.
        NativeEventListener.sendMessage(msg);
        if (nativeHandle != null) {

            // Any parse failure, a non-numeric typeId or scene included, is swallowed silently,
            // leaving only the listener delivery made above.
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // A message without typeId goes only to the listener.
                if (jsonObject.has("typeId")) {
                    Message message = null;
                    final int type = Integer.parseInt(jsonObject.getString("typeId"));
                    switch (type) {
                        case 72:
                            // For the plainly forwarded codes, what equals typeId and obj holds
                            // the parsed JSONObject.
                            message = Message.obtain(null, 72, jsonObject);
                            break;
                        case 107:
                            message = Message.obtain(null, 107, jsonObject);
                            break;
                        case 109:
                            message = Message.obtain(null, 109, jsonObject);
                            break;
                        case 111:
                            message = Message.obtain(null, 111, jsonObject);
                            break;
                        case 312:
                            // 场景 2、3 映射为 1、2,其余为 0
                            if (jsonObject.has("scene")) {
                                int classMode;
                                switch (Integer.parseInt(jsonObject.getString("scene"))) {
                                    case 2:
                                        classMode = 1;
                                        break;
                                    case 3:
                                        classMode = 2;
                                        break;
                                    default:
                                        classMode = 0;
                                        break;
                                }
                                message = Message.obtain(null, EventType.INTERIOR_MCU_MESSGAE_TYPE_MESSAGE_TEACHER_SURE_SCENE, classMode, 0);
                            }
                            // Without a scene field, message stays null, so a 312 message is not
                            // forwarded to the handler.
                            break;
                    }
                    if (message != null && nativeHandle != null) nativeHandle.sendMessage(message);
                }
            } catch (Exception e) {

            }


        }
    }


    //----------------------P2A信息------------------------------------------------
    public static void p2allMsg(int reason, String msg, int groupId) {
        Log.e(TAG, "p2allMsg==" + msg);
        NativeEventListener.sendMessage(msg);
        if (nativeHandle != null) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject.has("typeId")) {
                    Message message = null;
                    // A non-numeric typeId, sendUserId or mediaType throws NumberFormatException,
                    // which the catch below logs like a JSONException.
                    final int type = Integer.parseInt(jsonObject.getString("typeId"));
                    switch (type) {
                        case 30:
                            // Code 30 is the only one here that also sets arg1, to 1, alongside
                            // the JSONObject.
                            message = Message.obtain(null, 30, 1, 0, jsonObject);
                            break;
                        case 53:
                            message = Message.obtain(null, 53, jsonObject);
                            break;
                        case 72:
                            message = Message.obtain(null, 72, jsonObject);
                            break;
                        case 73:
                            message = Message.obtain(null, 73, jsonObject);
                            break;
                        case 74:
                            message = Message.obtain(null, 74, jsonObject);
                            break;
                        case 75:
                            message = Message.obtain(null, 75, jsonObject);
                            break;
                        case 76:
                            message = Message.obtain(null, 76, jsonObject);
                            break;
                        case 77:
                            message = Message.obtain(null, 77, jsonObject);
                            break;
                        case 100:
                            message = Message.obtain(null, 100, jsonObject);
                            break;
                        case 102:
                            message = Message.obtain(null, 102, jsonObject);
                            break;
                        case 103:
                            message = Message.obtain(null, 103, jsonObject);
                            break;
                        case 104:
                            message = Message.obtain(null, 104, jsonObject);
                            break;
                        case 105:
                            message = Message.obtain(null, 105, jsonObject);
                            break;
                        case 200:
                            message = Message.obtain(null, 200, jsonObject);
                            break;
                        case 203:
                            message = Message.obtain(null, 203, jsonObject);
                            break;
                        case 204:
                            message = Message.obtain(null, 204, jsonObject);
                            break;
                        case 206:
                            message = Message.obtain(null, 206, jsonObject);
                            break;
                        case 304:
                            message = Message.obtain(null, 304, jsonObject);
                            break;
                        case 305:
                            message = Message.obtain(null, 305, jsonObject);
                            break;
                        // This label must be a compile-time constant distinct from the numeric
                        // cases. The leave is sent at once as USER_LEAVE_ROOM with the sender id
                        // in arg1 and -1 in arg2, matching userLeaveRoom's message, and message
                        // stays null so nothing more is sent.
                        case EventType.MCU_MESSGAE_TYPE_MESSAGE_USER_INITIATIVE_LEAVE:
                            if (jsonObject.has("sendUserId")) {
                                int userId = Integer.parseInt(jsonObject.getString("sendUserId"));
                                if (nativeHandle != null)
                                    nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_LEAVE_ROOM, userId, -1));
                            }
                            break;
                        case 408: {
                            // Unlike the leave case, sendUserId and mediaType are read without has
                            // checks; a missing field makes getString throw JSONException, caught
                            // below, and nothing is sent.
                            int userId = Integer.parseInt(jsonObject.getString("sendUserId"));
                            int mediaType = Integer.parseInt(jsonObject.getString("mediaType"));
                            if (nativeHandle != null)
                                nativeHandle.sendMessage(Message.obtain(null, 408, userId, mediaType));
                            break;
                        }
                        case 1111:
                            message = Message.obtain(null, 1111, jsonObject);
                            break;

                    }
                    // Reached with message null for unhandled codes and for the two cases that
                    // send directly.
                    if (message != null && nativeHandle != null) nativeHandle.sendMessage(message);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }



    //--------------------------------------------------------------------------------
    public static void getClassingUserAck(int result, int userId) {
        Log.e(TAG, "getClassingUserAck");
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS, userId, -2));
    }

//------------------------------------------A2P消息----------------------------------------------------------

    public static void p2allMsgAck(int result, String msg, int closedTips) {
        // No log line here; as in the other JSON handlers, the raw string reaches the listener
        // first.
        NativeEventListener.sendMessage(msg);
        if (nativeHandle != null) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject.has("typeId")) {
                    final int type = Integer.parseInt(jsonObject.getString("typeId"));
                    Message message = null;
                    // A narrower set of codes than p2allMsg, each forwarded with the JSONObject
                    // only; code 30, the leave code and 408 are not handled here.
                    switch (type) {
                        case 53:
                            message = Message.obtain(null, 53, jsonObject);
                            break;
                        case 76:
                            message = Message.obtain(null, 76, jsonObject);
                            break;
                        case 200:
                            message = Message.obtain(null, 200, jsonObject);
                            break;
                        case 204:
                            message = Message.obtain(null, 204, jsonObject);
                            break;
                        case 304:
                            message = Message.obtain(null, 304, jsonObject);
                            break;
                        case 72:
                            message = Message.obtain(null, 72, jsonObject);
                            break;
                        case 73:
                            message = Message.obtain(null, 73, jsonObject);
                            break;
                        case 74:
                            message = Message.obtain(null, 74, jsonObject);
                            break;
                        case 102:
                            message = Message.obtain(null, 102, jsonObject);
                            break;
                        case 103:
                            message = Message.obtain(null, 103, jsonObject);
                            break;
                        case 104:
                            message = Message.obtain(null, 104, jsonObject);
                            break;
                        default:
                            break;
                    }

                    if (nativeHandle != null && message != null) {
                        nativeHandle.sendMessage(message);
                    }
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    public static void sendLogoutAck() {
        Log.e("sendLogoutAck", "sendLogoutAck");
        // Only the listener is told, with the logged-in user's id as a string; no handler message
        // is sent.
        NativeEventListener.sendMessage(new NativeEventEntity(EventType.MCU_MESSGAE_TYPE_MESSAGE_USER_INITIATIVE_LEAVE, RoomActivity.loginUserId + ""));
    }


    public static void userNetStatus(int netState, int userId) {
        Log.e(TAG, "userNetStatus");

    }

    public static void ssSetScene(int classModel) {
        Log.e(TAG, "ssSetScene");
        int message = -1;
        // Unlike ssStartClass, 0 is not a case here, so classModel 0 sends -1, while 1, 2 and 3
        // map to 0, 1 and 2.
        switch (classModel) {
            case 1:
                message = 0;
                break;
            case 2:
                message = 1;
                break;
            case 3:
                message = 2;
                break;
        }
        if (nativeHandle != null) nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_CLASS_MODEL_CHANGE, message, 0));
    }

    public static void forcedTheIFrame() {
    }

    public static void p2pMsgAck(int result, String msg, int closedTips) {

    }

    public static void getSceneAck(int classModel) {
        Log.e(TAG, "getSceneAck");
        // Same mapping and same message code as ssSetScene, so a receiver cannot tell this answer
        // from a scene change by the message alone.
        int message = -1;
        switch (classModel) {
            case 1:
                message = 0;
                break;
            case 2:
                message = 1;
                break;
            case 3:
                message = 2;
                break;
        }
        if (nativeHandle != null) nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_CLASS_MODEL_CHANGE, message, 0));
    }

    public static void trimBitrate(int bitrate) {
        Log.e(TAG, "trimBitrate");
    }


    public static void getVideoModeAck(int mode, ArrayList<UserMediaBack> list) {
        // mode appears only in the log; the handler message carries the list itself as obj, under
        // the same code setVideoMode uses.
        Log.e(TAG, "getVideoModeAck  u=" + list.size() + "--mode=" + mode);
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN_DOWN, list));
    }

    public static void setVideoMode(int mode, ArrayList<UserMediaBack> list) {
        // Sends exactly what getVideoModeAck sends, so a receiver sees no difference between the
        // two.
        Log.e(TAG, "setVideoMode  u=" + list.size() + "--mode=" + mode);
        if (nativeHandle != null)
            nativeHandle.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN_DOWN, list));
    }
}
