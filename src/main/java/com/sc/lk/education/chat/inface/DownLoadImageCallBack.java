/*
 * Callback that reports, for an ImageView, a loaded image's path, download progress with an id, or
 * an error code.
 */
package com.sc.lk.education.chat.inface;

import android.widget.ImageView;

public interface DownLoadImageCallBack {
    void ImageCallBack(ImageView image, String path);

    void ImageDownProgrss(ImageView image, int progress, int id);

    void ImageDownError(ImageView image, int errorCode, String path);
}
