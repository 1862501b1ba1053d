/*
 * Process-wide singleton that hands out pooled parcelable objects, forwards Message-based requests
 * to a Request instance, and maps a combined user-id and media-type key to the GL surface that
 * draws that user's video. addVideoCite stores a view and opens the user's media, setVideoDate
 * later finds the view by the same key and uploads YUV frames to it, and the remove and clear
 * methods drop entries. Keys used by setVideoDate must come from
 * LongBitOperationUtil.mergeUserId_MediaType so they match the stored ones.
 */
package com.sc.lk.education.model;

import android.os.Message;
import android.util.Log;

import com.sc.base.thread.MediaThreadUtil;
import com.sc.education.yuv.MyGLSurfaceView;
import com.sc.education.yuv.YUVData;
import com.sc.lk.education.model.httproom.HttpResultCallBack;
import com.sc.lk.education.model.httproom.Request;
import com.sc.lk.education.parcelabledata.ParcelableObjectFactory;
import com.sc.lk.education.parcelabledata.ParcelableObjectPool;
import com.sc.lk.education.parcelabledata.ParcelablePoolObject;
import com.sc.lk.education.utils.LongBitOperationUtil;
import com.sc.lk.view.UserVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Model {

    private final static String TAG = "Model";

    private static final int MAX_BUNDLE_FACTORY_SIZE = 20;
    /**
     * Public and mutable, so code that reads the field directly instead of calling peekInstance
     * may find it still null.
     */
    public static Model model;

    private Request mRequest = new Request();

    private ParcelableObjectPool mBundlePool = new ParcelableObjectPool(new ParcelableObjectFactory(), MAX_BUNDLE_FACTORY_SIZE);

    private Map<Long, MyGLSurfaceView> videoViewMap = new HashMap<>();

    /**
     * The null check and creation both run under the class lock, so two threads cannot each build
     * an instance; the return reads the field after the lock is released.
     */
    public static Model peekInstance() {
        synchronized (Model.class) {
            if (model == null) {
                model = new Model();
            }
        }
        return model;
    }

    public ParcelablePoolObject getPoolObject() {
        return mBundlePool.newObject();
    }

    public void freePoolObject(ParcelablePoolObject object) {
        mBundlePool.freeObject(object);
    }

    public void request(Message message) {
        mRequest.request(message);
    }

    public void request(Message message, HttpResultCallBack callBack) {
        mRequest.request(message, callBack);
    }

    public void stopAll() {
    }

    /**
     * 添加视频显示view缓存
     *
     * @param userId    用户ID
     * @param mediaType 用户传输数据类型
     * @param view      显示view
     */
    public void addVideoCite(int userId, int mediaType, MyGLSurfaceView view) {
        // A key of 0 counts as no key: nothing is cached and no media is opened, and a null view
        // is ignored the same way. Adding the same user and type again replaces the earlier view
        // and calls openUserMedia again.
        long key = LongBitOperationUtil.mergeUserId_MediaType(userId, mediaType);
        Log.e(TAG, "addVideoCite:userId=" + userId + "--mediaType=" + mediaType);
        if (key != 0 && view != null) {
            videoViewMap.put(key, view);

            MediaThreadUtil.openUserMedia(userId, mediaType);
        }
    }

    /**
     * 移除视频显示view缓存
     *
     * @param userId    用户ID
     * @param mediaType 用户传输数据类型
     */
    public void removeVideoCite(int userId, int mediaType) {
        long key = LongBitOperationUtil.mergeUserId_MediaType(userId, mediaType);
        // A key of -1 returns before logging, and 0 is logged but skipped, so only other keys
        // remove the view and close the media.
        if (key == -1) {
            return;
        }
        Log.e(TAG, "removeVideoCite=" + key);
        if (key != 0) {
            videoViewMap.remove(key);
            MediaThreadUtil.closeUserMedia(userId, mediaType);
        }
    }

    /**
     * 移除全部视频显示view缓存
     */
    public void clearVideoCite() {
        // Splits each cached key back into user id and media type, narrowing both to int, to close
        // that media. The map is cleared only after the loop, because removing entries while
        // iterating the keySet would throw ConcurrentModificationException.
        for (Long userIdMediaType : videoViewMap.keySet()) {
            long[] idTypes = LongBitOperationUtil.splitUserIdMediaType(userIdMediaType, new long[2]);
            MediaThreadUtil.closeUserMedia((int) idTypes[0], (int) idTypes[1]);
        }
        videoViewMap.clear();
    }

    /**
     * 移除大屏全部显示view缓存
     */
    public void clearVideoCiteBigVideo() {
        // Removes only entries with a negative key, through the iterator so removal during the
        // walk is allowed; unlike clearVideoCite, it does not call closeUserMedia for them.
        Iterator<Map.Entry<Long, MyGLSurfaceView>> it = videoViewMap.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getKey() < 0) {
                it.remove();
            }
        }
    }

    /**
     * 添加显示数据
     *
     * @param key     用户tag
     * @param yuvData 显示数据
     */
    public void setVideoDate(long key, YUVData yuvData) {
        // Frames for key 0, null frames, and frames for keys with no stored view are dropped
        // silently.
        if (key != 0 && yuvData != null) {
            MyGLSurfaceView view = videoViewMap.get(key);
            Log.e("VideoBlack", "tag=" + key + "--MyGLSurfaceView=" + view);
            if (view != null) {
                // A ViewChangeHandler stored as the view tag fires once: it gets message 1 on the
                // first frame, then the tag is cleared so later frames skip it.
                Object tag = view.getTag();
                if (tag != null && tag instanceof UserVideoView.ViewChangeHandler) {
                    ((UserVideoView.ViewChangeHandler) tag).sendEmptyMessage(1);
                    view.setTag(null);
                }
                view.uploadTexture(yuvData);
            }
        }

    }
}
