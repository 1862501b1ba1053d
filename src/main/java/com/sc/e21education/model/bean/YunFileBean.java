/*
 * Holds one record decoded from server JSON by Gson and lets it pass between Android components as
 * a Parcelable. Gson fills the public fields, several under JSON keys set by SerializedName.
 * writeToParcel and readFromParcel move the same fields in one fixed order. CREATOR makes an empty
 * instance and lets readFromParcel fill it.
 */
package com.sc.e21education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YunFileBean extends BaseBean{
	/**
	 * The JSON key equals the field name, so the annotation only restates it. The list stays null
	 * when the key is absent, and writeTypedList and createTypedArrayList carry that null through
	 * the parcel.
	 */
	@SerializedName("sthList")
	public ArrayList<officeTransformBean> sthList;
	public String downCount;
	public String nfrDesc;
	public String nfrId;
	public String nfrStatus;
	public String nfrTempPath;
	public String nrfParentId;
	public String uiId;
	public String watchCount;

    /**
     * From here on the Java names differ from the JSON keys, so renaming a field leaves parsing
     * unchanged but editing an annotation value does not. yunFileIsBuy has no annotation, so Gson
     * looks for a key spelled exactly yunFileIsBuy.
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
	public int yunFileIsBuy;

	@Override
	public void readFromParcel(Parcel source) {
		// Reads must follow exactly the order writeToParcel uses: fourteen strings starting with
		// downCount then isGrant, then the two ints, then the list. Moving or adding a field on
		// only one side shifts every later value.
		this.downCount=source.readString();
		this.isGrant=source.readString();
		this.nfrDesc=source.readString();
		this.nfrId=source.readString();
		this.nfrStatus=source.readString();
		this.nfrTempPath=source.readString();
		this.nrfParentId=source.readString();
		this.uiId=source.readString();
		this.watchCount=source.readString();
		this.yunFileName=source.readString();
		this.yunFileUpdateTime=source.readString();
		this.yunFileSize=source.readString();
		this.yunFilePrice=source.readString();
		this.yunFileUrl=source.readString();
		this.yunFileType=source.readInt();
		this.yunFileIsBuy=source.readInt();
		this.sthList=source.createTypedArrayList(officeTransformBean.CREATOR);

	}
	
	/**
	 * Declared apart from the other fields, but still parcelled second, right after downCount.
	 */
	public String isGrant;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.downCount);
		 dest.writeString(this.isGrant);
		 dest.writeString(this.nfrDesc);
		 dest.writeString(this.nfrId);
		 dest.writeString(this.nfrStatus);
		 dest.writeString(this.nfrTempPath);
		 dest.writeString(this.nrfParentId);
		 dest.writeString(this.uiId);
		 dest.writeString(this.watchCount);
		 dest.writeString(this.yunFileName);
		 dest.writeString(this.yunFileUpdateTime);
		 dest.writeString(this.yunFileSize);
		 dest.writeString(this.yunFilePrice);
		 dest.writeString(this.yunFileUrl);
		 dest.writeInt(this.yunFileType);
		 dest.writeInt(this.yunFileIsBuy);
		 dest.writeTypedList(this.sthList);

	}
	
	/**
	 * Android calls this to rebuild instances. It starts from the no-argument constructor, so
	 * every field comes only from what the parcel holds.
	 */
	public static final Parcelable.Creator<YunFileBean> CREATOR = new Parcelable.Creator<YunFileBean>() {
		@Override
		public YunFileBean createFromParcel(Parcel source) {
			YunFileBean person = new YunFileBean();
			person.readFromParcel(source);
			return person;
		}

		@Override
		public YunFileBean[] newArray(int size) {
			return new YunFileBean[size];
		}
	};
}
