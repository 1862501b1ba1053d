/*
 * Declares the app's calls into native code as native instance methods, reached through one lazily
 * created shared instance. They cover connecting, user lists, opening and subscribing to media,
 * class and tag control, sending messages and pushing raw video data.
 */
package com.sc.e21education.jni;

public class NativieMethod {
    public static NativieMethod nm;
    public static NativieMethod getNativieMethod() {
        // Created on the first request and returned on every later one.
        if (nm==null){
            nm=new NativieMethod();
        }
        return nm;
    }
    public native void cancelVideo(final Object object);
    public native void closeUserMedia(final Object object);
    public native void create(final int nWidth, final int nHeight, final String domain,final short mediaType);
    public native int getClassState();
    public native int getClassingUser();
    public native int getScene();
    public native int getTagUsers();
    public native void getVideo(final Object object);
    public native int getVideoDecodeSize(final int userId);
    public native int meidaTime(final String cArgs);
    public native void openUserMedia(final Object object);
    public native int openedAudioCnt();
    public native int sendP2allMsg(final String content, final int nType);
    public native int sendP2pMsg(final int userId, final String content, final int nType);
    public native void startClass(final int classType);
    public native void startTag();
    public native void stopClass(final int classType);
    public native void stopTag(final int userId);
    /**
     * Passes a buffer of nLen bytes to native code; yuvType goes through unchanged.
     */
    public native void videoData(final byte[] data, final int nLen, final int yuvType);

    public native void connectMcu();
    public native void destory(final int reasion);
    public native void getUserList();
    public native int getUserMediaDevInfo(final int nUid);
}
