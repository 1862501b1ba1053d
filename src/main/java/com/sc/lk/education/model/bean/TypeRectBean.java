/*
 * A rectangle given as int x, y, width and height, all starting at 0.
 */
package com.sc.lk.education.model.bean;

/**
 * 同步文件矩形框
 */
public class TypeRectBean {

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
}
