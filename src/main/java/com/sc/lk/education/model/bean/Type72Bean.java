/*
 * Public fields describing one shared file's page, rotation, display mode and offset, with two
 * derived checks.
 */
package com.sc.lk.education.model.bean;

/**
 * 同步文件数据
 */

public class Type72Bean {
    public String typeId;
    public int id = 0;
    public String fileName;
    public String fileType;
    public int curRotateAngle = 0;
    public int totalPageCount = 0;
    public int curPage = 0;
    public int fileUploaderUserId = 0;
    public int sendUserId = 0;
    public int picDispMode = 0;
    public float moveX = 0;
    public float moveY = 0;

    /**
     * True only for exactly 90 or 270, so an angle such as 450 gives false.
     */
    public boolean isRotate(){
        return curRotateAngle == 90 || curRotateAngle == 270;
    }

    /**
     * Display mode 1 means full screen, and every other value means not full screen.
     */
    public boolean isFullScreen() {
        return picDispMode == 1;
    }
}
