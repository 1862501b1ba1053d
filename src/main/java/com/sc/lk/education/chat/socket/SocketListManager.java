/*
 * Process-wide registry of SocketManager connections keyed by an int, plus a map of unsent draft
 * text keyed by room or conversation id. Screens get or lazily create a connection with
 * creatSocketConnect or socketAddHandle, register a Handler for incoming messages and remove it on
 * exit. StopSocketConnect and StopAllSocketConnect clear handlers and close sockets. Every
 * outgoing write goes through the connection stored under key -1, which is created on first use
 * and set up with initIp instead of connectChatSocket. Building the instance opens a connection
 * under key 888.
 */
package com.sc.lk.education.chat.socket;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sc.lk.education.App;
import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.chat.bean.MessageVoiceBody;
import com.sc.lk.education.db.user.utils.UserInfoManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SocketListManager {
    /**
     * Singleton instance, created on the first getInstance call.
     */
    private static SocketListManager SocketListManager=null;
    /**
     * At most one manager per key: -1 is the send connection, and other keys (888 from the
     * constructor, or a room id parsed in refreshChatMsg) receive. creatSocket replaces any
     * existing entry.
     */
    Map<Integer,SocketManager> map = new HashMap<>();
    /**
     * Key of the connection that every writerMsg* method writes through.
     */
    private final int SENDMSG_SOCKETMANAGER = -1;//即时消息专用的socket


    /**
     * Drafts keyed by whatever string the caller supplies; they stay in memory until
     * clearSocketContent.
     */
    Map<String,String> mapContent = new HashMap<>();//用来存某个界面的未发送出去的内容

    public SocketListManager() {
        // Opens the 888 connection eagerly, so the first getInstance call already connects, using
        // the chat service address from UserInfoManager.
        creatSocket(888);
    }

    /**
     * 获得SocketManager
     */
    public SocketManager getSocketManager2(int SocketKey){
       // Returns null for a key with no connection and never creates one.
       return map.get(SocketKey);
    }

    /**
     * @param roomId    房间Id
     * @param conten    未发送的信息
     */
    public void savaSocketContent(String roomId, String conten) {
        if (mapContent != null) {
            // Saving under the same key again replaces the earlier draft.
            mapContent.put(roomId, conten);
        }
    }

    public String getSocketContent(String roomIdConversationId) {
        if (mapContent != null) {
            String chatContent = mapContent.get(roomIdConversationId);
            // Missing, null and empty drafts all come back as "", so callers never receive null.
            return TextUtils.isEmpty(chatContent) ? "" : chatContent;
        }
        return "";
    }

    /*清除所有未发送内容*/
    public void clearSocketContent() {
        if (mapContent != null) {
            mapContent.clear();
        }
    }

    public static SocketListManager getInstance() {
        // The constructor, and with it the 888 connection, runs only when no instance exists yet.
        if (SocketListManager == null) {
            SocketListManager = new SocketListManager();
        }
        return SocketListManager;
    }
    public void creatSocketConnect(int SocketKey) {
        SocketManager socketManager1 = map.get(SocketKey);
        // Creates only when nothing is stored; an existing entry is left untouched.
        if (socketManager1 == null) {
            creatSocket(SocketKey);
        }
    }
    private void creatSocket(int SocketKey){
        Log.e("SocketManager","createSocket:"+SocketKey);
            // The chat service address is read when the manager is built, so later changes to it
            // do not reach an existing manager.
            SocketManager SocketManager= new SocketManager(SocketKey, UserInfoManager.getInstance().queryChatService());
        // The send connection is prepared with initIp; every other key calls connectChatSocket
        // with the application instance.
        if(SocketKey!=SENDMSG_SOCKETMANAGER) {
            SocketManager.connectChatSocket(App.getInstance());
        }else{
            SocketManager.initIp(App.getInstance());
        }
        // Stored after setup, overwriting any entry already under this key.
        map.put(SocketKey,SocketManager);
    }
    /*添加消息解析handle  进入某一个界面调用此方法添加接收socket消息监听*/
    public void socketAddHandle(int SocketKey, Handler handler){
        // Creates the connection on demand, so adding a handler to an unknown key also opens a
        // socket for it.
        SocketManager SocketManager = map.get(SocketKey);
        if (SocketManager != null) {
            SocketManager.addChatAccpetHand(handler);
        } else {
            creatSocket(SocketKey);
            SocketManager = map.get(SocketKey);
            SocketManager.addChatAccpetHand(handler);
        }
    }
    /*除去消息解析handle  退出某一个界面调用此方法取消接收socket消息监听*/
    public void socketRemoveHandle(int SocketKey, Handler handler){
        SocketManager SocketManager = map.get(SocketKey);
        // Removing a handler from an unknown key does nothing and never creates a connection.
        if (SocketManager != null) {
            SocketManager.removeAccpetHand(handler);
        }
    }

    //退出聊天关闭本房间socket
    public void StopSocketConnect(int SocketKey){
        // Removed from the map first, so a later lookup builds a fresh manager; handlers are
        // cleared before the socket closes.
        SocketManager socketManager1 = map.remove(SocketKey);
        if(socketManager1!=null){
            socketManager1.clearAccpetHand();
            socketManager1.closeSocket();
        }
    }

    //退出登录或者挤掉线关闭此聊天socket
    public void StopAllSocketConnect(){
        Iterator<Map.Entry<Integer, SocketManager>> it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<Integer, SocketManager> entry = it.next();
            SocketManager socketManager = entry.getValue();
            socketManager.clearAccpetHand();
            socketManager.closeSocket();
            // Iterator.remove empties the map during the loop without
            // ConcurrentModificationException; the -1 send connection is closed too and is
            // recreated by the next write.
            it.remove(); //使用迭代器的remove()方法删除元素
        }
    }

    /**
     * 发送的消息出口
     * @param roomId  房间号  roomId
     * @param sender  发送者   senderId  userId
     * @param msg     消息    msg1
     * @return
     */
    public boolean writerMsg(String roomId,String sender, JSONObject msg){
        // Same lazy pattern in every write method: use the -1 manager or create it, then delegate
        // and return its boolean result.
        SocketManager SocketManager = map.get(SENDMSG_SOCKETMANAGER);
        if (SocketManager != null) {
            return SocketManager.writerMsg(roomId, sender, msg);
        } else {
            // Creating here means the first send also runs the initIp setup before writing.
            creatSocket(SENDMSG_SOCKETMANAGER);
            SocketManager = map.get(SENDMSG_SOCKETMANAGER);
            return SocketManager.writerMsg(roomId, sender, msg);
        }
    }
    /*
    * 撤回消息  删除消息 入口
    * */
    public boolean writerMsgRevocationAndDeleteMulti(String roomId, String senderId, int option, String nike, String content, String msgUuId) {
        SocketManager SocketManager = map.get(SENDMSG_SOCKETMANAGER);
        if (SocketManager != null) {
            return SocketManager.writerMsgDeleteOrRevocationMsgMulti(roomId, senderId, option, nike, content, msgUuId);
        } else {
            creatSocket(SENDMSG_SOCKETMANAGER);
            SocketManager = map.get(SENDMSG_SOCKETMANAGER);
            return SocketManager.writerMsgDeleteOrRevocationMsgMulti(roomId, senderId, option, nike, content, msgUuId);
        }
    }
    /*
    * 撤回消息  删除消息 入口
    * */
    public boolean writerMsgRevocationAndDeleteSingle(String roomId, String senderId, int option, String nike, String content, String msgUuId, String receivercId) {
        // Like the multi entry above, but also passes the receiver id for a single chat.
        SocketManager SocketManager = map.get(SENDMSG_SOCKETMANAGER);
        if (SocketManager != null) {
            return SocketManager.writerMsgDeleteOrRevocationMsgSingle(roomId, senderId, option, nike, content, msgUuId, receivercId);
        } else {
            creatSocket(SENDMSG_SOCKETMANAGER);
            SocketManager = map.get(SENDMSG_SOCKETMANAGER);
            return SocketManager.writerMsgDeleteOrRevocationMsgSingle(roomId, senderId, option, nike, content, msgUuId, receivercId);
        }
    }

    public boolean writerMsg(String roomId, MessageBaseBody messageBaseBody) {
        SocketManager SocketManager = map.get(SENDMSG_SOCKETMANAGER);
        if (SocketManager != null) {
            // Revocation and deletion are recognised by typeMessage before the body's class, so a
            // revoked image still goes out as a revocation.
            if (messageBaseBody.typeMessage == MessageType.TYPE_REVOCATION) {
                return SocketManager.writerMsgDeleteOrRevocationMsgMulti(roomId, UserInfoManager.getInstance().queryUserID(), messageBaseBody.typeMessage, messageBaseBody.nike, messageBaseBody.content, messageBaseBody.uuId);
            } else if (messageBaseBody.typeMessage == MessageType.TYPE_DELETE) {
                return SocketManager.writerMsgDeleteOrRevocationMsgMulti(roomId, UserInfoManager.getInstance().queryUserID(), messageBaseBody.typeMessage, messageBaseBody.nike, messageBaseBody.content, messageBaseBody.uuId);
            } else if (messageBaseBody instanceof MessageImgBody) {
                MessageImgBody messageImgBody = (MessageImgBody) messageBaseBody;
                // Image bodies go out with to-id "0", type "10", the content as msg, the five
                // extras null, and the uuid and avatar URL.
                return SocketManager.writerMsg(roomId, UserInfoManager.getInstance().queryUserID(), "0", messageImgBody.nike, "10", messageImgBody.content, null, null, null, null, null, messageImgBody.uuId, messageBaseBody.getUiHeadimg());
            } else if (messageBaseBody instanceof MessageVoiceBody) {
                MessageVoiceBody messageVoiceBody = (MessageVoiceBody) messageBaseBody;
                // Voice bodies use type "20" and put sendTime, truncated by the int cast and
                // turned into a string, in extra4.
                return SocketManager.writerMsg(roomId, UserInfoManager.getInstance().queryUserID(), "0", messageVoiceBody.nike, "20", messageVoiceBody.content, null, null, null, (int) messageVoiceBody.sendTime + "", null, messageVoiceBody.uuId, messageBaseBody.getUiHeadimg());
            }
        } else {
            // Repeats the same dispatch after creating the -1 connection.
            creatSocket(SENDMSG_SOCKETMANAGER);
            SocketManager = map.get(SENDMSG_SOCKETMANAGER);
            if (messageBaseBody.typeMessage == MessageType.TYPE_REVOCATION) {
                return SocketManager.writerMsgDeleteOrRevocationMsgMulti(roomId, UserInfoManager.getInstance().queryUserID(), messageBaseBody.typeMessage, messageBaseBody.nike, messageBaseBody.content, messageBaseBody.uuId);
            } else if (messageBaseBody.typeMessage == MessageType.TYPE_DELETE) {
                return SocketManager.writerMsgDeleteOrRevocationMsgMulti(roomId, UserInfoManager.getInstance().queryUserID(), messageBaseBody.typeMessage, messageBaseBody.nike, messageBaseBody.content, messageBaseBody.uuId);
            } else if (messageBaseBody instanceof MessageImgBody) {
                MessageImgBody messageImgBody = (MessageImgBody) messageBaseBody;
                return SocketManager.writerMsg(roomId, UserInfoManager.getInstance().queryUserID(), "0", messageImgBody.nike, "10", messageImgBody.content, null, null, null, null, null, messageImgBody.uuId, messageBaseBody.getUiHeadimg());
            } else if (messageBaseBody instanceof MessageVoiceBody) {
                MessageVoiceBody messageVoiceBody = (MessageVoiceBody) messageBaseBody;
                return SocketManager.writerMsg(roomId, UserInfoManager.getInstance().queryUserID(), "0", messageVoiceBody.nike, "20", messageVoiceBody.content, null, null, null, (int) messageVoiceBody.sendTime + "", null, messageVoiceBody.uuId, messageBaseBody.getUiHeadimg());
            }
        }
        // Any other body, such as plain text, is not sent and the call returns false.
        return false;
    }
    /**
     *   发送的消息出口
     * @param roomId        房间号
     * @param userId        发送者userId
     * @param toId          接收者 Id
     * @param nike          昵称
     * @param typeMessage   消息类型
     * @param msg           消息
     * @param extra1        额外说明字段
     * @param extra2        额外说明字段
     * @param extra3        额外说明字段
     * @param extra4        额外说明字段
     * @param extra5        额外说明字段
     * @param msgUuId       消息id
     * @param headImg       头像的URL
     */

    public boolean writerMsg(String roomId, String userId,String toId,String nike,String typeMessage,String msg,String extra1,String extra2,String extra3,String extra4,String extra5,String msgUuId, String headImg){
        SocketManager SocketManager = map.get(SENDMSG_SOCKETMANAGER);
        if (SocketManager != null) {
            return SocketManager.writerMsg(roomId, userId, toId,nike, typeMessage, msg,extra1,extra2,extra3,extra4,extra5,msgUuId, headImg);
        } else {
            creatSocket(SENDMSG_SOCKETMANAGER);
            SocketManager = map.get(SENDMSG_SOCKETMANAGER);
            return SocketManager.writerMsg(roomId, userId,toId, nike,typeMessage, msg,extra1,extra2,extra3,extra4,extra5,msgUuId, headImg);
        }
    }

    /**
     *   发送的消息出口
     * @param roomId        房间号
     * @param userId        发送者userId
     * @param toId          单聊的接收者 Id
     * @param nike          昵称
     * @param typeMessage   消息类型
     * @param msg           消息
     * @param extra1        额外说明字段
     * @param extra2        额外说明字段
     * @param extra3        额外说明字段
     * @param extra4        额外说明字段
     * @param extra5        额外说明字段
     * @param msgUuId       消息id
     * @param headImg       头像的URL
     */

    public boolean writerMsgSingle(String roomId, String userId,String toId,String nike,String typeMessage,String msg,String extra1,String extra2,String extra3,String extra4,String extra5,String msgUuId, String headImg){
        // Same lazy pattern as writerMsg, but delegates to SocketManager.writerMsgSingle with toId
        // as the single-chat receiver.
        SocketManager SocketManager = map.get(SENDMSG_SOCKETMANAGER);
        if (SocketManager != null) {
            return SocketManager.writerMsgSingle(roomId, userId,toId,nike, typeMessage, msg,extra1,extra2,extra3,extra4,extra5,msgUuId, headImg);
        } else {
            creatSocket(SENDMSG_SOCKETMANAGER);
            SocketManager = map.get(SENDMSG_SOCKETMANAGER);
            return SocketManager.writerMsgSingle(roomId, userId,toId, nike,typeMessage, msg,extra1,extra2,extra3,extra4,extra5,msgUuId, headImg);
        }
    }

    public boolean writerMsgSingle(String roomId,MessageBaseBody messageBaseBody){
        // The default receiver "*" only reaches the revocation path, since image and voice sends
        // ignore toId.
        return writerMsgSingle(roomId, messageBaseBody,"*");
    }
    public boolean writerMsgSingle(String roomId,MessageBaseBody messageBaseBody,String toId){
        SocketManager SocketManager = map.get(SENDMSG_SOCKETMANAGER);
        if(SocketManager!=null){
            if(messageBaseBody instanceof MessageImgBody){
                MessageImgBody messageImgBody = (MessageImgBody)messageBaseBody;
                // Single-chat image: acceptUsername is copied into both extra2 and extra3, and the
                // to-id argument is fixed at "0" rather than toId.
                return  SocketManager.writerMsgSingle(roomId,UserInfoManager.getInstance().queryUserID(),"0",messageImgBody.nike,"10",messageImgBody.content,null,messageBaseBody.acceptUsername,messageBaseBody.acceptUsername,null,null,messageImgBody.uuId,messageBaseBody.getUiHeadimg());
            }else if(messageBaseBody instanceof MessageVoiceBody){
                MessageVoiceBody messageVoiceBody = (MessageVoiceBody)messageBaseBody;
                return  SocketManager.writerMsgSingle(roomId,UserInfoManager.getInstance().queryUserID(),"0",messageVoiceBody.nike,"20",messageVoiceBody.content,null,messageBaseBody.acceptUsername,messageBaseBody.acceptUsername,(int) messageVoiceBody.sendTime+"",null,messageVoiceBody.uuId,messageBaseBody.getUiHeadimg());
            }else if(messageBaseBody.typeMessage == MessageType.TYPE_REVOCATION){
                // Revocation here uses SocketManager.ROOMID instead of the roomId argument, and
                // the logged-in user's nickname instead of the body's. TYPE_DELETE bodies match no
                // branch and return false.
                return  SocketManager.writerMsgDeleteOrRevocationMsgSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(),MessageType.TYPE_REVOCATION, UserInfoManager.getInstance().queryNikeName(),
                        messageBaseBody.content,messageBaseBody.uuId,toId);
            }
        }else{
            creatSocket(SENDMSG_SOCKETMANAGER);
            SocketManager = map.get(SENDMSG_SOCKETMANAGER);
            if(messageBaseBody instanceof MessageImgBody){
                MessageImgBody messageImgBody = (MessageImgBody)messageBaseBody;
                return  SocketManager.writerMsgSingle(roomId,UserInfoManager.getInstance().queryUserID(),"0",messageImgBody.nike,"10",messageImgBody.content,null,messageBaseBody.acceptUsername,messageBaseBody.acceptUsername,null,null,messageImgBody.uuId,messageBaseBody.getUiHeadimg());
            }else if(messageBaseBody instanceof MessageVoiceBody){
                MessageVoiceBody messageVoiceBody = (MessageVoiceBody)messageBaseBody;
                return  SocketManager.writerMsgSingle(roomId,UserInfoManager.getInstance().queryUserID(),"0",messageVoiceBody.nike,"20",messageVoiceBody.content,null,messageBaseBody.acceptUsername,messageBaseBody.acceptUsername,(int) messageVoiceBody.sendTime+"",null,messageVoiceBody.uuId,messageBaseBody.getUiHeadimg());
            }else if(messageBaseBody.typeMessage == MessageType.TYPE_REVOCATION){
                return  SocketManager.writerMsgDeleteOrRevocationMsgSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(),MessageType.TYPE_REVOCATION, UserInfoManager.getInstance().queryNikeName(),
                        messageBaseBody.content,messageBaseBody.uuId,toId);
            }
        }
        return false;
    }
    public void refreshChatMsg(String roomId){
        // roomId must be an integer string because keys are ints, or parseInt throws; a room with
        // no stored connection is skipped.
        SocketManager socketManager = map.get(Integer.parseInt(roomId));
        if(socketManager!=null){
            socketManager.getHistoryChat();
        }
    }
}
