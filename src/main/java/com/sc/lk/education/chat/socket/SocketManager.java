/*
 * Keeps one room's chat connection to a chat server that uses Redis-protocol framing (RESP). It
 * turns the messages pushed to the room into typed message bodies for the UI. connectChatSocket
 * opens a long-lived socket, subscribes with subscribex and reads frames on a pool thread, while
 * HeartbeatRunnable publishes keepAlive on short-lived sockets. Each payload goes either to the
 * event listeners or, through eventHandler, to formatMessage, which caches it in messageMap and
 * passes a copy to every Handler in list. Outgoing messages use a new short-lived socket per
 * publishx call, and failures schedule reconnects with growing delays. Paged history arrives
 * through CallBack and is merged in front of the live messages by resetMap.
 */
package com.sc.lk.education.chat.socket;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.chat.bean.MessageClassRoomBody;
import com.sc.lk.education.chat.bean.MessageGiftBody;
import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.chat.bean.MessageNotificationBody;
import com.sc.lk.education.chat.bean.MessageTextBody;
import com.sc.lk.education.chat.bean.MessageVoiceBody;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.event.NativeEventListener;
import com.sc.lk.education.event.SocketEventListener;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.VoiceControlUnit;
import com.sc.lk.education.model.Model;
import com.sc.lk.education.model.httproom.HttpResultCallBack;
import com.sc.lk.education.parcelabledata.ParcelablePoolObject;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.utils.UuidUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements HttpResultCallBack so that the Model request started in getHistoryChat reports back
 * to CallBack on this instance.
 */
public class SocketManager implements HttpResultCallBack {
    public static String TAG = "SocketManager";
    /**
     * The long-lived subscription socket. Heartbeats and every outgoing message use their own
     * short-lived sockets instead. Case 1 of eventHandler reconnects only while this is null.
     */
    public Socket socket;
    public String socket_Ip;
    public int socket_Port;
    public Context context;
    /**
     * Counts failed connection attempts in a row. It is set back to 0 once a connection has
     * subscribed and its reader has started. It drives both the reconnect delay and the limit of
     * 10 attempts.
     */
    public int resetCount = 0;
    /**
     * Set by initIp and connectChatSocket and cleared by closeSocket. The reader loop stops when
     * it is false, and reconnects are scheduled only while it is true, so closing on purpose does
     * not start a reconnect.
     */
    public boolean socketStart = false;
    private String roomId, chatIp;
    public static final int SOCKETTYPE_ALL = 1;
    public static final int SOCKETTYPE_SIGN = 2;
    /**
     * The constructor compares a room id with this value to choose SOCKETTYPE_SIGN.
     * writerMsgDeleteOrRevocationMsgSingle also writes it into its frame under a fixed length
     * prefix of 3.
     */
    public static String ROOMID = "888";
    public static String ROLEID = "0";
    /**
     * SOCKETTYPE_SIGN when the constructor's id equals ROOMID as an integer, otherwise
     * SOCKETTYPE_ALL.
     */
    public int socketType = SOCKETTYPE_ALL;
    /**
     * Within this class it is only stored and read through setShutup and isShutup.
     */
    private boolean isShutup = false;//是否禁言

    /**
     * Returns the map itself, not a copy, so callers see later puts and the reordering done by
     * resetMap.
     */
    public Map<String, MessageBaseBody> getMessageMap() {
        return messageMap;
    }

    public boolean isShutup() {
        return isShutup;
    }

    public void setShutup(boolean shutup) {
        isShutup = shutup;
    }

    /**
     * chatIp must have the form host:port, because initIp and connectChatSocket split it on ':'.
     * An id of 888, with the default ROOMID, marks the manager as SOCKETTYPE_SIGN.
     */
    public SocketManager(int id, String IP) {
        if (id == Integer.parseInt(ROOMID)) {
            socketType = SOCKETTYPE_SIGN;
        }
        roomId = "" + id;
        chatIp = IP;
    }

    /**
     * Leaves roomId and chatIp null, so connecting and paging both need the two-argument
     * constructor.
     */
    public SocketManager() {

    }

    /**
     * Set to true or false by each send task once its socket write finishes or throws. All the
     * writer methods share it.
     */
    private boolean writerSuccess = true;//是否成功发送消息
    /**
     * 线程池
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(THREAD_COUNT);


    /**
     * The UI Handlers that receive parsed messages and history refresh signals. addChatAccpetHand
     * keeps each Handler in it once.
     */
    public ArrayList<Handler> list = new ArrayList();

    /**
     * Skips a Handler that is already present by equals, so one Handler never receives the same
     * message twice.
     */
    public void addChatAccpetHand(Handler handler) {
        boolean isHaveHandler = false;
        for (Handler existing : list) {
            if (existing.equals(handler)) {
                isHaveHandler = true;
                break;
            }
        }
        if (!isHaveHandler) {
            list.add(handler);
        }

    }

    /**
     * Breaks right after remove. Going on with the for-each over a list it has just changed would
     * throw ConcurrentModificationException.
     */
    public void removeAccpetHand(Handler handler) {
        for (Handler existing : list) {
            if (existing.equals(handler)) {
                list.remove(handler);
                break;
            }
        }
    }

    public void clearAccpetHand() {
        list.clear();
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds this SocketManager, and that thread must have one. Code 1 reconnects, code 2
     * gives up, and code 3 carries a raw socket message to formatMessage.
     */
    Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reconnects only when no socket is set. The failure path nulls socket before it
                // schedules this message, so a connection that is still open is never replaced.
                case 1:
                    if (socket == null) {
                        connectChatSocket(context);
                    }
                    break;
                case 2:
                    // Sent once the reconnect limit of 10 is reached. It stops this room's
                    // connection through SocketListManager, using roomId as an integer.
                    Toast.makeText(context, "聊天系统多次连接失败,中断连接请重启", Toast.LENGTH_SHORT).show();
                    SocketListManager.getInstance().StopSocketConnect(Integer.parseInt(roomId));
                    break;
                // msg.obj is the Message built by the reader, with what set to the typeId and obj
                // set to the raw JSON line. A parse failure or null field inside formatMessage is
                // logged, and then nothing is forwarded.
                case 3:
                    try {
                        Message message = formatMessage((Message) msg.obj);
                        if (message != null)
                            for (Handler handler : list) {
                                // Each Handler gets a freshly obtained Message, because an Android
                                // Message can be in only one queue at a time.
                                handler.sendMessage(Message.obtain(null, message.what, message.obj));
                            }
                    } catch (Exception e) {
                        Log.e(TAG, "msg解析异常");
                    }
                    break;
            }
        }
    };
    /**
     * 线程数量
     */
    private static final int THREAD_COUNT = 5;

    /**
     * 发送消息换行符
     */
    private static final String NEXT_LINE = "\r\n";


    //history
    public int lastMsgId = 0;
    /**
     * Keyed by uuId in insertion order, so it keeps display order for live and history messages. A
     * repeated uuId replaces the value but keeps its original position.
     */
    private Map<String, MessageBaseBody> messageMap = new LinkedHashMap<>();

    /**
     * Turns a raw message, whose what is the typeId and whose obj is the JSON text, into a Message
     * carrying a parsed body. Returning null tells eventHandler to forward nothing, which is how
     * the user's own image, voice and classroom echoes are dropped. Types not listed here go on
     * with their raw string.
     */
    private Message formatMessage(Message msg) {
        switch (msg.what) {
            case 0:
                MessageTextBody messageTextBody = JSONObject.parseObject(msg.obj.toString(), MessageTextBody.class);
                // The server sends a relative avatar path, so the upload base is put in front of
                // it. The history path does the same in formatHistoryMessage.
                messageTextBody.uiHeadimg = "http://chat.example/uds/upload" + messageTextBody.uiHeadimg;
                messageMap.put(messageTextBody.uuId, messageTextBody);
                msg = Message.obtain(null, msg.what, messageTextBody);
                return msg;
            case 10:
                MessageImgBody messageImgBody = JSONObject.parseObject(msg.obj.toString(), MessageImgBody.class);
                messageImgBody.uiHeadimg = "http://chat.example/uds/upload" + messageImgBody.uiHeadimg;
                messageImgBody.creatPath();
                messageMap.put(messageImgBody.uuId, messageImgBody);
                // The body is cached either way, but it is shown only when another user sent it.
                // The sender's own image is not forwarded from this echo.
                if (!messageImgBody.userId.equals(UserInfoManager.getInstance().queryUserID())) {
                    //如果不是发送者自己，则展现
                    msg = Message.obtain(null, msg.what, messageImgBody);
                } else {
                    msg = null;
                }
                return msg;
            case 20:
                MessageVoiceBody voiceBody = JSONObject.parseObject(msg.obj.toString(), MessageVoiceBody.class);
                voiceBody.uiHeadimg = "http://chat.example/uds/upload" + voiceBody.uiHeadimg;
                voiceBody.creatPath();
                messageMap.put(voiceBody.uuId, voiceBody);
                if (!voiceBody.userId.equals(UserInfoManager.getInstance().queryUserID())) {
                    //如果不是发送者自己，则展现
                    msg = Message.obtain(null, msg.what, voiceBody);
                } else {
                    msg = null;
                }
                return msg;
            case 50:
                MessageGiftBody giftBody = JSONObject.parseObject(msg.obj.toString(), MessageGiftBody.class);
                giftBody.uiHeadimg = "http://chat.example/uds/upload" + giftBody.uiHeadimg;
                // Reprocesses the gift content field through the body's own resetContent before it
                // is cached and forwarded.
                giftBody.resetContent(giftBody.content);
                messageMap.put(giftBody.uuId, giftBody);
                msg = Message.obtain(null, msg.what, giftBody);
                return msg;
            case 60:
                MessageBaseBody messageBaseBody = JSONObject.parseObject(msg.obj.toString(), MessageBaseBody.class);
                // A system notice may arrive without a uuId, so a new one is made. Without it,
                // every such notice would share the null key in messageMap and overwrite the one
                // before.
                if (TextUtils.isEmpty(messageBaseBody.uuId)) {
                    messageBaseBody.uuId = UuidUtil.getUuid();
                }
                messageBaseBody.isSystemMsg = true;
                messageBaseBody.SystemMsgInfo = messageBaseBody.content;
                messageMap.put(messageBaseBody.uuId, messageBaseBody);
                msg = Message.obtain(null, msg.what, messageBaseBody);
                return msg;
            case 61:
                MessageBaseBody ban = JSONObject.parseObject(msg.obj.toString(), MessageBaseBody.class);
                if (TextUtils.isEmpty(ban.uuId)) {
                    ban.uuId = UuidUtil.getUuid();
                }
                ban.isSystemMsg = true;
                // acceptUserId "*" means the whole room is targeted. Content "Y" gives the mute
                // wording and any other value gives the unmute wording, so a single user named Li
                // muted reads as nike + 将用户Li禁言.
                if ("*".equals(ban.acceptUserId)) {
                    ban.SystemMsgInfo = ban.nike + "将所有用户" + ("Y".equals(ban.content) ? "禁言" : "解除禁言");
                } else {
                    ban.SystemMsgInfo = ban.nike + "将用户" + ban.acceptUsername + ("Y".equals(ban.content) ? "禁言" : "解除禁言");
                }
                // Unlike the other system notice, the ban notice is forwarded without being stored
                // in messageMap.
                msg = Message.obtain(null, msg.what, ban);
                return msg;
            case 100:
                MessageNotificationBody messageNotificationBody = JSONObject.parseObject(msg.obj.toString(), MessageNotificationBody.class);
                messageNotificationBody.uiHeadimg = "http://chat.example/uds/upload" + messageNotificationBody.uiHeadimg;
                messageMap.put(messageNotificationBody.uuId, messageNotificationBody);
                msg = Message.obtain(null, msg.what, messageNotificationBody);
                return msg;
            case 110:
                MessageClassRoomBody messageClassRoomBody = JSONObject.parseObject(msg.obj.toString(), MessageClassRoomBody.class);
                messageClassRoomBody.uiHeadimg = "http://chat.example/uds/upload" + messageClassRoomBody.uiHeadimg;
                // The classroom body's content is itself a JSON string. Its optional roomId is
                // copied onto the body, and an empty string is used when the key is missing or the
                // content does not parse.
                String roomId = null;
                try {
                    org.json.JSONObject object = new org.json.JSONObject(messageClassRoomBody.content);
                    if (object.has("roomId")) {
                        roomId = object.getString("roomId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(roomId)) {
                    messageClassRoomBody.roomId = "";
                } else {
                    messageClassRoomBody.roomId = roomId;
                }

                // Only messages from other users are cached and shown. The user's own classroom
                // message is dropped.
                if (!messageClassRoomBody.userId.equals(UserInfoManager.getInstance().queryUserID())) {
                    messageMap.put(messageClassRoomBody.uuId, messageClassRoomBody);
                    msg = Message.obtain(null, msg.what, messageClassRoomBody);
                } else {
                    msg = null;
                }
                return msg;
            // Passes the inner msg text to the native event listeners and still forwards the raw
            // Message to the Handlers. getContentMsg returns "" when there is no content field.
            case EventType.ROOM_ENTER_CODE_CHANGED:
                String chat411 = (String) msg.obj;
                NativeEventListener.sendMessage(new NativeEventEntity(EventType.ROOM_ENTER_CODE_CHANGED, getContentMsg(chat411, ""), null, null));
                return msg;
            case EventType.ROOM_CAPACITY_NOT_ENOUGH:
                String chat412 = (String) msg.obj;
                NativeEventListener.sendMessage(new NativeEventEntity(EventType.ROOM_CAPACITY_NOT_ENOUGH, getContentMsg(chat412, ""), null, null));
                return msg;
            case 202:
                // Delete or revoke. If the target uuId is cached, that cached body is turned into
                // a system notice in place, so any view holding it shows the notice text. The
                // returned delMsg carries the same text either way.
                MessageBaseBody delMsg = MessageBaseBody.parseDeleteMsg(msg.obj.toString());
                if (delMsg != null) {
                    MessageBaseBody messageBaseBody1 = messageMap.get(delMsg.uuId);
                    if (messageBaseBody1 != null) {
                        messageBaseBody1.isSystemMsg = true;
                        messageBaseBody1.SystemMsgInfo = delMsg.content;
                        delMsg.SystemMsgInfo = messageBaseBody1.SystemMsgInfo;
                        msg = Message.obtain(null, msg.what, delMsg);
                    } else {
                        delMsg.SystemMsgInfo = delMsg.content;
                        msg = Message.obtain(null, msg.what, delMsg);
                    }
                    // A deleted voice message may be playing, so native playback is stopped, but
                    // only when the cached target was a MessageVoiceBody.
                    if (messageBaseBody1 != null && messageBaseBody1 instanceof MessageVoiceBody) {
                        //如果是语音消息则中断播放
                        VoiceControlUnit.getSignleCase().native_stop();
                    }
                }
                // When parseDeleteMsg returns null, the original Message goes on with its raw
                // string.
                return msg;
            case 203:
                try {
                    // Hands the Handlers a parsed org.json object. If parsing fails, obj stays the
                    // raw string.
                    msg.obj = new org.json.JSONObject(msg.obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return msg;
            case 206:
                try {
                    msg.obj = new org.json.JSONObject(msg.obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return msg;
            case 207:
                // Same handling as 202 for cached and uncached targets, but it does not stop voice
                // playback.
                MessageBaseBody delMessageBaseBody = MessageBaseBody.parseDeleteMsg(msg.obj.toString());
                if (delMessageBaseBody != null) {
                    MessageBaseBody messageBaseBody1 = messageMap.get(delMessageBaseBody.uuId);
                    if (messageBaseBody1 != null) {
                        messageBaseBody1.isSystemMsg = true;
                        messageBaseBody1.SystemMsgInfo = delMessageBaseBody.content;
                        delMessageBaseBody.SystemMsgInfo = messageBaseBody1.SystemMsgInfo;
                        msg = Message.obtain(null, msg.what, delMessageBaseBody);
                    } else {
                        delMessageBaseBody.SystemMsgInfo = delMessageBaseBody.content;
                        msg = Message.obtain(null, msg.what, delMessageBaseBody);
                    }
                }
                return msg;
            case 303:
                // Parsed, cached and forwarded exactly like type 0. Only the what code that
                // reaches the Handlers differs.
                MessageTextBody messageTextBodySingle = JSONObject.parseObject(msg.obj.toString(), MessageTextBody.class);
                messageTextBodySingle.uiHeadimg = "http://chat.example/uds/upload" + messageTextBodySingle.uiHeadimg;
                messageMap.put(messageTextBodySingle.uuId, messageTextBodySingle);
                msg = Message.obtain(null, msg.what, messageTextBodySingle);
                return msg;
            default:
                // Unlisted types are logged and forwarded with their raw JSON string.
                Log.e(TAG, msg.obj.toString());
                return msg;
        }

    }

    /**
     * Reads two levels of JSON nesting. For {"content":"{\"msg\":\"full\"}"} it returns "full".
     * With no content field it returns def, and with content but no msg key it returns null.
     */
    private String getContentMsg(String content, String def) {
        JSONObject object = JSONObject.parseObject(content);
        String msg = object.getString("content");
        if (msg == null) {
            return def;
        }
        JSONObject cObject = JSONObject.parseObject(msg);
        return cObject.getString("msg");
    }

    /**
     * 解析历史记录
     *
     * @param type
     * @param object
     * @return
     */
    private MessageBaseBody formatHistoryMessage(int type, org.json.JSONObject object) {
        // Mirrors the live parsing for history rows, using each body class's formatJson. Types
        // without a case, such as 60 or 61, give null, and the caller skips those. Own messages
        // are not filtered out here.
        MessageBaseBody baseBody = null;
        switch (type) {
            case 0://文本消息
                baseBody = MessageTextBody.formatJson(object);
                if (baseBody != null) {
                    baseBody.uiHeadimg = "http://chat.example/uds/upload" + baseBody.uiHeadimg;
                }

                break;
            case 10://图片消息
                baseBody = MessageImgBody.formatJson(object);
                if (baseBody != null) {
                    baseBody.uiHeadimg = "http://chat.example/uds/upload" + baseBody.uiHeadimg;
                    ((MessageImgBody) baseBody).creatPath();
                }

                break;
            case 20://音频消息
                baseBody = MessageVoiceBody.formatJson(object);
                if (baseBody != null) {
                    baseBody.uiHeadimg = "http://chat.example/uds/upload" + baseBody.uiHeadimg;
                    ((MessageVoiceBody) baseBody).creatPath();
                }

                break;
            case 50://礼物消息
                baseBody = MessageGiftBody.formatJson(object);
                if (baseBody != null) {
                    baseBody.uiHeadimg = "http://chat.example/uds/upload" + baseBody.uiHeadimg;
                }

                break;
            case 100://提示消息
                baseBody = MessageNotificationBody.formatJson(object);
                if (baseBody != null) {
                    baseBody.uiHeadimg = "http://chat.example/uds/upload" + baseBody.uiHeadimg;
                }

                break;
            case 110://课堂消息
                baseBody = MessageClassRoomBody.formatJson(object);
                if (baseBody != null) {
                    baseBody.uiHeadimg = "http://chat.example/uds/upload" + baseBody.uiHeadimg;
                }

                break;

        }
        return baseBody;
    }


    /**
     * Sets the address and context without connecting. A chatIp without ':' makes ips[1] throw
     * ArrayIndexOutOfBoundsException, and a port that is not a number throws
     * NumberFormatException.
     */
    public void initIp(Context context) {
        String[] ips = chatIp.split(":");
        socket_Ip = ips[0];
        socket_Port = Integer.parseInt(ips[1]);
        socketStart = true;
        this.context = context;
    }

    /**
     * Parses host:port again each time, so every reconnect uses chatIp as it is now. The
     * connection itself runs on a pool thread.
     */
    public void connectChatSocket(Context contextS) {
        String[] ips = chatIp.split(":");
        socket_Ip = ips[0];
        socket_Port = Integer.parseInt(ips[1]);
        socketStart = true;
        this.context = contextS;
        Log.e(TAG, "connectChatSocket=" + roomId + "**ip=" + socket_Ip + "**port=" + socket_Port);
        // This task holds one of the five pool threads for the whole life of the connection, and
        // the heartbeat holds a second.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                HeartbeatRunnable heartbeatRunnable = null;
                try {
                    socket = new Socket(socket_Ip, socket_Port);
                    socket.setKeepAlive(true);
                    Log.e(TAG, "mThreadPoolSocket=" + roomId + "**ip=" + socket_Ip + "**port=" + socket_Port);
                    // 获取输出流，向服务器端发送信息
                    OutputStream os = socket.getOutputStream();
                    PrintWriter pw = new PrintWriter(os); // 将输出流包装为打印流
                    //订阅房间消息
                    String chatSubscribeCmd = "*3\r\n$10\r\nsubscribex\r\n$" + UserInfoManager.getInstance().queryUserID().length() + "\r\n" + UserInfoManager.getInstance().queryUserID() + "\r\n$" + roomId.length() + "\r\n" + roomId + "\r\n";
                    // A RESP array of three bulk strings: subscribex, the user id and the room id.
                    // For user 42 in room 105 it is *3, $10 subscribex, $2 42, $3 105, with each
                    // part ended by CRLF. The lengths are character counts.
                    pw.write(chatSubscribeCmd);

                    pw.flush();
                    // Heartbeats start only after the subscription has been written. The finally
                    // block stops them when this reader ends, however it ends.
                    heartbeatRunnable = new HeartbeatRunnable();
                    mThreadPool.execute(heartbeatRunnable);
                    // 获取输入流，并读取服务器端的响应信息
                    InputStream is = socket.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String msg;
                    // The socket has connected and subscribed by this point, so the failure count
                    // goes back to 0 and later failures start again at a 1 s delay.
                    resetCount = 0;//恢复socket连接次数
                    // Counts the lines since the last "*5" header. A published message is *5
                    // followed by five length and value pairs, ten lines in all, so the line read
                    // when i is 10 is the fifth value, the JSON payload.
                    int i = 0;
                    // Ends when the server closes the stream, or, checked after each line is read,
                    // once closeSocket has cleared socketStart.
                    while ((msg = br.readLine()) != null && socketStart) {
                        Log.e(TAG, "SocketManagerReader=" + roomId + "**" + msg);
                        // Drops this error reply line without counting it in i.
                        if (msg.contains("ERR Protocol error: expected '$', got '1'"))
                            continue;
                        // A new message header starts the count again, so a missing line in one
                        // frame cannot shift the payload position of the next.
                        if (msg.equals("*5")) {
                            i = 0;
                        }
                        if (i == 10) {
                            // Empty payloads and keepAlive payloads, such as those the heartbeat
                            // publishes to this room, are skipped. Any other payload must be JSON
                            // with a typeId, or the exception goes to the reconnect path.
                            if (!msg.equals("") && !"keepAlive".equals(msg)) {
                                org.json.JSONObject object = new org.json.JSONObject(msg);
                                // Types 1000 and 1001 go straight to SocketEventListener as raw
                                // text. 1003 is handled here on the reader thread. Every other
                                // type is posted to eventHandler.
                                switch (object.getString("typeId")) {
                                    case "1000":
                                        SocketEventListener.sendMessage(msg);
                                        break;
                                    case "1001":
                                        SocketEventListener.sendMessage(msg);
                                        break;
                                    case "1003"://账号变更
                                        // Acts only when the change is addressed to the logged-in
                                        // user: it shows a toast and logs the user out.
                                        if (object.getString("reviceUserId").equals(UserInfoManager.getInstance().queryUserID())) {
                                            Log.e(TAG, "SocketManagerReader:reviceUserId:" + object.getString("reviceUserId"));
                                            Log.e(TAG, "SocketManagerReader:USEiD:" + UserInfoManager.getInstance().queryUserID());
                                            // The toast is shown from this pool thread, which
                                            // needs its own Looper. Looper.prepare creates one,
                                            // and Looper.loop then runs it on this thread.
                                            Looper.prepare();
                                            ToastUtils.getToastUtils().makeText(context, "账号已变更");
                                            UserInfoManager.getInstance().exitLoginWork(context, false);
                                            Looper.loop();
                                        }
                                        break;
                                    default:
                                        // typeId becomes what, so formatMessage can switch on it,
                                        // and the raw line is kept as obj. A typeId that is not a
                                        // number throws and goes to the reconnect path.
                                        Message socketMessage = Message.obtain();
                                        socketMessage.obj = msg;
                                        socketMessage.what = Integer.parseInt(object.getString("typeId"));
                                        eventHandler.sendMessage(Message.obtain(null, 3, socketMessage));
                                        break;
                                }
                            }

                        }
                        i++;
                    }
                    // A stream that ends while the connection is still wanted is turned into an
                    // exception, so it goes through the same reconnect logic as a failure.
                    if (socketStart) {
                        throw new IOException("end of stream");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "SocketManager=" + roomId + "**ip=" + socket_Ip + "**port=" + socket_Port + "**SocketManager colse:" + e.getLocalizedMessage());
                    // Reconnects with a delay that grows by one second per failure: 1 s after the
                    // first failure, 2 s after the second, up to 10 s after the tenth. closeSocket
                    // clears socketStart, and connectChatSocket sets it again when message 1 runs.
                    if (socketStart && resetCount < 10) {
                        resetCount++;
                        closeSocket();
                        socket = null;
                        eventHandler.sendEmptyMessageDelayed(1, resetCount * 1000);
                    } else if (resetCount >= 10) {
                        eventHandler.sendEmptyMessage(2);
                    }
                } finally {
                    // Runs on every exit, so no heartbeat keeps running after its reader has gone.
                    if (heartbeatRunnable != null) {
                        heartbeatRunnable.stop();
                        heartbeatRunnable = null;
                    }
                    Log.e(TAG, "socket is end!");
                }
            }
        });

    }

    /**
     * 心跳包线程
     */

    private class HeartbeatRunnable implements Runnable {

        /**
         * Milliseconds between keepAlive publishes. The first one is sent one interval after the
         * connection is made.
         */
        private static final int HEARTBEAT_TIME = 5000;

        /**
         * Set by stop from the reader thread and checked before each sleep. A heartbeat that is
         * already sleeping still sends once more.
         */
        private boolean isStop;

        /**
         * 停止发送心跳包
         */
        private void stop() {
            isStop = true;
        }

        @Override
        public void run() {
            try {
                Socket socket;
                PrintWriter pw;
                // Sleeps first and then sends, so a heartbeat stopped right after it starts sends
                // nothing.
                while (!isStop) {
                    Thread.sleep(HEARTBEAT_TIME);
                    // Each beat opens, writes and closes its own connection, leaving the
                    // subscription socket only for reading.
                    socket = new Socket(socket_Ip, socket_Port);
                    OutputStream os = socket.getOutputStream();
                    pw = new PrintWriter(os); // 将输出流包装为打印流
                    // Publishes keepAlive to this room, with the logged-in user id as both the
                    // sender and the target field.
                    String chat = getMessage("publishx", roomId, String.valueOf(RoomActivity.loginUserId), String.valueOf(RoomActivity.loginUserId), "keepAlive");
                    pw.write(new String(chat.getBytes(), "UTF-8"));
                    pw.flush();
                    // Shutting down output signals that the request is complete before the socket
                    // closes.
                    socket.shutdownOutput();
                    pw.close();
                    os.close();
                    socket.close();
                    Log.e(TAG, "send keepAlive：threadId=" + Thread.currentThread().getId());
                }
            } catch (InterruptedException | IOException e) {
                // Any I/O failure or interrupt ends this heartbeat for good. A new one starts only
                // with the next successful connection.
                Log.e(TAG, "send keepAlive：exception=" + e.getLocalizedMessage());
            }
        }

    }

    /**
     * Builds a five-part publish frame: command, roomId, userId2 (or "*" when it is null), userId,
     * content. Lengths are character counts. getMessage("publishx","12","7","7","keepAlive") gives
     * *5, $8 publishx, $2 12, $1 7, $1 7, $9 keepAlive, each ended by CRLF.
     */
    private String getMessage(String publishx, String roomId, String userId, String userId2, String content) {
        if (userId2 == null) {
            userId2 = "*";
        }
        return "*5" + NEXT_LINE + "$" + publishx.length() + NEXT_LINE + publishx + NEXT_LINE + "$" + roomId.length() +
                NEXT_LINE + roomId + NEXT_LINE + "$" + userId2.length() + NEXT_LINE + userId2 +
                NEXT_LINE + "$" + userId.length() + NEXT_LINE + userId + NEXT_LINE + "$" + content.length() +
                NEXT_LINE + content + NEXT_LINE;
    }

    /**
     * Publishes a chat message to the whole room on its own pool task and connection. Both
     * socket_Ip and socket_Port must already be set by initIp or connectChatSocket.
     */
    public boolean writerMsg(String roomId, String userId, String sendUserRole, String sendUsername, String typeId, String content, String giftCount,
                             String acceptUsername, String acceptUserId, String voiceSeconds, String giftName, String uuid, String sendUserImg) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket;
                try {
                    socket = new Socket(socket_Ip, socket_Port);

                    // 获取输出流，向服务器端发送信息
                    OutputStream os = socket.getOutputStream();
                    PrintWriter pw = new PrintWriter(os); // 将输出流包装为打印流
                    org.json.JSONObject sendWsMsg = new org.json.JSONObject();
                    // Optional fields are left out when null or empty, so the receiver sees no key
                    // instead of an empty value. typeId, names, image, uuid, roomId and sender are
                    // always written.
                    if (!TextUtils.isEmpty(content)) {
                        sendWsMsg.put("content", content);
                    }
                    // A local time stamp in the device's default time zone.
                    sendWsMsg.put("msgSendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    sendWsMsg.put("typeId", typeId);
                    sendWsMsg.put("sendUsername", sendUsername);
                    sendWsMsg.put("sendUserImg", sendUserImg);
                    sendWsMsg.put("uuid", uuid);
                    sendWsMsg.put("roomId", roomId);
                    sendWsMsg.put("sendUserId", userId);

                    if (!TextUtils.isEmpty(sendUserRole)) {
                        sendWsMsg.put("sendUserRole", sendUserRole);
                    }
                    if (!TextUtils.isEmpty(voiceSeconds)) {
                        sendWsMsg.put("voiceSeconds", voiceSeconds);
                    }
                    if (!TextUtils.isEmpty(giftCount)) {
                        sendWsMsg.put("giftCount", giftCount);
                    }
                    if (!TextUtils.isEmpty(giftName)) {
                        sendWsMsg.put("giftName", giftName);
                    }
                    if (!TextUtils.isEmpty(acceptUsername)) {
                        sendWsMsg.put("reviceUsername", acceptUsername);
                    }
                    if (!TextUtils.isEmpty(acceptUserId)) {
                        sendWsMsg.put("reviceUserId", acceptUserId);
                    }

                    Log.e(TAG, sendWsMsg.toString());
                    // The third part is "*" with length 1, sending to every subscriber of the
                    // room. The payload length counts bytes in the default charset, so multi-byte
                    // text such as Chinese is sized correctly. The roomId and userId lengths count
                    // characters, which assumes single-byte ids such as digits.
                    final String sendMsg = "*5" + NEXT_LINE + "$" + CMD_PUBLISH_X.length() + NEXT_LINE + CMD_PUBLISH_X +
                            NEXT_LINE + "$" + roomId.length() + NEXT_LINE + roomId + NEXT_LINE + "$" + 1 +
                            NEXT_LINE + "*" + NEXT_LINE + "$" + userId.length() + NEXT_LINE + userId +
                            NEXT_LINE + "$" + sendWsMsg.toString().getBytes().length +
                            NEXT_LINE + sendWsMsg.toString() + NEXT_LINE;
                    pw.write(new String(sendMsg.getBytes(), "UTF-8"));
                    pw.flush();
                    socket.shutdownOutput();
                    pw.close();
                    os.close();
                    socket.close();

                    writerSuccess = true;
                    Log.e(TAG, "发送消息成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    writerSuccess = false;
                    Log.e(TAG, "发送消息失败");
                }
            }
        });
        return writerSuccess;
    }


    /**
     * @param roomId       房间id
     * @param sendUserId   发送者id
     * @param sendWsMsgObj 消息内容json
     * @return 发送消息是否成功
     */
    public boolean writerMsg(String roomId, String sendUserId, final org.json.JSONObject sendWsMsgObj) {
        // Same frame as the thirteen-argument writerMsg, but the caller supplies the JSON payload
        // as it is, with no fields added.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket;
                try {
                    socket = new Socket(socket_Ip, socket_Port);
                    // 获取输出流，向服务器端发送信息
                    OutputStream os = socket.getOutputStream();
                    PrintWriter pw = new PrintWriter(os); // 将输出流包装为打印流

                    Log.e(TAG, sendWsMsgObj.toString());
                    final String sendMsg = "*5" + NEXT_LINE + "$" + CMD_PUBLISH_X.length() + NEXT_LINE + CMD_PUBLISH_X +
                            NEXT_LINE + "$" + roomId.length() + NEXT_LINE + roomId + NEXT_LINE + "$" + 1 +
                            NEXT_LINE + "*" + NEXT_LINE + "$" + sendUserId.length() + NEXT_LINE + sendUserId +
                            NEXT_LINE + "$" + sendWsMsgObj.toString().getBytes().length +
                            NEXT_LINE + sendWsMsgObj.toString() + NEXT_LINE;
                    pw.write(new String(sendMsg.getBytes(), "UTF-8"));
                    pw.flush();
                    socket.shutdownOutput();
                    pw.close();
                    os.close();
                    socket.close();

                    writerSuccess = true;
                    Log.e(TAG, "发送消息成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    writerSuccess = false;
                    Log.e(TAG, "发送消息失败");
                }
            }
        });
        return writerSuccess;
    }


    private static final String LINE_TAG = "$";
    /**
     * 发送推送消息命令
     */
    private static final String CMD_PUBLISH_X = "publishx";

    /**
     * @return 发送消息是否成功
     */
    public boolean writerMsgSingle(String roomId, String userId, String sendUserRole, String sendUsername, String typeId, String content, String giftCount, String acceptUsername, String acceptUserId, String voiceSeconds, String giftName, String uuid, String sendUserImg) {
        // Builds the same JSON as writerMsg. It differs only in the frame's third part, which
        // selects a different recipient.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket;
                try {
                    socket = new Socket(socket_Ip, socket_Port);

                    // 获取输出流，向服务器端发送信息
                    OutputStream os = socket.getOutputStream();
                    PrintWriter pw = new PrintWriter(os); // 将输出流包装为打印流
                    org.json.JSONObject sendWsMsg = new org.json.JSONObject();
                    if (!TextUtils.isEmpty(content)) {
                        sendWsMsg.put("content", content);
                    }
                    sendWsMsg.put("msgSendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    sendWsMsg.put("typeId", typeId);
                    sendWsMsg.put("sendUsername", sendUsername);
                    sendWsMsg.put("sendUserImg", sendUserImg);
                    sendWsMsg.put("uuid", uuid);
                    sendWsMsg.put("roomId", roomId);
                    sendWsMsg.put("sendUserId", userId);

                    if (!TextUtils.isEmpty(sendUserRole)) {
                        sendWsMsg.put("sendUserRole", sendUserRole);
                    }
                    if (!TextUtils.isEmpty(voiceSeconds)) {
                        sendWsMsg.put("voiceSeconds", voiceSeconds);
                    }
                    if (!TextUtils.isEmpty(giftCount)) {
                        sendWsMsg.put("giftCount", giftCount);
                    }
                    if (!TextUtils.isEmpty(giftName)) {
                        sendWsMsg.put("giftName", giftName);
                    }
                    if (!TextUtils.isEmpty(acceptUsername)) {
                        sendWsMsg.put("reviceUsername", acceptUsername);
                    }
                    if (!TextUtils.isEmpty(acceptUserId)) {
                        sendWsMsg.put("reviceUserId", acceptUserId);
                    }

                    Log.e(TAG, sendWsMsg.toString());
                    // The third part is the fixed three-character "888" instead of "*". Its length
                    // prefix is hard-coded to match.
                    final String sendMsg = "*5" + NEXT_LINE + "$" + CMD_PUBLISH_X.length() + NEXT_LINE + CMD_PUBLISH_X +
                            NEXT_LINE + "$" + roomId.length() + NEXT_LINE + roomId + NEXT_LINE +
                            "$" + 3 + NEXT_LINE + "888" + NEXT_LINE +
                            "$" + userId.length() + NEXT_LINE +
                            userId +
                            NEXT_LINE + "$" + sendWsMsg.toString().getBytes().length +
                            NEXT_LINE + sendWsMsg.toString() + NEXT_LINE;
                    pw.write(new String(sendMsg.getBytes(), "UTF-8"));
                    pw.flush();
                    socket.shutdownOutput();
                    pw.close();
                    os.close();
                    socket.close();

                    writerSuccess = true;
                    Log.e(TAG, "发送消息成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    writerSuccess = false;
                    Log.e(TAG, "发送消息失败");
                }
            }
        });
        return writerSuccess;
    }

    /**
     * Clears socketStart before closing, so the reader's readLine failure, or its next loop check,
     * does not schedule a reconnect. Nulling socket lets case 1 of eventHandler connect again
     * later.
     */
    public void closeSocket() {
        if (socket != null) {
            try {
                Log.e(TAG, "SocketManager=" + roomId + "**SocketManager closeSocket");
                socketStart = false;
                socket.close();
                socket = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param roomId     房间号码
     * @param sendUserId 发送者id
     * @param typeId     消息类型
     * @param sendName   发送者名字
     * @param uuid       提示内容
     * @param deleteUuid 需要撤回或者删除消息id
     * @return 发送消息是否成功
     */
    public boolean writerMsgDeleteOrRevocationMsgMulti(final String roomId, final String sendUserId, final int typeId, final String sendName, final String uuid, final String deleteUuid) {
        // Publishes a delete or revoke command to the whole room. The receiver finds the target
        // through deleteUuid inside the nested content, as cases 202 and 207 of formatMessage do
        // through parseDeleteMsg.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket;
                try {
                    socket = new Socket(socket_Ip, socket_Port);

                    // 获取输出流，向服务器端发送信息
                    OutputStream os = socket.getOutputStream();
                    PrintWriter pw = new PrintWriter(os); // 将输出流包装为打印流
                    org.json.JSONObject sendWsMsg = new org.json.JSONObject();

                    // The nested object holds the notice text under content and the target message
                    // id under uuid. It is sent as a string inside the outer content field.
                    org.json.JSONObject content = new org.json.JSONObject();
                    content.put("content", uuid);
                    content.put("uuid", deleteUuid);

                    sendWsMsg.put("content", content.toString());
                    sendWsMsg.put("typeId", "" + typeId);
                    sendWsMsg.put("sendUserId", sendUserId);
                    sendWsMsg.put("roomId", roomId);
                    sendWsMsg.put("sendUsername", sendName);
                    // The command gets its own new uuid, separate from the deleteUuid it targets.
                    sendWsMsg.put("uuid", UuidUtil.getUuid());

                    Log.e(TAG, sendWsMsg.toString());
                    final String sendMsg = "*5" + NEXT_LINE + "$" + CMD_PUBLISH_X.length() + NEXT_LINE + CMD_PUBLISH_X +
                            NEXT_LINE + "$" + roomId.length() + NEXT_LINE + roomId + NEXT_LINE + "$" + 1 +
                            NEXT_LINE + "*" + NEXT_LINE + "$" + sendUserId.length() + NEXT_LINE + sendUserId +
                            NEXT_LINE + "$" + sendWsMsg.toString().getBytes().length +
                            NEXT_LINE + sendWsMsg.toString() + NEXT_LINE;
                    pw.write(new String(sendMsg.getBytes(), "UTF-8"));
                    pw.flush();
                    socket.shutdownOutput();
                    pw.close();
                    os.close();
                    socket.close();

                    writerSuccess = true;
                    Log.e(TAG, "发送消息成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    writerSuccess = false;
                    Log.e(TAG, "发送消息失败");
                }
            }
        });
        return writerSuccess;
    }

    /**
     * @param roomId       房间号码
     * @param sendUserId   发送者id
     * @param typeId       消息类型
     * @param sendName     发送者名字
     * @param uuid         提示内容
     * @param deleteUuid   需要撤回或者删除消息id
     * @param acceptUserId 接收者id
     * @return 发送消息是否成功
     */
    public boolean writerMsgDeleteOrRevocationMsgSingle(final String roomId, final String sendUserId, final int typeId,
                                                        final String sendName, final String uuid, final String deleteUuid
            , final String acceptUserId) {
        // Same payload as the room-wide delete, plus reviceUserId for the recipient.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket;
                try {
                    socket = new Socket(socket_Ip, socket_Port);

                    // 获取输出流，向服务器端发送信息
                    OutputStream os = socket.getOutputStream();
                    PrintWriter pw = new PrintWriter(os); // 将输出流包装为打印流
                    org.json.JSONObject sendWsMsg = new org.json.JSONObject();

                    org.json.JSONObject content = new org.json.JSONObject();
                    content.put("content", uuid);
                    content.put("uuid", deleteUuid);

                    sendWsMsg.put("content", content.toString());
                    sendWsMsg.put("typeId", "" + typeId);
                    sendWsMsg.put("sendUserId", sendUserId);
                    sendWsMsg.put("roomId", roomId);
                    sendWsMsg.put("sendUsername", sendName);
                    sendWsMsg.put("uuid", UuidUtil.getUuid());
                    sendWsMsg.put("reviceUserId", acceptUserId);

                    Log.e(TAG, sendWsMsg.toString());
                    // The length prefix is fixed at 3, so this frame stays well formed only while
                    // ROOMID is three characters long.
                    final String sendMsg = "*5" + NEXT_LINE + "$" + CMD_PUBLISH_X.length() + NEXT_LINE + CMD_PUBLISH_X +
                            NEXT_LINE + "$" + roomId.length() + NEXT_LINE + roomId + NEXT_LINE +
                            "$" + 3 + NEXT_LINE + ROOMID + NEXT_LINE +
                            "$" + sendUserId.length() + NEXT_LINE +
                            sendUserId +
                            NEXT_LINE + "$" + sendWsMsg.toString().getBytes().length +
                            NEXT_LINE + sendWsMsg.toString() + NEXT_LINE;
                    pw.write(new String(sendMsg.getBytes(), "UTF-8"));
                    pw.flush();
                    socket.shutdownOutput();
                    pw.close();
                    os.close();
                    socket.close();
                    writerSuccess = true;
                    Log.e(TAG, "发送消息成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    writerSuccess = false;
                    Log.e(TAG, "发送消息失败");
                }
            }
        });
        return writerSuccess;
    }

    /**
     * The last page requested or reported. getHistoryChat increments it before it asks, so the
     * first request is for page 1.
     */
    private int nextPage = 0;
    /**
     * -1 means no history response has reported a page count yet, so the first request is never
     * blocked.
     */
    int totalPage = -1;

    /**
     * 请求历史记录
     */
    public void getHistoryChat() {

        // Stops when every page has been fetched. With totalPage 3 and nextPage 3 nothing is
        // requested, and the Handlers only get the signal to close their refresh indicator.
        if (totalPage != -1 && totalPage <= nextPage) {
            for (Handler handler : list) {
                handler.sendMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_CHATMSG_REFRES_CLOES));
            }
            return;
        }

        // Uses a pooled parcel from Model for the request parameters. The result comes back to
        // CallBack with the same parcel.
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = parcelablePoolObject.getData();
        bundle.putString("uiId", UserInfoManager.getInstance().queryUserID());
        bundle.putString("rows", "20");
        // Asks for 20 rows per page. nextPage moves forward before the request, so a failed
        // request still counts the page as asked for until a response overwrites it.
        bundle.putString("page", (++nextPage) + "");
        bundle.putString("ciId", roomId);
        Model.peekInstance().request(Message.obtain(null, EventType.REQUEST_MSG_HISTORY_CHAT, 1, 0, parcelablePoolObject), this);
    }

    boolean firstFlag = true;

    /**
     * Handles both history pages and the latest message id. result.arg1 of 0 means success, and
     * the parcel's success_msg holds the JSON body.
     */
    @Override
    public void CallBack(Message result) {
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) result.obj;
        Bundle bundle = parcelablePoolObject.getData();
        switch (result.what) {
            case EventType.REQUEST_MSG_HISTORY_CHAT:
                // The refresh indicators are closed on every history response, whether it
                // succeeded or failed.
                for (Handler handler : list) {
                    handler.sendMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_CHATMSG_REFRES_CLOES));
                }
                if (result.arg1 == 0) {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(bundle.getString("success_msg"));
                        if (object.has("totalPages")) {
                            totalPage = object.getInt("totalPages");
                        }
                        // The server's pageNo replaces the local counter, so the paging state
                        // follows what the server actually returned.
                        if (object.has("pageNo")) {
                            nextPage = object.getInt("pageNo");
                        }
                        if (object.has("rows")) {
                            JSONArray array = object.getJSONArray("rows");
                            List<MessageBaseBody> messageBaseBodies = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                object = array.getJSONObject(i);
                                if (object.has("ccrType")) {
                                    // When a row has both ids, uccId is read last and wins. After
                                    // the loop lastMsgId comes from the last row that has a
                                    // ccrType.
                                    if (object.has("ccrId")) {
                                        lastMsgId = object.getInt("ccrId");
                                    }
                                    if (object.has("uccId")) {
                                        lastMsgId = object.getInt("uccId");
                                    }
                                    MessageBaseBody baseBody = formatHistoryMessage(object.getInt("ccrType"), object);
                                    if (baseBody != null) {
                                        // Inserting at index 0 reverses the server's row order
                                        // before the rows are merged.
                                        messageBaseBodies.add(0, baseBody);
                                    }
                                }
                            }
                            // Runs even for an empty rows array, so the Handlers still get a
                            // refresh signal with a count of 0.
                            resetMap(messageBaseBodies);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Only records the largest message id. A parse error or a failed request sets
            // firstFlag to true.
            case EventType.REQUEST_MSG_MAX_LAST_MSG:
                if (result.arg1 == 0) {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(bundle.getString("success_msg"));
                        if (object.has("maxMsgId")) {
                            lastMsgId = object.getInt("maxMsgId");
                        }
                    } catch (JSONException e) {
                        firstFlag = true;
                        e.printStackTrace();
                    }
                } else {
                    firstFlag = true;
                }
                break;
        }
    }

    /**
     * Puts the given bodies in front of the cached ones and rebuilds messageMap. If a uuId appears
     * in both, the entry keeps its earlier history position but takes the cached live body,
     * because LinkedHashMap keeps the first insertion position on a second put.
     */
    private synchronized void resetMap(List<MessageBaseBody> messageBaseBodies) {
        List<MessageBaseBody> bodyList = new ArrayList<>(messageMap.values());
        bodyList.addAll(0, messageBaseBodies);
        messageMap.clear();
        for (MessageBaseBody body : bodyList) {
            messageMap.put(body.uuId, body);
        }

        for (Handler handler : list) {
            // arg1 is the number of bodies passed in, duplicates included, and tells the Handlers
            // how many entries were added at the top.
            handler.sendMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_REFRES_CHATMSG, messageBaseBodies.size(), -1));
        }
    }

    /**
     * 历史记录交给socket保存，不进行网络请求
     *
     * @param messageBaseBodies
     */
    public void savaHistoryToSocket(List<MessageBaseBody> messageBaseBodies) {

        // Merges history that was loaded elsewhere, with the same prepend and the same Handler
        // notification as a network page.
        resetMap(messageBaseBodies);
    }


    /**
     * 翻页
     *
     * @param nextPage
     */
    public boolean deliveryPage(int nextPage, int totalPage) {
        // Accepts only a page number below the current one, moving paging back so later
        // getHistoryChat calls fetch from there. With nextPage at 4, deliveryPage(2, 5) sets the
        // state and returns true, while deliveryPage(4, 5) changes nothing and returns false.
        if (nextPage < this.nextPage) {
            this.nextPage = nextPage;
            this.totalPage = totalPage;
            return true;
        } else {
            return false;
        }
    }


}
