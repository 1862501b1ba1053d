/*
 * Represents a text chat message that adds no fields of its own: its Parcel methods delegate to
 * the base class and its content is the text itself. Two constructors build messages locally, the
 * second also setting acceptUserId, and formatJson builds one from a server record.
 */
package com.sc.e21education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class MessageTextBody extends MessageBaseBody {


    public MessageTextBody() {
    }

    /**
     * Delegates entirely, so the Parcel layout equals the base layout; a new field here needs
     * matching reads and writes in both Parcel methods, in the same order.
     */
    @Override
    public void readFromParcel(Parcel p) {
        super.readFromParcel(p);
    }

    /**
     * Recreates the body as MessageTextBody by filling an empty instance through readFromParcel.
     */
    public static final Parcelable.Creator<MessageTextBody> CREATOR = new Parcelable.Creator<MessageTextBody>() {
        @Override
        public MessageTextBody createFromParcel(Parcel p) {
            MessageTextBody emotion = new MessageTextBody();
            emotion.readFromParcel(p);
            return emotion;
        }

        @Override
        public MessageTextBody[] newArray(int size) {
            return new MessageTextBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * uiHeadimg becomes a fixed upload URL followed by headimg; acceptUserId stays unset here.
     */
    public MessageTextBody(String roomId, String uuId, String nike, String roleId, String time, String userId, String content, String headimg, int typeMessage, int typeLayout) {
        this.roomId = roomId;
        this.uuId = uuId;
        this.nike = nike;
        this.roleId = roleId;
        this.time = time;
        this.userId = userId;
        this.content = content;
        this.uiHeadimg = "http://203.0.113.10:9000/uds/upload/" + headimg;
        this.typeMessage = typeMessage;
        this.typeLayout = typeLayout;
    }

    /**
     * 私聊使用
     */
    public MessageTextBody(String roomId, String uuId, String nike, String roleId, String time, String userId, String content, String headimg, int typeMessage, int typeLayout, String acceptUserId) {
        this.roomId = roomId;
        this.uuId = uuId;
        this.nike = nike;
        this.roleId = roleId;
        this.time = time;
        this.userId = userId;
        this.content = content;
        this.uiHeadimg = "http://203.0.113.10:9000/uds/upload/" + headimg;
        this.typeMessage = typeMessage;
        this.typeLayout = typeLayout;
        this.acceptUserId = acceptUserId;
    }

    /**
     * Catches every Exception and returns null without printing. When both ids exist msgId takes
     * uccId, so ccrId 5 and uccId 9 give 9. ccrType sets typeMessage, but typeLayout and roomId
     * are not set here.
     */
    public static MessageBaseBody formatJson(org.json.JSONObject jsonObject) {
        MessageTextBody body;
        try {
            body = new MessageTextBody();
            if (jsonObject.has("uiNickname"))
                body.nike = jsonObject.getString("uiNickname");
            if (jsonObject.has("ccrContent"))
                body.content = jsonObject.getString("ccrContent");
            if (jsonObject.has("createTime"))
                body.time = jsonObject.getString("createTime");
            if (jsonObject.has("uiId"))
                body.userId = jsonObject.getString("uiId");
            if (jsonObject.has("ccrType"))
                body.typeMessage = jsonObject.getInt("ccrType");
            if (jsonObject.has("ccrId"))
                body.msgId = jsonObject.getInt("ccrId");
            if (jsonObject.has("uccId"))
                body.msgId = jsonObject.getInt("uccId");
            if (jsonObject.has("uiHeadimg"))
                body.uiHeadimg = jsonObject.getString("uiHeadimg");
            if (jsonObject.has("uuid"))
                body.uuId = jsonObject.getString("uuid");
            if (jsonObject.has("ciId")) {
            }
            if (jsonObject.has("voiceSeconds")) {
            }
        } catch (Exception e) {
            body = null;
        }
        return body;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
