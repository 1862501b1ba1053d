package com.sc.e21education.jni;

public class UserList {
	public static int cnt;
	public static int[] user;
	public static int[] user_type;

	/**
	 * The arrays are sized from cnt while null or when their length differs from cnt. Index must
	 * be below cnt or ArrayIndexOutOfBoundsException is thrown.
	 */
	public static void setUser(int cnt, int index, int uid, int type) {
		if (UserList.user == null || UserList.user.length != cnt) {
			UserList.user = new int[cnt];
		}
		if (UserList.user_type == null || UserList.user_type.length != cnt) {
			UserList.user_type = new int[cnt];
		}
		UserList.user[index] = uid;
		UserList.user_type[index] = type;
	}
}
