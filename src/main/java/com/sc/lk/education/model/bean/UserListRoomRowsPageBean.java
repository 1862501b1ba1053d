/*
 * Holds one page of the room member list: paging counters and the rows array, which Gson reads
 * from the JSON key rows into yunFileList. Parcelling writes the five counters and then the list,
 * each element through UserInfoToRoomBean's own write method. Reading rebuilds the list with that
 * class's CREATOR, so the counters must be read before the list, in the same order they were
 * written.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 成员列表分页数据
 */

public class UserListRoomRowsPageBean extends BaseBean {

    int pageNo;
    int pageSize;
    int total;
    int totalCount;
    int totalPages;
    @SerializedName("rows")
    ArrayList<UserInfoToRoomBean> yunFileList;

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

    public ArrayList<UserInfoToRoomBean> getYunFileList() {
        return yunFileList;
    }

    @Override
    public void readFromParcel(Parcel dest) {
        this.pageNo = dest.readInt();
        this.pageSize = dest.readInt();
        this.total = dest.readInt();
        this.totalCount = dest.readInt();
        this.totalPages = dest.readInt();
        // createTypedArrayList uses UserInfoToRoomBean.CREATOR for each element, so the elements
        // come back as that type. A list written as null is read back as null.
        this.yunFileList = dest.createTypedArrayList(UserInfoToRoomBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel source, int flags) {
        source.writeInt(this.pageNo);
        source.writeInt(this.pageSize);
        source.writeInt(this.total);
        source.writeInt(this.totalCount);
        source.writeInt(this.totalPages);
        // writeTypedList writes the size and then each element's writeToParcel output. A null list
        // is written as -1 so that the reader can restore null.
        source.writeTypedList(this.yunFileList);
    }


    /**
     * Builds an empty page and fills it with readFromParcel.
     */
    public static final Parcelable.Creator<UserListRoomRowsPageBean> CREATOR = new Parcelable.Creator<UserListRoomRowsPageBean>() {
        @Override
        public UserListRoomRowsPageBean createFromParcel(Parcel in) {
            UserListRoomRowsPageBean f = new UserListRoomRowsPageBean();
            f.readFromParcel(in);
            return f;
        }

        @Override
        public UserListRoomRowsPageBean[] newArray(int size) {
            return new UserListRoomRowsPageBean[size];
        }
    };
}
