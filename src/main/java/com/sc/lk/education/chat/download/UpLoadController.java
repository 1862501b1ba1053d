/*
 * Starts cloud upload units and relays their progress, failure and success to each unit's own
 * callback. Each upload gets a random UUID task id that maps to its FileUploadUnit. setProgress,
 * error and complete post messages carrying that id to the Handler, which looks up the unit and
 * forwards a message to its callback. The unit is removed on success or failure. The latest
 * instance is published in the static mController, which onDestroy clears.
 */
package com.sc.lk.education.chat.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sc.lk.education.App;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.FileUploadUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件管理类
 *
 */
public class UpLoadController {

	private static final String TAG = "UpLoadController";
	
	private int mUserId;

	private int mRoomId;

	private String mToken;

	private String mIp;

	private int mPort;
	/** 上传文件管理 */
	public Map<String, FileUploadUnit> upLoadMap = new HashMap<String, FileUploadUnit>();

	public static UpLoadController mController = null;
	
	public static final int UP_LOAD_FILE_FAILED = 458775;
	
	public static final int UP_LOAD_FILE_SUCCEED = 458774;

	public UpLoadController(int userId, int roomId, String ip, int port, String token) {
		mUserId = userId;
		mRoomId = roomId;
		mIp = ip;
		mPort = port;
		mToken = token;

		mController = this;
	}

	/** 直接创建云端文件上传单元 */
	public void creatFileUploadUnit(String localPath, UploadCallBack callBack, Message msg) {

		// A random UUID gives each upload a distinct key, so concurrent uploads of the same file
		// do not collide.
		String task_id = UUID.randomUUID().toString();
		FileUploadUnit fileunit = new FileUploadUnit(mUserId, mRoomId, localPath, mToken, mIp, mPort, task_id,
				callBack, msg);
		// The unit is registered before create starts, so messages posted for this task id can
		// find it.
		upLoadMap.put(task_id, fileunit);

		fileunit.create(mUserId, mRoomId, localPath, mToken, mIp, mPort, task_id, App.getInstance());
	}

	public void onDestroy() {
		mController = null;
	}

	/**
	 * A Handler made without a Looper binds to the Looper of the thread that builds this
	 * controller. Every callback below runs on that thread.
	 */
	public Handler h = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			
			// msg.obj must be the task id string that setProgress, error or complete posted.
			// Messages for unknown ids, or for units without a callback, are dropped.
			FileUploadUnit unit = upLoadMap.get((String)msg.obj);
			if(unit == null || unit.up == null)return;

			switch (msg.what) {
			case UP_LOAD_FILE_SUCCEED:
				// The callback receives the obj of the Message given at creation, not the task id.
				unit.up.handleMessage(Message.obtain(null,UP_LOAD_FILE_SUCCEED,unit.msg.obj));
				upLoadMap.remove((String)msg.obj);
				break;

			case UP_LOAD_FILE_FAILED:
				// arg1 carries the error code passed to error().
				unit.up.handleMessage(Message.obtain(null,UP_LOAD_FILE_FAILED,msg.arg1,0,unit.msg.obj));
				upLoadMap.remove((String)msg.obj);
				break;
				
			case EventType.INTERIOR_MSG_TYPE_UPLOAD_FILE_PROGRESS:
				// The message is reused with obj replaced by the unit, so arg1 and arg2 still hold
				// the sent and total lengths.
				msg.obj = unit;
				unit.up.handleMessage(msg);
				break;
			default:
				break;
			}
		}
	};

	public void setProgress(int rlen, int totlaLen, String taskid) {
		h.sendMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_UPLOAD_FILE_PROGRESS, rlen, totlaLen, taskid));
		// For example, 512 of 2048 logs 25%. A total of 0 is not logged; the message is still
		// posted.
		if (totlaLen != 0) {
			Log.i("UploadOrDown", rlen * 100 / totlaLen + "%");
		}
	}

	public void error(int code, String taskid) {
		
		Log.e(TAG,"UP_LOAD_FILE_FAILED="+code);
		
		// arg2 is always -1; only the code in arg1 varies.
		h.sendMessage(Message.obtain(null, UP_LOAD_FILE_FAILED,code,-1,taskid));
	}

	public void complete(String taskid) {
		h.sendMessage(Message.obtain(null, UP_LOAD_FILE_SUCCEED,taskid));
	}
}
