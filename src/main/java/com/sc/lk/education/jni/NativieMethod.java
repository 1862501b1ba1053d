/*
 * Declares instance native methods bound to a JNI library, covering peer and group messaging,
 * class and tag control, media opening and closing, user lists and session setup and teardown.
 * Calling any of them before its library is loaded throws UnsatisfiedLinkError.
 */
package com.sc.lk.education.jni;

public class NativieMethod {


    public native int sendP2pMsg(int targetId, String msg, int type);//P2P消息

    public native int sendP2allMsg(String msg, int type);//P2A消息

    public native int getVideoDecodeSize(int userId);

    public native int isOpenAudio(int userId);

    public native int getTagUsers();

    public native void startClass(int sceneType);//开始上课

    public native void stopClass(int sceneType);//停止上课

    public native int getClassingUser();//上课用户数

    public native int getClassState();//上课类型

    public native void startTag();

    public native void stopTag(int mediaType);

    public native int getScene();//场景模式

    /**
     * Takes a plain Object, as do closeUserMedia, getVideo and cancelVideo, so the expected
     * argument type is fixed only on the native side.
     */
    public native void openUserMedia(Object obj);

    public native void closeUserMedia(Object obj);

    public native void getUserList();

    public native int getUserMediaDevInfo(int userId);

    public native void getVideo(Object obj);

    public native void cancelVideo(Object obj);

    public native void create(int mClientId, int appId, String token, short nameServer);

    /**
     * Takes only the client id, the same value create receives as its first parameter.
     */
    public native void destory(int mClientId);

    public native void videoData(byte[] videodata, int videodatalen, int isBvideo);

    public native void connectMcu();

    public native int openedAudioCnt();

    public native void sendLogout();//发送登出

    public native int meidaTime(String key);

}
