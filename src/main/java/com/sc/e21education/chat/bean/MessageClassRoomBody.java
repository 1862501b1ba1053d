/*
 * Extends a chat message with classroom control details (classroom type, course, duration, lesson,
 * option, phone) that travel as a JSON object inside content. Three paths fill them: the full
 * constructor parses the content it is given, analysisClassRoom reparses content on an existing
 * object, and formatJson builds one from a record that uses other top-level keys and a ccrContent
 * string. Only the base fields are parcelled, since read and write are inherited unchanged.
 */
package com.sc.e21education.chat.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class MessageClassRoomBody extends MessageBaseBody {

    /**
     * These six fields come only from the content JSON and stay null when their key is absent.
     */
    public String classroomType;//课堂类型
    public String courseName;//课程名字
    public String duration;      //倒计时间
    public String lessonId; // 课程id
    public String option;      //操作
    public String sendPhone;      //学生手机号

    public MessageClassRoomBody() {

    }

    /**
     * Copies the base fields, then derives uiHeadimg by appending imageName to a fixed upload URL
     * prefix; a null imageName puts the text "null" at the end. content must not be null, since
     * content.toString() would throw a NullPointerException that the JSONException catch does not
     * handle.
     */
    public MessageClassRoomBody(String roomId, String uuId, String nike,String roleId, String time, String userId,
                                String content, String imageName, int typeMessage, int typeLayout) {
        super();
        this.nike = nike;
        this.uuId = uuId;
        this.roomId = roomId;
        this.roleId = roleId;
        this.time = time;
        this.userId = userId;
        this.content = content;
        this.uiHeadimg = "http://203.0.113.1:9000/uds/upload/" + imageName;
        this.typeMessage = typeMessage;
        this.typeLayout = typeLayout;

        // Malformed content only prints a stack trace; the object is still built, with the
        // classroom fields left null.
        try {
            JSONObject jsonObject = new JSONObject(content.toString());

            if (jsonObject.has("classroomType")) {
                this.classroomType = (jsonObject.getString("classroomType"));
            }
            if (jsonObject.has("courseName")) {
                this.courseName = (jsonObject.getString("courseName"));
            }
            if (jsonObject.has("duration")) {
                this.duration = (jsonObject.getString("duration"));
            }
            if (jsonObject.has("lessonId")) {
                this.lessonId = (jsonObject.getString("lessonId"));
            }
            if (jsonObject.has("option")) {
                this.option = (jsonObject.getString("option"));
            }
            if (jsonObject.has("sendPhone")) {
                this.sendPhone = (jsonObject.getString("sendPhone"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the same six keys to an existing instance through its setters, so a key missing from
     * content keeps whatever value the field already had.
     */
    public static void analysisClassRoom(MessageClassRoomBody mClassRoomBody) {
        try {
            JSONObject jsonObjectMsg = new JSONObject(mClassRoomBody.getContent().toString());
            if (jsonObjectMsg.has("classroomType")) {
                mClassRoomBody.setClassroomType(jsonObjectMsg.getString("classroomType"));
            }
            if (jsonObjectMsg.has("courseName")) {
                mClassRoomBody.setCourseName(jsonObjectMsg.getString("courseName"));
            }
            if (jsonObjectMsg.has("duration")) {
                mClassRoomBody.setDuration(jsonObjectMsg.getString("duration"));
            }
            if (jsonObjectMsg.has("lessonId")) {
                mClassRoomBody.setLessonId(jsonObjectMsg.getString("lessonId"));
            }
            if (jsonObjectMsg.has("option")) {
                mClassRoomBody.setOption(jsonObjectMsg.getString("option"));
            }
            if (jsonObjectMsg.has("sendPhone")) {
                mClassRoomBody.setSendPhone(jsonObjectMsg.getString("sendPhone"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a stored record: uiNickname, uiHeadimg, createTime, uuid and ciId are optional
     * top-level keys, with ciId filling roomId, while ccrContent is required and holds the
     * classroom JSON as text. The declared return type is the base class, but the object is a
     * MessageClassRoomBody, or null on failure.
     */
    public static MessageBaseBody formatJson(JSONObject jsonObject) {

        MessageClassRoomBody messageClassRoomBody = null;
        try {
            messageClassRoomBody = new MessageClassRoomBody();

            if (jsonObject.has("uiNickname")) {
                messageClassRoomBody.nike = (jsonObject.getString("uiNickname"));
            }
            if (jsonObject.has("uiHeadimg")) {
                messageClassRoomBody.uiHeadimg = (jsonObject.getString("uiHeadimg"));
            }
            if (jsonObject.has("createTime")) {
                messageClassRoomBody.time = (jsonObject.getString("createTime"));
            }
            if (jsonObject.has("uuid")) {
                messageClassRoomBody.uuId = (jsonObject.getString("uuid"));
            }

            if (jsonObject.has("ciId")) {
                messageClassRoomBody.roomId = (jsonObject.getString("ciId"));
            }

            // getString throws when ccrContent is absent, so a record without it yields null
            // rather than a body with empty classroom fields.
            String jsonString = jsonObject.getString("ccrContent");
            JSONObject jsonObjectMsg = new JSONObject(jsonString);
            if (jsonObjectMsg.has("classroomType")) {
                messageClassRoomBody.setClassroomType(jsonObjectMsg
                        .getString("classroomType"));
            }
            if (jsonObjectMsg.has("courseName")) {
                messageClassRoomBody.setCourseName(jsonObjectMsg
                        .getString("courseName"));
            }
            if (jsonObjectMsg.has("duration")) {
                messageClassRoomBody.setDuration(jsonObjectMsg
                        .getString("duration"));
            }
            if (jsonObjectMsg.has("lessonId")) {
                messageClassRoomBody.setLessonId(jsonObjectMsg
                        .getString("lessonId"));
            }
            if (jsonObjectMsg.has("option")) {
                messageClassRoomBody.setOption(jsonObjectMsg
                        .getString("option"));
            }
            if (jsonObjectMsg.has("sendPhone")) {
                messageClassRoomBody.setSendPhone(jsonObjectMsg
                        .getString("sendPhone"));
            }
            // msgId is taken from ccrContent, not the top level; when both ids are present uccId
            // wins because it is assigned last, so {"ccrId":5,"uccId":9} gives msgId 9.
            if (jsonObjectMsg.has("ccrId")) {
                messageClassRoomBody.msgId = (jsonObjectMsg
                        .getInt("ccrId"));
            }
            if (jsonObjectMsg.has("uccId")) {
                messageClassRoomBody.msgId = (jsonObjectMsg
                        .getInt("uccId"));
            }
        } catch (JSONException e) {
            // Any JSONException, including a non-numeric id, drops the partly filled object.
            e.printStackTrace();
            messageClassRoomBody = null;
        }
        return messageClassRoomBody;
    }

    public String getClassroomType() {
        return classroomType;
    }

    /**
     * analysisClassRoom reads the base-class content field through this getter.
     */
    public String getContent() {
        return content;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Null and empty both come back as "", so callers never receive null here.
     */
    public String getDuration() {
        if (TextUtils.isEmpty(duration))
            return "";
        return duration;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getOption() {
        return option;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setClassroomType(String classroomType) {
        this.classroomType = classroomType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }
}
