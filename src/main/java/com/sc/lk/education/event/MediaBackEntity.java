/*
 * Wraps a UserMediaBack in a room event with a type and, optionally, content. Neither constructor
 * sets sendUserId or acceptUserId, so both stay null, and toString nests media's own string form
 * in braces.
 */
package com.sc.lk.education.event;

import com.sc.lk.education.jni.UserMediaBack;

/**
 * 上麦/下麦/分屏
 */
public class MediaBackEntity extends NativeEventEntity {

    public UserMediaBack media;

    public MediaBackEntity(int typeId, UserMediaBack media){
        this.typeId = typeId;
        this.media = media;
    }

    public MediaBackEntity(int typeId, String content, UserMediaBack media){
        this.typeId = typeId;
        this.content = content;
        this.media = media;
    }

    @Override
    public String toString() {
        return "typeId=" + typeId + ",content=" + content + ",media:{" + media + "}";
    }
}
