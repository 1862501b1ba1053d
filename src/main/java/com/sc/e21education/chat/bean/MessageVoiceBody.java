/*
 * Holds a voice chat message: the base fields plus a local audio path, a send length, a progress
 * flag and read and playing states. Constructors take url directly, while creatPath can instead
 * derive it from basePath, userId and content after checking both stay inside their bases;
 * content() cuts the file name back out of url. formatJson reads a server record, taking the
 * length from voiceSeconds. Eight extra values follow the base fields in the Parcel, in an order
 * both Parcel methods share.
 */
package com.sc.e21education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.sc.e21education.utils.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

@SuppressLint("ParcelCreator")
public class MessageVoiceBody extends MessageBaseBody {


    public String readFlag;//已读标识
    /**
     * 语音发送时长
     */
    @JSONField(name = "voiceSeconds")
    public float sendTime;


    /**
     * Carried through the Parcel and accessors; no constructor or formatJson here sets it.
     */
    public String voiceId;

    /**
     * 更新进度的进度标识
     */
    public String flag;
    /**
     * 是否已读
     */
    public boolean isRead;
    /**
     * 当前是否播放
     */
    public boolean isPlayFlag;
    //本地路径
    public String url;
    //录制时长
    public int recorderTime;

    /**
     * isPlayFlag already defaults to false, so a new body starts not playing until readFromParcel
     * replaces the value.
     */
    public MessageVoiceBody() {
        isPlayFlag = false;
    }


    /**
     * Order must match writeToParcel: voiceId, flag, isRead as int, readFlag, sendTime as float,
     * url, isPlayFlag as int, recorderTime. Only 1 reads as true; any other int reads as false.
     */
    @Override
    public void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        voiceId = p.readString();
        flag = p.readString();
        isRead = p.readInt() == 1 ? true : false;
        readFlag = p.readString();
        sendTime = p.readFloat();
        url = p.readString();
        isPlayFlag = p.readInt() == 1 ? true : false;
        recorderTime = p.readInt();
    }

    public static final Parcelable.Creator<MessageVoiceBody> CREATOR = new Parcelable.Creator<MessageVoiceBody>() {
        @Override
        public MessageVoiceBody createFromParcel(Parcel p) {
            MessageVoiceBody emotion = new MessageVoiceBody();
            emotion.readFromParcel(p);
            return emotion;
        }

        @Override
        public MessageVoiceBody[] newArray(int size) {
            return new MessageVoiceBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(voiceId);
        dest.writeString(flag);
        dest.writeInt(isRead ? 1 : 0);
        dest.writeString(readFlag);
        dest.writeFloat(sendTime);
        dest.writeString(url);
        dest.writeInt(isPlayFlag ? 1 : 0);
        dest.writeInt(recorderTime);
    }


    /**
     * Takes url as given and does not call creatPath, so content stays null; type goes to
     * typeMessage and sendTime is stored unchanged.
     */
    public MessageVoiceBody(String uuId, String headimg, String catName, String roleId, String userId, String url, String flag, String roomId, float sendTime, String time, int type, int typeLayout) {
        this.uuId = uuId;
        this.uiHeadimg = "http://203.0.113.10:9000/uds/upload/" + headimg;
        this.nike = catName;
        this.roleId = roleId;
        this.userId = userId;
        this.url = url;
        this.roomId = roomId;
        this.flag = flag;
        this.sendTime = sendTime;
        this.time = time;
        this.typeLayout = typeLayout;
        this.typeMessage = type;
    }

    /**
     * Same as the twelve-argument constructor, plus acceptUserId.
     */
    public MessageVoiceBody(String uuId, String headimg, String catName, String roleId, String userId, String url, String flag, String roomId, float sendTime, String time, int type, int typeLayout, String acceptUserId) {
        this.uuId = uuId;
        this.uiHeadimg = "http://203.0.113.10:9000/uds/upload/" + headimg;
        this.nike = catName;
        this.roleId = roleId;
        this.userId = userId;
        this.url = url;
        this.roomId = roomId;
        this.flag = flag;
        this.sendTime = sendTime;
        this.time = time;
        this.typeLayout = typeLayout;
        this.typeMessage = type;
        this.acceptUserId = acceptUserId;
    }

    /**
     * 局部创建url
     */
    public void creatPath() {
        // Sets url only, no thumbnail; content "a.amr" with userId "7" gives basePath + "7/a.amr".
        // If a check fails, url keeps its earlier value.
        String folder = FileUtils.basePath + userId + "/";
        String path = folder + content;
        if (!isInside(FileUtils.basePath, folder) || !isInside(folder, path)) {
            return;
        }
        FileUtils.createDir(folder);
        url = path;
    }

    /**
     * Accepts a target equal to the canonical base or under base plus a separator; an IOException
     * returns false, which makes creatPath return early.
     */
    private static boolean isInside(String base, String path) {
        try {
            String basePath = new File(base == null ? "" : base).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.equals(basePath) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 局部转换content
     */
    public void content() {
        // Reverses creatPath for the file part: url "base/7/a.amr" gives content "a.amr". An empty
        // or null url leaves content unchanged.
        if (!TextUtils.isEmpty(url)) {
            content = url.substring(url.lastIndexOf("/") + 1);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 语音
     */
    public static MessageBaseBody formatJson(org.json.JSONObject jsonObject) {
        // Any exception returns null without printing. voiceSeconds is read as a double and
        // narrowed to float, so 3.5 stays 3.5; uccId overrides ccrId when both exist.
        MessageVoiceBody body;
        try {
            body = new MessageVoiceBody();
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
                body.sendTime = (float) jsonObject.getDouble("voiceSeconds");
            }
        } catch (Exception e) {
            body = null;
        }
        return body;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    /**
     * @return 更新进度标识
     */
    public String getFlag() {
        return flag;
    }

    /***
     * @param flag 更新进度标识
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }


    public float getSendTime() {
        return sendTime;
    }

    public void setSendTime(float sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
