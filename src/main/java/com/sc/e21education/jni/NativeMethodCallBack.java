/*
 * Turns incoming events into Android Messages: the static methods log, filter or remap their
 * arguments and post a Message with a fixed what code to one shared static Handler. That Handler
 * is built by the one-argument constructor on the constructing thread's Looper and hands every
 * message it handles to the NativeCallback given there, so whatever thread calls these methods,
 * the handling runs on that Looper thread. JSON text from p2allMsg, p2allMsgAck and p2pMsg is
 * parsed and routed by its typeId. Decoded video frames skip the Handler and go straight into
 * Model. onDestroy drops pending messages and clears the shared Handler, so delivery happens only
 * between construction and destroy.
 */
package com.sc.e21education.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sc.e21education.common.base.account.UserManager;
import com.sc.e21education.model.Model;
import com.sc.e21education.utils.MediaKeyUtil;
import com.sc.education.yuv.YuvFrame;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeMethodCallBack {
    public static final String TAG = "NativeMethodCallBack";
    /**
     * Static, so all instances share it: the latest one-argument construction replaces it, and
     * onDestroy on any instance clears it.
     */
    static Handler handler = null;// msg沟通桥梁类

    /**
     * Receives each message the handler handles; only the one-argument constructor sets it.
     */
    NativeCallback nativeCallback;

    /**
     * Leaves the shared handler as it is, so events still go through whatever handler an earlier
     * one-argument construction set.
     */
    public NativeMethodCallBack(){

    }

    public NativeMethodCallBack(final NativeCallback nativeCallback){
        this.nativeCallback=nativeCallback;
        // The Handler constructor without a Looper binds to the calling thread's Looper, so this
        // must run on a thread that has one, such as the main thread; that thread then runs
        // nativeCallBack.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                nativeCallback.nativeCallBack(msg);
            }
        };
    }

    public static void closeMedia(UserMediaBack userMediaBack){
        Log.e(TAG,"closeMedia");
        // Puts the user id in arg1 and the media type in arg2, the same layout the media and
        // user-list methods below use.
        Message msg = Message.obtain(null, 131080,
                userMediaBack.userId, userMediaBack.mediaType);
        handler.sendMessage(msg);
    }

    public static void connect2mcuState(int param){
        Log.e(TAG,"connect2mcuState");
        // Only 1 selects 131077; any other value, including 0 or a negative, sends 131078. Neither
        // message carries arguments.
        if(param==1){
            Message msg = Message.obtain(null, 131077);
            handler.sendMessage(msg);
        }else{
            Message msg = Message.obtain(null, 131078);
            handler.sendMessage(msg);
        }
    }

    public static void disconnectFromMcu() {
        Log.e(TAG, "disconnectFromMcu");

        handler.sendEmptyMessage(131076);
    }

    public static void existMediaInfo(ArrayList<UserMediaBack> userMediaBacks){
        Log.e(TAG,"existMediaInfo");
        for (UserMediaBack userMediaBack : userMediaBacks) {
            Log.e(TAG,"existMediaInfo="+userMediaBack.userId + "*" + userMediaBack.mediaType);
            // Ids of zero or below are logged and then skipped; each remaining entry becomes its
            // own 131079 message, the what that getUserMediaDevInfo and newMediaComing also send.
            if(userMediaBack.userId<=0){
                continue;
            }
            Message msg = Message.obtain(null, 131079,
                    userMediaBack.userId, userMediaBack.mediaType);
            handler.sendMessage(msg);
        }
    }

    // 仅在 result 为 1 时转发，状态 0/1 映射为 0，2 为 1，3 为 2，其它为 -1
    public static void getClassStateAck(int result,int classState){
        Log.e(TAG,"getClassStateAck");
        // Any result other than 1 sends nothing. The mapped state goes in arg1 under what 131083,
        // the same what that getSceneAck and ssSetScene send with a scene type.
        if(result==1){
            switch (classState){
                case 0:
                    classState=0;
                    break;
                case 1:
                    classState=0;
                    break;
                case 2:
                    classState=1;
                    break;
                case 3:
                    classState=2;
                    break;
                default:
                    classState=-1;
            }
            Message msg = Message.obtain(null, 131083,
                    classState, 0);
            handler.sendMessage(msg);
        }
    }

    public static void getClassingUserAck(int param1,int param2){
        Log.e(TAG,"getClassingUserAck");
        // param1 is not used; param2 goes in arg1 and arg2 is fixed at -2, while ssStartClass
        // sends the same what with a mapped class state in arg2.
        Message msg = Message.obtain(null, 131081,
                param2, -2);
        handler.sendMessage(msg);
    }

    // 场景 1~3 映射为 0~2，其它为 -1
    public static void getSceneAck(int scene){
        Log.e(TAG,"getSceneAck");
        // Starts at -1 so that scenes outside 1 to 3 match no case and keep it.
        int sceneType=-1;
        switch (scene){
            case 1:
                sceneType=0;
                break;
            case 2:
                sceneType=1;
                break;
            case 3:
                sceneType=2;
                break;
        }
        Message msg = Message.obtain(null, 131083,
                sceneType, 0);
        handler.sendMessage(msg);
    }

    // 取数组最后一个 userId 转发
    public static void getTagUsersAck(int param1,int param2,int[] param3){
        Log.e(TAG,"getTagUsersAck"+(param3==null?0:param3.length)+"**"+(param3==null||param3.length==0?"":param3[0]));
        // A null or empty array, or a last id of zero or below, sends nothing. For [4, 9] arg1 is
        // 9, and the log shows length 2 and first id 4.
        if(param3==null||param3.length<=0||param3[param3.length-1]<=0){
            return;
        }
        Message msg = Message.obtain(null, 131086,
                (int) param3[param3.length-1], 0);
        handler.sendMessage(msg);
    }

    public static void getUserList(ArrayList<UserMediaBack> userMediaBacks) {
        Log.e(TAG,"getUserList");
        // Nothing is filtered here: every entry, even one with an id of zero or below, becomes its
        // own 131074 message, the what userEnteRoom also sends.
        for (UserMediaBack userMediaBack : userMediaBacks) {
            Message msg = Message.obtain(null, 131074,
                    userMediaBack.userId, userMediaBack.mediaType);
            handler.sendMessage(msg);
        }
    }

    public static void getUserMediaDevInfo(UserMediaBack userMediaBack){
        Log.e(TAG,"getUserMediaDevInfo");
        Message msg = Message.obtain(null, 131079,
                userMediaBack.userId, userMediaBack.mediaType);
        handler.sendMessage(msg);
    }

    public static void getVideoModeAck(int param1, ArrayList<UserMediaBack> param2){
        // param1 is not used; the list is only logged here.
        for (UserMediaBack userMediaBack : param2) {
            Log.e(TAG,"getVideoModeAck  u="+userMediaBack.userId + "*" + userMediaBack.mediaType);
        }
        // The list object itself goes in obj, so the receiver reads the caller's list rather than
        // a copy.
        Message msg = Message.obtain(null, 131087,
                param2);
        handler.sendMessage(msg);
    }

    public static void newMediaComing(UserMediaBack userMediaBack){
        Log.e(TAG,"newMediaComing="+userMediaBack.userId + "*" + userMediaBack.mediaType);
        // Only negative ids are dropped, so id 0 passes here, while existMediaInfo drops it.
        if(userMediaBack.userId<0){
            return;
        }
        Message msg = Message.obtain(null, 131079,
                userMediaBack.userId, userMediaBack.mediaType);
        handler.sendMessage(msg);
    }

    // 场景 1~3 映射为 0~2，其它为 -1
    public static void ssSetScene(int scene){
        Log.e(TAG,"ssSetScene");
        int sceneType =-1;
        switch (scene){
            case 1:
                sceneType=0;
                break;
            case 2:
                sceneType=1;
                break;
            case 3:
                sceneType=2;
                break;
        }
        Message msg = Message.obtain(null, 131083,
                sceneType, 0);
        handler.sendMessage(msg);
    }

    public static void ssStartClass(int param1,int param2){
        Log.e(TAG,"ssStartClass");
        // Same mapping as getClassStateAck, with -1 kept for unknown states; the result goes in
        // arg2 and param1 in arg1.
        int classState =-1;
        switch (param2){
            case 0:
                classState=0;
                break;
            case 1:
                classState=0;
                break;
            case 2:
                classState=1;
                break;
            case 3:
                classState=2;
                break;
        }
        Message msg = Message.obtain(null, 131081,
                param1, classState);
        handler.sendMessage(msg);
    }

    public static void ssStartTag(int param){
        Log.e(TAG,"ssStartTag");
        // Sends param in arg1 and 0 in arg2; startTagAck uses the same what but puts the local
        // user id in arg1 and param in arg2.
        Message msg = Message.obtain(null, 131084,
                param, 0);
        handler.sendMessage(msg);
    }

    public static void ssStopClass(int param){
        Log.e(TAG,"ssStopClass");
        // param goes in arg1; nothing is mapped.
        Message msg = Message.obtain(null, 131082,
                param, 0);
        handler.sendMessage(msg);
    }

    public static void ssStopTag(int param){
        Log.e(TAG,"ssStopTag");
        // Sends param in arg1; stopTagAck uses the same what with -1 in arg1 and param in arg2.
        Message msg = Message.obtain(null, 131085,
                param, 0);
        handler.sendMessage(msg);
    }

    // 设置画面
    public static void setVideoMode(int param1, ArrayList<UserMediaBack> param2){
        for (UserMediaBack userMediaBack : param2) {
            Log.e(TAG,"setVideoMode  u="+userMediaBack.userId + "*" + userMediaBack.mediaType);
        }
        // Same what as getVideoModeAck, again with the caller's list in obj; param1 is not used.
        Message msg = Message.obtain(null, 131087,
                param2);
        handler.sendMessage(msg);
    }

    public static void startClassAck(int param){
        // Only logs; no message is sent.
        Log.e(TAG,"startClassAck");
    }

    public static void startTagAck(int param){
        Log.e(TAG,"startTagAck");
        Message msg = Message.obtain(null, 131084,
                Integer.parseInt(UserManager.getInstance().getUserId()), param);
        handler.sendMessage(msg);
    }

    public static void stopClassAck(int param){
        // Only logs; no message is sent.
        Log.e(TAG,"stopClassAck");
    }

    public static void stopTagAck(int param){
        Log.e(TAG,"stopTagAck");
        Message msg = Message.obtain(null, 131085,
                -1, param);
        handler.sendMessage(msg);
    }

    public static void trimBitrate(int nChangeNumber){
        // Only logs; nothing is forwarded.
        Log.e(TAG,"trimBitrate");
    }

    //新用户进入
    public static void userEnteRoom(UserMediaBack userMediaBack){
        Log.e(TAG,"userEnteRoom");
        Message msg = Message.obtain(null, 131074,
                userMediaBack.userId, userMediaBack.mediaType);
        handler.sendMessage(msg);
    }

    //用户退出教室
    public static void userLeaveRoom(int userId){
        Log.e(TAG,"userLeaveRoom");
        // arg2 is fixed at -1; p2allMsg turns a typeId 310 payload into this same message.
        Message msg = Message.obtain(null, 131075,
                userId, -1);
        handler.sendMessage(msg);
    }

    public static void userNetStatus(int nPeerID, int nStatus){
        // Only logs; nothing is forwarded.
        Log.e(TAG,"userNetStatus");
    }

    // 同一帧以 key 及其按位取反各存一份
    public static void videoData(int width, int height, byte[] pYuvData, byte[] pYuvDataU, byte[] pYuvDataV,
                                 int videoSize, int userId, int mediaType){
        // Does not use the handler; the frame is handed to Model. videoSize is not used.
        YuvFrame yuvFrame = new YuvFrame();
        yuvFrame.userId = userId;
        yuvFrame.width = width;
        yuvFrame.height = height;
        yuvFrame.setYuvData(pYuvData,pYuvDataU,pYuvDataV);
        Model.peekInstance().setVideoDate(MediaKeyUtil.getMediaKey(userId,mediaType), yuvFrame);
        // Both entries hold the same YuvFrame object; for a key of 5 the second one is stored
        // under -6.
        Model.peekInstance().setVideoDate(~MediaKeyUtil.getMediaKey(userId,mediaType), yuvFrame);
    }

    /**
     * param1 and param3 are not used, and param2 must be JSON object text. A null handler makes
     * this return early.
     */
    public static void p2allMsg(int param1, String param2, int param3){
        Message msg=null;
        if(null == handler){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param2);
            // A payload without typeId, or with a typeId not listed below, sends nothing.
            if(jsonObject.has("typeId")){
                // A typeId that is not an integer throws NumberFormatException, which the
                // catch below logs like a JSONException.
                int typeId = Integer.parseInt(jsonObject.getString("typeId"));
                switch (typeId){
                    case 30:
                        // Only typeId 30 also sets arg1 to 1; each other listed id sends what
                        // equal to the typeId with the parsed JSONObject in obj.
                        msg = Message.obtain(null, 30, 1, 0, jsonObject);
                        break;
                    case 53:
                        msg = Message.obtain(null, 53, jsonObject);
                        break;
                    case 72:
                        msg = Message.obtain(null, 72, jsonObject);
                        break;
                    case 73:
                        msg = Message.obtain(null, 73, jsonObject);
                        break;
                    case 74:
                        msg = Message.obtain(null, 74, jsonObject);
                        break;
                    case 75:
                        msg = Message.obtain(null, 75, jsonObject);
                        break;
                    case 76:
                        msg = Message.obtain(null, 76, jsonObject);
                        break;
                    case 77:
                        msg = Message.obtain(null, 77, jsonObject);
                        break;
                    case 100:
                        msg = Message.obtain(null, 100, jsonObject);
                        break;
                    case 102:
                        msg = Message.obtain(null, 102, jsonObject);
                        break;
                    case 103:
                        msg = Message.obtain(null, 103, jsonObject);
                        break;
                    case 104:
                        msg = Message.obtain(null, 104, jsonObject);
                        break;
                    case 105:
                        msg = Message.obtain(null, 105, jsonObject);
                        break;
                    case 200:
                        msg = Message.obtain(null, 200, jsonObject);
                        break;
                    case 203:
                        msg = Message.obtain(null, 203, jsonObject);
                        break;
                    case 204:
                        msg = Message.obtain(null, 204, jsonObject);
                        break;
                    case 206:
                        msg = Message.obtain(null, 206, jsonObject);
                        break;
                    case 304:
                        msg = Message.obtain(null, 304, jsonObject);
                        break;
                    case 305:
                        msg = Message.obtain(null, 305, jsonObject);
                        break;
                    // 发送者离开，按用户退出处理
                    case 310:
                        // This case sends its own message and leaves msg null, so nothing more is
                        // sent below; without sendUserId nothing is sent. For sendUserId "12" it
                        // sends what 131075 with arg1 12 and arg2 -1, as userLeaveRoom does.
                        if(jsonObject.has("sendUserId")) {
                            int userId =Integer.parseInt(jsonObject.getString("sendUserId"));
                            handler.sendMessage(Message.obtain(null, 131075,
                                    userId, -1));
                        }
                        break;

                }
                if(msg!=null){
                    handler.sendMessage(msg);
                }
            }
        } catch (JSONException | NumberFormatException e) { e.printStackTrace(); }

    }

    /**
     * Same parsing and null-handler rule as p2allMsg, but typeIds 75, 77, 100, 105, 203, 206 and
     * 305 are not listed here and so send nothing.
     */
    public static void p2allMsgAck(int param1, String param2, int param3){
        Message msg=null;
        if(null == handler){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param2);
            if(jsonObject.has("typeId")){
                int typeId = Integer.parseInt(jsonObject.getString("typeId"));
                switch (typeId){
                    case 30:
                        msg = Message.obtain(null, 30, 1, 0, jsonObject);
                        break;
                    case 53:
                        msg = Message.obtain(null, 53, jsonObject);
                        break;
                    case 72:
                        msg = Message.obtain(null, 72, jsonObject);
                        break;
                    case 73:
                        msg = Message.obtain(null, 73, jsonObject);
                        break;
                    case 74:
                        msg = Message.obtain(null, 74, jsonObject);
                        break;
                    case 76:
                        msg = Message.obtain(null, 76, jsonObject);
                        break;
                    case 102:
                        msg = Message.obtain(null, 102, jsonObject);
                        break;
                    case 103:
                        msg = Message.obtain(null, 103, jsonObject);
                        break;
                    case 104:
                        msg = Message.obtain(null, 104, jsonObject);
                        break;
                    case 200:
                        msg = Message.obtain(null, 200, jsonObject);
                        break;
                    case 204:
                        msg = Message.obtain(null, 204, jsonObject);
                        break;
                    case 304:
                        msg = Message.obtain(null, 304, jsonObject);
                        break;
                    case 310:
                        Log.e("NativeMethodCallBack","MCU_MESSAGE_TYPE_USER_INITIATIVE_LEAVE==="+param2);
                        // Here 310 does not become a user-leave message; the whole JSONObject goes
                        // out under what 458801.
                        msg = Message.obtain(null, 458801, jsonObject);
                        break;
                }
                if(msg!=null){
                    handler.sendMessage(msg);
                }
            }
        } catch (JSONException | NumberFormatException e) { e.printStackTrace(); }
    }


    //接收点对点信息
    public static void p2pMsg(int param1, String param2, int param3) {
        Message msg = null;
        // The raw payload is logged before the handler check, so it is logged even when nothing
        // can be sent.
        Log.e("NativeMethodCallBack","p2pMsg=="+param2);
        if (null == handler) {
            return;
        }
        // Any exception in parsing or dispatch, not only a JSON error, is caught and dropped
        // without a log.
        try {
            JSONObject jsonObject = new JSONObject(param2);
            if (jsonObject.has("typeId")) {
                // Only 72, 107, 109, 111 and 312 produce a message; other typeIds send nothing.
                int typeId = Integer.parseInt(jsonObject.getString("typeId"));
                switch (typeId) {
                    case 72:
                        msg = Message.obtain(null, 72, jsonObject);
                        break;
                    case 107:
                        msg = Message.obtain(null, 107, jsonObject);
                        break;
                    case 109:
                        msg = Message.obtain(null, 109, jsonObject);
                        break;
                    case 111:
                        msg = Message.obtain(null, 111, jsonObject);
                        break;
                    // 场景 2、3 映射为 1、2，其它为 0
                    case 312:
                        // Without a scene field nothing is sent. sceneType starts at 0, so an
                        // unknown scene gives 0 here, not the -1 of getSceneAck; scene "3" sends
                        // 458802 with arg1 2.
                        if (jsonObject.has("scene")) {
                            int scene = Integer.parseInt(jsonObject.getString("scene"));
                            int sceneType  = 0;
                            switch (scene) {
                                case 1:
                                    sceneType  = 0;
                                    break;
                                case 2:
                                    sceneType  = 1;
                                    break;
                                case 3:
                                    sceneType  = 2;
                                    break;
                            }
                            msg = Message.obtain(null, 458802,
                                    sceneType, 0);
                        }
                        break;
                }

                if (msg != null) {
                    handler.sendMessage(msg);

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty: nothing is logged or sent.
     */
    public static void p2pMsgAck(int param1, String param2, int param3){
    }

    public static void recordVolume(int nVolume){
        // Only logs; nothing is forwarded.
        Log.e(TAG,"recordVolume");
    }

    /**
     * removeCallbacksAndMessages(null) removes every pending message and callback, so queued
     * events never reach nativeCallback. Because handler is static, this stops delivery for all
     * instances until a one-argument constructor runs again.
     */
    public void onDestroy(){
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
