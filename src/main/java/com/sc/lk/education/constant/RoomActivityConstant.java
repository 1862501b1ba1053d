/*
 * Shared integer and string constants for a classroom room: teaching modes, where a user joined
 * from, a user's role in the room, two request codes, and a file-page URL prefix.
 */
package com.sc.lk.education.constant;

public class RoomActivityConstant {
    public final static int MODEL_OF_TUTORSHIP = 0;//辅导模式
    public final static int MODEL_OF_TEACHING = 1;//教学模式
    public final static int MODEL_OF_HIGH_DEFINITION = 2;//高清模式
    public final static int MODEL_OF_STOP_CLASS = -1;//停止上课

    public final static int USER_FROM_PC = 1;//1 pc
    public final static int USER_FROM_PHONE_ANDROID = 2;//2 手机android
    public final static int USER_FROM_PHONE_IOS = 3;//3 手机ios
    public final static int USER_FROM_WEB = 4;//4 web网页
    public final static int USER_LEAVE_ROOM = 5;//5 退房

    public final static int USER_TYPE_USER_OF_ROOM = 1;//房间内用户
    public final static int USER_TYPE_TEMPORARY_USER_OF_ROOM = 2;//房间内临时
    public final static int USER_TYPE_TEACHER_OF_ROOM = 3;//房间内老师
    public final static int USER_TYPE_MANAGER_OF_ROOM = 4;//房间内管理员

    /**
     * 3 << 13 is 24576, so the two request codes are 24577 and 24578. They share the high bits and
     * differ only in the low bits.
     */
    public final static int START_ALBUMACTIVITY_FROM_ROOMCHATDIALOGFRGMENT = 3 << 13 | 0x01;
    public final static int START_ALBUMACTIVITY_FROM_ROOMOPERATIONFRAGMENT = 3 << 13 | 0x02;

    /**
     * The URL ends with "nfrId=", so callers append a file id to it.
     */
    public final static String WPS_FILE_PATH = "http://203.0.113.10:10001/static/file.html?nfrId=";
}
