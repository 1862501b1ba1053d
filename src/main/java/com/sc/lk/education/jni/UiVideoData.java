/*
 * Holds a video payload's media type, user id, length and bytes, once per instance and again in
 * static copies shared across the process.
 */
package com.sc.lk.education.jni;

public class UiVideoData
{
	public int _mediatype;
	public int _userid;
	public int _len;
	public byte[] _data;

	public static int mediatype;
	public static int userid;
	public static int len;
	public static byte[] data;
}
