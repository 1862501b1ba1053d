/*
 * Tests a media-type bitmask against the MediaType flags. Each getter returns the masked bit
 * itself rather than 0 or 1, so any nonzero result means "present". For example, media_type 3
 * gives 2 from getContainsCommonAudio and 0 from getContainsScreenData.
 */
package com.sc.e21education.jni;

public class GetMediaType {

	/**
	 * 是否包含普通音频
	 * */
	 public static int getContainsCommonAudio(int media_type){
		return media_type & MediaType.COMMON_AUDIO;
	}
	 
	/**
	 * 是否包含普通视频
	 * */
	 public static int getContainsCommonVideo(int media_type){
		return media_type & MediaType.COMMON_VIDEO;
	}
	 
	/**
	 * 是否包含屏幕数据
	 * */
	 public static int getContainsScreenData(int media_type){
		return media_type & MediaType.SCREEN_DATA;
	}
	 
	 /**
	  * 是否包含文件上课音频
	  * */
	 public static int getContainsFileAudio(int media_type){
		 return media_type & MediaType.FILE_AUDIO;
	 }
	 
	 
	 /**
	 * 得到包含的类型
	 */
	public static  int[] getContais(int media_type){
		 // Fixed slots: 0 video, 1 audio, 2 screen, 4 file audio; slot 3 has no case and stays 0.
		 // For example, 0x13 yields {1, 2, 0, 0, 16}.
		 int[] value=new int[5];
		 for (int i = 0; i < value.length; i++) {
			switch (i) {
			case 0:
				value[i]=MediaType.COMMON_VIDEO & media_type;
				break;
			case 1:
				value[i]=MediaType.COMMON_AUDIO & media_type;
				break;
			case 2:
				value[i]=MediaType.SCREEN_DATA & media_type;
				break;
			case 4:
				value[i]=MediaType.FILE_AUDIO & media_type;
				break;
			}
		}
		return value;
	}
}
