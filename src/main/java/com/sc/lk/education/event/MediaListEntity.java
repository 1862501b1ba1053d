/*
 * Bundles an event typeId with a list of UserMediaBack records and prints both as one string.
 */
package com.sc.lk.education.event;

import com.sc.lk.education.jni.UserMediaBack;

import java.util.List;

public class MediaListEntity extends NativeEventEntity {

    public MediaListEntity(){}

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public MediaListEntity(int typeId, List<UserMediaBack> mediaList){
        this.typeId = typeId;
        this.mediaList = mediaList;
    }

    public List<UserMediaBack> mediaList;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("typeId=" + typeId + ",mediaList:{");

        if (null == mediaList || mediaList.isEmpty()) {
            return stringBuilder.append("}").toString();
        }

        // Each entry is followed by ';', so two entries give 'typeId=1,mediaList:{a;b;}'.
        for (UserMediaBack userMediaBack : mediaList) {
            stringBuilder.append(userMediaBack.toString() + ";");
        }

        return stringBuilder.append("}").toString();
    }
}
