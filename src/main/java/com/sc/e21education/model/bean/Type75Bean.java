/*
 * Pairs a rectangle with a mouse event code; rect starts null.
 */
package com.sc.e21education.model.bean;

/**
 * 鼠标事件
 */
public class Type75Bean {
    public TypeRectBean rect;
    public int mouseEvent;
}
