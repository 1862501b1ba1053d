/*
 * Abstract Parcelable base that requires subclasses to supply readFromParcel and returns 0 from
 * describeContents for all of them.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable
 */

public abstract class BaseBean implements Parcelable {

    public abstract void readFromParcel(Parcel in);
    @Override
    public int describeContents()
    {
        return 0;
    }
}
