/*
 * Public-field holder for shared courseware state; the counters and ids start at 0, BoardColor
 * starts at 1, and rect and the strings start null.
 */
package com.sc.e21education.model.bean;

/**
 * type 72 共享课件
 */
public class Type72Bean {

    public int id = 0; // 课件标识

    public TypeRectBean rect; // wb_rect_t

    public int curRotateAngle = 0;
    public int totalPageCount = 0;
    public int curPage = 0;

    public String fileType;
    public int mouseEvent;
    public String typeId;
    public String fileName;

    public int fileUploaderUserId = 0;
    public int sendUserId = 0;

    public int picDispMode = 0;

    public int BoardColor = 1;


}
