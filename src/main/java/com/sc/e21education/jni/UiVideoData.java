/*
 * Holds a user id, media type, length and data bytes, both per instance and as class-wide static
 * copies.
 */
package com.sc.e21education.jni;

public class UiVideoData {
	public int _userid;
	public int _mediatype;
	public int _len;
	public byte[] _data;
	public static int userid;
	public static int mediatype;
	public static int len;
	public static byte[] data;

}
