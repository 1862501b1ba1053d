/*
 * Reuses ParcelablePoolObject instances, handing out the most recently freed one before asking the
 * factory. Both methods lock the pool, so threads can share it.
 */
package com.sc.lk.education.parcelabledata;

import java.util.ArrayDeque;

/**
 * 对象池：最多缓存maxSize个空闲对象，不够时由工厂新建
 */
public class ParcelableObjectPool {

    private final ParcelableObjectFactory mFactory;
    private final int mMaxSize;
    private final ArrayDeque<ParcelablePoolObject> mFreeObjects = new ArrayDeque<>();

    public ParcelableObjectPool(ParcelableObjectFactory factory, int maxSize) {
        this.mFactory = factory;
        this.mMaxSize = maxSize;
    }

    public synchronized ParcelablePoolObject newObject() {
        ParcelablePoolObject object = mFreeObjects.poll();
        return object != null ? object : mFactory.create();
    }

    public synchronized void freeObject(ParcelablePoolObject object) {
        // Null, an object that is already idle, or any object arriving once maxSize are idle is
        // ignored; with maxSize 2 and two idle, a third is simply dropped.
        if (object == null || mFreeObjects.size() >= mMaxSize || mFreeObjects.contains(object)) {
            return;
        }
        object.reset();
        mFreeObjects.push(object);
    }
}
