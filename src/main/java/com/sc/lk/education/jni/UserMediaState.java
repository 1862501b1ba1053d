/*
 * Package-private static userid, state and t values, shared across the whole process.
 */
package com.sc.lk.education.jni;

public class UserMediaState
{
	static int userid;
	static int state;
	static int t;
}
