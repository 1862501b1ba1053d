/*
 * Event entity for a dragged picture: the inherited message fields plus x and y offsets, all
 * printed by toString.
 */
package com.sc.lk.education.event;

/**
 * 拖拽图片移动
 */
public class PictureMoveEventEntity extends NativeEventEntity {

    public float x;         //x轴移动
    public float y;         //y轴移动

    public PictureMoveEventEntity(){}

    /**
     * x and y are not set here and stay 0 until assigned or filled by JSON parsing.
     */
    public PictureMoveEventEntity(int typeId, String content, String acceptUserId, String sendUserId){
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
                ",x:" + x +
                ",y:" + y +
                '}';
    }
}
