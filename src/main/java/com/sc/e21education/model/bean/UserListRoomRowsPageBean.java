/*
 * Holds one page of room members with its paging counters, as read by Gson and passed through
 * Android Parcels. Gson fills the list from the JSON key rows. writeToParcel writes the five
 * counters and then the list, readFromParcel reads them in that order, and CREATOR rebuilds
 * instances through readFromParcel.
 */
package com.sc.e21education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserListRoomRowsPageBean extends BaseBean {
    int pageNo;//页数
    int pageSize;//	一次性查询获取的数量
    /**
     * Parcelled alongside totalCount; nothing here keeps the two equal.
     */
    int total;
    int totalCount;//数据总条数
    int totalPages;//页总数
    @SerializedName("rows")
    ArrayList<UserInfoToRoomBean> yunFileList;//用户列表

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

    /**
     * Returns the field itself, not a copy, so changes made through it affect this bean.
     */
    public ArrayList<UserInfoToRoomBean> getYunFileList() {
        return yunFileList;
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

    public void setYunFileList(ArrayList<UserInfoToRoomBean> yunFileList) {
        this.yunFileList = yunFileList;
    }

    public static final Parcelable.Creator<UserListRoomRowsPageBean> CREATOR = new Parcelable.Creator<UserListRoomRowsPageBean>() {
        @Override
        public UserListRoomRowsPageBean createFromParcel(Parcel source) {
            UserListRoomRowsPageBean roomRowsPageBean = new UserListRoomRowsPageBean();
            roomRowsPageBean.readFromParcel(source);
            return roomRowsPageBean;
        }

        @Override
        public UserListRoomRowsPageBean[] newArray(int size) {
            return new UserListRoomRowsPageBean[size];
        }
    };

    @Override
    public void readFromParcel(Parcel dest) {
        pageNo = dest.readInt();
        pageSize = dest.readInt();
        total = dest.readInt();
        totalCount = dest.readInt();
        totalPages = dest.readInt();
        // Each element is rebuilt by UserInfoToRoomBean.CREATOR, so it gets back both the base
        // user fields and the in-room flags; a list written as null comes back as null rather than
        // empty.
        yunFileList = dest.createTypedArrayList(UserInfoToRoomBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageNo);
        dest.writeInt(pageSize);
        dest.writeInt(total);
        dest.writeInt(totalCount);
        dest.writeInt(totalPages);

        // Must stay last, to match the createTypedArrayList call that ends readFromParcel.
        dest.writeTypedList(yunFileList);
    }
}
