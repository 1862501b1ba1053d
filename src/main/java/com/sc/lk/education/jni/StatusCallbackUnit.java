/*
 * Static event methods keep class state and pass chosen events on to the UI. The class-started
 * flag and the teacher id live in static fields, so every instance and static method reads and
 * changes the same values. Events are wrapped in Message objects and given to postToHandler, which
 * sends them to the static messageHandler. The two-argument constructor installs that handler, and
 * its handleMessage passes each message to that instance's NativeCallback. Events that arrive
 * before such a construction or after onDestroy are dropped, though the methods that only set
 * flags still update state.
 */
package com.sc.lk.education.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sc.lk.education.db.user.utils.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusCallbackUnit {

    private int mUserId;
    /**
     * Receives every message this instance's handler dispatches; only the two-argument constructor
     * sets it.
     */
    NativeCallback nativeCallback;
    /**
     * Leaves nativeCallback null and creates no handler, so events are still dropped unless
     * another instance installed one.
     */
    public StatusCallbackUnit(){}

    public StatusCallbackUnit(int userid,NativeCallback nativeCallback){
        this.mUserId=userid;
        this.nativeCallback = nativeCallback;
        // Handler() binds to the calling thread's Looper and throws if that thread has none, so
        // this constructor must run on a Looper thread; writing the static field sends all later
        // events to this instance's callback instead of any earlier instance's.
        messageHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                StatusCallbackUnit.this.nativeCallback.nativeCallBack(msg);
            }
        };
    }

    /**
     * Shared by all instances and static methods; it is null before the first two-argument
     * construction and again after onDestroy.
     */
    static Handler messageHandler;

    /**
     * Reads the field once into a local, so an onDestroy that nulls it between the check and the
     * send cannot cause a NullPointerException; with no handler the message is simply not sent.
     */
    private static void postToHandler(Message message) {
        Handler handler = messageHandler;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Instance alias of the static isStartClass(); every instance sees the same flag.
     */
    public boolean isIsStartClass() {
        return isStartClass;
    }

    public static void setIsStartClass(boolean isStartClass) {
        StatusCallbackUnit.isStartClass = isStartClass;
    }

    /**
     * Written by start_class_ack, ss_stop_class, stop_class_ack, get_class_state_ack and
     * onDestroy; it outlives any single instance.
     */
    private static boolean isStartClass = false;
    /**
     * Stays 0 until setTeacherID runs, which get_classing_user_ack does on every call.
     */
    private static int teacherID = 0;

    /**
     * 设置老师id
     */
    public static void setTeacherID(int teacherID) {
        StatusCallbackUnit.teacherID = teacherID;
    }

    /**
     * 释放资源
     */
    public void  onDestroy(){
        // Clears the shared handler whichever instance created it, and removes queued messages so
        // none reach the callback afterwards; later events are dropped until a new instance is
        // constructed.
        if (messageHandler!=null){
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler=null;
        }
        //课程结束
        setIsStartClass(false);
    }
    /**
     * 连接成功产生的回调
     */
    public static void connect2ss_success() {
        Log.e("StatusCallbackUnit", "连接成功");
    }

    /**
     * 断开连接的回调
     */
    public static void disconect_from_ss() {
        Log.e("StatusCallbackUnit", "连接失败");
    }

    /**
     * 是否开始上课
     */
    public static boolean isStartClass() {
        return isStartClass;
    }

    /**
     * 获取老师id
     */
    public static int getTeacherID() {
        return teacherID;
    }

    /**
     * 开始上课
     */
    public static void ss_start_class(int uid) {
        // Dropped unless there is a live messageHandler, meaning an instance constructed and not yet destroyed.
        // arg1 carries uid, and the what value is the same one get_classing_user_ack sends.
        postToHandler(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS, uid,0));

    }

    /**
     * Marks the class started only for code 0, like stop_class_ack.
     */
    public static void start_class_ack(int code) {
        if (code==0){
            setIsStartClass(true);
        }
    }

    /**
     * 停止上课
     */
    public static void ss_stop_class(int uid) {

        // The flag is cleared at once, whereas stop_class_ack clears it only for code 0.
        setIsStartClass(false);
        postToHandler(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS, uid,0));
        Log.e("StatusCallbackUnit", "停止上课uid-->" + uid);
    }

    public static void stop_class_ack(int code) {
        Log.e("StatusCallbackUnit", "停止上课后的回复code-->" + code);
        if (code==0){
            setIsStartClass(false);
        }
    }


    public static void get_class_state_ack(int state) {
        Log.e("StatusCallbackUnit", "获取房间状态的回复state-->" + state);
        // Only 0 and 1 change the flag; any other state, for example 2, leaves it as it was.
        switch (state) {
            case 0:
                setIsStartClass(false);
                break;
            case 1:
                setIsStartClass(true);
                break;
        }
    }

    public static void get_classing_user_ack(int code, int _srclient) {
        // code is not checked: the teacher id is stored and the start-class message sent even for
        // a nonzero code, with arg1 holding _srclient.
        setTeacherID(_srclient);
        postToHandler(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS, _srclient, 0));
    }

    public static void ss_application_share(int uid) {
        Log.e("StatusCallbackUnit", "申请共享uid-->" + uid);
    }

    public static void application_share_ack(int code) {
        Log.e("StatusCallbackUnit", "申请共享的回复code-->" + code);
    }

    public static void ss_cancel_application(int uid) {
        Log.e("StatusCallbackUnit", "取消共享申请uid-->" + uid);
    }

    public static void cancel_application_ack(int code) {
        Log.e("StatusCallbackUnit", "取消申请的回复code-->" + code);
    }

    public static void ss_reply_share(int uid, int reply) {
        Log.e("StatusCallbackUnit", "共享是否同意的回复uid-->" + uid + "\t\treply-->" + reply);
    }

    public static void reply_share_ack(int _srclient, int code) {
        Log.e("StatusCallbackUnit", "老师审批共享申请返回的回复uid-->" + _srclient + "\t\tcode-->" + code);
    }

    public static void ss_start_share(int uid) {
        Log.e("StatusCallbackUnit", "开始共享uid-->" + uid);
    }

    public static void start_share_ack(int code) {
        Log.e("StatusCallbackUnit", "开始共享后的回复code-->" + code);
    }

    public static void ss_stop_share(int uid) {
        Log.e("StatusCallbackUnit", "结束共享uid-->" + uid);
    }

    public static void stop_share_ack(int code) {
        Log.e("StatusCallbackUnit", "结束共享后的回复code-->" + code);
    }

    public static void ss_start_tag(int uid) {
        // Posts with arg1 = uid for each remote start of tagging, without checking the
        // class-started flag.
        postToHandler(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START, uid, 0));
    }

    public static void start_tag_ack(int code) {
        Log.e("StatusCallbackUnit", "开始批准回复的状态code-->" + code);
        // Only code 0 grants tagging; it posts the local user id rather than a parameter.
        // parseInt throws NumberFormatException if the stored id is not a decimal integer.
        if (code == 0) {
            postToHandler(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START, Integer.parseInt(UserInfoManager.getInstance().queryUserID()), 0));
        }
    }

    public static void ss_stop_tag(int uid) {
        Log.e("StatusCallbackUnit", "结束板书uid-->" + uid);
        // Stop counterpart of ss_start_tag; arg1 carries the uid of the user who stopped.
        postToHandler(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_STOP, uid, 0));

    }

    public static void stop_tag_ack(int code) {
        Log.e("StatusCallbackUnit", "结束板书的状态code-->" + code);
    }

    public static void get_tag_users_ack(int code, int cnt, int uid) {
        // Sent whatever code and cnt are; only the single uid reaches the handler, and cnt is only
        // logged.
        postToHandler(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START_LAST, uid,0));
        Log.e("StatusCallbackUnit", "获取正在板书的用户code-->" + code + "\t\tcnt-->" + cnt + "\t\tuid-->" + uid);
    }

    public static void get_share_users_ack(int code, int cnt, int uid) {

    }

    public static void cancel_share_ack(int code) {
        Log.e("StatusCallbackUnit", "收回共享用户的权限" + code);
    }

    public static void ss_cancel_share(int uid) {
        Log.e("StatusCallbackUnit", "取消别人的共享权限" + uid);
    }

    /**
     * Forwards a peer message whose JSON typeId is one of four listed values as a Message with
     * what = typeId and obj = the parsed JSONObject; other types, messages without typeId and any
     * parse failure are dropped without a trace.
     */
    public static void p2p_msg(int uid, String msg, int toUid) {

        Log.e("StatusCallbackUnit", msg);
        // Skips parsing entirely while no handler is installed; postToHandler checks again before
        // sending.
        if (messageHandler != null) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject.has("typeId")) {
                    // getString coerces a number to text, so both "typeId":72 and "typeId":"72"
                    // give 72; text that is not an integer makes parseInt throw, and the catch-all
                    // below swallows it.
                    int typeId = Integer.parseInt(jsonObject.getString("typeId"));
                    Message message = null;

                    switch (typeId) {

                        case 72:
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
                    }

                    if (message != null) {
                        postToHandler(message);
                    }

                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Broadcast form of p2p_msg with a larger set of forwarded typeIds; it catches only
     * JSONException, so a typeId that is not an integer throws NumberFormatException out to the
     * caller.
     */
    public static void p2all_msg(int uid, String msg, int toUid) {

        Log.e("StatusCallbackUnit", msg);
        if (messageHandler != null) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject.has("typeId")) {
                    int typeId = Integer.parseInt(jsonObject.getString("typeId"));
                    Message message = null;
                    switch (typeId) {
                        case 30:
                            // Type 30 is the only one sent with arg1 = 1; every other type leaves
                            // arg1 at 0.
                            message = Message.obtain(null, 30, 1, 0, jsonObject);
                            break;
                        case 53:
                            message = Message.obtain(null, 53, jsonObject);
                            break;
                        case 100:
                            message = Message.obtain(null, 100, jsonObject);
                            break;
                        case 204:
                            message = Message.obtain(null, 204, jsonObject);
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
                    }

                    if (message != null) {
                        postToHandler(message);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void p2p_msg_ack(int uid, String msg, int toUid) {
        // Only logs a marker; neither the message nor the ids are forwarded.
        Log.e("StatusCallbackUnit", "--->");
    }

    /**
     * Parses and handles exceptions like p2all_msg but forwards a smaller subset: for example
     * typeId 72 is delivered through p2all_msg and dropped here.
     */
    public static void p2all_msg_ack(int uid, String msg, int toUid) {

        Log.e("StatusCallbackUnit", msg);
        if (messageHandler != null) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject.has("typeId")) {
                    int typeId = Integer.parseInt(jsonObject.getString("typeId"));
                    Message message = null;
                    switch (typeId) {
                        case 30:
                            message = Message.obtain(null, 30, 1, 0, jsonObject);
                            break;
                        case 76:
                            message = Message.obtain(null, 76, jsonObject);
                            break;
                        case 204:
                            message = Message.obtain(null, 204, jsonObject);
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
                    }

                    if (message != null) {
                        postToHandler(message);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
