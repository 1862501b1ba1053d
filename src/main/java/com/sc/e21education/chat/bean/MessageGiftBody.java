/*
 * Holds a chat gift message: sender and receiver names, gift name, count, id and image URL, all
 * kept as strings and taken from a JSON object held in the content text. The ten-argument
 * constructor, analysisGift and resetContent each copy the same six keys from JSON into these
 * fields. formatJson instead builds a body from a server record whose ccrContent field holds the
 * gift JSON as a string. The six gift fields follow the inherited fields in a Parcel, in one fixed
 * order that writeToParcel and readFromParcel share.
 */
package com.sc.e21education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物条目
 */
@SuppressLint("ParcelCreator")
public class MessageGiftBody extends MessageBaseBody {


    /**
     * Gift fields start null and are filled only from JSON keys of the same name; a key missing
     * from the JSON leaves its field unchanged.
     */
    private String giftName;
    private String giftUrl;
    private String giftCount;
    private String giftId;
    private String sendUsername;
    private String reviceUsername;


    public MessageGiftBody() {
    }

    /**
     * Reads sender, receiver, name, count, id and URL in exactly the order writeToParcel writes
     * them, after the base fields; moving one line in either method shifts every later value into
     * the wrong field.
     */
    @Override
    public void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        sendUsername = p.readString();
        reviceUsername = p.readString();
        giftName = p.readString();
        giftCount = p.readString();
        giftId = p.readString();
        giftUrl = p.readString();
    }

    public static final Parcelable.Creator<MessageGiftBody> CREATOR = new Parcelable.Creator<MessageGiftBody>() {
        @Override
        public MessageGiftBody createFromParcel(Parcel p) {
            MessageGiftBody emotion = new MessageGiftBody();
            emotion.readFromParcel(p);
            return emotion;
        }

        @Override
        public MessageGiftBody[] newArray(int size) {
            return new MessageGiftBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sendUsername);
        dest.writeString(reviceUsername);
        dest.writeString(giftName);
        dest.writeString(giftCount);
        dest.writeString(giftId);
        dest.writeString(giftUrl);
    }


    /**
     * Parses content as JSON to fill the gift fields, and stores the head image as a fixed upload
     * URL followed by headimg. Content that is not valid JSON only prints the stack trace and
     * leaves the gift fields null; a null content throws NullPointerException from toString, which
     * this catch does not handle.
     */
    public MessageGiftBody(String roomId, String uuId, String nike, String roleId, String time, String userId, String content, String headimg, int typeMessage, int typeLayout) {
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
        try {
            JSONObject object = new JSONObject(content.toString());
            // Each key is checked with has first, so content {"giftName":"rose"} sets giftName
            // alone and leaves the other five null.
            if (object.has("sendUsername"))
                this.sendUsername = object.getString("sendUsername");
            if (object.has("reviceUsername"))
                this.reviceUsername = object.getString("reviceUsername");
            if (object.has("giftName"))
                this.giftName = object.getString("giftName");
            if (object.has("giftCount"))
                this.giftCount = object.getString("giftCount");
            if (object.has("giftId"))
                this.giftId = object.getString("giftId");
            if (object.has("giftUrl"))
                this.giftUrl = object.getString("giftUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class GiftContent {

        private String sendUsername;
        private String reviceUsername;
        private String giftName;
        private String giftCount;
        private String giftId;
        private String giftUrl;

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
     * Returns the raw JSON the gift fields came from; setContent does not re-parse, so
     * analysisGift must run afterwards to refresh the fields.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getSendUsername() {
        return sendUsername;
    }

    public void setSendUsername(String sendUsername) {
        this.sendUsername = sendUsername;
    }

    public String getReviceUsername() {
        return reviceUsername;
    }

    public void setReviceUsername(String reviceUsername) {
        this.reviceUsername = reviceUsername;
    }

    /**
     * Re-reads the six gift keys from the body's current content. Malformed JSON fails in the
     * JSONObject constructor before any setter runs, so the body stays as it was.
     */
    public static void analysisGift(MessageGiftBody body) {
        try {
            JSONObject object = new JSONObject(body.getContent().toString());
            if (object.has("sendUsername")) {
                body.setSendUsername(object.getString("sendUsername"));
            }
            if (object.has("reviceUsername")) {
                body.setReviceUsername(object.getString("reviceUsername"));
            }
            if (object.has("giftName")) {
                body.setGiftName(object.getString("giftName"));
            }
            if (object.has("giftCount"))
                body.setGiftCount(object.getString("giftCount"));
            if (object.has("giftId"))
                body.setGiftId(object.getString("giftId"));
            if (object.has("giftUrl"))
                body.setGiftUrl(object.getString("giftUrl"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sender data (uiNickname, uiHeadimg, createTime, uuid) comes from the record itself; gift
     * data comes from parsing the ccrContent string a second time. content itself is never set
     * here. Any JSONException prints the trace and returns null, so callers must handle null.
     */
    public static MessageBaseBody formatJson(org.json.JSONObject jsonObject) {
        MessageGiftBody body;
        try {
            body = new MessageGiftBody();
            if (jsonObject.has("uiNickname"))
                body.nike = jsonObject.getString("uiNickname");
            if (jsonObject.has("uiHeadimg"))
                body.uiHeadimg = jsonObject.getString("uiHeadimg");
            if (jsonObject.has("createTime"))
                body.time = jsonObject.getString("createTime");
            if (jsonObject.has("uuid"))
                body.uuId = jsonObject.getString("uuid");

            // getString throws when ccrContent is absent, so such a record yields null rather than
            // a body without gift data.
            String ccrContent = jsonObject.getString("ccrContent");
            JSONObject object = new JSONObject(ccrContent);
            if (object.has("giftCount"))
                body.setGiftCount(object.getString("giftCount"));
            if (object.has("giftId"))
                body.setGiftId(object.getString("giftId"));
            if (object.has("giftName"))
                body.setGiftName(object.getString("giftName"));
            if (object.has("giftUrl"))
                body.setGiftUrl(object.getString("giftUrl"));
            if (object.has("reviceUsername"))
                body.setReviceUsername(object.getString("reviceUsername"));
            if (object.has("sendUsername"))
                body.setSendUsername(object.getString("sendUsername"));
            // ccrId and uccId are read from the parsed ccrContent object; uccId is assigned last
            // and wins, so {"ccrId":5,"uccId":9} gives msgId 9.
            if (object.has("ccrId"))
                body.msgId = object.getInt("ccrId");
            if (object.has("uccId"))
                body.msgId = object.getInt("uccId");
        } catch (JSONException e) {
            e.printStackTrace();
            body = null;
        }
        return body;
    }

    /**
     * Overwrites gift fields from the given text without storing it in content, so getContent
     * still returns the older JSON. Malformed text changes nothing.
     */
    public void resetContent(String content) {
        try {
            JSONObject object = new JSONObject(content);
            if (object.has("sendUsername")) {
                this.sendUsername = object.getString("sendUsername");
            }
            if (object.has("reviceUsername")) {
                this.reviceUsername = object.getString("reviceUsername");
            }
            if (object.has("giftName")) {
                this.giftName = object.getString("giftName");
            }
            if (object.has("giftCount"))
                this.giftCount = object.getString("giftCount");
            if (object.has("giftId"))
                this.giftId = object.getString("giftId");
            if (object.has("giftUrl"))
                this.giftUrl = object.getString("giftUrl");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
