/*
 * Holds one page of cloud-drive file results: paging counters plus the list that the JSON carries
 * under "rows". Gson fills the package-private fields directly, and the setters and getters give
 * other packages access. It crosses components as a Parcel, with the five ints written and read in
 * the same order and the list parcelled element by element through YunFileBean.CREATOR.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 注释：个人网盘 分页实体类
 */
public class YunFileRowsPageBean extends BaseBean{

    /**
     * These counters are copied from the JSON as given; nothing here checks them against each
     * other or against the list size.
     */
    int pageNo;
    int pageSize;
    int total;
    int totalCount;
    int totalPages;

    /**
     * Called yunFileList in code but read from "rows"; it stays null if the JSON has no such key.
     */
    @SerializedName("rows")
    ArrayList<YunFileBean> yunFileList;



    public static final Parcelable.Creator<YunFileRowsPageBean> CREATOR = new Parcelable.Creator<YunFileRowsPageBean>() {
        @Override
        public YunFileRowsPageBean createFromParcel(Parcel parcel) {
            YunFileRowsPageBean rowsPageBean = new YunFileRowsPageBean();
            rowsPageBean.readFromParcel(parcel);
            return rowsPageBean;
        }

        @Override
        public YunFileRowsPageBean[] newArray(int size) {
            return new YunFileRowsPageBean[size];
        }
    };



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
        // Order must mirror writeToParcel: pageNo, pageSize, total, totalCount, totalPages, then
        // the list.
        pageNo = source.readInt();
        pageSize = source.readInt();
        total = source.readInt();
        totalCount = source.readInt();
        totalPages = source.readInt();
        // Each row is rebuilt by YunFileBean.CREATOR, which in turn rebuilds that row's nested
        // sthList.
        yunFileList = source.createTypedArrayList(YunFileBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageNo);
        dest.writeInt(pageSize);
        dest.writeInt(total);
        dest.writeInt(totalCount);
        dest.writeInt(totalPages);
        dest.writeTypedList(this.yunFileList);
    }
}
