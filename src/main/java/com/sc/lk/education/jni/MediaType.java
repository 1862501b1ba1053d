/*
 * Defines media kind codes and splits a combined code into its component kinds. The basic kinds 1,
 * 2, 4 and 8 combine by addition: 3 is 1+2, 7 is 1+2+4, and 15 is all four. splitMediaType returns
 * the parts in ascending order.
 */
package com.sc.lk.education.jni;

public class MediaType 
{
	public final static int NO_MEDIA = 0;
	public final static int COMMON_VIDEO = 1;
	public final static int COMMON_AUDIO = 2;
	public final static int COMMON_MEDIA = 3;
	public final static int SCREEN_DATA = 4;
	public final static int COMMON_AVS = 7;
	public final static int COMMON_VIDEO2 = 8;
	
	/**
	 * Returns null for NO_MEDIA and for any code without a case, such as 10, 12 or 13, so callers
	 * must check for null before iterating.
	 */
	public static int[] splitMediaType(int mediaType)
	{
		int[] mediaTypes = null;
		switch (mediaType) 
		{
		case NO_MEDIA:
			break;
		
		case COMMON_VIDEO:
			mediaTypes = new int[1];
			mediaTypes[0] = COMMON_VIDEO;
			break;

		case COMMON_AUDIO:
			mediaTypes = new int[1];
			mediaTypes[0] = COMMON_AUDIO;
			break;
			
		case COMMON_MEDIA:
			mediaTypes = new int[2];
			mediaTypes[0] = COMMON_VIDEO;
			mediaTypes[1] = COMMON_AUDIO;
			break;

		// 5 is COMMON_VIDEO plus SCREEN_DATA (1+4), and 6 below is COMMON_AUDIO plus SCREEN_DATA
		// (2+4).
		case 5:
			mediaTypes = new int[2];
			mediaTypes[0] = COMMON_VIDEO;
			mediaTypes[1] = SCREEN_DATA;
			break;

		case 6:
			mediaTypes = new int[2];
			mediaTypes[0] = COMMON_AUDIO;
			mediaTypes[1] = SCREEN_DATA;
			break;

		case COMMON_AVS:
			mediaTypes = new int[3];
			mediaTypes[0] = COMMON_VIDEO;
			mediaTypes[1] = COMMON_AUDIO;
			mediaTypes[2] = SCREEN_DATA;
			break;


		case SCREEN_DATA:
			mediaTypes = new int[1];
			mediaTypes[0] = SCREEN_DATA;
			break;

		case 9:
			mediaTypes = new int[2];
			mediaTypes[0] = COMMON_VIDEO;
			mediaTypes[1] = COMMON_VIDEO2;
			break;

		// 11 is 1+2+8, so it yields video, audio and COMMON_VIDEO2, written as literals.
		case 11:
			mediaTypes = new int[3];
			mediaTypes[0] = 1;
			mediaTypes[1] = 2;
			mediaTypes[2] = 8;
			break;

		case COMMON_VIDEO2:
			mediaTypes = new int[1];
			mediaTypes[0] = COMMON_VIDEO2;
			break;

		case 15:
			mediaTypes = new int[4];
			mediaTypes[0] = 1;
			mediaTypes[1] = 2;
			mediaTypes[2] = 4;
			mediaTypes[3] = 8;
			break;

		default:
			break;
		}
		return mediaTypes;
	}
}
