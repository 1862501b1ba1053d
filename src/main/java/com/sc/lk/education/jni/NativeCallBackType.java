/*
 * Holds the int codes that MediaControlUnit's callbacks place in Message.what for the
 * NativeCallback receiver. The values run one apart from 131073 to 131087 and must stay distinct,
 * since receivers switch on them. Of these, the shown callbacks post USER_ENTER_ROOM,
 * USER_LEAVE_ROOM, the three MCU linkage codes, MEDIA_OPEN and MEDIA_CLOSE.
 */
package com.sc.lk.education.jni;

/**
 * Native回调类型
 */
public class NativeCallBackType {

    /** 视频数据 */
    public static final int NATIVE_CALLBACK_TYPE_VIDEO_DATA = 131073;

    /** 用户进入房间 */
    public static final int NATIVE_CALLBACK_TYPE_USER_ENTER_ROOM = 131074;

    /** 用户离开 */
    public static final int NATIVE_CALLBACK_TYPE_USER_LEAVE_ROOM = 131075;

    /** MCU联动中断 */
    public static final int NATIVE_CALLBACK_TYPE_MCU_LINKAGE_INTERRUPT = 131076;

    /** MCU联动成功 */
    public static final int NATIVE_CALLBACK_TYPE_MCU_LINKAGE_SUCCEED = 131077;

    /** MCU联动失败 */
    public static final int NATIVE_CALLBACK_TYPE_MCU_LINKAGE_FAILED = 131078;

    /** 媒体流写入开启 */
    public static final int NATIVE_CALLBACK_TYPE_MEDIA_OPEN = 131079;

    /** 媒体流写入关闭 */
    public static final int NATIVE_CALLBACK_TYPE_MEDIA_CLOSE = 131080;

    /** 老师开始上课 */
    public static final int NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS = 131081;

    /** 老师结束上课 */
    public static final int NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS = 131082;

    /** 老师课堂模式改变 */
    public static final int NATIVE_CALLBACK_TYPE_TEACHER_CLASS_MODEL_CHANGE = 131083;

    /** 共享写入开始 */
    public static final int NATIVE_CALLBACK_TYPE_SHARE_WRITE_START = 131084;

    /** 共享写入中断 */
    public static final int NATIVE_CALLBACK_TYPE_SHARE_WRITE_STOP = 131085;

    /** 共享写入完成 */
    public static final int NATIVE_CALLBACK_TYPE_SHARE_WRITE_START_LAST = 131086;

    /**
     * The last code, one past SHARE_WRITE_START_LAST. No callback in MediaControlUnit posts it.
     */
    public static final int NATIVE_CALLBACK_TYPE_MEDIA_OPEN_DOWN = 131087;
}
