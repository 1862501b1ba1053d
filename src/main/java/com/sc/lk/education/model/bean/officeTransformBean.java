/*
 * Describes one entry of a cloud file's sthList, with ids, string timestamps and counters, and
 * parcels them as a flat sequence. CREATOR makes an empty instance and readFromParcel fills it, so
 * read and write must list the fields in the same order with the same int or string types.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class officeTransformBean extends BaseBean {
    /**
     * No SerializedName annotations here, so Gson matches each JSON key to the field name exactly.
     */
    public int transformUiId;
    public String transformTime;

    public String createTime;
    public int isValid;
    public int uiId;
    public int id;
    public int nfrId;
    public String transformStartName;
    public int ciId;
    public int transformCount;

    public static final Parcelable.Creator<officeTransformBean> CREATOR = new Parcelable.Creator<officeTransformBean>() {
        @Override
        public officeTransformBean createFromParcel(Parcel parcel) {
            officeTransformBean officeTransformBean = new officeTransformBean();
            officeTransformBean.readFromParcel(parcel);
            return officeTransformBean;
        }

        @Override
        public officeTransformBean[] newArray(int size) {
            return new officeTransformBean[size];
        }
    };


    @Override
    public void readFromParcel(Parcel source) {
        // The order is one int, two strings, four ints, one string, two ints; writeToParcel
        // follows the same sequence, and a change to one side must be made to both.
        transformUiId = source.readInt();
        transformTime = source.readString();
        createTime = source.readString();
        isValid = source.readInt();
        uiId = source.readInt();
        id = source.readInt();
        nfrId = source.readInt();
        transformStartName = source.readString();
        ciId = source.readInt();
        transformCount = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(transformUiId);
        dest.writeString(transformTime);
        dest.writeString(createTime);
        dest.writeInt(isValid);
        dest.writeInt(uiId);
        dest.writeInt(id);
        dest.writeInt(nfrId);
        dest.writeString(transformStartName);
        dest.writeInt(ciId);
        dest.writeInt(transformCount);
    }
}
