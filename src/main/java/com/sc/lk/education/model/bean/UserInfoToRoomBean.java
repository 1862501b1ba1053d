/*
 * Extends the member record with per-room flags (on stage, granted, hand raised), an award count
 * and a source code, and defines how members sort and match in a list. The Parcel form is the
 * UserInfoBean layout followed by these five values, with the booleans stored as 1 or 0.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 进入房间时的用户信息
 */
public class UserInfoToRoomBean extends UserInfoBean implements Comparable<UserInfoToRoomBean> {

    public static String TAG = "UserInfoToRoomBean";

    public boolean isUpdown;// 是否上台
    public boolean isAccredit;// 是否授予权限
    public boolean isHandUp;// 是否举手
    public int awardTotal;// 用户奖励数量
    public int userSource; // 用户来源

    @Override
    public void readFromParcel(Parcel dest) {
        super.readFromParcel(dest);
        // Any stored value other than 1 reads back as false.
        this.isUpdown = dest.readInt() == 1 ? true : false;
        this.isAccredit = dest.readInt() == 1 ? true : false;
        this.isHandUp = dest.readInt() == 1 ? true : false;
        this.awardTotal = dest.readInt();
        this.userSource = dest.readInt();
    }

    @Override
    public void writeToParcel(Parcel source, int flags) {
        super.writeToParcel(source, flags);
        source.writeInt(isUpdown ? 1 : 0);
        source.writeInt(isAccredit ? 1 : 0);
        source.writeInt(isHandUp ? 1 : 0);
        source.writeInt(awardTotal);
        source.writeInt(userSource);
    }

    public static final Parcelable.Creator<UserInfoToRoomBean> CREATOR = new Parcelable.Creator<UserInfoToRoomBean>() {
        @Override
        public UserInfoToRoomBean createFromParcel(Parcel in) {
            UserInfoToRoomBean user = new UserInfoToRoomBean();
            user.readFromParcel(in);
            return user;
        }

        @Override
        public UserInfoToRoomBean[] newArray(int size) {
            return new UserInfoToRoomBean[size];
        }
    };


    /**
     * Orders members as follows: type 5 always sorts last; then the higher isEnterRoom comes
     * first; then type 3 comes ahead of other types; then the higher type comes first; then userId
     * ascending as a number. For example, types 3 and 4 that both have isEnterRoom 1 put type 3
     * first, while types 2 and 4 put 4 first. userId must parse as an int, or parseInt throws
     * NumberFormatException.
     */
    @Override
    public int compareTo(@NonNull UserInfoToRoomBean o) {
        if ((o.type == 5) != (type == 5)) {
            return type == 5 ? 1 : -1;
        }

        if (this.isEnterRoom > o.isEnterRoom) {
            return -1;
        } else if (this.isEnterRoom < o.isEnterRoom) {
            return 1;
        }

        if (this.type == 3 && o.type != this.type) {
            return -1;
        } else if (o.type == 3 && o.type != this.type) {
            return 1;
        }

        if (this.type > o.type) {
            return -1;
        } else if (this.type < o.type) {
            return 1;
        }

        if (Integer.parseInt(this.userId) < Integer.parseInt(o.userId)) {
            return -1;
        } else if (Integer.parseInt(this.userId) > Integer.parseInt(o.userId)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Any UserInfoBean whose type is 5 counts as equal to this one, whatever its id. Otherwise
     * equality is userId string equality, which needs this.userId to be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UserInfoBean) {
            UserInfoBean user = (UserInfoBean) obj;
            if (user.type == 5) {
                return true;
            } else {
                return this.userId.equals(user.userId);
            }
        } else {
            return false;
        }
    }

    /**
     * Resets the three room flags, while awardTotal and userSource keep their values.
     */
    public void clearStaus() {
        this.isUpdown = false;
        this.isAccredit = false;
        this.isHandUp = false;
    }

    /**
     * Copies name, phone, source, type and loginFrom from other. The ids, room flags and
     * awardTotal keep their current values.
     */
    public void updataInfo(UserInfoToRoomBean other) {
        this.userName = other.userName;
        this.userPhone = other.userPhone;
        this.userSource = other.userSource;
        this.type = other.type;
        this.loginFrom = other.loginFrom;
    }
}
