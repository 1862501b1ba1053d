/*
 * Carries one chat message and moves it three ways: fastjson fills the annotated public fields
 * from the wire keys, parseDeleteMsg fills a subset by hand with org.json, and the Parcelable pair
 * copies every field into and out of a Parcel. readFromParcel and writeToParcel must keep the same
 * field order, since the Parcel holds no names. The class is also Serializable, so the same fields
 * can go through Java serialization.
 */
package com.sc.e21education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class MessageBaseBody extends BaseData implements Serializable {
    /**
     * createFromParcel makes an empty body and lets readFromParcel fill it, so the result is
     * always a plain MessageBaseBody whatever subclass wrote the parcel.
     */
    public static final Creator<MessageBaseBody> CREATOR = new Parcelable.Creator<MessageBaseBody>() {
        public MessageBaseBody createFromParcel(Parcel source) {
            MessageBaseBody p = new MessageBaseBody();
            p.readFromParcel(source);
            return p;
        }

        public MessageBaseBody[] newArray(int size) {
            return new MessageBaseBody[size];
        }
    };
    /**
     * Each JSONField name is the exact key fastjson looks for, spelling included; for example, a
     * sendUsername value lands in nike and reviceUserId in acceptUserId.
     */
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
    public int typeMessage;// 消息类型
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "reviceUserId")
    public String acceptUserId;
    @JSONField(name = "reviceUsername")
    public String acceptUsername;
    @JSONField(name = "giftName")
    public String giftName;
    @JSONField(name = "giftCount")
    public String giftCount;
    /**
     * These four fields have no JSONField name; they are set locally, yet are still written to and
     * read from the parcel.
     */
    public int typeLayout;// 消息布局格式
    public int msgId;
    public boolean isSystemMsg = false;//是否系统消息
    public String SystemMsgInfo = "";//系统消息内容

    public MessageBaseBody() {

    }

    /**
     * Reads typeId, sendUserId, roomId and sendUsername from the top level, then parses content as
     * a second JSON text for uuid and the inner content. Missing keys leave null or 0; for example
     * {"typeId":3,"content":"{\"uuid\":\"a\"}"} gives typeMessage 3, uuId "a" and content null.
     */
    public static MessageBaseBody parseDeleteMsg(String recvJson) {
        MessageBaseBody baseBody = null;
        try {
            baseBody = new MessageBaseBody();
            JSONObject jsonObject = new JSONObject(recvJson);
            if (jsonObject.has("typeId")) {
                baseBody.typeMessage = (jsonObject.getInt("typeId"));
            }
            if (jsonObject.has("sendUserId")) {
                baseBody.userId = (jsonObject.getString("sendUserId"));
            }
            if (jsonObject.has("roomId")) {
                baseBody.roomId = (jsonObject.getString("roomId"));
            }
            if (jsonObject.has("sendUsername")) {
                baseBody.nike = (jsonObject.getString("sendUsername"));
            }

            if (jsonObject.has("content")) {
                // The content value is parsed again as its own JSON object; text that is not JSON
                // throws and makes the whole result null.
                String contentString = jsonObject.getString("content");
                JSONObject jsonContent = new JSONObject(contentString);
                if (jsonContent.has("uuid")) {
                    baseBody.uuId = (jsonContent.getString("uuid"));
                }
                if (jsonContent.has("content")) {
                    baseBody.content = (jsonContent.getString("content"));
                }

            }

        } catch (Exception e) {
            // Any failure, from bad top-level JSON to a non-numeric typeId, is swallowed here, so
            // callers must check for null.
            baseBody = null;
        }
        return baseBody;
    }

    public String getNike() {
        return nike;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTime() {
        return time;
    }

    public int getTypeLayout() {
        return typeLayout;
    }

    public int getTypeMessage() {
        return typeMessage;
    }

    public String getUiHeadimg() {
        return uiHeadimg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuId() {
        return uuId;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one side without the same
     * position on the other shifts every later value. isSystemMsg comes back true only for a
     * stored 1.
     */
    @Override
    public void readFromParcel(Parcel source) {
        uuId = source.readString();
        uiHeadimg = source.readString();
        nike = source.readString();
        roleId = source.readString();
        time = source.readString();
        userId = source.readString();
        roomId = source.readString();
        typeMessage = source.readInt();
        content = source.readString();
        acceptUserId = source.readString();
        acceptUsername = source.readString();
        giftName = source.readString();
        giftCount = source.readString();
        typeLayout = source.readInt();
        isSystemMsg = (source.readInt() == 1);
        SystemMsgInfo = source.readString();
        msgId = source.readInt();
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTypeLayout(int typeLayout) {
        this.typeLayout = typeLayout;
    }

    public void setTypeMessage(int typeMessage) {
        this.typeMessage = typeMessage;
    }

    public void setUiHeadimg(String uiHeadimg) {
        this.uiHeadimg = uiHeadimg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * Flags are not used; the boolean goes out as an int, 1 or 0, to match readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuId);
        dest.writeString(uiHeadimg);

        dest.writeString(nike);
        dest.writeString(roleId);

        dest.writeString(time);
        dest.writeString(userId);
        dest.writeString(roomId);
        dest.writeInt(typeMessage);
        dest.writeString(content);

        dest.writeString(acceptUserId);
        dest.writeString(acceptUsername);
        dest.writeString(giftName);
        dest.writeString(giftCount);

        dest.writeInt(typeLayout);
        dest.writeInt(isSystemMsg ? 1 : 0);
        dest.writeString(SystemMsgInfo);
        dest.writeInt(msgId);
    }

}
