/*
 * Text chat message bean, built from field values (optionally with a recipient id), from a server
 * JSON object, or from a Parcel through CREATOR. It adds no fields of its own, so parceling and
 * JSON parsing only fill inherited base fields.
 */
package com.sc.lk.education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class MessageTextBody extends MessageBaseBody {


	public MessageTextBody() {
	}

	/**
	 * imgurl is appended to a fixed upload prefix to form uiHeadimg; sort and barType become
	 * typeMessage and typeLayout.
	 */
	public MessageTextBody(String roomId, String uuid, String userName, String userBh, String time, String uiId, String content, String imgurl, int sort, int barType) {

		this.roomId = roomId;
		this.uuId = uuid;
		nike = userName;
		roleId = userBh;
		this.time = time;
		userId = uiId;
		this.content = content;
		uiHeadimg = "http://files.example/uds/upload/" + imgurl;
		typeMessage = sort;
		typeLayout = barType;
	}

	/**
	 * Same as the ten-argument form, but also sets acceptUserId, which that form leaves unset.
	 */
	public MessageTextBody(String roomId, String uuid, String userName, String userBh, String time, String uiId, String content, String imgurl, int sort, int  barType, String acceptUiId) {

		this.roomId = roomId;
		this.uuId = uuid;
		nike = userName;
		roleId = userBh;
		this.time = time;
		userId = uiId;
		this.content = content;
		uiHeadimg = "http://files.example/uds/upload/" + imgurl;
		typeMessage = sort;
		typeLayout = barType;
		acceptUserId = acceptUiId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Nothing beyond the base fields is read, so this must stay in step with writeToParcel below;
	 * adding a field to one side only would shift every later read.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * Parcel entry point: creates an empty bean with the no-argument constructor and lets
	 * readFromParcel fill it, so field order is defined by read/writeToParcel alone.
	 */
	public static final Parcelable.Creator<MessageTextBody> CREATOR = new Parcelable.Creator<MessageTextBody>() {

		@Override
		public MessageTextBody createFromParcel(Parcel source) {
			MessageTextBody bd = new MessageTextBody();
			bd.readFromParcel(source);
			return bd;
		}

		@Override
		public MessageTextBody[] newArray(int size) {
			return new MessageTextBody[size];
		}
	};

	/**
	 * Copies each present key into the bean; if both ccrId and uccId exist, uccId overwrites
	 * msgId. Any exception, including a wrong-typed value, yields null with nothing logged.
	 */
	public static MessageBaseBody formatJson(JSONObject jsonObject) {
		MessageTextBody messageInfoBody = null;
		try {
			messageInfoBody = new MessageTextBody();
			if(jsonObject.has("uiNickname"))messageInfoBody.nike = jsonObject.getString("uiNickname");
			if(jsonObject.has("ccrContent"))messageInfoBody.setContent(jsonObject.getString("ccrContent"));
			if(jsonObject.has("createTime"))messageInfoBody.time = jsonObject.getString("createTime");
			if(jsonObject.has("uiId")) messageInfoBody.userId = jsonObject.getString("uiId");
			if(jsonObject.has("ccrType")) messageInfoBody.typeMessage = jsonObject.getInt("ccrType");
			if(jsonObject.has("ccrId"))messageInfoBody.msgId = jsonObject.getInt("ccrId");
			if(jsonObject.has("uccId"))messageInfoBody.msgId = jsonObject.getInt("uccId");
			// The head image value is kept as sent, with no upload prefix added here.
			if(jsonObject.has("uiHeadimg"))messageInfoBody.uiHeadimg = jsonObject.getString("uiHeadimg");
			if(jsonObject.has("uuid"))messageInfoBody.uuId = jsonObject.getString("uuid");
			if(jsonObject.has("ciId"));
			if(jsonObject.has("voiceSeconds"));

		} catch (Exception  e) {

			return null;
		}
		return messageInfoBody;
	}
}
