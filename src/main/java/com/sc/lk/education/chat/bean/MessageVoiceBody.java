/*
 * Voice chat message bean that adds recording details (voice id, file url, duration in sendTime,
 * read and play flags) to the base fields. It is built from values, from JSON, or from a Parcel,
 * where its extra fields follow the base fields in a fixed order. creatPath and content convert
 * between a local file path in url and a bare file name in content.
 */
package com.sc.lk.education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.sc.lk.education.utils.FileUtils;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class MessageVoiceBody extends MessageBaseBody {


	public MessageVoiceBody() {
	}

	/**
	 * currentSize is stored as sendTime, the recording length; type becomes typeMessage and
	 * barType typeLayout. The head image is prefixed with the fixed upload path.
	 */
	public MessageVoiceBody(String uuid, String iuHeadImgurl, String userName, String userBh, String uiId, String url, String flag, String roomId, float currentSize, String time, int type, int barType) {

		this.uuId = uuid;
		uiHeadimg = "http://files.example/uds/upload/" + iuHeadImgurl;
		nike = userName;
		roleId = userBh;
		userId = uiId;
		this.url = url;
		this.roomId = roomId;
		this.flag = flag;
		sendTime = currentSize;
		this.time = time;
		typeLayout = barType;
		typeMessage = type;
	}

	/**
	 * Adds acceptUserId on top of the twelve-argument form.
	 */
	public MessageVoiceBody(String uuid, String iuHeadImgurl, String userName, String userBh, String uiId, String url, String flag, String roomId, float currentSize, String time, int type, int barType, String acceptId) {

		this.uuId = uuid;
		uiHeadimg = "http://files.example/uds/upload/" + iuHeadImgurl;
		nike = userName;
		roleId = userBh;
		userId = uiId;
		this.url = url;
		this.roomId = roomId;
		this.flag = flag;
		sendTime = currentSize;
		this.time = time;
		typeLayout = barType;
		typeMessage = type;
		acceptUserId = acceptId;
	}

	/**
	 * Reads exactly the order writeToParcel writes after the base fields: voiceId, flag, isRead,
	 * readFlag, sendTime, url, isPlayFlag, recorderTime. Booleans travel as ints, where 1 means
	 * true and any other value false.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		voiceId = in.readString();
		flag = in.readString();
		isRead = in.readInt() == 1 ? true : false;
		readFlag = in.readString();
		sendTime = in.readFloat();
		url = in.readString();
		isPlayFlag = in.readInt() == 1 ? true : false;
		recorderTime = in.readInt();
	}


	public String voiceId;
	public String readFlag;
	/**
	 * Binds the field to the voiceSeconds key for fastjson; formatJson reads the same key by hand.
	 */
	@JSONField(name="voiceSeconds")
	public float sendTime;
	public String flag;
	public boolean isRead;
	public String url;
	public boolean isPlayFlag = false;
	public int recorderTime;

	public String getVoiceId() {
		return voiceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public float getSendTime() {
		return sendTime;
	}

	public void setSendTime(float sendTime) {
		this.sendTime = sendTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Booleans are written as 1 or 0 to match readFromParcel; any reorder here must be mirrored
	 * there.
	 */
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

	public static final Parcelable.Creator<MessageVoiceBody> CREATOR = new Parcelable.Creator<MessageVoiceBody>() {

		@Override
		public MessageVoiceBody createFromParcel(Parcel source) {
			MessageVoiceBody bd = new MessageVoiceBody();
			bd.readFromParcel(source);
			return bd;
		}

		@Override
		public MessageVoiceBody[] newArray(int size) {
			return new MessageVoiceBody[size];
		}

	};

	/**
	 * Copies each present key into a new bean, with uccId overriding ccrId for msgId when both
	 * exist. voiceSeconds is read as a double and narrowed to float, so 3.5 becomes 3.5f. Any
	 * exception returns null without logging.
	 */
	public static MessageBaseBody formatJson(JSONObject jsonObject) {
		MessageVoiceBody bean = null;
		try {
			bean = new MessageVoiceBody();
			if(jsonObject.has("uiNickname"))bean.nike = jsonObject.getString("uiNickname");
			if(jsonObject.has("ccrContent"))bean.content = jsonObject.getString("ccrContent");
			if(jsonObject.has("createTime"))bean.time = jsonObject.getString("createTime");
			if(jsonObject.has("uiId")) bean.userId = jsonObject.getString("uiId");
			if(jsonObject.has("ccrType")) bean.typeMessage = jsonObject.getInt("ccrType");
			if(jsonObject.has("ccrId"))bean.msgId = jsonObject.getInt("ccrId");
			if(jsonObject.has("uccId"))bean.msgId = jsonObject.getInt("uccId");
			if(jsonObject.has("uiHeadimg"))bean.uiHeadimg = jsonObject.getString("uiHeadimg");
			if(jsonObject.has("uuid"))bean.uuId = jsonObject.getString("uuid");
			if(jsonObject.has("ciId"));
			if(jsonObject.has("voiceSeconds"))
				bean.setSendTime((float) jsonObject.getDouble("voiceSeconds"));
		} catch (Exception e) {
			return null;
		}
		return bean;
	}
	/**
	 * Needs content to already hold a file name. The directory is FileUtils.SDPATH plus userId and
	 * a slash, which is created before url is set. For example, userId "42" and content "a.amr"
	 * give SDPATH + "42/a.amr". A null userId becomes the text "null" in the path.
	 */
	public void creatPath() {
		String mPath=FileUtils.SDPATH+userId+"/";
		FileUtils.creatFileToFullPath(mPath);
		url=mPath+content;
	}
	/**
	 * Reverse of creatPath: keeps the part after the last slash, so ".../42/a.amr" gives "a.amr".
	 * With no slash, lastIndexOf returns -1 and the whole url is used. An empty or null url leaves
	 * content unchanged.
	 */
	public void content() {
		if(!TextUtils.isEmpty(url)) {
			content=url.substring(url.lastIndexOf("/") + 1);
		}
	}
}
