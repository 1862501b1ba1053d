/*
 * Common chat message model that the class-room, gift and image message types extend. Server JSON
 * keys map onto fields through fastjson annotations. typeLayout, msgId and the system-message
 * fields hold client-side state. writeToParcel and readFromParcel must keep the same field order,
 * and subclasses append their own fields after these. parseDeleteMsg builds a message from raw
 * JSON whose uuid and text sit inside a JSON-encoded content value.
 */
package com.sc.lk.education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 基础消息类
 */
@SuppressLint("ParcelCreator")
public class MessageBaseBody extends BaseData implements Serializable {
    //这里key值改的可能性较小这里使用注解实现
    @JSONField(name = "uuid")
    public String uuId;
    @JSONField(name = "sendUserImg")
    public String uiHeadimg;
    @JSONField(name = "sendUsername")
    public String nike;
    @JSONField(name = "sendUserRole")
    public String roleId;
    @JSONField(name = "msgSendTime")
    public String time;
    @JSONField(name = "sendUserId")
    public String userId;
    @JSONField(name = "roomId")
    public String roomId;
    @JSONField(name = "typeId")
    public int typeMessage;
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "reviceUserId")
    public String acceptUserId;//接受方用户id
    @JSONField(name = "reviceUsername")
    public String acceptUsername;

    /**
     * Has no JSONField annotation and is set on the client to pick the display layout. It still
     * travels through the parcel.
     */
    public int typeLayout;//大的文本显示类型 client show.
    public int msgId;//消息id
    /**礼物消息*/
    @JSONField(name = "giftName")
    public String giftName;
    @JSONField(name = "giftCount")
    public String giftCount;

    /**
     * Defaults to false and is carried in the parcel as an int.
     */
    public boolean isSystemMsg = false;//是否是系统消息
    /**
     * Starts as an empty string rather than null, so a fresh message writes an empty string to the
     * parcel.
     */
    public String SystemMsgInfo = "";//系统消息提示文字

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getUiHeadimg() {
        return uiHeadimg;
    }

    public void setUiHeadimg(String uiHeadimg) {
        this.uiHeadimg = uiHeadimg;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getTypeMessage() {
        return typeMessage;
    }

    public void setTypeMessage(int typeMessage) {
        this.typeMessage = typeMessage;
    }

    public int getTypeLayout() {
        return typeLayout;
    }

    public void setTypeLayout(int typeLayout) {
        this.typeLayout = typeLayout;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them. Reordering either side, or
        // changing an int to a string, shifts every later value.
        uuId = parcel.readString();
        uiHeadimg = parcel.readString();
        nike = parcel.readString();
        roleId = parcel.readString();
        time = parcel.readString();
        userId = parcel.readString();
        roomId = parcel.readString();
        typeMessage = parcel.readInt();
        content = parcel.readString();
        this.acceptUserId = parcel.readString();
        this.acceptUsername = parcel.readString();
        this.giftName = parcel.readString();
        this.giftCount = parcel.readString();
        this.typeLayout = parcel.readInt();
        // The boolean is stored as an int: 1 means true and any other value means false.
        this.isSystemMsg= parcel.readInt()==1?true:false;
        this.SystemMsgInfo= parcel.readString();
        this.msgId= parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int getIndex) {
        parcel.writeString(uuId);
        parcel.writeString(uiHeadimg);
        parcel.writeString(nike);
        parcel.writeString(roleId);
        parcel.writeString(time);
        parcel.writeString(userId);
        parcel.writeString(roomId);
        parcel.writeInt(typeMessage);
        parcel.writeString(content);
        parcel.writeString(acceptUserId);
        parcel.writeString(acceptUsername);
        parcel.writeString(giftName);
        parcel.writeString(giftCount);
        parcel.writeInt(typeLayout);
        // Writes 1 for true and 0 for false, which the read side decodes.
        parcel.writeInt(isSystemMsg==true?1:0);
        parcel.writeString(SystemMsgInfo);
        parcel.writeInt(msgId);
    }

    /**
     * Returns a message with only the keys that are present set; absent keys keep their defaults.
     * Any exception, such as invalid JSON or a non-integer typeId, makes the method return null
     * instead of throwing.
     */
    public static MessageBaseBody parseDeleteMsg(String content) {
        try{
            MessageBaseBody deleteMsgBody=new MessageBaseBody();
            JSONObject jsonObject=new JSONObject(content);
            if(jsonObject.has("typeId")){
                int keyType=jsonObject.getInt("typeId");
                deleteMsgBody.setTypeMessage(keyType);
            }
            if(jsonObject.has("sendUserId")){
                String sendUserId=jsonObject.getString("sendUserId");
                deleteMsgBody.setUserId(sendUserId);
            }
            if(jsonObject.has("roomId")){
                String roomId=jsonObject.getString("roomId");
                deleteMsgBody.setRoomId(roomId);
            }
            if(jsonObject.has("sendUsername")){
                String sendUsername=jsonObject.getString("sendUsername");
                deleteMsgBody.setNike(sendUsername);
            }
            // content must itself be a JSON string. For example, a content value of
            // {"uuid":"a1","content":"hi"} gives uuId a1 and content hi. Non-JSON content throws
            // here, and the whole result becomes null.
            if(jsonObject.has("content")){
                String contentdata=jsonObject.getString("content");
                JSONObject contentUUID=new JSONObject(contentdata);
                if(contentUUID.has("uuid")){
                    String uid=contentUUID.getString("uuid");
                    deleteMsgBody.setUuId(uid);
                }
                if(contentUUID.has("content")){
                    // The inner text becomes content. The outer JSON string is not kept anywhere.
                    deleteMsgBody.content = contentUUID.getString("content");
                }
            }
            return deleteMsgBody;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Builds an empty body with the no-arg constructor and then fills it through readFromParcel,
     * so the field order matches writeToParcel.
     */
    public static final Parcelable.Creator<MessageBaseBody> CREATOR = new Parcelable.Creator<MessageBaseBody>() {
        @Override
        public MessageBaseBody createFromParcel(Parcel parcel) {
            MessageBaseBody out = new MessageBaseBody();
            out.readFromParcel(parcel);
            return out;
        }

        @Override
        public MessageBaseBody[] newArray(int i) {
            return new MessageBaseBody[i];
        }
    };
}
