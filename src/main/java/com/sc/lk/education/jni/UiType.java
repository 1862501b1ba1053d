/*
 * Integer event codes, each described by its own comment, which also names the payload type where
 * there is one. The values 0x00 to 0x12 run in unbroken order (0x0a is 10, 0x12 is 18). The last
 * three constants stand apart at 0x6d, 0x65 and 0x63, which are 109, 101 and 99. They are not in
 * ascending order. Code that switches on these codes must use the same numbers as the side that
 * sends them, so changing a value breaks matching for any place that still uses the old number.
 */
package com.sc.lk.education.jni;

public class UiType
{
	/** 举手 */
	public static final int K12MCU2UI_HAND_UP = 0x00;
	
	/** 放下，暂停对话 */
	public static final int K12MCU2UI_HAND_DOWN = 0x01;
	
	/** 有新多媒体资源到来, UserMedia 中携带媒体信息 */
	public static final int K12MCU2UI_NEW_M_COMING = 0x02;
	
	/** 远端多媒体数据停止，UserMedia 中携带媒体信息 */
	public static final int K12MCU2UI_CLOSE_MEDIA = 0x03;
	
	/** 有用户进入房间，int 中携带用户id */
	public static final int K12MCU2UI_USER_ENTER_ROOM = 0x04;
	
	/** 有用户离开房间，int 中携带用户id */
	public static final int K12MCU2UI_USER_LEAVE_ROOM = 0x05;
	
	/** 有用户打开多媒体数据，int 中携带用户id */
	public static final int K12MCU2UI_OPEN_USER_MEDIA_STATE = 0x06;
	
	/** 断开 MCU 连接 */
	public static final int K12MCU2UI_DISCONNECT_FROM_MCU = 0x07;
	
	/** 获取多媒体设备信息，暂未定义，当前用户所开多媒体资源 */
	public static final int K12MCU2UI_USER_MEDIA_DEV_INFO = 0x08;
	
	/** 获取用户列表，UserList中携带数据 */
	public static final int K12MCU2UI_USER_LIST = 0x09;
	
	/** 回放的进度报告 */
	public static final int K12MCU2UI_PLAY_PROGRESS = 0x0a;
	
	/** 与MCU的网络状态，用于检测与MCU之间的丢包率 */
	public static final int K12MCU2UI_CONNECT2MCU_STATE = 0x0b;
	
	/** 轮询现存的视频信息，UserMedia 中携带媒体信息 */
	public static final int K12MCU2UI_EXIST_MEDIA_INFO = 0x0c;
	
	/** 申请某个媒体数据 */
	public static final int K12MCU2UI_APPLICATION_VIDEO = 0x0d;
	
	/** 取消申请媒体数据 */
	public static final int K12MCU2UI_CANCEL_APPLICATION_VIDEO = 0x0e;
	
	/** 对申请的媒体数据，返回的结果 */
	public static final int K12MCU2UI_APPLICATION_VIDEO_ACK = 0x0f;
	
	/** 媒体数据，对于多媒体播放 */
	public static final int K12MCU2UI_MEDIA_DATA = 0x10;

	/** 停止播放收回带宽 */
	public static final int K12MCU2UI_TRIM_BITRATE = 0x11;
	
	/** 录音，分贝值 */
	public static final int K12MCU2UI_RECORD_VOLUME = 0x12;

	/** 开启黑板，收到开始批准回复  */
	public static final int K12MCU2UI_START_BLACK_BORD_RECIEVER = 0x6d;

	/** 开启黑板，发送开始批准回复  */
	public static final int K12MCU2UI_START_BLACK_BORD_MCU = 0x65;

	/** 获取库队列包 */
	public static final int LIBPDU_GET_WAIT_DECODE_SIZE = 0x63;
}
