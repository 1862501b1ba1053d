/*
 * Converts chat history records from the server into message body objects, with one method for
 * group history and one for one-to-one history. Each record's type string is parsed to an int code
 * that picks the body class. The sender id is compared with the current user's id to choose side 1
 * for own messages and 0 for others, while notifications and classroom entries get fixed sides 2
 * and 3. Records with an empty type or an unknown code are dropped, and the finished list is
 * reversed before it is returned.
 */
package com.sc.lk.education.chat.utils;

import android.text.TextUtils;

import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.chat.bean.MessageClassRoomBody;
import com.sc.lk.education.chat.bean.MessageGiftBody;
import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.chat.bean.MessageNotificationBody;
import com.sc.lk.education.chat.bean.MessageTextBody;
import com.sc.lk.education.chat.bean.MessageVoiceBody;
import com.sc.lk.education.chat.socket.SocketManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.http.response.ResponseChatMultHistory;
import com.sc.lk.education.model.http.response.ResponseChatSingleHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state: both methods are static and query the current user through UserInfoManager for
 * each record of type 0, 10, 20 or 50.
 */
public class ChatDataManager {

    /**
     * Builds one body per usable group record, passing cgiId as the conversation id and
     * SocketManager.ROLEID as the role of every body. The input list is read but not changed. A
     * type string that is not a whole number makes Integer.parseInt throw NumberFormatException
     * out of the method.
     */
    public static List<MessageBaseBody> switchMultiChatRecord(String cgiId, List<ResponseChatMultHistory.ChatMultiHistoryBean> list) {
        List<MessageBaseBody> bodyList = new ArrayList<>();
        // An empty cgiId returns before the list is read, so a null list only matters when cgiId
        // is set.
        if (TextUtils.isEmpty(cgiId)) {
            return bodyList;
        }
        for (int i = 0; i < list.size(); i++) {
            // Records with an empty type are skipped instead of parsed, since Integer.parseInt
            // would throw on them.
            if (TextUtils.isEmpty(list.get(i).getCcrType())) {
                continue;
            }
            ResponseChatMultHistory.ChatMultiHistoryBean m = list.get(i);
            // The parsed code matches the ChatConstants types 0, 10, 20 and 50; codes 100 and 110
            // have no constant there.
            int type = Integer.parseInt(m.getCcrType());

            switch (type) {
                case 0:
                    // Both branches build the same text body except for the last argument: 1 when
                    // the trimmed sender id equals the trimmed current user id, 0 otherwise.
                    // Content is trimmed, but the sender id passed in is not.
                    if (TextUtils.equals(UserInfoManager.getInstance().queryUserID().trim(), m.getUiId().trim())) {
                        MessageTextBody textBody = new MessageTextBody(cgiId, m.getUuid(), m.getUiNickname(),
                                SocketManager.ROLEID, m.getCreateTime(), m.getUiId(), m.getCcrContent().trim(),
                                m.getUiHeadimg(), 0, 1);
                        bodyList.add(textBody);
                    } else {
                        MessageTextBody textBody = new MessageTextBody(cgiId, m.getUuid(), m.getUiNickname(),
                                SocketManager.ROLEID, m.getCreateTime(), m.getUiId(), m.getCcrContent().trim(),
                                m.getUiHeadimg(), 0, 0);
                        bodyList.add(textBody);
                    }
                    break;
                // Image bodies take the untrimmed content and the trimmed sender id, in a
                // different argument order from text bodies.
                case 10:
                    if (TextUtils.equals(UserInfoManager.getInstance().queryUserID().trim(), m.getUiId().trim())) {
                        MessageImgBody imgBody = new MessageImgBody(
                                cgiId, SocketManager.ROLEID, m.getUiId().trim(),m.getCreateTime(),
                                m.getUuid(), m.getUiNickname(), m.getUiHeadimg(), m.getCcrContent(),
                                10, 1);
                        bodyList.add(imgBody);
                    } else {
                        MessageImgBody imgBody = new MessageImgBody(
                                cgiId, SocketManager.ROLEID, m.getUiId().trim(),m.getCreateTime(),
                                m.getUuid(), m.getUiNickname(), m.getUiHeadimg(), m.getCcrContent(),
                                10, 0);
                        bodyList.add(imgBody);
                    }

                    break;
                case 20:
                    if (TextUtils.equals(UserInfoManager.getInstance().queryUserID().trim(), m.getUiId().trim())) {
                        // Voice length comes from voiceSeconds as a whole number: "12" gives
                        // 12.0f, an empty value leaves 0, and a decimal such as "2.5" makes
                        // Integer.parseInt throw. The fixed "1" argument is passed for every voice
                        // record.
                        float voiceTime = 0f;
                        if(!TextUtils.isEmpty(m.getVoiceSeconds())){
                            voiceTime = Integer.parseInt(m.getVoiceSeconds());
                        }
                        MessageVoiceBody voiceBody = new MessageVoiceBody(m.getUuid(), m.getUiHeadimg(), m.getUiNickname(),
                                SocketManager.ROLEID, m.getUiId().trim(), m.getCcrContent(), "1", cgiId,
                                voiceTime, m.getCreateTime(),
                                20, 1);
                        bodyList.add(voiceBody);

                    } else {
                        float voiceTime = 0f;
                        if(!TextUtils.isEmpty(m.getVoiceSeconds())){
                            voiceTime = Integer.parseInt(m.getVoiceSeconds());
                        }
                        MessageVoiceBody voiceBody = new MessageVoiceBody(m.getUuid(), m.getUiHeadimg(), m.getUiNickname(),
                                SocketManager.ROLEID, m.getUiId().trim(), m.getCcrContent(), "1", cgiId,
                                voiceTime, m.getCreateTime(),
                                20, 0);
                        bodyList.add(voiceBody);
                    }
                    break;
                // Gift bodies trim the content and pass the sender id untrimmed, as text bodies
                // do.
                case 50:
                    if (TextUtils.equals(UserInfoManager.getInstance().queryUserID().trim(), m.getUiId().trim())) {
                        MessageGiftBody giftBody = new MessageGiftBody(
                                cgiId, m.getUuid(), m.getUiNickname(), SocketManager.ROLEID, m.getCreateTime(),
                                m.getUiId(), m.getCcrContent().trim(), m.getUiHeadimg(),
                                50, 1);
                        bodyList.add(giftBody);
                    } else {
                        MessageGiftBody giftBody = new MessageGiftBody(
                                cgiId, m.getUuid(), m.getUiNickname(), SocketManager.ROLEID, m.getCreateTime(),
                                m.getUiId(), m.getCcrContent().trim(), m.getUiHeadimg(),
                                50, 0);
                        bodyList.add(giftBody);
                    }
                    break;
                // Notifications ignore who sent them and always get side 2, with the sender id
                // trimmed.
                case 100:
                    MessageNotificationBody nBody = new MessageNotificationBody(
                            cgiId, m.getUuid(), m.getUiNickname(),
                            SocketManager.ROLEID, m.getCreateTime(),
                            m.getUiId().trim(), m.getCcrContent(), m.getUiHeadimg(),
                            100, 2);
                    bodyList.add(nBody);
                    break;
                // Classroom records get side 3 and reuse cgiId, and the content is passed through
                // without being parsed. With no break, this case falls into default, which only
                // breaks.
                case 110:
                    MessageClassRoomBody classRoomBody = new MessageClassRoomBody(
                            cgiId, m.getUuid(), m.getUiNickname(),
                            SocketManager.ROLEID, m.getCreateTime(),
                            m.getUiId().trim(), m.getCcrContent(), m.getUiHeadimg(),
                            110, 3);
                    bodyList.add(classRoomBody);

                default:

                    break;
            }
        }
        // Reversal makes the last input record the first output element: records A, B, C come back
        // as C, B, A.
        Collections.reverse(bodyList);

        return bodyList;
    }

    /**
     * Does the same conversion for one-to-one history, reading the Ucr fields and getUiName. Text,
     * image and voice bodies also receive getReviceUiId, but gift and notification bodies do not.
     * An empty cgiId again returns an empty list.
     */
    public static List<MessageBaseBody> switchSingleChatRecord(String cgiId, List<ResponseChatSingleHistory.ChatSingleHistoryBean> list) {
        List<MessageBaseBody> bodyList = new ArrayList<>();
        if (TextUtils.isEmpty(cgiId)) {
            return bodyList;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getUcrType())) {
                continue;
            }
            ResponseChatSingleHistory.ChatSingleHistoryBean m = list.get(i);
            int type = Integer.parseInt(m.getUcrType());

            switch (type) {
                case 0:
                    // Side is chosen as in the group method, and the receiver id from
                    // getReviceUiId follows the side value.
                    if (TextUtils.equals(UserInfoManager.getInstance().queryUserID().trim(), m.getUiId().trim())) {
                        MessageTextBody textBody = new MessageTextBody(cgiId, m.getUuid(), m.getUiName(),
                                SocketManager.ROLEID, m.getCreateTime(), m.getUiId(), m.getUcrContent().trim(),
                                m.getUiHeadimg(), 0,
                                1, m.getReviceUiId());
                        bodyList.add(textBody);
                    } else {
                        MessageTextBody textBody = new MessageTextBody(cgiId, m.getUuid(), m.getUiName(),
                                SocketManager.ROLEID, m.getCreateTime(), m.getUiId(), m.getUcrContent().trim(),
                                m.getUiHeadimg(), 0,
                                0, m.getReviceUiId());
                        bodyList.add(textBody);
                    }
                    break;
                case 10:
                    if (TextUtils.equals(UserInfoManager.getInstance().queryUserID().trim(), m.getUiId().trim())) {
                        MessageImgBody imgBody = new MessageImgBody(
                                cgiId, SocketManager.ROLEID, m.getUiId().trim(),m.getCreateTime(),
                                m.getUuid(), m.getUiName(), m.getUiHeadimg(), m.getUcrContent(),
                                10, 1, m.getReviceUiId());
                        bodyList.add(imgBody);
                    } else {
                        MessageImgBody imgBody = new MessageImgBody(
                                cgiId, SocketManager.ROLEID, m.getUiId().trim(),m.getCreateTime(),
                                m.getUuid(), m.getUiName(), m.getUiHeadimg(), m.getUcrContent(),
                                10, 0, m.getReviceUiId());
                        bodyList.add(imgBody);
                    }

                    break;
                case 20:
                    if (TextUtils.equals(UserInfoManager.getInstance().queryUserID().trim(), m.getUiId().trim())) {
                        float voiceTime = 0f;
                        if(!TextUtils.isEmpty(m.getVoiceSeconds())){
                            voiceTime = Integer.parseInt(m.getVoiceSeconds());
                        }
                        MessageVoiceBody voiceBody = new MessageVoiceBody(m.getUuid(), m.getUiHeadimg(), m.getUiName(),
                                SocketManager.ROLEID, m.getUiId().trim(), m.getUcrContent(), "1", cgiId,
                                voiceTime,
                                m.getCreateTime(),
                                20, 1, m.getReviceUiId());
                        bodyList.add(voiceBody);

                    } else {
                        float voiceTime = 0f;
                        if(!TextUtils.isEmpty(m.getVoiceSeconds())){
                            voiceTime = Integer.parseInt(m.getVoiceSeconds());
                        }
                        MessageVoiceBody voiceBody = new MessageVoiceBody(m.getUuid(), m.getUiHeadimg(), m.getUiName(),
                                SocketManager.ROLEID, m.getUiId().trim(), m.getUcrContent(), "1", cgiId,
                                voiceTime,
                                m.getCreateTime(),
                                20, 0, m.getReviceUiId());
                        bodyList.add(voiceBody);
                    }
                    break;
                // Gift bodies here take no receiver id, so the one-to-one receiver is not carried
                // for gifts.
                case 50:
                    if (TextUtils.equals(UserInfoManager.getInstance().queryUserID().trim(), m.getUiId().trim())) {
                        MessageGiftBody giftBody = new MessageGiftBody(
                                cgiId, m.getUuid(), m.getUiName(), SocketManager.ROLEID, m.getCreateTime(),
                                m.getUiId(), m.getUcrContent().trim(), m.getUiHeadimg(),
                                50, 1);
                        bodyList.add(giftBody);
                    } else {
                        MessageGiftBody giftBody = new MessageGiftBody(
                                cgiId, m.getUuid(), m.getUiName(), SocketManager.ROLEID, m.getCreateTime(),
                                m.getUiId(), m.getUcrContent().trim(), m.getUiHeadimg(),
                                50, 0);
                        bodyList.add(giftBody);
                    }
                    break;
                case 100:
                    MessageNotificationBody nBody = new MessageNotificationBody(
                            cgiId, m.getUuid(), m.getUiName(),
                            SocketManager.ROLEID, m.getCreateTime(),
                            m.getUiId().trim(), m.getUcrContent(), m.getUiHeadimg(),
                            100, 2);
                    bodyList.add(nBody);
                    break;
                // Unlike the group method, the content is parsed as a JSON object, and its roomId
                // string becomes the body's first argument in place of cgiId. A record whose
                // content lacks roomId or has it empty adds nothing. Content that is not valid
                // JSON is printed and skipped, so one bad record does not stop the loop.
                case 110:
                    try {
                        JSONObject jsonRoomEnter = new JSONObject(m.getUcrContent().toString());
                        String roomId = null;
                        if(jsonRoomEnter.has("roomId")){
                            roomId = jsonRoomEnter.getString("roomId");
                        }
                        if(!TextUtils.isEmpty(roomId)){
                            MessageClassRoomBody classRoomBody = new MessageClassRoomBody(
                                    roomId, m.getUuid(), m.getUiName(),
                                    SocketManager.ROLEID, m.getCreateTime(),
                                    m.getUiId().trim(), m.getUcrContent(), m.getUiHeadimg(),
                                    110, 3);
                            bodyList.add(classRoomBody);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                default:

                    break;
            }
        }
        // This is reversed the same way as group history, so the last input record comes first.
        Collections.reverse(bodyList);

        return bodyList;
    }

}
