/*
 * Bridges the native media library and the app. Native code calls the static callback overloads;
 * those that act turn raw type codes into NativeCallBackType messages posted on a static Handler,
 * which hands each one to the instance's NativeCallback. Outgoing requests go to the NativieMethod
 * singleton, either directly or through MediaControlUnit_sendMsg and distribute, which map type
 * codes to native calls. The static flags mcuIsDisconnecting and isCloseRenderer, and the static
 * handler, are shared by every instance. The constructor must run before native callbacks arrive,
 * and again after onDestroy.
 */
package com.sc.e21education.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sc.education.yuv.YuvFrame;

public class MediaControlUnit {
	private static final String TAG = "MediaControlUnit";
	
	public String userId;
	private NativieMethod mNativieMethod;
	public MediaControlUnit(){}
    /**
     * Resets both static gates to true, so callbacks and video frames flow again. The no-argument
     * Handler binds to the calling thread's Looper, so this must run on a thread that has one, and
     * NativeCallback is invoked on that thread. Because handler is static, the most recently
     * constructed instance receives all messages.
     */
    public MediaControlUnit(String userId,String userToken,NativeCallback nativeCallback) {
    	this.userId=userId;
		this.nativeCallback=nativeCallback;
    	mNativieMethod=NativieMethod.getNativieMethod();
    	isCloseRenderer=true;
    	mcuIsDisconnecting=true;
    	
    	handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				MediaControlUnit.this.nativeCallback.nativeCallBack(msg);
			}
			
		};
    }

	/**
	 * Single-value events: 4 enter, 5 leave, 7 link interrupt, 11 link result; obj is boxed into
	 * Message.obj. For type 11, obj 1 posts MCU_LINKAGE_SUCCEED and any other value posts
	 * MCU_LINKAGE_FAILED, for example obj 0. Other types are only logged.
	 */
	public static void callback(int type,int obj){		
		Log.e(TAG, "TYPE---->"+type+"***OBJ="+obj);
		if(mcuIsDisconnecting){
		switch(type){
		case 4://进入房间
			Log.e(TAG,"进入房间---->"+obj);
			handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_ENTER_ROOM, obj));
			break;
		case 5://离开房间
			Log.e(TAG,"离开房间---->"+obj);
			handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_LEAVE_ROOM, obj));
			break;
		case 7://mcu连接中断
			Log.e(TAG,"离开房间---->"+obj);
			handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_INTERRUPT, obj));
			break;
		case 11: //mcu联动  1为联动成功
			if(obj==1){
			handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_SUCCEED, obj));
			}else{
				handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_FAILED, obj));
			}
			break;
		}
		}
	}

	
	/**
	 * Null until a constructor runs and again after onDestroy; the callbacks dereference it
	 * directly, so they must only arrive while it is set.
	 */
	static  Handler handler=null;
	/**
	 * Two-value events carried in Message.arg1 and arg2; both types 2 and 12 map to MEDIA_OPEN, 3
	 * maps to MEDIA_CLOSE and 4 to USER_ENTER_ROOM; other types are dropped.
	 */
	public static  void callback(int type,int arg1,int arg2){
		Log.e(TAG, "TYPE---->"+type+"***arg1="+arg1+"***arg2="+arg2);
		if(mcuIsDisconnecting){
			switch (type) {
			case 2:
				handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN, arg1,arg2));
				break;
			case 3:
				handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_CLOSE, arg1,arg2));
				break;
			case 4:
				handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_ENTER_ROOM, arg1,arg2));
				break;
			case 12:
				handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN, arg1,arg2));
				break;
			}
		}
	}
	
	
	public static void callback(int type,int arg1,int arg2,int id){
		Log.e(TAG, "TYPE---->"+type+"***arg1="+arg1+"***arg2="+arg2+"**id="+id);
		if(mcuIsDisconnecting){
		}
	}
	
	/**
	 * True lets video frames through; colseRenderer sets it false, and the next constructor sets
	 * it true again.
	 */
	private static boolean isCloseRenderer=false;
	/**
	 * Wraps each frame's planes and sizes in a new YuvFrame and posts VIDEO_DATA with arg1 set to
	 * width and arg2 set to 0. A message is allocated per frame, so the receiver sees frames in
	 * posting order on the handler thread.
	 */
	public static void callback(int type, int width, int height, int y_width, int u_width, int v_width, int dataOffset, byte[] y, byte[] u, byte[] v){		
		if(mcuIsDisconnecting){
		
		if(isCloseRenderer){
		YuvFrame yuvFrame=new YuvFrame();
		yuvFrame.yWidth=y_width;
		yuvFrame.height=height;
		yuvFrame.width=width;
		yuvFrame.setData(y, u, v);
		handler.sendMessage((Message)handler.obtainMessage(NativeCallBackType.NATIVE_CALLBACK_TYPE_VIDEO_DATA, width,0,yuvFrame));
		}
		}
	}
	
	
	public static void callback(int aa,int arg1,int mediaType,int data_size ,int type,byte[] audio){
		
		if (mcuIsDisconnecting) {
			
		if(mediaType==MediaType.COMMON_AUDIO){
		}
		}
	
	
	}
	
    public static void callback(int type, int arg1, int mediaType,
			int total_frames/* arg2 */, int play_frame/* arg3 */, int[] raw_frame)

	{
		if (mcuIsDisconnecting) {
        try {
        	if (mediaType == MediaType.COMMON_AUDIO) {
        		
        	}
		} catch (Exception e) {
		}
		}
	}
	
    public static void callback(int type, int pPdu/* Msg */, int id /*arg2*/, byte[] pData/*arg3*/){
		 if(mcuIsDisconnecting){
	    }
	}
	public static void callback(int type){
		if(mcuIsDisconnecting){
		}
	}
	
	
	//为 true 时才处理底层回调
	 public static boolean mcuIsDisconnecting=true;
	/**
	 * 改变连接状态
	 * @param b
	 */
	public void chageConnection(boolean b){
		// Static, so setting it false silences every callback overload and
		// MediaControlUnit_sendMsg for all instances until it is set true again or a new instance
		// is constructed.
		mcuIsDisconnecting=b;
	}
	
	public void  isNotDeletPdu(boolean b){
		isNotDeletPdu=b;
	}
	
	public boolean  getIsNotDeletPdu(){
		return isNotDeletPdu;
	}

	private boolean isNotDeletPdu=true;
    /**
     * Maps outgoing codes to native calls: 5 open media, 6 close, 14 request video, 15 cancel
     * video, 17 video data, 31 connect. Code 17 requires a UiVideoData object, or the cast throws
     * ClassCastException. Code 31 ignores the object, and any other code is dropped.
     */
    private void distribute(int type, Object object/*Obj*/){
    	switch (type) {
		case 5: //打开用户媒体
			Log.e(TAG, "PduType.LIBPDU_OPEN_USER_MEDIA" );
			mNativieMethod.openUserMedia(object);
			break;
		case 6: //关闭用户媒体
			Log.e(TAG, "PduType.LIBPDU_OPEN_USER_MEDIA" );
			mNativieMethod.closeUserMedia(object);
			break;
		case 14: //请求视频
			Log.e(TAG, "PduType.LIBPDU_OPEN_USER_MEDIA" );
			mNativieMethod.getVideo(object);
			break;
		case 15: //取消视频
			Log.e(TAG, "PduType.LIBPDU_OPEN_USER_MEDIA" );
			mNativieMethod.cancelVideo(object);
			break;
		case 17: //视频数据
			UiVideoData uiVideoData=(UiVideoData)object;
			mNativieMethod.videoData(uiVideoData._data, uiVideoData._len, uiVideoData._mediatype);
			break;
		case 31: //连接mcu
			mNativieMethod.connectMcu();
			break;
		default:
			break;
		}
	}
    NativeCallback nativeCallback=null;
   /**
    * Forwards only when both the static gate and this instance's isSendMsg are true; for UserMedia
    * objects it also logs the user id.
    */
   public void MediaControlUnit_sendMsg(int type, Object object/*Obj*/){
	   if(mcuIsDisconnecting){
	   if(isSendMsg){
		   if (object instanceof UserMedia) {
			   Log.e("type", type+"**arg="+((UserMedia)object)._userid);
		   }
			distribute(type, object);
	   }
	   }
   }
	public void startClass(int objid_length){
		mNativieMethod.startClass(objid_length);
	}
	public void startTag(){
		mNativieMethod.startTag();
	}
	public void stopClass(int id_length){
		mNativieMethod.stopClass(id_length);
	}
	public void getTagUsers(){
		mNativieMethod.getTagUsers();
	}
 	public void getClassingUser(){
		mNativieMethod.getClassingUser();
	}
 	public void stopTag(int id_length){
		mNativieMethod.stopTag(id_length);
	}
	
	
	/**
	 * Gates only MediaControlUnit_sendMsg; direct calls such as startClass or sendP2pMsg still
	 * reach native code.
	 */
	private boolean isSendMsg=true;
	
	
	//为 false 时不再下发消息
	public void  setIsSendMsg(boolean b){
		isSendMsg = b;
	}
	/**
	 * 获得当前开启的音频数量
	 * @return
	 */
	public int   getOpenAudio(){
		return mNativieMethod.openedAudioCnt();
	}
	
	public void getUserListFromMcu(){
		mNativieMethod.getUserList();
	}
	
	public void sendP2allMsg(/* char * */String message, /*int*/int len){	
		mNativieMethod.sendP2allMsg(message, len);
	}
	
	public void sendP2pMsg(int toid,/* char * */String message,/*int*/ int len){
		mNativieMethod.sendP2pMsg(toid, message, len);
		Log.e(TAG, toid+"**"+message);
	}

	
	/**
	 * Removes pending messages and clears the shared handler, and nulls mNativieMethod, so
	 * instance methods that call native code must not be used afterwards. Posting callbacks would
	 * then hit a null handler until another instance is constructed.
	 */
	public void onDestroy(){
		if(handler!=null){
		handler.removeCallbacksAndMessages(null);
		handler=null;	
		}
		mNativieMethod=null;
	}
	
	
	public void colseRenderer(){
		isCloseRenderer=false;
	}


    /**
     * Passes only accountid, User_id, toFile and serverIP to native code; reserved and
     * usersFinishedListener are not forwarded.
     */
    public void create(int accountid,int User_id,int reserved,String toFile, short serverIP,Object usersFinishedListener){
		mNativieMethod.create(accountid,User_id,toFile, serverIP);
	}
    
    
   
    public void destroy(){
    	// destroy and destroy2 call the same native method, passing 0 and 1 respectively.
    	mNativieMethod.destory(0);
    }
    public void destroy2(){
    	mNativieMethod.destory(1);
    }
    
    
}
