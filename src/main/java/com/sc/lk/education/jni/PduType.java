/*
 * Hexadecimal integer codes for library operations, held as public static final fields so uses of
 * them compile to the constant values. They run from 0x0000 to 0x0021 without gaps, then 0x0047
 * and 0x006C, and every value is unique.
 */
package com.sc.lk.education.jni;

public class PduType {

	public static final int LIBPDU_HAND_UP = 0x0000;//举手
	public static final int LIBPDU_HAND_DOWN = 0x0001;//放手

	public static final int LIBPDU_GET_MEDIA_DEV_CNT = 0x0002;//获取用户媒体设备数量
	public static final int LIBPDU_GET_MEDIA_NAME = 0x0003;//获取用户媒体设备名称
	public static final int LIBPDU_SET_MEDIA_DEV_INDEX = 0x0004;//设置用户媒体设备索引号
	public static final int LIBPDU_OPEN_USER_MEDIA = 0X0005;
	public static final int LIBPDU_CLOSE_USER_MEDIA = 0X0006;
	public static final int LIBPDU_START_RECORD = 0X0007;
	public static final int LIBPDU_STOP_RECORD = 0X0008;

	public static final int LIBPDU_GET_USER_LIST = 0x0009;//获取用户列表

	public static final int LIBPDU_PLAY_FILE = 0x000a;
	public static final int LIBPDU_PAUSE_FILE = 0x000b;
	public static final int LIBPDU_STOP_FILE = 0x000c;

	public static final int LIBPDU_GET_USER_MEDIA_DEV_INFO = 0X000d;

	public static final int LIBPDU_GET_VIDEO = 0X000e;
	public static final int LIBPDU_CANCEL_VIDEO = 0X000f;

	public static final int LIBPDU_APPLICATION_VIDEO_ACK = 0X0010;
	public static final int LIBPDU_MEDIA_DATA = 0X0011;


	public static final int LIBPDU_SET_AUDIO_PARAM = 0X0012;
	public static final int LIBPDU_START_VOICE_SMS_RECORD = 0X0013;
	public static final int LIBPDU_STOP_VOICE_SMS_RECORD = 0X0014;
	/**
	 * Declared out of numeric order, ahead of 0x0015 to 0x0017; any new code must avoid every
	 * value already used here.
	 */
	public static final int LIBPDU_STOP_VOICE_SMS = 0X0018;



	public static final int LIBPDU_PLAY_VOICE_SMS = 0X0015;
	public static final int LIBPDU_PAUSE_VOICE_SMS = 0X0016;
	public static final int LIBPDU_SEEK_VOICE_SMS = 0X0017;

	public static final int LIBPDU_MEDIA_TIME = 0X0019;
	public static final int LIBPDU_SET_USE_AEC = 0X001A;
	public static final int LIBPDU_APPLICATION_VIDEO = 0X001B;
	public static final int LIBPDU_CANCEL_APPLICATION_VIDEO = 0X001C;

	public static final int LIBPDU_GET_WAIT_DECODE_SIZE = 0X001D;
	public static final int LIBPDU_SET_VOICE_PLAY_MS = 0X001E;
	public static final int LIBPDU_CONNECT_MCU = 0X001F;//(tryConnect2Nameserver)
	public static final int LIBPDU_OPENED_AUDIO_CNT = 0X0020;//(getOpenedAudioCount)

	public static final int LIBPDU_SEEK_FILE = 0X0021;//(seekFile)

	/**
	 * The last two codes sit well past the continuous range, so the next free value cannot be
	 * found by counting up from the last field.
	 */
	public static final int LIBPDU_SHARE = 0X0047;//(Share)

	public static final int LIBPDU_OPENED_BANSHU = 0X006C;//(OpenedBanShu)


}
