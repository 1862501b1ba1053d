/*
 * Carries a notice message using only the inherited fields, filled either by the constructor or
 * from a server record by formatJson.
 */
package com.sc.e21education.chat.bean;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 警告 & 禁言
 */
@SuppressLint("ParcelCreator")
public class MessageNotificationBody extends MessageBaseBody {


    public MessageNotificationBody() {
    }

    /**
     * Stores the head image as a fixed upload URL followed by headimg, whereas formatJson keeps
     * the record's uiHeadimg exactly as given.
     */
    public MessageNotificationBody(String roomId, String uuId, String nike, String roleId, String time, String userId, String content, String headimg, int typeMessage, int typeLayout) {
        this.nike = nike; // 姓名
        this.uuId = uuId; // 接收人ID
        this.roomId = roomId;
        this.roleId = roleId; // 角色ID
        this.time = time; // 时间
        this.userId = userId; // 发送ID
        this.content = content; // 内容
        this.uiHeadimg = "http://203.0.113.10:9000/uds/upload/" + headimg; // 头像
        this.typeMessage = typeMessage; // 类型
        this.typeLayout = typeLayout; // 左右标识
    }

    /**
     * Copies each key present and leaves absent ones null or zero. With both ccrId and uccId,
     * uccId wins because it is read last. A JSONException, for example a non-numeric ccrId, prints
     * the trace and returns null.
     */
    public static MessageBaseBody formatJson(org.json.JSONObject jsonObject) {
        MessageNotificationBody notificationBody;
        try {
            notificationBody = new MessageNotificationBody();
            if (jsonObject.has("uiNickname"))
                notificationBody.nike = jsonObject.getString("uiNickname");
            if (jsonObject.has("uiHeadimg"))
                notificationBody.uiHeadimg = jsonObject.getString("uiHeadimg");
            if (jsonObject.has("createTime"))
                notificationBody.time = jsonObject.getString("createTime");
            if (jsonObject.has("uuid"))
                notificationBody.uuId = jsonObject.getString("uuid");
            if (jsonObject.has("ccrContent"))
                notificationBody.content = jsonObject.getString("ccrContent");
            if (jsonObject.has("ccrId"))
                notificationBody.msgId = jsonObject.getInt("ccrId");
            if (jsonObject.has("uccId"))
                notificationBody.msgId = jsonObject.getInt("uccId");
        } catch (JSONException e) {
            e.printStackTrace();
            notificationBody = null;
        }
        return notificationBody;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
