/*
 * Serializable contract for a video item exposing its title and path.
 */
package com.sc.e21education.videoplay.bean;

import java.io.Serializable;

public interface IVideoInfo extends Serializable {

	String getVideoTitle();

	String getVideoPath();
}
