/*
 * Carries a room event holding the board's width and height; toString prints typeId, sendUserId
 * and both sizes, leaving out content and acceptUserId.
 */
package com.sc.lk.education.event;

/**
 * 白板宽高
 */
public class BoardEventEntity extends NativeEventEntity {

    public int BoardWidth;
    public int BoardHeight;

    public BoardEventEntity(){}

    @Override
    public String toString() {
        return "{" +
                "typeId:" + typeId +
                ",sendUserId:" + sendUserId +
                ",BoardWidth:" + BoardWidth +
                ",BoardHeight:" + BoardHeight +
                '}';
    }
}
