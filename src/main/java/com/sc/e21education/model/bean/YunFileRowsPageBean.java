/*
 * Holds one page of a paged server list, made of five paging counters plus the rows, each decoded
 * as a YunFileBean. Gson fills the package-private fields, and the getters and setters expose them
 * unchanged. The parcel methods write and read the five ints and then the typed list in one shared
 * order. Each row goes through YunFileBean's own parcel code via its CREATOR.
 */
package com.sc.e21education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YunFileRowsPageBean extends BaseBean {
	int pageNo;
	int pageSize;
	int total;
	int totalCount;
	int totalPages;
	/**
	 * The JSON array under rows lands here. If the key is missing the list stays null;
	 * getYunFileList returns it as is and the parcel carries it as null.
	 */
	@SerializedName("rows")
	ArrayList<YunFileBean> yunFileList;
	
	public int getPageNo() {
		return pageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getTotal() {
		return total;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public ArrayList<YunFileBean> getYunFileList() {
		return yunFileList;
	}
	@Override
	public void readFromParcel(Parcel source) {
		// The order must mirror writeToParcel: pageNo, pageSize, total, totalCount, totalPages,
		// then the rows.
		this.pageNo=source.readInt();
		this.pageSize=source.readInt();
		this.total=source.readInt();
		this.totalCount=source.readInt();
		this.totalPages=source.readInt();
		// Each row is rebuilt by YunFileBean.CREATOR, which reads back exactly what writeTypedList
		// wrote through YunFileBean.writeToParcel.
		this.yunFileList=source.createTypedArrayList(YunFileBean.CREATOR);
		
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public void setYunFileList(ArrayList<YunFileBean> yunFileList) {
		this.yunFileList = yunFileList;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.pageNo);
		dest.writeInt(this.pageSize);
		dest.writeInt(this.total);
		dest.writeInt(this.totalCount);
		dest.writeInt(this.totalPages);
		dest.writeTypedList(this.yunFileList);
	}
	
	public static final Parcelable.Creator<YunFileRowsPageBean> CREATOR = new Parcelable.Creator<YunFileRowsPageBean>() {
		@Override
		public YunFileRowsPageBean createFromParcel(Parcel source) {
			YunFileRowsPageBean person = new YunFileRowsPageBean();
			person.readFromParcel(source);
			return person;
		}
		
		@Override
		public YunFileRowsPageBean[] newArray(int size) {
			return new YunFileRowsPageBean[size];
		}
	};
}
