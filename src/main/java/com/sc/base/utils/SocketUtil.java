/*
 * Sends one chat message per call to a chat server whose host:port string comes from
 * UserInfoManager. sendChatMsg resolves the address into static fields and then queues a
 * ChatMsgRunnable on a fixed pool. Each runnable opens its own socket, writes a single framed
 * command that carries the message as JSON, closes the socket and reports the outcome through the
 * caller's Handler. unInit clears the cached address so that the next send reads it again.
 */
package com.sc.base.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sc.lk.education.db.user.utils.UserInfoManager;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SocketUtil {
    private static final String TAG = "SocketUtil";
    /**
     * 发送消息线程池的线程数
     */
    private static final int THREAD_COUNT = 5;
    /**
     * There are five worker threads, so several messages can be in flight at once and the order in
     * which they are delivered is not fixed.
     */
    private static ExecutorService mThreadPool = Executors.newFixedThreadPool(THREAD_COUNT);
    private static String ip;
    private static int port;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Reads the address only while ip is null. The stored value is split on ':' into host and
     * port, so a null value or a missing port throws here on the caller's thread, before anything
     * is queued.
     */
    private static void init() {
        if (ip == null) {
            String chatService = UserInfoManager.getInstance().queryChatService();
            String[] sections = chatService.split(":");
            ip = sections[0];
            port = Integer.parseInt(sections[1]);
        }
    }

    private static class ChatMsgRunnable implements Runnable {
        private MessageEntity messageEntity;
        private Handler handler;

        private ChatMsgRunnable(MessageEntity messageEntity, Handler handler) {
            this.messageEntity = messageEntity;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                Socket socket = new Socket(ip, port);
                Log.e(TAG, "ip=" + ip + "--port=" + port);
                OutputStream outputStream = socket.getOutputStream();
                PrintWriter writer = new PrintWriter(outputStream);
                JSONObject jsonObject = new JSONObject();
                // Optional fields are added only when they are non-empty, so the server gets no
                // key at all rather than an empty string.
                if (!TextUtils.isEmpty(messageEntity.message))
                    jsonObject.put("content", messageEntity.message);
                jsonObject.put("msgSendTime", dateFormat.format(Calendar.getInstance().getTime()));
                jsonObject.put("typeId", messageEntity.typeId);
                jsonObject.put("sendUsername", messageEntity.nikeName);
                jsonObject.put("sendUserImg", messageEntity.headImg);
                jsonObject.put("uuid", messageEntity.uuid);
                jsonObject.put("roomId", messageEntity.roomId);//课堂ID
                jsonObject.put("sendUserId", messageEntity.userId);
                if (!TextUtils.isEmpty(messageEntity.roleId))
                    jsonObject.put("sendUserRole", messageEntity.roleId);//发送人角色
                if (!TextUtils.isEmpty(messageEntity.voiceSeconds))
                    jsonObject.put("voiceSeconds", messageEntity.voiceSeconds);
                if (!TextUtils.isEmpty(messageEntity.giftCount))
                    jsonObject.put("giftCount", messageEntity.giftCount);
                if (!TextUtils.isEmpty(messageEntity.giftName))
                    jsonObject.put("giftName", messageEntity.giftName);
                if (!TextUtils.isEmpty(messageEntity.acceptUsername))
                    jsonObject.put("reviceUsername", messageEntity.acceptUsername);
                if (!TextUtils.isEmpty(messageEntity.acceptUserId))
                    jsonObject.put("reviceUserId", messageEntity.acceptUserId);

                Log.e(TAG, jsonObject.toString());
                // Builds the header *5 and then five CRLF-separated strings, each prefixed by $
                // and its length: publishx, the room id, *, the sender id and the JSON. The JSON
                // length is its byte count in the default charset. A null roomId or userId throws
                // here and is reported as a failure.
                String all = "*5\r\n$8\r\npublishx\r\n$" +
                        messageEntity.roomId.length() +
                        "\r\n" +
                        messageEntity.roomId +//课堂ID
                        "\r\n$1\r\n*\r\n$" +
                        messageEntity.userId.length() +
                        "\r\n" +
                        messageEntity.userId +
                        "\r\n$" +
                        jsonObject.toString().getBytes().length +
                        "\r\n" +
                        jsonObject.toString() +
                        "\r\n";
                String s = new String(all.getBytes(), "UTF-8");
                writer.write(s);
                writer.flush();
                // Output is flushed and shut down before the socket closes so that the whole
                // command goes out. No reply is read.
                socket.shutdownOutput();
                writer.close();
                outputStream.close();
                socket.close();
                // Message what 5 carries the typeId on success. Message what 4 below carries the
                // exception text on any failure, including a failed connect, and is delivered on
                // the Handler's own looper.
                handler.sendMessage(handler.obtainMessage(5, messageEntity.typeId));
                Log.e(TAG, "发送消息成功");
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(4, e.getLocalizedMessage()));
                Log.e(TAG, "发送消息失败:" + e.getLocalizedMessage());
            }
        }
    }

    public static void sendChatMsg(MessageEntity messageEntity, Handler handler) {
        init();
        mThreadPool.execute(new ChatMsgRunnable(messageEntity, handler));
    }

    /**
     * 清除聊天服务地址，下次发送时重新读取
     */
    public static void unInit() {
        ip = null;
        port = 0;
    }

    public static class MessageEntity {
        public String acceptUsername;
        public String acceptUserId;
        public String giftCount;
        public String giftName;
        public String headImg;
        public String userId;
        public String voiceSeconds;
        public String typeId;
        public String nikeName;
        public String message;
        public String roleId;
        public String uuid;
        public String roomId;
    }
}
