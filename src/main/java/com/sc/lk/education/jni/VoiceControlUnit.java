/*
 * Wraps native voice playback and recording routines in public native_ methods and passes playback
 * progress on to a listener. getSignleCase returns a lazily created singleton through which the
 * wrappers are reached. Each wrapper calls its matching private native method and throws away the
 * int result, except native_get_time_length and native_getFileTime, which return it. play_progress
 * is static and reports to the static OnUpdateProgress, so setting a listener through any instance
 * replaces it for all callers; with no listener set, progress is only logged.
 */
package com.sc.lk.education.jni;

import android.util.Log;

public class VoiceControlUnit {

	private static String TAG = "VoiceControlUnit";
	
	public  static VoiceControlUnit m;


	
	private native int play();

	private native int pause(int value);

	private native int seek(int position);

	private native int stop();

	private native int get_time_length();

	private native void sms_voice_record(String name);

	private native void sms_voice_record_delete();

	private native void sms_voice_play(String name);

	private native int  getFileTime(String name);


	private static OnUpdateProgress onUpdateProgress;

	public static synchronized VoiceControlUnit getSignleCase() {
		if (m == null) {
			m = new VoiceControlUnit();
		}
		return m;
	}
	
	public void setOnUpdateProgress(OnUpdateProgress onUpdateProgress) {
		VoiceControlUnit.onUpdateProgress = onUpdateProgress;
	}
	
	public void native_play() {
		play();
	}
	
	public void native_pause(int value) {
		pause(value);
	}
	
	public void native_seek(int position) {
		seek(position);
	}
	
	public void native_stop() {
		stop();
	}
	
	public int native_get_time_length() {
		return get_time_length();
	}
	
	
	public void native_sms_voice_record(String name){
		sms_voice_record(name);
	}
	
	public void native_sms_voice_record_delete(){
		sms_voice_record_delete();
	}
	
	public void native_sms_voice_play(String name){
		sms_voice_play(name);
	}

	public int native_getFileTime(String name){
		return getFileTime(name);
	}
	
	// 进度条回调
	public static void play_progress(int curr, int total) {
		Log.e(TAG, "curr="+curr+"**total="+total);
		if (onUpdateProgress != null) {
			onUpdateProgress.setOnUpdateProgress(curr, total);
		}
	}
	
	public interface OnUpdateProgress {
		void setOnUpdateProgress(int progress, int total);
	}

}
