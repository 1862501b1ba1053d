/*
 * Makes a fresh, empty ParcelablePoolObject on each call; the pool calls it only when no freed
 * object is waiting.
 */
package com.sc.lk.education.parcelabledata;

/**
 * 池中对象的创建工厂
 */
public class ParcelableObjectFactory {

    public ParcelablePoolObject create() {
        return new ParcelablePoolObject();
    }
}
