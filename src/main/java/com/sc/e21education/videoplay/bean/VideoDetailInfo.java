/*
 * Serializable video item whose public title and videoPath fields are returned unchanged by the
 * IVideoInfo getters.
 */
package com.sc.e21education.videoplay.bean;

@SuppressWarnings("serial")
public class VideoDetailInfo implements IVideoInfo {

	public String title;

	public String videoPath;

	@Override
	public String getVideoPath() {
		return videoPath;
	}

	@Override
	public String getVideoTitle() {
		return title;
	}

}
