/*
 * Holds one course member's profile and room state, filled by Gson with the keys uiId, nickName,
 * cjuType and phone mapped onto userId, userName, type and userPhone. writeToParcel and
 * readFromParcel share one fixed layout of seven strings followed by twelve ints.
 * UserInfoToRoomBean appends its own values after this layout, so this order is also the start of
 * the subclass's Parcel form, and changing it here changes both.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 课程成员信息
 */
public class UserInfoBean extends BaseBean {

    public int cjuId;
    public int ciId;
    public int age;
    @SerializedName("uiId")
    public String userId;
    public String area;
    public String headimg;//头像
    public String city;
    public String createTime;
    @SerializedName("nickName")
    public String userName;
    @SerializedName("cjuType")
    public int type;
    /**
     * cjuStatus and isFriend are private with no accessors, so only Gson and this class's Parcel
     * methods fill or copy them.
     */
    private int cjuStatus;
    private int isFriend;
    @SerializedName("phone")
    public String userPhone;
    public int sex;
    public int mediaType;
    public int allowMediaType;
    public int isEnterRoom;// 是否进入房间
    public int isShutup;// 是否禁言
    public int loginFrom;

    /**
     * Reads in write order, not declaration order: area, headimg, city, createTime, userId,
     * userName and userPhone as strings, then sex through loginFrom as ints. Moving one read
     * shifts every later field.
     */
    @Override
    public void readFromParcel(Parcel dest) {
        this.area = dest.readString();
        this.headimg = dest.readString();
        this.city = dest.readString();
        this.createTime = dest.readString();
        this.userId = dest.readString();
        this.userName = dest.readString();
        this.userPhone = dest.readString();
        this.sex = dest.readInt();
        this.cjuId = dest.readInt();
        this.ciId = dest.readInt();
        this.isFriend = dest.readInt();
        this.age = dest.readInt();
        this.cjuStatus = dest.readInt();
        this.isEnterRoom = dest.readInt();
        this.type = dest.readInt();
        this.mediaType = dest.readInt();
        this.allowMediaType = dest.readInt();
        this.isShutup = dest.readInt();
        this.loginFrom = dest.readInt();
    }

    @Override
    public void writeToParcel(Parcel source, int flags) {
        source.writeString(area);
        source.writeString(headimg);
        source.writeString(city);
        source.writeString(createTime);
        source.writeString(userId);
        source.writeString(userName);
        source.writeString(userPhone);
        source.writeInt(sex);
        source.writeInt(cjuId);
        source.writeInt(ciId);
        source.writeInt(isFriend);
        source.writeInt(age);
        source.writeInt(cjuStatus);
        source.writeInt(isEnterRoom);
        source.writeInt(type);
        source.writeInt(mediaType);
        source.writeInt(allowMediaType);
        source.writeInt(isShutup);
        source.writeInt(loginFrom);
    }

    /**
     * Builds a plain UserInfoBean. A Parcel written by UserInfoToRoomBean must be read with that
     * class's CREATOR instead, or its five extra values are left unread.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            UserInfoBean user = new UserInfoBean();
            user.readFromParcel(in);
            return user;
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
