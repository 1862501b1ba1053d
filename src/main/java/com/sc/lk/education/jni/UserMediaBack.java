/*
 * Plain holder of a user id and a media type; new UserMediaBack(5, 1) prints as
 * {userId=5,mediaType=1}.
 */
package com.sc.lk.education.jni;

public class UserMediaBack {
    public int userId;
    public  int mediaType;

    public UserMediaBack()
    {
    }

    public UserMediaBack(int userId, int mediaType) {
        this.userId = userId;
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return "{" +
                "userId=" + userId +
                ",mediaType=" + mediaType +
                '}';
    }
}
