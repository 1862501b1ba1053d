/*
 * Package-private static fields holding userid, state and t, shared by the whole class.
 */
package com.sc.e21education.jni;

public class UserMediaState {
	static int userid;
	static int state;
	static int t;
}
