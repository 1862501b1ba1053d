package com.sc.lk.education.jni;

public class UserList
{
	public static int[] user;
	public static int[] user_type;
	public static int cnt;
	
	public static void setUser(int size,int iter,int user_id,int _user_type)
	{
		// Arrays are allocated while null or of another length than size, and iter must stay below size.
		if(null == user || user.length != size)
			user = new int[size];
		if(null == user_type || user_type.length != size)
			user_type = new int[size];
		user[iter] = user_id;
		user_type[iter] = _user_type;
	}
}
