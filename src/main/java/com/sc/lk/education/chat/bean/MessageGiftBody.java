/*
 * Gift message that adds sender name, receiver name, gift name, count, id and icon URL to the base
 * message. The constructor, resetContent and analysisGift fill these from a JSON content string,
 * and formatJson builds an instance from a record whose gift data sits in a nested ccrContent
 * string. The parcel methods write and read the base fields first and then the six gift fields in
 * the same order. The class declares its own private giftName and giftCount, which hide the public
 * base fields of the same names, so the accessors here never touch the base values.
 */
package com.sc.lk.education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物消息体
 */
@SuppressLint("ParcelCreator")
public class MessageGiftBody extends MessageBaseBody {
    private String sendUsername;//发送方
    private String reviceUsername;//接收方
    /**
     * Hides MessageBaseBody.giftName. The base parcel code writes the base field, and this class
     * writes this one afterwards, so both travel through the parcel.
     */
    private String giftName;//物品名
    /**
     * Hides MessageBaseBody.giftCount in the same way as giftName. Code that holds a
     * MessageBaseBody reference sees the base value, not this one.
     */
    private String giftCount;//物品数
    private String giftId;//物品id
    private String giftUrl;//物品图标

    public MessageGiftBody(){}
    public MessageGiftBody(String roomId,String uuid,String nike,String roleId,String time,String userId,String content,String headImg,int typeMessage,int typeLayout){
        this.roomId=roomId;
        this.uuId = uuid;
        this.nike=nike;
        this.roleId=roleId;
        this.time=time;
        this.userId=userId;
        this.content=content;
        // The avatar URL is a fixed upload prefix followed by headImg.
        this.uiHeadimg="http://files.example/uds/upload/"+headImg;
        this.typeMessage=typeMessage;
        this.typeLayout=typeLayout;
        try {
            // A null content throws NullPointerException outside the JSONException catch.
            // Malformed JSON is logged and leaves the gift fields partly set.
            JSONObject json = new JSONObject(content.toString());
            if(json.has("sendUsername")) this.sendUsername = json.getString("sendUsername");
            if(json.has("reviceUsername")) this.reviceUsername = json.getString("reviceUsername");
            if(json.has("giftName")) this.giftName = json.getString("giftName");
            if(json.has("giftCount")) this.giftCount = json.getString("giftCount");
            if(json.has("giftId")) this.giftId = json.getString("giftId");
            if(json.has("giftUrl")) this.giftUrl = json.getString("giftUrl");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Re-parses only the six gift fields from the given JSON and leaves content unchanged. Absent
     * keys keep their current values, and malformed JSON is logged and ignored.
     */
    public void   resetContent(String json){
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            if(jsonObject.has("sendUsername")) this.sendUsername = jsonObject.getString("sendUsername");
            if(jsonObject.has("reviceUsername")) this.reviceUsername = jsonObject.getString("reviceUsername");
            if(jsonObject.has("giftName")) this.giftName = jsonObject.getString("giftName");
            if(jsonObject.has("giftCount")) this.giftCount = jsonObject.getString("giftCount");
            if(jsonObject.has("giftId")) this.giftId = jsonObject.getString("giftId");
            if(jsonObject.has("giftUrl")) this.giftUrl = jsonObject.getString("giftUrl");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public String getContent () {
        return content;
    }

    public void setContent (String content) {
        this.content = content;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // The base fields come first, matching writeToParcel, which calls super before it writes
        // the gift fields in this same order.
        super.readFromParcel(parcel);
        this.sendUsername= parcel.readString();
        this.reviceUsername= parcel.readString();
        this.giftName= parcel.readString();
        this.giftCount= parcel.readString();
        this.giftId= parcel.readString();
        this.giftUrl= parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int getIndex) {
        // Writes the base layout first and then appends the six gift fields. readFromParcel must
        // consume them in exactly this order.
        super.writeToParcel(parcel, getIndex);
        parcel.writeString(sendUsername);
        parcel.writeString(reviceUsername);
        parcel.writeString(giftName);
        parcel.writeString(giftCount);
        parcel.writeString(giftId);
        parcel.writeString(giftUrl);
    }

    public String getSendUsername () {
        return sendUsername;
    }

    public void setSendUsername (String sendUsername) {
        this.sendUsername = sendUsername;
    }

    public String getReviceUsername () {
        return reviceUsername;
    }

    public void setReviceUsername (String reviceUsername) {
        this.reviceUsername = reviceUsername;
    }

    public String getGiftName () {
        return giftName;
    }

    public void setGiftName (String giftName) {
        this.giftName = giftName;
    }

    public String getGiftCount () {
        return giftCount;
    }

    public void setGiftCount (String giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftId () {
        return giftId;
    }

    public void setGiftId (String giftId) {
        this.giftId = giftId;
    }

    public String getGiftUrl () {
        return giftUrl;
    }

    public void setGiftUrl (String giftUrl) {
        this.giftUrl = giftUrl;
    }

    /**
     * Reads nickname, avatar, time and uuid from the outer record, and the gift fields and message
     * id from the nested ccrContent JSON. Unlike the class-room version, it does not read roomId.
     * If ccrContent is missing or invalid, the method returns null.
     */
    public static MessageBaseBody formatJson(JSONObject json) {
        try {
            MessageGiftBody out = new MessageGiftBody();
            if(json.has("uiNickname")){
                out.setNike(json.getString("uiNickname"));
            }
            if(json.has("uiHeadimg"))out.setUiHeadimg(json.getString("uiHeadimg"));
            if(json.has("createTime"))out.setTime(json.getString("createTime"));
            if(json.has("uuid"))out.setUuId(json.getString("uuid"));
                //解析ccrContent里的内容
                String ccrContent = json.getString("ccrContent");
                JSONObject jsonObject = new JSONObject(ccrContent);
                if(jsonObject.has("giftCount")){
                    out.setGiftCount(jsonObject.getString("giftCount"));
                }
            if(jsonObject.has("giftId")){
                out.setGiftId(jsonObject.getString("giftId"));
            }
            if(jsonObject.has("giftName")){
                out.setGiftName(jsonObject.getString("giftName"));
            }
            if(jsonObject.has("giftUrl")){
                out.setGiftUrl(jsonObject.getString("giftUrl"));
            }
            if(jsonObject.has("reviceUsername")){
                out.setReviceUsername(jsonObject.getString("reviceUsername"));
            }
            if(jsonObject.has("sendUsername")){
                out.setSendUsername(jsonObject.getString("sendUsername"));
            }
            // When ccrId and uccId are both present, uccId wins because it is assigned last.
            if(jsonObject.has("ccrId")){
                out.msgId = jsonObject.getInt("ccrId");
            }
            if(jsonObject.has("uccId")){
                out.msgId = jsonObject.getInt("uccId");
            }
            return out;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the gift fields on out from its own content JSON. Absent keys keep their values, and a
     * null content throws NullPointerException past the catch.
     */
    public static void analysisGift(MessageGiftBody out) {
        try {
            JSONObject jsonObject = new JSONObject(out.getContent().toString());
            if (jsonObject.has("sendUsername")) {
                out.setSendUsername(jsonObject.getString("sendUsername"));
            }
            if (jsonObject.has("reviceUsername")) {
                out.setReviceUsername(jsonObject.getString("reviceUsername"));
            }
            if (jsonObject.has("giftName")) {
                out.setGiftName(jsonObject.getString("giftName"));
            }
            if (jsonObject.has("giftCount")) {
                out.setGiftCount(jsonObject.getString("giftCount"));
            }
            if (jsonObject.has("giftId")) {
                out.setGiftId(jsonObject.getString("giftId"));
            }
            if (jsonObject.has("giftUrl")) {
                out.setGiftUrl(jsonObject.getString("giftUrl"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Non-static inner class, so creating one needs an enclosing MessageGiftBody. It only stores
     * the values passed to its constructor and has no accessors.
     */
    public class GiftContent {
        private String sendUsername;//发送方
        private String reviceUsername;//接收方
        private String giftName;//物品名
        private String giftCount;//物品数
        private String giftId;//物品id
        private String giftUrl;//物品图标

        public GiftContent(String sendUsername, String reviceUsername, String giftName, String giftCount, String giftId, String giftUrl) {
            this.sendUsername = sendUsername;
            this.reviceUsername = reviceUsername;
            this.giftName = giftName;
            this.giftCount = giftCount;
            this.giftId = giftId;
            this.giftUrl = giftUrl;
        }
    }

    /**
     * Creates an empty gift body and lets readFromParcel restore both the base fields and the gift
     * fields.
     */
    public static final Parcelable.Creator<MessageGiftBody> CREATOR = new Parcelable.Creator<MessageGiftBody>() {
        @Override
        public MessageGiftBody createFromParcel(Parcel parcel) {
            MessageGiftBody out = new MessageGiftBody();
            out.readFromParcel(parcel);
            return out;
        }

        @Override
        public MessageGiftBody[] newArray(int i) {
            return new MessageGiftBody[i];
        }
    };
}
