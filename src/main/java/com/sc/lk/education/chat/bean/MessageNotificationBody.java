/*
 * Builds notification message beans, either from explicit field values or by copying selected keys
 * out of a JSON object into the inherited base fields. Neither path sets content-specific fields
 * beyond content itself.
 */
package com.sc.lk.education.chat.bean;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class MessageNotificationBody extends MessageBaseBody {

	public MessageNotificationBody() {
	}

	/**
	 * The head image URL is built by putting a fixed upload prefix before imgurl, so callers pass
	 * only the stored file part. sort becomes typeMessage and barType becomes typeLayout.
	 */
	public MessageNotificationBody(String roomId, String uuid, String userName, String userBh, String currentTime, String uiId, String content, String imgurl, int sort, int  barType) {

		this.nike = userName;
		this.uuId = uuid;
		this.roomId = roomId;
		roleId = userBh;
		time = currentTime;
		userId = uiId;
		this.content = content;
		uiHeadimg = "http://files.example/uds/upload/" + imgurl;
		typeMessage = sort;
		typeLayout = barType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Only keys present in the object are copied; absent keys leave the field at its default. When
	 * both ccrId and uccId exist, uccId wins because it is assigned last. A wrong-typed value
	 * makes getString/getInt throw JSONException, which is printed and turns the result into null.
	 * uiHeadimg is stored as given, without the prefix the constructor adds.
	 */
	public static MessageBaseBody formatJson(JSONObject jsonObject) {
		MessageNotificationBody messageInfoBody = null;
		try {
			messageInfoBody = new MessageNotificationBody();
			if(jsonObject.has("uiNickname"))messageInfoBody.nike = jsonObject.getString("uiNickname");
			if(jsonObject.has("uiHeadimg"))messageInfoBody.uiHeadimg = jsonObject.getString("uiHeadimg");
			if(jsonObject.has("createTime"))messageInfoBody.time = jsonObject.getString("createTime");
			if(jsonObject.has("uuid"))messageInfoBody.uuId = jsonObject.getString("uuid");
			if(jsonObject.has("ccrContent"))messageInfoBody.setContent(jsonObject.getString("ccrContent"));
			if(jsonObject.has("ccrId"))messageInfoBody.msgId = jsonObject.getInt("ccrId");
			if(jsonObject.has("uccId"))messageInfoBody.msgId = jsonObject.getInt("uccId");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return messageInfoBody;
	}
}
