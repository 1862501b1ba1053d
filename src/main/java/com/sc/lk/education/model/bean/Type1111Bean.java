/*
 * Plain public fields: message type id, sender id, and board width and height.
 */
package com.sc.lk.education.model.bean;

/**
 * 同步白板属性
 */
public class Type1111Bean {
    public int typeId;
    public int sendUserId;
    public int BoardWidth;
    public int BoardHeight;
}
