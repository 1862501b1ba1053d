/*
 * Message.what codes that MediaControlUnit posts on its handler and that NativeCallback
 * implementations switch on. The fifteen constants occupy 0x00020001 through 0x0002000F with no
 * duplicates, so each code identifies exactly one event. Declaration order does not follow numeric
 * order, for example VIDEO_DATA is 0x00020001, so new codes must be checked against every existing
 * value to keep them distinct, not only against the last one declared.
 */
package com.sc.e21education.jni;

public class NativeCallBackType {
	/**
	 * 用户进入房间通知
	 */
	public static final int NATIVE_CALLBACK_TYPE_USER_ENTER_ROOM = 0x00020002;

	/**
	 * 用户离开房间通知
	 */
	public static final int NATIVE_CALLBACK_TYPE_USER_LEAVE_ROOM = 0x00020003;

	/**
	 * 媒体打开通知
	 */
	public static final int NATIVE_CALLBACK_TYPE_MEDIA_OPEN = 0x00020007;
	/**
	 * 媒体关闭通知
	 */
	public static final int NATIVE_CALLBACK_TYPE_MEDIA_CLOSE = 0x00020008;

	/**
	 * 老师上课通知
	 */
	public static final int NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS = 0x00020009;
	/**
	 * 老师下课通知
	 */
	public static final int NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS = 0x0002000A;

	/**
	 * 老师上课焦点切换
	 */
	public static final int NATIVE_CALLBACK_TYPE_TEACHER_CLASS_MODEL_CHANGE = 0x0002000B;

	/**
	 * 视频数据到来
	 */
	public static final int NATIVE_CALLBACK_TYPE_VIDEO_DATA = 0x00020001;
	/**
	 * 联动mcu失败
	 */
	public static final int NATIVE_CALLBACK_TYPE_MCU_LINKAGE_FAILED = 0x00020006;
	/**
	 * 联动mcu成功
	 */
	public static final int NATIVE_CALLBACK_TYPE_MCU_LINKAGE_SUCCEED = 0x00020005;
	/**
	 * mcu连接中断
	 */
	public static final int NATIVE_CALLBACK_TYPE_MCU_LINKAGE_INTERRUPT = 0x00020004;
	public static final int NATIVE_CALLBACK_TYPE_MEDIA_OPEN_DOWN = 0x0002000F;
	
	/**
	 * 白板   展开窗口
	 */
	public static final int NATIVE_CALLBACK_TYPE_SHARE_WRITE_START = 0x0002000C;
	
	public static final int NATIVE_CALLBACK_TYPE_SHARE_WRITE_START_LAST = 0x0002000E;
	/**
	 * 白板 关闭窗口
	 */
	public static final int NATIVE_CALLBACK_TYPE_SHARE_WRITE_STOP = 0x0002000D;


}
