/*
 * Static callbacks for a classroom status session that log replies, keep a shared class-started
 * flag and teacher id, and turn selected events into Android Messages. A constructed instance
 * installs the shared static messageHandler, which hands every message to its NativeCallback;
 * onDestroy removes it. Until an instance is constructed, and after onDestroy, every posting
 * callback drops its message. Fixed events post a numeric what code with an id in arg1. p2p_msg,
 * p2all_msg and p2all_msg_ack parse JSON text and forward the JSONObject as obj, with what set to
 * its typeId, for a fixed set of typeIds.
 */
package com.sc.e21education.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sc.e21education.core.business.account.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusCallbackUnit {
	// 定义成静态的全局唯一
	private static boolean isStartClass = false;

	/**
	 * Set only by the two-argument constructor; the no-arg constructor leaves it 0.
	 */
	private int mUserId;

	/**
	 * Written by get_classing_user_ack from ctl_tid and read through getTeacherID.
	 */
	private static int teacherID;

	/**
	 * Static and shared by all instances, so the most recently constructed instance's handler
	 * receives every message.
	 */
	static Handler messageHandler = null;

	private static void postToHandler(Message message) {
		// The field is read once into a local, so a concurrent onDestroy cannot null it between
		// the check and the send.
		Handler handler = messageHandler;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	NativeCallback nativeCallback;

	/**
	 * Installs no handler, so messages go only to a handler that another instance installed.
	 */
	public StatusCallbackUnit() {
		super();
	}

	public StatusCallbackUnit(final int userId, final NativeCallback nativeCallback) {
		super();
		this.mUserId = userId;
		this.nativeCallback = nativeCallback;
		// The no-arg Handler binds to the Looper of the constructing thread, so this constructor
		// must run on a thread with a Looper, and handleMessage runs on that thread.
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every message is passed on unchanged; a null nativeCallback would throw here
				// when a message arrives.
				StatusCallbackUnit.this.nativeCallback.nativeCallBack(msg);
			}
		};
	}

	public static void connect2ss_success() {
		Log.e("StatusCallbackUnit", "连接成功");
	}

	public static void disconect_from_ss() {
		Log.e("StatusCallbackUnit", "连接失败");
	}

	// stream control
	public static void get_classing_user_ack(int uid, int ctl_tid) {
		// The teacher id is stored before posting, so whoever handles 131081 can already read it
		// through getTeacherID.
		setTeacherID(ctl_tid);
		// Here and in the other sending callbacks the message is dropped unless a messageHandler
		// exists, meaning an instance constructed and not yet destroyed.
		postToHandler(Message.obtain(null, 131081, ctl_tid, 0));
	}

	public static void cancel_application_ack(int uid) {
		Log.e("StatusCallbackUnit", "取消申请的回复code-->" + uid);
	}

	public static void cancel_share_ack(int uid) {
		Log.e("StatusCallbackUnit", "收回共享用户的权限" + uid);
	}

	public static void start_class_ack(int uid) {
		// Only code 0 marks the class started, like stop_class_ack.
		if (uid == 0) {
			setIsStartClass(true);
		}
	}

	/**
	 * State 0 clears the flag and 1 sets it; any other value leaves it as it was.
	 */
	public static void get_class_state_ack(int state) {
		Log.e("StatusCallbackUnit", "获取房间状态的回复state-->" + state);
		if (state == 0) {
			setIsStartClass(false);
		} else if (state == 1) {
			setIsStartClass(true);
		}
	}

	public static void application_share_ack(int uid) {
		Log.e("StatusCallbackUnit", "申请共享的回复code-->" + uid);
	}

	public static void get_share_users_ack(int uid, int cnt, int share_users) {
	}

	public static void get_tag_users_ack(int uid, int cnt, int tag_users) {
		// arg1 carries tag_users as a single id; cnt is only logged.
		postToHandler(Message.obtain(null, 131086, tag_users, 0));
		Log.e("StatusCallbackUnit", "获取正在板书的用户code-->" + uid + "\t\tcnt-->" + cnt + "\t\tuid-->" + tag_users);
	}

	public static void reply_share_ack(int uid, int deal_user) {
		Log.e("StatusCallbackUnit", "老师审批共享申请返回的回复uid-->" + uid + "\t\tcode-->" + deal_user);
	}

	public static void ss_application_share(int uid) {
		Log.e("StatusCallbackUnit", "申请共享uid-->" + uid);
	}

	public static void ss_cancel_application(int uid) {
		Log.e("StatusCallbackUnit", "取消共享申请uid-->" + uid);
	}

	public static void ss_cancel_share(int uid) {
		Log.e("StatusCallbackUnit", "取消别人的共享权限" + uid);
	}

	public static void ss_reply_share(int uid, int reply) {
		Log.e("StatusCallbackUnit", "共享是否同意的回复uid-->" + uid + "\t\treply-->" + reply);
	}

	public static void ss_start_class(int uid) {
		// Same what code as get_classing_user_ack, but arg1 is uid and teacherID is left
		// unchanged.
		postToHandler(Message.obtain(null, 131081, uid, 0));
	}

	public static void ss_start_share(int uid) {
		Log.e("StatusCallbackUnit", "开始共享uid-->" + uid);
	}

	public static void ss_start_tag(int uid) {
		// start_tag_ack posts the same code 131084 with the local user's id.
		postToHandler(Message.obtain(null, 131084, uid, 0));
	}

	public static void ss_stop_class(int uid) {
		// The flag is cleared even when no handler exists to receive the message.
		setIsStartClass(false);
		postToHandler(Message.obtain(null, 131082, uid, 0));
		Log.e("StatusCallbackUnit", "停止上课uid-->" + uid);
	}

	public static void ss_stop_share(int uid) {
		Log.e("StatusCallbackUnit", "结束共享uid-->" + uid);
	}

	public static void ss_stop_tag(int uid) {
		Log.e("StatusCallbackUnit", "结束板书uid-->" + uid);
		postToHandler(Message.obtain(null, 131085, uid, 0));
	}

	public static void start_share_ack(int uid) {
		Log.e("StatusCallbackUnit", "开始共享后的回复code-->" + uid);
	}

	public static void start_tag_ack(int uid) {
		Log.e("StatusCallbackUnit", "开始批准回复的状态code-->" + uid);
		// The argument is the reply code, and only 0 grants tagging. arg1 is the local user's id.
		// getUserId must hold a decimal integer, or parseInt throws NumberFormatException.
		if (uid == 0) {
			postToHandler(Message.obtain(null, 131084, Integer.parseInt(UserManager.getInstance().getUserId()), 0));
		}
	}

	public static void stop_share_ack(int uid) {
		Log.e("StatusCallbackUnit", "结束共享后的回复code-->" + uid);
	}

	public static void stop_class_ack(int uid) {
		Log.e("StatusCallbackUnit", "停止上课后的回复code-->" + uid);
		if (uid == 0) {
			setIsStartClass(false);
		}
	}

	public static void stop_tag_ack(int uid) {
		Log.e("StatusCallbackUnit", "结束板书的状态code-->" + uid);
	}

	/**
	 * For example, {"typeId":"109"} becomes a Message with what 109 and that JSONObject as obj.
	 * Any typeId other than 107, 111, 109 or 72 is dropped, and lenmsg is not used.
	 */
	public static void p2p_msg(int uid, String msg, int lenmsg) {
		Log.e("StatusCallbackUnit", msg);
		Message message = null;
		try {
			if (messageHandler != null) {
				JSONObject obj;
				obj = new JSONObject(msg);
				if (obj.has("typeId")) {
					switch (Integer.parseInt(obj.getString("typeId"))) {
					case 107:
						message = Message.obtain(null, 107, obj);
						break;
					case 111:
						message = Message.obtain(null, 111, obj);
						break;
					case 109:
						message = Message.obtain(null, 109, obj);
						break;
					case 72:
						message = Message.obtain(null, 72, obj);
						break;
					}
					if (message != null) {
						messageHandler.sendMessage(message);
					}
				}
			}
		} catch (Exception e) {
			// 解析失败时忽略该消息
		}
	}

	public static void p2p_msg_ack(int uid, String msg, int lenmsg) {
		Log.e("StatusCallbackUnit", "--->");
	}

	/**
	 * Unlike p2p_msg, only JSONException is caught, so a non-numeric typeId throws
	 * NumberFormatException out to the caller.
	 */
	public static void p2all_msg(int uid, String msg, int lenmsg) {
		Log.e("StatusCallbackUnit", msg);
		Handler handler = messageHandler;
		Message message = null;
		JSONObject obj;
		try {
			if (handler != null) {
				obj = new JSONObject(msg);
				if (obj.has("typeId")) {
					switch (Integer.parseInt(obj.getString("typeId"))) {
					case 105:
						message = Message.obtain(null, 105, obj);
						break;
					case 104:
						message = Message.obtain(null, 104, obj);
						break;
					case 103:
						message = Message.obtain(null, 103, obj);
						break;
					case 102:
						message = Message.obtain(null, 102, obj);
						break;
					case 100:
						message = Message.obtain(null, 100, obj);
						break;
					case 77:
						message = Message.obtain(null, 77, obj);
						break;
					case 76:
						message = Message.obtain(null, 76, obj);
						break;
					case 75:
						message = Message.obtain(null, 75, obj);
						break;
					case 74:
						message = Message.obtain(null, 74, obj);
						break;
					case 73:
						message = Message.obtain(null, 73, obj);
						break;
					case 72:
						message = Message.obtain(null, 72, obj);
						break;
					case 53:
						message = Message.obtain(null, 53, obj);
						break;
					case 204:
						message = Message.obtain(null, 204, obj);
						break;
					case 30:
						// typeId 30 is the only case that sets arg1, here to 1.
						message = Message.obtain(null, 30, 1, 0, obj);
						break;
					}
					if (message != null) {
						handler.sendMessage(message);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same parsing as p2all_msg, but it forwards only a subset of the typeIds.
	 */
	public static void p2all_msg_ack(int uid, String msg, int lenmsg) {
		Log.e("StatusCallbackUnit", msg);
		Handler handler = messageHandler;
		Message message = null;
		JSONObject obj;
		try {
			if (handler != null) {
				obj = new JSONObject(msg);
				if (obj.has("typeId")) {
					switch (Integer.parseInt(obj.getString("typeId"))) {
					case 76:
						message = Message.obtain(null, 76, obj);
						break;
					case 74:
						message = Message.obtain(null, 74, obj);
						break;
					case 73:
						message = Message.obtain(null, 73, obj);
						break;
					case 103:
						message = Message.obtain(null, 103, obj);
						break;
					case 102:
						message = Message.obtain(null, 102, obj);
						break;
					case 104:
						message = Message.obtain(null, 104, obj);
						break;
					case 204:
						message = Message.obtain(null, 204, obj);
						break;
					case 30:
						message = Message.obtain(null, 30, 1, 0, obj);
						break;
					}
					if (message != null) {
						handler.sendMessage(message);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static boolean isStartClass() {
		return isStartClass;
	}

	public static void setIsStartClass(boolean isStartClass) {
		StatusCallbackUnit.isStartClass = isStartClass;
	}

	public static int getTeacherID() {
		return teacherID;
	}

	public static void setTeacherID(int teacherID) {
		StatusCallbackUnit.teacherID = teacherID;
	}

	/**
	 * Instance accessor that reads the same static flag as isStartClass().
	 */
	public boolean isIsStartClass() {
		return isStartClass;
	}

	/**
	 * Clears the shared handler no matter which instance installed it, and removes queued messages
	 * so none are delivered after this call.
	 */
	public void onDestroy() {
		if (messageHandler != null) {
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}
		setIsStartClass(false);
	}

}
