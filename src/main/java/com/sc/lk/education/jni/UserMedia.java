/*
 * Pairs a user id with a media type per instance and in shared static fields; toString prints both
 * pairs.
 */
package com.sc.lk.education.jni;

public class UserMedia
{
	public int _userid;
	public int _mediaType;

	public static int userid;
	public static int mediaType;
	@Override
	public String toString() {
		return "userid="+userid+",mediaType="+mediaType+",_userid="+_userid+",_mediaType="+_mediaType;
	}
}
