/*
 * Reusable holder of one Bundle that lives as long as the object; reset empties it before the
 * object is reused.
 */
package com.sc.lk.education.parcelabledata;

import android.os.Bundle;

/**
 * 池中可复用的数据对象，数据放在Bundle中
 */
public class ParcelablePoolObject {

    private final Bundle mData = new Bundle();

    public Bundle getData() {
        return mData;
    }

    /**
     * 归还到池中前清空数据
     */
    void reset() {
        mData.clear();
    }
}
