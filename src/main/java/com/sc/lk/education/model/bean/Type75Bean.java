/*
 * Public fields for one pointer event: message type, x, y and event code.
 */
package com.sc.lk.education.model.bean;

/**
 * 同步文件操作
 */

public class Type75Bean {
    public String typeId;
    public float x = 0;
    public float y = 0;
    public int mouseEvent;
}
