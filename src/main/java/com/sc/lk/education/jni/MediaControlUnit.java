/*
 * Bridges the app and a native media library held in a NativieMethod object. Outgoing requests
 * enter through MediaControlUnit_sendMsg, pass the static mcuIsDisconnecting flag and the
 * per-instance isSendMsg flag, and distribute turns the type code into one native call. Other
 * public methods call the native object directly with no gate. Native events arrive through the
 * static callback overloads, are checked against the same static flag, and are posted as Messages
 * to a static Handler that hands them to the NativeCallback given to the constructor. Because the
 * handler and the flag are static, the most recently constructed instance receives every native
 * event.
 */
package com.sc.lk.education.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 底层java封装方法
 */
public class MediaControlUnit {
	
	private static final String TAG = "MediaControlUnit";
	private boolean isNotDeletPdu = true;
	private NativieMethod mNativieMethod;
	/**
	 * Static, so one value is shared by every instance. It starts true, is set back to true by the
	 * callback constructor, and is changed by chageConnection. It gates both sendMsg and each
	 * callback overload.
	 */
	private static boolean mcuIsDisconnecting = true;
	/**
	 * Each call to the callback constructor replaces this, so static callbacks post to the newest
	 * instance's Handler.
	 */
	private static Handler handler;
	private NativeCallback mNativeCallback = null;
	/**
	 * A second gate on MediaControlUnit_sendMsg for this instance only; the static callbacks do
	 * not read it.
	 */
	private boolean isSendMsg = true;

	/**
	 * Leaves mNativieMethod and handler unset, so methods that use the native object need the
	 * callback constructor instead.
	 */
	public MediaControlUnit() {
	}
	
	public MediaControlUnit(NativeCallback nativeCallback){
		mNativeCallback = nativeCallback;
		mNativieMethod = new NativieMethod();
		mcuIsDisconnecting = true;
		// The no-argument Handler binds to the Looper of the constructing thread. Native callbacks
		// on any thread are therefore delivered on that thread.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The Message is passed on unchanged. what holds a NativeCallBackType code, and
				// the payload is either obj or arg1/arg2, depending on which callback overload
				// posted it.
				mNativeCallback.nativeCallBack(msg);
			}
		};
		
	};
	

	/**
	 * 释放Handler及底层方法对象
	 */
	public void onDestroy(){
		if (handler!=null)
		{
			// Passing null removes every pending callback and message, so queued native events are
			// not delivered after destroy.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		mNativieMethod = null;
	}


	/**
	 * 本地发送消息给底层库
	 */

	public void MediaControlUnit_sendMsg(int type, Object obj) {
		// Both flags must be true; otherwise the request is dropped with no error.
		if (mcuIsDisconnecting && isSendMsg) {
			if(obj instanceof UserMedia)
				Log.e("type", type+"**arg="+((UserMedia)obj)._userid);
			distribute(type, obj);
		}
	}

	/**
	 * Unknown type codes fall to default and are ignored. For example, type 31 calls connectMcu
	 * and uses no obj.
	 */
	private void distribute(int type, Object obj) {
		switch (type) {

		case 5: // 打开用户媒体
			Log.e("MediaControlUnit", "PduType.LIBPDU_OPEN_USER_MEDIA");
			mNativieMethod.openUserMedia(obj);
			break;
			
		case 6: // 关闭用户媒体
			Log.e("MediaControlUnit", "PduType.LIBPDU_OPEN_USER_MEDIA");
			mNativieMethod.closeUserMedia(obj);

			break;
			
		case 14: // 请求视频
			Log.e("MediaControlUnit", "PduType.LIBPDU_OPEN_USER_MEDIA");
			mNativieMethod.getVideo(obj);
			break;
			
		case 15: // 取消视频
			Log.e("MediaControlUnit", "PduType.LIBPDU_CANCEL_VIDEO："+obj.toString());
			mNativieMethod.cancelVideo(obj);
			break;
			
		case 17: // 视频数据
			// For type 17, obj must be a UiVideoData, or the cast throws ClassCastException. Its
			// data, length and media type are passed as separate arguments.
			UiVideoData getVideoData = (UiVideoData) obj;
			mNativieMethod.videoData(getVideoData._data,getVideoData._len, getVideoData._mediatype);
			break;

		case 31: // 连接MCU
			mNativieMethod.connectMcu();
			Log.e("MediaControlUnit", "mNativeMethod.connectMcu");
			break;

		default:
			break;
		}
	}

	// native方法

	/**
	 * 通道分配初始化
	 * @param audioseats
	 * @param videoseats
	 * @param maxSeats 未使用
	 * @param mcuip
	 * @param maxuser
	 * @param obj 未使用
	 */
	public void create(int audioseats,int videoseats, int maxSeats, String mcuip ,short maxuser, Object obj) {
		// maxSeats and obj are not passed to the native call.
		mNativieMethod.create(audioseats,videoseats, mcuip, maxuser);
	}

	public void destroy()
	{
		// destroy and destroy2 call the same native method and differ only in the argument, 0 here
		// and 1 below.
		mNativieMethod.destory(0);
	}

	public void destroy2() {
		mNativieMethod.destory(1);
	}


	public void getUserListFromMcu() {
		mNativieMethod.getUserList();
	}

	public void startClass(int classId) {
		mNativieMethod.startClass(classId);
	}

	public void stopClass(int userId) {
		mNativieMethod.stopClass(userId);
	}

	public void startTag() {
		mNativieMethod.startTag();
	}

	public void stopTag(int userId) {
		mNativieMethod.stopTag(userId);
	}

	public void getTagUsers() {
		mNativieMethod.getTagUsers();
	}

	public void sendP2pMsg(int userId, String msg, int msgLen) {
		mNativieMethod.sendP2pMsg(userId, msg, msgLen);
		Log.e("MediaControlUnit", userId+"**"+msg);
	}

	public void sendP2allMsg(String msg, int msgLen) {
		mNativieMethod.sendP2allMsg(msg, msgLen);
	}

	public void getClassingUser() {
		mNativieMethod.getClassingUser();
	}
	
	public int getOpenAudio(){
		return mNativieMethod.openedAudioCnt();
	}
	
	public void setIsSendMsg(boolean isSendMsg){
		this.isSendMsg = isSendMsg;
	}
	
	public void isNotDeletPdu(boolean isNotDeletPdu){
		this.isNotDeletPdu = isNotDeletPdu;
	}
	public boolean getIsNotDeletPdu(){
		return isNotDeletPdu;
		
	}
	
	

	// native回调
	public static void callback(int type, int value) {
	    // Two-int events from native code: types 4, 5 and 7 send value boxed in msg.obj, and other
	    // types are logged and dropped.
	    Log.e("MediaControlUnit", "TYPE---->"+type+"***OBJ="+value);
		if (mcuIsDisconnecting) {
			switch (type) {
			case 4:
				Log.e("MediaControlUnit", "进入房间---->"+value);
				handler.sendMessage(Message.obtain(null,NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_ENTER_ROOM , Integer.valueOf(value)));
				break;
			case 5:
				Log.e("MediaControlUnit", "离开房间---->"+value);
				handler.sendMessage(Message.obtain(null, NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_LEAVE_ROOM, Integer.valueOf(value)));
				break;
			case 7:
				Log.e("MediaControlUnit", "离开房间---->"+value);
				handler.sendMessage(Message.obtain(null,NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_INTERRUPT, Integer.valueOf(value)));
				break;
			case 11:
				// Example: value 1 posts MCU_LINKAGE_SUCCEED, while 0 or any other value posts
				// MCU_LINKAGE_FAILED, with the value in obj either way.
				if (value == 1) {
					handler.sendMessage(Message.obtain(null,NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_SUCCEED,Integer.valueOf(value)));
				} else {
					handler.sendMessage(Message.obtain(null,NativeCallBackType.NATIVE_CALLBACK_TYPE_MCU_LINKAGE_FAILED,Integer.valueOf(value)));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Checks the flag but posts nothing for any type.
	 */
	public static void callback(int type) {
		if (mcuIsDisconnecting) {
		}
	}

	/**
	 * Puts param1 and param2 in arg1/arg2, not obj. Types 2 and 12 both post MEDIA_OPEN. Type 4
	 * posts USER_ENTER_ROOM here with arg1/arg2, but the two-int overload posts it with obj, so a
	 * receiver must handle both shapes.
	 */
	public static void callback(int type, int param1, int param2) {
		Log.e(TAG, "callback"+type+"***arg1="+param1+"***arg2="+param2);
		if (mcuIsDisconnecting) {
			switch (type) {
			case 2:
				handler.sendMessage(Message.obtain(null,NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN,param1,param2));
				break;

			case 3:
				handler.sendMessage(Message.obtain(null,NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_CLOSE,param1,param2));
				break;
			case 4:
				handler.sendMessage(Message.obtain(null,NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_ENTER_ROOM,param1,param2));
				break;
				
			case 12:
				handler.sendMessage(Message.obtain(null,NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN,param1,param2));
				break;

			default:
				break;
			}
		}
	}

	/**
	 * This overload and the next two accept the call, but their switches have only a default, so
	 * no message is posted.
	 */
	public static void callback(int type, int param1, int param2, byte[] data) {
		if (mcuIsDisconnecting) {
			switch (type) {
				
				default:
				break;
			}
		}
	}

	public static void callback(int type, int param1, int param2, int param3,
			int param4, byte[] data) {
		if (mcuIsDisconnecting) {
			switch (type) {

			default:
				break;
			}
		}
	}

	public static void callback(int type, int param1, int param2, int param3,
			int param4, int[] data) {
		if (mcuIsDisconnecting) {
			switch (type) {

			default:
				break;
			}
		}
	}

	public static void callback(int type, int param1, int param2, int id) {
		// Only logs; nothing is posted whatever the flag.
		Log.e(TAG, "TYPE---->"+type+"***arg1="+param1+"***arg2="+param2+"**id="+id);
		if (mcuIsDisconnecting)
        {
        }
    }
	
	public void chageConnection(boolean isConnect)
    {
        // Writes the static flag, so false stops sends and callback dispatch for all instances.
        mcuIsDisconnecting = isConnect;
    }
	
	
	public void isOpenAudio(boolean isOpenAudio){
		// The native side takes an int, so true becomes 1 and false becomes 0.
		mNativieMethod.isOpenAudio(isOpenAudio?1:0);
	}

	public void sendLogout(){
		mNativieMethod.sendLogout();
	}


}
