package com.sc.lk.education.jni;

public class UserList
{
	public static int[] user;
	public static int[] user_type;
	public static int cnt;
	
	public static void setUser(int size,int iter,int user_id,int _user_type)
	{
		// Arrays are allocated only while null or empty, and iter must stay below their length.
		if(null == user || user.length == 0)
			user = new int[size];
		if(null == user_type || user_type.length == 0)
			user_type = new int[size];
		user[iter] = user_id;
		user_type[iter] = _user_type;
	}
}
