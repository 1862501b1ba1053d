/*
 * Abstract parcelable base for chat data: each subclass restores its own fields through
 * readFromParcel, and describeContents always reports 0.
 */
package com.sc.lk.education.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基础数据
 * 支持传递
 */
public abstract class BaseData implements Parcelable{

    @Override
    public int describeContents() {
        return 0;
    }
    public abstract void readFromParcel(Parcel parcel);
}
