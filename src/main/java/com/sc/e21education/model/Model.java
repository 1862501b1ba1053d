/*
 * Shared helper, created on the first call to peekInstance, with three jobs: it lends and takes
 * back RequestParams from a pool capped at 20 through BundlePool, passes Message requests on to
 * one Request object, and delivers YUV frames to GL surfaces registered under a long view id. All
 * four methods that touch the view map take the same lock, so a frame is never delivered while a
 * surface is being added, removed or cleared.
 */
package com.sc.e21education.model;

import android.os.Message;

import com.sc.e21education.model.httproom.HttpResultCallBack;
import com.sc.e21education.model.httproom.Request;
import com.sc.e21education.pool.BundleFactory;
import com.sc.e21education.pool.BundlePool;
import com.sc.e21education.pool.RequestParams;
import com.sc.education.yuv.MyGlsurface;
import com.sc.education.yuv.YuvFrame;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 对数据进行操作
 */
public class Model {

    /**
     * Filled by peekInstance. Because it is public and non-final it can also be read or replaced
     * directly, and the public constructor allows extra instances.
     */
    public static Model model;

    /**
     * Fair mode grants the lock to waiting threads in roughly the order they arrived.
     */
    ReentrantLock mVideoLock = new ReentrantLock(true);
    HashMap<Long, MyGlsurface> videoViewMap = new HashMap<>();

    private static final int MAX_BUNDLE_FACTORY_SIZE = 20;
    private BundlePool mBundlePool;

    private Request mRequest;

    public Model() {
        mBundlePool = new BundlePool(new BundleFactory(), MAX_BUNDLE_FACTORY_SIZE);
        mRequest = new Request();
    }

    /**
     * Locks on the class object, so two threads racing on the first call still end up sharing a
     * single cached Model.
     */
    public static Model peekInstance() {
        synchronized (Model.class) {
            if (model == null) {
                model = new Model();
            }
            return model;
        }
    }

    public void addVideoCite(long video_view_id, MyGlsurface glsurface) {
        mVideoLock.lock();
        try {
            // An id of 0 or a null surface is ignored. Registering an id again replaces the
            // earlier surface.
            if (video_view_id != 0 && glsurface != null) {
                videoViewMap.put(video_view_id, glsurface);
            }
        } finally {
            mVideoLock.unlock();
        }
    }

    public void clearVideoCite() {
        mVideoLock.lock();
        try {
            videoViewMap.clear();
        } finally {
            mVideoLock.unlock();
        }
    }

    public void freePoolObject(RequestParams bundle) {
        mBundlePool.release(bundle);
    }

    public RequestParams getPoolObject() {
        return mBundlePool.acquire();
    }

    public void removeVideoCite(long video_view_id) {
        mVideoLock.lock();
        try {
            if (video_view_id != 0) {
                videoViewMap.remove(video_view_id);
            }
        } finally {
            mVideoLock.unlock();
        }
    }

    public void request(Message message) {
        mRequest.request(message);
    }

    public void request(Message message, HttpResultCallBack cb) {
        mRequest.request(message, cb);
    }

    public void setVideoDate(long video_view_id, YuvFrame frame) {
        mVideoLock.lock();
        try {
            // An unregistered id or a null frame is dropped. setFrame runs while the lock is held,
            // so removeVideoCite or clearVideoCite on another thread waits until it returns.
            if (video_view_id != 0 && frame != null) {
                MyGlsurface videoView = videoViewMap.get(video_view_id);
                if (videoView != null) {
                    videoView.setFrame(frame);
                }
            }
        } finally {
            mVideoLock.unlock();
        }
    }
}
