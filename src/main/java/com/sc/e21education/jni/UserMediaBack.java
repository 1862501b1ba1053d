/*
 * Pairs a user id with a media type; the no-arg constructor leaves both at 0.
 */
package com.sc.e21education.jni;

public class UserMediaBack {
	public int userId;
	public int mediaType;

	public UserMediaBack() {
	}

	public UserMediaBack(int userId, int mediaType) {
		this.userId = userId;
		this.mediaType = mediaType;
	}
}
