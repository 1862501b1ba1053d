/*
 * Rectangle origin and size as public ints, all starting at zero.
 */
package com.sc.e21education.model.bean;

/**
 * type 72 共享课件 矩形
 */
public class TypeRectBean {
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
}
