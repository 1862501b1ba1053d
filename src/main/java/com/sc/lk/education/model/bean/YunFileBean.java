/*
 * Holds one personal cloud-drive file entry, filled from JSON by Gson and passed between Android
 * components as a Parcel. Gson fills the public fields directly and uses the SerializedName keys
 * where the JSON name differs from the field name. CREATOR builds an empty instance and lets
 * readFromParcel fill it, so readFromParcel and writeToParcel must keep the same field order and
 * types. The nested sthList is parcelled through officeTransformBean's own CREATOR.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 注释：个人网盘实体类
 */
public class YunFileBean extends BaseBean{

    public String downCount;
    public String isGrant;
    public String nfrDesc;
    public String nfrId;
    public String nfrStatus;
    public String nfrTempPath;
    public String nrfParentId;
    public String uiId;
    public String watchCount;

    /**
     * Read from the JSON key "nfrName"; the other annotated fields below are mapped the same way,
     * while unannotated fields use their own names as JSON keys.
     */
    @SerializedName("nfrName")
    public String yunFileName;

    @SerializedName("createTime")
    public String yunFileUpdateTime;

    @SerializedName("nfrSize")
    public String yunFileSize;

    @SerializedName("nfrPrice")
    public String yunFilePrice;

    @SerializedName("nfrFdfsPath")
    public String yunFileUrl;

    @SerializedName("nfrType")
    public int yunFileType;

    @SerializedName("sthList")
    public ArrayList<officeTransformBean> sthList;


    /**
     * Has no SerializedName, so Gson fills it only when the JSON carries a "yunFileIsBuy" key; it
     * is still parcelled as an int.
     */
    public int yunFileIsBuy;

    public static final Parcelable.Creator<YunFileBean> CREATOR = new Parcelable.Creator<YunFileBean>() {
        @Override
        public YunFileBean createFromParcel(Parcel parcel) {
            YunFileBean yunFileBean = new YunFileBean();
            // Fields are filled after construction, so the no-argument constructor must stay
            // usable.
            yunFileBean.readFromParcel(parcel);
            return yunFileBean;
        }

        @Override
        public YunFileBean[] newArray(int size) {
            return new YunFileBean[size];
        }
    };


    @Override
    public void readFromParcel(Parcel source) {
        // Reads must mirror writeToParcel exactly: fourteen strings, then two ints, then the typed
        // list. A change on one side must be copied to the other, or every later field is read
        // from the wrong position.
        downCount = source.readString();
        isGrant = source.readString();
        nfrDesc = source.readString();
        nfrId = source.readString();
        nfrStatus = source.readString();
        nfrTempPath = source.readString();
        nrfParentId = source.readString();
        uiId = source.readString();
        watchCount = source.readString();
        yunFileName = source.readString();
        yunFileUpdateTime = source.readString();
        yunFileSize = source.readString();
        yunFilePrice = source.readString();
        yunFileUrl = source.readString();
        yunFileType = source.readInt();
        yunFileIsBuy = source.readInt();
        // writeTypedList records a null list and createTypedArrayList returns null for it, so a
        // missing sthList comes back as null rather than empty.
        sthList = source.createTypedArrayList(officeTransformBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downCount);
        dest.writeString(isGrant);
        dest.writeString(nfrDesc);
        dest.writeString(nfrId);
        dest.writeString(nfrStatus);
        dest.writeString(nfrTempPath);
        dest.writeString(nrfParentId);
        dest.writeString(uiId);
        dest.writeString(watchCount);
        dest.writeString(yunFileName);
        dest.writeString(yunFileUpdateTime);
        dest.writeString(yunFileSize);
        dest.writeString(yunFilePrice);
        dest.writeString(yunFileUrl);
        dest.writeInt(yunFileType);
        dest.writeInt(yunFileIsBuy);
        dest.writeTypedList(sthList);
    }
}
