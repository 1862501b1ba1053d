/*
 * Receives upload progress, error and completion reports through static methods. Each report is
 * logged and, when UpLoadController.mController is set, forwarded to it. An instance keeps only
 * the Message and callback passed to its constructor, and create is implemented in native code.
 */
package com.sc.lk.education.jni;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.sc.lk.education.chat.download.UpLoadController;
import com.sc.lk.education.chat.inface.UploadCallBack;

public class FileUploadUnit {



    public Message msg;
    public UploadCallBack up;

    public FileUploadUnit() {
    }

    /**
     * Drops the file type, room, path, file name, md5, target and url arguments. Only msg and the
     * callback are stored.
     */
    public FileUploadUnit(int fileType, int roomID, String path, String fileName, String fileMd5, int targetId, String preseUrl, UploadCallBack u, Message msg) {
        this.msg = msg;
        this.up = u;
    }

    /**
     * Works regardless of instance, sending the report to whichever controller is current. With no
     * controller, only the log line is written.
     */
    public static void progress(int curr,int total, String tag) {
        Log.e("FileUploadUnit", "curr >>" + curr+ " total>>"+total +  " tag>>"+tag);
        if (UpLoadController.mController != null) {
            UpLoadController.mController.setProgress(curr,total, tag);
        }
    }

    public static void error(int err,String tag) {
        Log.e("FileUploadUnit", "err >>" + err + " tag>>"+tag);
        if (UpLoadController.mController != null) {
            UpLoadController.mController.error(err, tag);
        }
    }

    public static void complete(String tag) {
        Log.e("FileUploadUnit", "complete"+":tag>>"+tag);
        if (UpLoadController.mController != null) {
            UpLoadController.mController.complete(tag);
        }
    }

    public native void create(int type,int uid,String userId,String path, String md5, int targetId, String url, Context context);
}
