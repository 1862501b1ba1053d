/*
 * Base room event extended by BoardEventEntity and MediaBackEntity, with public mutable fields set
 * directly or through the constructors. Unset string fields stay null and typeId stays 0. toString
 * prints each field in braces without quoting, so a null shows as the word null.
 */
package com.sc.lk.education.event;

/**
 * 房间内native/信令事件
 */
public class NativeEventEntity {

    public int typeId;
    public String content;
    public String acceptUserId;
    public String sendUserId;

    public NativeEventEntity(){}

    public NativeEventEntity(int typeId, String sendUserId){
        this.typeId = typeId;
        this.sendUserId = sendUserId;
    }

    public NativeEventEntity(int typeId, String content, String acceptUserId, String sendUserId){
        this.typeId = typeId;
        this.content = content;
        this.acceptUserId = acceptUserId;
        this.sendUserId = sendUserId;
    }

    @Override
    public String toString() {
        return "{" +
                "typeId:" + typeId +
                ",content:" + content +
                ",acceptUserId:" + acceptUserId +
                ",sendUserId:" + sendUserId +
                '}';
    }
}
