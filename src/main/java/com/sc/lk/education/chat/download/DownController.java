/*
 * Runs file and image downloads. Each request gets a unique tag and a unit stored in downLoadMap
 * before the unit starts. The setProgress, error and complete methods post messages to a handler,
 * which looks up the unit by the message object and forwards progress, success or failure to that
 * unit's callback. Finished or failed units are then removed. The constructor publishes itself in
 * the static mController, and onDestroy clears both the map and that reference.
 */
package com.sc.lk.education.chat.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.sc.base.BaseHandler;
import com.sc.lk.education.App;
import com.sc.lk.education.chat.inface.DownLoadImageCallBack;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.jni.FileDownLoadUnit;
import com.sc.lk.education.jni.ImageFileDownLoadUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DownController {
    /**
     * Keyed by download tag; entries leave on a complete or error message, or all at once in
     * onDestroy.
     */
    private Map<String, FileDownLoadUnit> downLoadMap = new HashMap<String, FileDownLoadUnit>();

    private static final String TAG = "DownController";
    private int mUserId;
    private int mRoomId;

    private Handler handler;
    private String mToken;
    private String mIp;
    private int mPort;
    /**
     * Holds the most recently constructed controller; each new instance overwrites it.
     */
    public static DownController mController;
    /**
     * Codes in the what field of messages sent to plain download callbacks, distinct from the
     * internal codes 1, 2 and 3 used with the handler.
     */
    public final static int DOWN_LOAD_FILE_ING = 458784;
    public final static int DOWN_LOAD_FILE_SUCCESS = 458782;
    public final static int DOWN_LOAD_FILE_FAILED = 458783;
    public final static int DOWN_LOAD_IMAGE_SUCCESS = 21;
    public final static int DOWN_LOAD_IMAGE_FAILED = 22;
    public final static int FILE_TYPE_VOICE = 1;
    // INFO:fileTag 加此文件在文件名里的 fileTag
    public final static String FILE_TYPE_IMAGE = "2";
    public final static String FILE_TYPE_OTHER = "3";

    public DownController(int userId, int roomId, String ip, int port,
                          String token) {
        mUserId = userId;
        mRoomId = roomId;
        mIp = ip;
        mPort = port;
        mToken = token;
        mController = this;
        // The handler reaches the controller only through getTag and stops when that returns null.
        handler = new DownHandler(mController);
    }

    private static class DownHandler extends BaseHandler<DownController> {
        private DownHandler(DownController controller) {
            super(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            DownController controller = getTag();
            if (controller == null) {
                return;
            }
            // All three message kinds use msg.obj as the map key; an unknown key means the message
            // is dropped.
            FileDownLoadUnit downLoadUnit = controller.downLoadMap
                    .get((String) msg.obj);
            if (downLoadUnit == null) {
                return;
            }

            // Image units report through getCallBack, plain units through the callBack field; a
            // message for a unit with no usable callback is ignored.
            boolean isImageDownError = downLoadUnit instanceof ImageFileDownLoadUnit;
            if (isImageDownError
                    && ((ImageFileDownLoadUnit) downLoadUnit).getCallBack() == null) {
                return;
            } else if (!isImageDownError && downLoadUnit.callBack == null) {
                return;
            }
            switch (msg.what) {
                case 1: // progress
                    // Float division avoids integer truncation: 500 of 2000 bytes gives 0.25 times
                    // 100, so 25. A total of zero produces a non-finite float, which the int cast
                    // turns into 0 or Integer.MAX_VALUE.
                    int progress = (int) (((float) msg.arg1 / (float) msg.arg2) * 100);
                    Log.e(TAG, "down load progress=" + progress);
                    // The plain callBack field is tried first even for image units; only when it
                    // is null does an image unit report progress through its own callback.
                    if (downLoadUnit.callBack != null) {
                        downLoadUnit.callBack.handleMessage(Message.obtain(null,
                                DOWN_LOAD_FILE_ING, progress, 1, downLoadUnit));
                    } else if (isImageDownError) {
                        ImageFileDownLoadUnit downLoadUnitA = (ImageFileDownLoadUnit) downLoadUnit;
                        downLoadUnitA.getCallBack().ImageDownProgrss(
                                downLoadUnitA.getIm(), progress, 0);
                    }
                    break;
                case 3: // complete
                    Log.e(TAG, "down load complete");
                    if (isImageDownError) {
                        ImageFileDownLoadUnit downLoadUnitA = (ImageFileDownLoadUnit) downLoadUnit;
                        downLoadUnitA.getCallBack().ImageCallBack(
                                downLoadUnitA.getIm(),
                                downLoadUnitA.getFileName());
                    } else {
                        downLoadUnit.callBack.handleMessage(Message.obtain(null,
                                DOWN_LOAD_FILE_SUCCESS, msg.arg1, 1, downLoadUnit));
                    }
                    // Removed after notifying, so later messages with the same key find nothing.
                    controller.downLoadMap.remove(msg.obj);
                    break;
                case 2: // error
                    Log.e(TAG, "down load error");
                    if (isImageDownError) {
                        ImageFileDownLoadUnit downLoadUnitA = (ImageFileDownLoadUnit) downLoadUnit;
                        downLoadUnitA.getCallBack().ImageDownError(
                                downLoadUnitA.getIm(), msg.arg1,
                                downLoadUnitA.getFileName());
                    } else {
                        downLoadUnit.callBack.handleMessage(Message.obtain(null,
                                DOWN_LOAD_FILE_FAILED, msg.arg1, 1, downLoadUnit));
                    }
                    controller.downLoadMap.remove(msg.obj);
                    break;
            }
        }
    }

    public void CreatFileDownLoadUnit(int senduserid, String localPath,
                                      String fileTag, UploadCallBack uploadCallBack, Object image) {
        // A random UUID keeps concurrent downloads apart, and the file tag is appended, for
        // example "<uuid>_2" for an image. The unit is put in the map before create so early
        // callbacks can find it.
        String tag = UUID.randomUUID().toString() + "_" + fileTag;
        Log.e(TAG, "CreateFileDownLoadUnit:tag=" + tag + "-fileType" + fileTag);
        FileDownLoadUnit unit = new FileDownLoadUnit(mUserId, mRoomId, senduserid,
                localPath, mToken, mIp, mPort, tag, uploadCallBack, image);
        downLoadMap.put(tag, unit);

        unit.create(mUserId, mRoomId, senduserid, localPath, mToken, mIp, mPort,
                tag, App.getInstance());
    }

    public void CreatFileDownLoadUnit(int senduserid, String localPath,
                                      String fileTag, DownLoadImageCallBack uploadCallBack, ImageView im) {
        String tag = UUID.randomUUID().toString() + "_" + fileTag;
        Log.e(TAG, "CreateFileDownLoadUnit:tag=" + tag + "-fileType=" + fileTag
                + "-fileLocalPath=" + localPath);
        ImageFileDownLoadUnit unit = new ImageFileDownLoadUnit(mUserId, mRoomId,
                senduserid, localPath, mToken, mIp, mPort, tag, uploadCallBack,
                im);
        downLoadMap.put(tag, unit);
        // For the "other" file type, senduserid is passed where the room id goes in the other
        // branch.
        if (DownController.FILE_TYPE_OTHER.equals(fileTag)) {
            unit.create(mUserId, senduserid, senduserid, localPath, mToken, mIp,
                    mPort, tag, App.getInstance());
        } else {
            unit.create(mUserId, mRoomId, senduserid, localPath, mToken, mIp,
                    mPort, tag, App.getInstance());
            Log.e(TAG, "CreateFileDownLoadUnit:mUserId=" + mUserId
                    + "-mRoomId=" + mRoomId + "-dstUserId=" + senduserid);
        }
    }

    public void onDestroy() {
        // Later handler messages find no unit and are dropped.
        downLoadMap.clear();
        mController = null;
    }

    public void setProgress(int bytesWritten, int totalSize, String tag) {
        // Posts code 1 with bytes written in arg1 and total in arg2; the handler turns these into
        // a percentage.
        handler.sendMessage(Message.obtain(null,
                1, bytesWritten, totalSize, tag));
    }

    public void error(int statusCode, String responString) {
        Log.e(TAG, "CreateFileDownLoadUnit:error=" + responString + "-err="
                + statusCode);
        // Posts code 2 with the status code in arg1 and responString as the lookup key.
        handler.sendMessage(Message.obtain(null, 2,
                statusCode, -1, responString));
    }

    public void complete(String fileName) {
        // Posts code 3 with fileName as the object the handler uses for the map lookup.
        handler.sendMessage(Message.obtain(null,
                3, fileName));
    }
}
