/*
 * Holds integer ids for library commands and data packets, grouped by area: microphone hand-up,
 * media devices, video subscription, playback and recording, MCU connection and audio parameters.
 * Each is a public static final int, so code that uses one compiles the value in as a constant.
 */
package com.sc.e21education.jni;

public class PduType {

	/*msg id define*/
    public static final int LIBPDU_HAND_UP					= 0;	//上麦
    /**
     * The values 0 to 0x21 are each taken exactly once across the groups, in no order, so a new id
     * must be checked against every group, not just its own.
     */
    public static final int LIBPDU_HAND_DOWN				= 1;	//下麦

    /*user control*/
    public static final int LIBPDU_GET_MEDIA_DEV_CNT		= 0x0002;	//返回媒体设备信息包
    public static final int LIBPDU_GET_MEDIA_NAME			= 0x0003;	//返回媒体设备名字信息包
    public static final int LIBPDU_SET_MEDIA_DEV_INDEX		= 0x0004;
    public static final int LIBPDU_OPEN_USER_MEDIA			= 0x0005;	//打开指定的媒体设备
    public static final int LIBPDU_CLOSE_USER_MEDIA			= 0x0006;	//关闭指定的媒体设备
    public static final int LIBPDU_GET_USER_MEDIA_DEV_INFO	= 0x000D;	//返回媒体设备描述信息包
    public static final int LIBPDU_SET_USE_AEC  			= 0x001A;	//是否打开回声消除

    /*video apply*/
    public static final int LIBPDU_GET_VIDEO				= 0x000E;	//请求、订阅媒体
    /**
     * The GET/CANCEL_VIDEO pair and the APPLICATION_VIDEO pair are separate ids, even though their
     * comments match.
     */
    public static final int LIBPDU_CANCEL_VIDEO				= 0x000F;	//取消已订阅媒体
    public static final int LIBPDU_APPLICATION_VIDEO_ACK	= 0x0010;
    public static final int LIBPDU_APPLICATION_VIDEO		= 0x001B;	//请求、订阅媒体
    public static final int LIBPDU_CANCEL_APPLICATION_VIDEO	= 0x001C;	//取消已订阅媒体

    /*record/play*/
    public static final int LIBPDU_START_RECORD				= 0x0007;	//开始录制音频
    public static final int LIBPDU_STOP_RECORD				= 0x0008;	//停止录制音频
    public static final int LIBPDU_GET_USER_LIST			= 0x0009;	//获取用户信息
    public static final int LIBPDU_PLAY_FILE				= 0x000A;	//播放文件
    public static final int LIBPDU_PAUSE_FILE				= 0x000B;	//暂停文件或继续
    public static final int LIBPDU_STOP_FILE				= 0x000C;	//停止播放文件
    public static final int LIBPDU_PLAY_VOICE_SMS			= 0x0015;	//播放语音短信
    public static final int LIBPDU_PAUSE_VOICE_SMS			= 0x0016;	//暂停语音短信
    public static final int LIBPDU_SEEK_VOICE_SMS			= 0x0017;	//拖动语音短信
    public static final int LIBPDU_STOP_VOICE_SMS			= 0x0018;	//停止语音短信
    public static final int LIBPDU_MEDIA_TIME				= 0x0019;	//取得媒体时间
    /**
     * These two lie outside the 0 to 0x21 run, at 0x6C and 0x47.
     */
    public static final int LIBPDU_OPENED_BANSHU			= 0x006C;
    public static final int LIBPDU_SHARE				    = 0x0047;
    public static final int LIBPDU_GET_WAIT_DECODE_SIZE		= 0x001D;	//获取解码缓存大小
    public static final int LIBPDU_SET_VOICE_PLAY_MS		= 0x001E;	//语音短信的指定播放时间
    public static final int LIBPDU_CONNECT_MCU				= 0x001F;	//连接MCU
    public static final int LIBPDU_OPENED_AUDIO_CNT			= 0x0020;	//获取已创建的音频编解码器个数
    public static final int LIBPDU_SEEK_FILE				= 0x0021;	//拖动文件

    /*录制语音短信*/
    public static final int LIBPDU_START_VOICE_SMS_RECORD         = 0x0013;
    public static final int LIBPDU_STOP_VOICE_SMS_RECORD          = 0x0014;

    /*设置播放和录制参数*/
    public static final int LIBPDU_SET_AUDIO_PARAM          	  = 0x0012;

    /**
     * Fills 0x11, the gap between LIBPDU_APPLICATION_VIDEO_ACK and LIBPDU_SET_AUDIO_PARAM.
     */
    public static final int LIBPDU_MEDIA_DATA					  = 0x0011;

}
