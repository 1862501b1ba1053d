/*
 * Class-room message that adds classroom type, course name, duration, lesson id, option and phone,
 * all taken from a JSON content string. The full constructor parses content directly,
 * analysisClassRoom re-parses the content of an existing instance, and formatJson builds an
 * instance from a record whose details sit inside a ccrContent string. The constructor and
 * analysisClassRoom print JSON errors and keep whatever fields were set; formatJson returns null
 * instead. The class has no parcel overrides of its own, so only the base fields go through the
 * parcel.
 */
package com.sc.lk.education.chat.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程消息
 */
@SuppressLint("ParcelCreator")
public class MessageClassRoomBody extends MessageBaseBody {
    public String classroomType;
    public String courseName;
    public String duration;
    public String lessonId;
    public String option;
    public String sendPhone;

    public MessageClassRoomBody(){}
    public MessageClassRoomBody(String roomId,String uuid,String nike,String roleId,String time,String userId,String content,String headImg,int typeMessage,int typeLayout){
        this.nike=nike;
        this.uuId = uuid;
        this.roomId=roomId;
        this.roleId=roleId;
        this.time=time;
        this.userId=userId;
        this.content=content;
        // The avatar URL is a fixed upload prefix followed by headImg, so a null headImg produces
        // a URL that ends in "null".
        this.uiHeadimg= "http://files.example/uds/upload/"+headImg;
        this.typeMessage=typeMessage;
        this.typeLayout=typeLayout;
        try {
            // Calling toString on a null content throws NullPointerException, which this catch
            // does not handle. Malformed JSON is only logged, and the fields parsed before the
            // error stay set.
            JSONObject json = new JSONObject(content.toString());
            if(json.has("classroomType")) this.classroomType = json.getString("classroomType");
            if(json.has("courseName")) this.courseName = json.getString("courseName");
            if(json.has("duration")) this.duration = json.getString("duration");
            if(json.has("lessonId")) this.lessonId = json.getString("lessonId");
            if(json.has("option")) this.option = json.getString("option");
            if(json.has("sendPhone"))this.sendPhone = json.getString("sendPhone");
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
    public String getClassroomType () {
        return classroomType;
    }
    public void setClassroomType (String classroomType) {
        this.classroomType = classroomType;
    }

    public String getCourseName () {
        return courseName;
    }
    public void setCourseName (String courseName) {
        this.courseName = courseName;
    }

    public String getDuration () {
        // Returns an empty string instead of null or empty, so callers can display the value
        // without a null check.
        return TextUtils.isEmpty(duration)?"":duration;
    }

    public void setDuration (String duration) {
        this.duration = duration;
    }

    public String getLessonId () {
        return lessonId;
    }

    public void setLessonId (String lessonId) {
        this.lessonId = lessonId;
    }

    public String getOption () {
        return option;
    }

    public void setOption (String option) {
        this.option = option;
    }

    public String getSendPhone () {
        return sendPhone;
    }

    public void setSendPhone (String sendPhone) {
        this.sendPhone = sendPhone;
    }

    /**
     * Copies each key found in the instance's content JSON onto the same instance; keys that are
     * absent keep their old values. A null content throws NullPointerException past the
     * JSONException catch.
     */
    public static void analysisClassRoom(MessageClassRoomBody out) {
        try {
            JSONObject jsonObject = new JSONObject(out.getContent().toString());
            if (jsonObject.has("classroomType")) {
                out.setClassroomType(jsonObject.getString("classroomType"));
            }
            if (jsonObject.has("courseName")) {
                out.setCourseName(jsonObject.getString("courseName"));
            }
            if (jsonObject.has("duration")) {
                out.setDuration(jsonObject.getString("duration"));
            }
            if (jsonObject.has("lessonId")) {
                out.setLessonId(jsonObject.getString("lessonId"));
            }
            if (jsonObject.has("option")) {
                out.setOption(jsonObject.getString("option"));
            }
            if (jsonObject.has("sendPhone")) {
                out.setSendPhone(jsonObject.getString("sendPhone"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nickname, avatar, time and uuid come from the outer record. The classroom fields, message id
     * and roomId come from the nested ccrContent JSON. If ccrContent is missing or invalid,
     * getString or the JSONObject constructor throws and the method returns null.
     */
    public static MessageBaseBody formatJson(JSONObject json) {
        try {
            MessageClassRoomBody out = new MessageClassRoomBody();
            if(json.has("uiNickname")){
                out.setNike(json.getString("uiNickname"));
            }
            if (json.has("uiHeadimg"))out.setUiHeadimg(json.getString("uiHeadimg"));
            if (json.has("createTime"))out.setTime(json.getString("createTime"));
            if (json.has("uuid"))out.setUuId(json.getString("uuid"));
                //解析ccrContent里的内容
            String ccrContent = json.getString("ccrContent");
                JSONObject jsonObject = new JSONObject(ccrContent);
                if(jsonObject.has("classroomType")){
                    out.setClassroomType(jsonObject.getString("classroomType"));
                }
            if(jsonObject.has("courseName")){
                out.setCourseName(jsonObject.getString("courseName"));
            }
            if(jsonObject.has("duration")){
                out.setDuration(jsonObject.getString("duration"));
            }
            if(jsonObject.has("lessonId")){
                out.setLessonId(jsonObject.getString("lessonId"));
            }
            if(jsonObject.has("option")){
                out.setOption(jsonObject.getString("option"));
            }
            if(jsonObject.has("sendPhone")){
                out.setSendPhone(jsonObject.getString("sendPhone"));
            }
            // When ccrId and uccId are both present, uccId wins because it is assigned last.
            if(jsonObject.has("ccrId")){
                out.msgId = jsonObject.getInt("ccrId");
            }
            if(jsonObject.has("uccId")){
                out.msgId = jsonObject.getInt("uccId");
            }
            if(jsonObject.has("roomId")){
                out.setRoomId(jsonObject.getString("roomId"));
            }
            return out;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
