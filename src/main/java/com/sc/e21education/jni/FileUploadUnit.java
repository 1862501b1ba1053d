/*
 * Java side of a native file upload, mirroring the download unit, except that events go to
 * ChatGroup.uploadListener. progress and error also log every event under the tag FileUploadUnit
 * before forwarding it. The constructor keeps only msg and uploadInfo, and complete is forwarded
 * without logging.
 */
package com.sc.e21education.jni;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.sc.e21education.chat.core.ChatGroup;
import com.sc.e21education.chat.model.FileDownLoadInfo;

public class FileUploadUnit
{
	public Message msg;
	public FileDownLoadInfo uploadInfo;
	
	/**
	 * Called once per progress step, so its log line repeats for every chunk reported; with no
	 * listener set, only the log remains.
	 */
	public  static void progress(int cur, int total,String fd){
		Log.e("FileUploadUnit", "curr >>"+cur+" total>>"+total+" tag>>"+fd);
		if (ChatGroup.uploadListener != null) {
			ChatGroup.uploadListener.onProgress(cur, total, fd);
		}
	}
	
	public static void error(int err, String fd){
		Log.e("FileUploadUnit", "err >>"+err+" tag>>"+fd);
		if (ChatGroup.uploadListener != null) {
			ChatGroup.uploadListener.onError(err, fd);
		}
	}
	
	public static void complete(String fd){
		if (ChatGroup.uploadListener != null) {
			ChatGroup.uploadListener.onComplete(fd);
		}
	}
		
	
	public FileUploadUnit(int accountid,int User_id,String toFile, String serverIP, String accessToken, int linkManId,String isGroup,FileDownLoadInfo uploadInfo,final Message msg){
		this.msg = msg;
		this.uploadInfo = uploadInfo;
	}
	
	public FileUploadUnit(){}
	/**
	 * Takes the same upload parameters as the constructor, which stores none of them, so callers
	 * pass them again here along with a Context.
	 */
	public native void create(int accountid,int User_id,String toFile, String serverIP, String accessToken,int linkManId,String isGroup,Context context);
	

}
