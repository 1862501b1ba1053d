/*
 * Extends the user record with in-room state (on-mic, authorized and hand-raised flags, award
 * count and user source) and defines how room members are matched and ordered. Parcelling writes
 * the UserInfoBean fields first through super, then these five values, and readFromParcel reads
 * them back in the same order. equals matches members by userId, compareTo sorts a member list,
 * and updataInfo refreshes profile fields from a newer copy while keeping the room state.
 */
package com.sc.e21education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class UserInfoToRoomBean extends UserInfoBean implements Comparable<UserInfoToRoomBean> {
    public static String TAG = "UserInfoToRoomBean";
    public boolean isUpdown = false;//已上麦
    public boolean isAccredit = false;//已授权
    public boolean isHandUp = false;// 是否已经申请了举手
    public int awardTotal = 0;// 奖励数


    public int userSource = 0;    // 用户来源

    /**
     * Resets only the three flags; awardTotal and userSource keep their values.
     */
    public void clearStaus() {
        isUpdown = false;
        isAccredit = false;
        isHandUp = false;
    }

    public static final Parcelable.Creator<UserInfoToRoomBean> CREATOR
            = new Parcelable.Creator<UserInfoToRoomBean>() {
        public UserInfoToRoomBean createFromParcel(Parcel in) {
            UserInfoToRoomBean bean = new UserInfoToRoomBean();
            bean.readFromParcel(in);
            return bean;
        }

        public UserInfoToRoomBean[] newArray(int size) {
            return new UserInfoToRoomBean[size];
        }
    };

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Booleans travel as ints: 1 reads as true, and any other value reads as false.
        isUpdown = in.readInt() == 1;
        isAccredit = in.readInt() == 1;
        isHandUp = in.readInt() == 1;
        awardTotal = in.readInt();
        userSource = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(isUpdown ? 1 : 0);
        out.writeInt(isAccredit ? 1 : 0);
        out.writeInt(isHandUp ? 1 : 0);
        out.writeInt(awardTotal);
        out.writeInt(userSource);
    }

    @Override
    public boolean equals(Object o) {
        // Accepts any UserInfoBean, not only this subclass. An argument of type 5 matches
        // everything; otherwise this.userId must be non-null.
        if (o instanceof UserInfoBean) {
            UserInfoBean user = (UserInfoBean) o;
            if (user.type == 5)
                return true;
            return this.userId.equals(user.userId);
        } else {
            return false;
        }
    }

    @Override
    public int compareTo(@NonNull UserInfoToRoomBean o) {
        // Type 5 users sort after all others and compare equal among themselves, so they keep
        // their relative order in a stable sort.
        if (o.type == 5 && this.type == 5) {
            return 0;
        } else if (this.type == 5) {
            return 1;
        } else if (o.type == 5) {
            return -1;
        } else if (this.isEnterRoom > o.isEnterRoom) { // 已上课
            return -1;
        } else if (this.isEnterRoom < o.isEnterRoom) { // 已上课
            return 1;
        } else {
            // 类型 3 排最前，其余按类型从大到小，再按用户 id 从小到大
            if (this.type == 3 && o.type != this.type) {
                return -1;
            }

            if (o.type == 3 && o.type != this.type) {
                return 1;
            }


            if (this.type < o.type)
            {
                return 1;
            } else if (this.type > o.type) {
                return -1;
            } else {
                // userId must hold decimal digits or parseInt throws NumberFormatException;
                // comparing numerically puts "9" before "10", which a string comparison would
                // reverse.
                if (Integer.parseInt(userId) < Integer.parseInt(o.userId)) {
                    return -1;
                } else if (Integer.parseInt(userId) > Integer.parseInt(o.userId)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }


    /**
     * Copies name, phone, source, type and loginFrom only; userId, the in-room flags and
     * awardTotal stay as they were.
     */
    public void updataInfo(UserInfoToRoomBean userInfoToRoomBean) {
        this.userName = userInfoToRoomBean.userName;
        this.userPhone = userInfoToRoomBean.userPhone;
        this.userSource = userInfoToRoomBean.userSource;
        this.type = userInfoToRoomBean.type;
        this.loginFrom = userInfoToRoomBean.loginFrom;
    }
}
