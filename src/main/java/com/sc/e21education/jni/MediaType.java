/*
 * Bit flags for media kinds, combined with bitwise OR and tested with AND, as GetMediaType does.
 * NO_MEDIA has no bits set and CLEAR_MEDIA has all bits set. The fields are static but not final,
 * so they can be reassigned at runtime.
 */
package com.sc.e21education.jni;

public class MediaType
{
	public static int NO_MEDIA = 0x00000000;
	public static int CLEAR_MEDIA = 0xFFFFFFFF;
	//
	// 普通视频
	//
	public static int COMMON_VIDEO = 0x00000001;
	public static int COMMON_AUDIO = 0x00000002;
	/**
	 * Equals COMMON_VIDEO | COMMON_AUDIO (1 | 2), so a mask test against it is nonzero when either
	 * bit is set.
	 */
	public static int COMMON_MEDIA = 0x00000003;
	//
	// 屏幕数据
	//
	public static int SCREEN_DATA = 0x00000004;
	//
	// 双路视频
	//
	public static int COMMON_VIDEO2 = 0x00000008;
	//
	// 文件上课音频
	//
	public static int FILE_AUDIO = 0x00000010;  
	public static int BOOTHS_DATA = 0x00000020;

}
