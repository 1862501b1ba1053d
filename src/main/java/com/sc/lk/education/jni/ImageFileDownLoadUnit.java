/*
 * Extends the download unit with an ImageView, an image-download callback and a file name, each
 * returned by its own getter.
 */
package com.sc.lk.education.jni;

import android.util.Log;
import android.widget.ImageView;

import com.sc.lk.education.chat.inface.DownLoadImageCallBack;

public class ImageFileDownLoadUnit  extends FileDownLoadUnit {

    private ImageView image;
    /**
     * These private fields hide the parent's public callBack and fileName. The constructor
     * implicitly runs the parent's no-argument constructor, so the parent's copies stay null and
     * only these getters return the values given here.
     */
    private DownLoadImageCallBack callBack;
    private String fileName;

    public ImageFileDownLoadUnit(int mCurrentType, int mRoomId, int uid, String fileName, String md5, String type, int userId, String savePath, DownLoadImageCallBack f, ImageView image) {

        Log.e("FileDownLoadUnit", "fileName:" + fileName);
        Log.e("FileDownLoadUnit", "mRoomId:"+mRoomId );
        this.callBack = f;
        this.image = image;
        this.fileName = fileName;
    }

    public ImageView getIm() {
        return image;
    }

    public String getFileName() {
        return fileName;
    }

    public DownLoadImageCallBack getCallBack() {
        return callBack;
    }

}
