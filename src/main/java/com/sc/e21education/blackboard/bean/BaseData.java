/*
 * Abstract Parcelable base whose subclasses restore their own fields in readFromParcel;
 * describeContents always returns 0.
 */
package com.sc.e21education.blackboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseData implements Parcelable {
	
	public abstract void readFromParcel(Parcel source);
    
    @Override
    public int describeContents() {
        return 0;
    }
    
}
