/*
 * Fixed capture sizes, crop sizes, frame rate and bitrates for each video layout: single, two and
 * four split screens and the small list view. The bitrate halves as the split count doubles, from
 * 1,000,000 to 500,000 to 250,000, and the list view uses 100,000.
 */
package com.sc.lk.education.ecode;

public class CameraCodecParameters {
	// 单分屏 视频传输分辨率
	public static final int SINGLE_SPLIT_SCREEN_CAMERA_WIDTH = 1280;
	public static final int SINGLE_SPLIT_SCREEN_CAMERA_HIGHT = 720;
	// 视频传输裁剪分辨率(单分屏需求 视频编码时不需要居中裁剪)
	public static final int NO_CUTTER_WIDTH = 0;
	public static final int NO_CUTTER_HIGHT = 0;
	// 编码帧率
	public static final int VIDEO_CODEC_FRAME_RATE = 20;
	// 单分屏 编码码率
	public static final int SINGLE_SPLIT_SCREEN_CODEC_BITERATE=1000000;


	// 二分屏 视频传输分辨率
	public static final int TWO_SPLIT_SCREEN_CAMERA_WIDTH = 1280;
	public static final int TWO_SPLIT_SCREEN_CAMERA_HIGHT = 720;
	// 二分屏 视频传输裁剪分辨率
	public static final int TWO_SPLIT_SCREEN_CUTTER_WIDTH = 672;
	public static final int TWO_SPLIT_SCREEN_CUTTER_HIGHT = 720;
	// 二分屏 编码码率
	public static final int TWO_SPLIT_SCREEN_CODEC_BITERATE=500000;


	// 四分屏 视频传输分辨率
	public static final int FOUR_SPLIT_SCREEN_CAMERA_WIDTH = 1280;
	public static final int FOUR_SPLIT_SCREEN_CAMERA_HIGHT = 720;
	// 四分屏 视频传输裁剪分辨率
	public static final int FOUR_SPLIT_SCREEN_CUTTER_WIDTH = 704;
	public static final int FOUR_SPLIT_SCREEN_CUTTER_HIGHT = 576;
	// 四分屏 编码码率
	public static final int FOUR_SPLIT_SCREEN_CODEC_BITERATE=250000;


	// 列表小屏 视频传输分辨率
	public static final int LIST_SMALL_VIDEO_CAMERA_WIDTH = 352;
	public static final int LIST_SMALL_VIDEO_CAMERA_HIGHT = 288;
	// 编码码率
	public static final int LIST_SMALL_VIDEO_CODEC_BITERATE=100000;
}
