/*
 * Holds the file name returned after an upload and can travel between components as a Parcel that
 * holds that single string.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传文件的返回数据
 */
public class UploadData extends BaseBean{

    public String fileName;

    /**
     * Creates an empty instance, then fills fileName from the Parcel through readFromParcel.
     */
    public static final Parcelable.Creator<UploadData> CREATOR = new Parcelable.Creator<UploadData>() {
        @Override
        public UploadData createFromParcel(Parcel in) {
            UploadData file = new UploadData();
            file.readFromParcel(in);
            return file;
        }

        @Override
        public UploadData[] newArray(int size) {
            return new UploadData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
    }

    @Override
    public void readFromParcel(Parcel dest) {
        this.fileName = dest.readString();
    }
}
