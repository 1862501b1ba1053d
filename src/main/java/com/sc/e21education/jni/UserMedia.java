/*
 * Pairs a user id with a media type, as instance fields and as class-wide static copies.
 */
package com.sc.e21education.jni;

public class UserMedia {
	public int _userid;
	public int _mediaType;
	public static int userid;
	public static int mediaType;
}
