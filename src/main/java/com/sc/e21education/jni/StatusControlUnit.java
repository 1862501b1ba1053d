/*
 * The constructor accepts an app code, room, user id and type but stores nothing.
 */
package com.sc.e21education.jni;

public class StatusControlUnit {

	public StatusControlUnit(String appCode, int roomId, int userId, int userType) {
	}

}
