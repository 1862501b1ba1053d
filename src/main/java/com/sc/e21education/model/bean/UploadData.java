/*
 * Carries one file name across Android Parcels: writeToParcel writes it, and CREATOR builds an
 * empty instance and fills it through readFromParcel.
 */
package com.sc.e21education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadData extends BaseBean {
    public String fileName;

    @Override
    public void readFromParcel(Parcel in) {
        // A null name written by writeToParcel reads back as null.
        fileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(fileName);
    }

    public static final Parcelable.Creator<UploadData> CREATOR
            = new Parcelable.Creator<UploadData>() {
        public UploadData createFromParcel(Parcel in) {
            UploadData bean = new UploadData();
            bean.readFromParcel(in);
            return bean;
        }

        public UploadData[] newArray(int size) {
            return new UploadData[size];
        }
    };
}
