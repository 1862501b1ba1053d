/*
 * Wraps native voice recording, playback, seek and duration calls behind public native_ methods on
 * a lazily created singleton. Progress arrives through the static play_progress and is forwarded
 * to one static OnUpdateProgress listener. Register the listener before playback to receive
 * progress.
 */
package com.sc.e21education.jni;

import android.util.Log;

public class VoiceControlUnit {
	private static String TAG = "VoiceControlUnit";
	private native void sms_voice_record(String path);
	
	private native void sms_voice_record_delete();
	private native void sms_voice_play(String path);
	private native int getFileTime(String path);
	private native int get_time_length();
	private native int stop();
	private native int seek(int dwoffset);
	private native int play();
	private native int pause(int dwoffset);
	
	public  static  interface OnUpdateProgress {
       public  void setOnUpdateProgress(int current,int total);
	}
	
	/**
	 * Static, so only one listener exists across all instances.
	 */
	private static OnUpdateProgress onUpdateProgress;
	
	/**
	 * An instance method that writes the static listener: the last call wins, and null turns
	 * progress reporting off.
	 */
	public void setOnUpdateProgress(OnUpdateProgress onUpdateProgress) {
		VoiceControlUnit.onUpdateProgress = onUpdateProgress;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized VoiceControlUnit getSignleCase(){
		if (instance == null) {
			instance = new VoiceControlUnit();
		}
		return instance;
	}
	
	
	public int native_getFileTime(String path){
		return getFileTime(path);
	}
	
	/**
	 * The int results of play, pause, seek and stop are discarded by these wrappers.
	 */
	public void native_play(){
		play() ;
	}
	
	public void native_pause(int dwoffset){
		pause(dwoffset) ;
	}
	
	public void native_seek(int dwoffset){
		seek(dwoffset) ;
	}
	
	public void native_stop(){
		stop() ;
	}
	
	public int native_get_time_length(){
		return get_time_length() ;
	}
	
	public void native_sms_voice_play(String strSendFileName) {
		sms_voice_play(strSendFileName);
	}

	public void native_sms_voice_record(String strRecordName) {
		sms_voice_record(strRecordName);
	}
	
	public void native_sms_voice_record_delete() {
		sms_voice_record_delete();
	}
	
	 /**
	  * Every call is logged, and the listener is called only when one is set.
	  */
	 public static void play_progress(int curr,int total){
			Log.e(TAG,"curr="+curr+"**total="+total);
			if(onUpdateProgress!=null){
				onUpdateProgress.setOnUpdateProgress(curr, total);
			}
	 }
	
	public static VoiceControlUnit instance = null;
}
