/*
 * Receives download progress, error and completion reports through static methods. Each report is
 * logged and then forwarded to the shared DownController.mController; if no controller is set, the
 * report is only logged. An instance keeps the callback, file name and extra object passed at
 * construction, and create is implemented in native code.
 */
package com.sc.lk.education.jni;

import android.content.Context;
import android.util.Log;

import com.sc.lk.education.chat.download.DownController;
import com.sc.lk.education.chat.inface.UploadCallBack;

public class FileDownLoadUnit {

    private static final String TAG = "FileDownLoadUnit";
    public UploadCallBack callBack;
    public String fileName;
    public Object v;


    public FileDownLoadUnit() {

    }

    /**
     * Stores only fileName, the callback and v. The room, user, md5, type and save-path arguments
     * are neither stored nor used.
     */
    public FileDownLoadUnit(int mCurrentType, int mRoomId, int uid, String fileName, String md5, String type, int userId, String savePath, UploadCallBack b, Object v) {

        Log.e(TAG, "fileName:"+fileName);
        this.callBack = b;
        this.fileName = fileName;
        this.v=v;
    }


    /**
     * Static, so it does not depend on any particular instance: reports go to whichever controller
     * DownController.mController holds at the moment of the call.
     */
    public static void progress(int curr, int total, String tag) {
        Log.e(TAG, "tag="+tag+"-curr=" + curr + "-total=" + total);
        if (DownController.mController != null) {
            DownController.mController.setProgress(curr, total, tag);
        }
    }

    public static void error(int err, String tag) {
        Log.e(TAG, "tag="+tag+"-code=" + err);

        if (DownController.mController != null) {
            DownController.mController.error(err, tag);
        }
    }

    /**
     * The url is logged under the "tag=" label and passed on to the controller unchanged.
     */
    public static void complete(String url) {
        Log.e(TAG, "tag="+url);
        if (DownController.mController != null) {
            DownController.mController.complete(url);
        }
    }

    public native void create(int downType, int RoomId, int userId, String fileName, String picurl, String type, int targetId, String presetUrl, Context context);
}
