/*
 * Java side of a native file download: the native create method receives the connection
 * parameters, and the static progress, error and complete methods forward download events to
 * ChatClient.downloadListener, keyed by the string fd. The constructor keeps only info, fileName
 * and tag from its arguments.
 */
package com.sc.e21education.jni;

import android.content.Context;

import com.sc.e21education.chat.core.ChatClient;
import com.sc.e21education.chat.model.FileDownLoadInfo;

public class FileDownLoadUnit
{
	public Object tag;
	public FileDownLoadInfo info;
	public String fileName;
    public FileDownLoadUnit(int mcuid,int User_id,int cid,String fileName, String serverIp,String downLoadUrl,int objid, String accesstoken, final FileDownLoadInfo info, final Object tag){
	  this.info= info;
	  this.fileName = fileName;
	  this.tag = tag;
	}
	public FileDownLoadUnit(){}

	public native void create(final int mcuid, final int userid, final int companyid, String toFile, String serverIP, final String url, final int port, final String token , Context context);
	
	/**
	 * Each forwarder does nothing when no listener is registered, so events that arrive before a
	 * listener is set are dropped.
	 */
	public  static void progress(final int cur, final int total,final String fd){
		if (ChatClient.downloadListener != null) {
			ChatClient.downloadListener.onProgress(cur, total, fd);
		}
	}
	
	public static void error(final int err, final String fd){
		if (ChatClient.downloadListener != null) {
			ChatClient.downloadListener.onError(err, fd);
		}
	}
	
	public static void complete(final String fd){
		if (ChatClient.downloadListener != null) {
			ChatClient.downloadListener.onComplete(fd);
		}
	}
}
