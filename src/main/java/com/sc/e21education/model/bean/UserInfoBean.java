package com.sc.e21education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * User data from the server. The JSON keys uiId, nickName, phone and cjuType fill userId,
 * userName, userPhone and type.
 */
public class UserInfoBean extends BaseBean {
    public String area;//地域	string	N
    public String headimg;//头像	string	N
    public String city;//城市	string	N
    public String createTime;	//创建时间	string	N
    @SerializedName("uiId")
    public String userId; // 用户id	string	N
    @SerializedName("nickName")
    public String userName;	//昵称	string	N
    @SerializedName("phone")
    public String userPhone;			//手机号	string	N
    public int sex;//性别	int	N
    public int cjuId;//	正在上课的人userID	int	Y
    public int ciId;//课程id	int	N
    public int isFriend;//是否为自己好友：0非好友，1是好友，2自己	int	N
    public int age;			//年龄	int	N
    public int cjuStatus;//  上课状态1：开始，2：结束	int	N
    public int isEnterRoom;//是否上课1：是，0：否	int	N
    /**
     * UserInfoToRoomBean gives type 5 and type 3 special treatment in equals and compareTo.
     */
    @SerializedName("cjuType")
    public int type;//用户角色类型	int	N
    public int medieType;//当前音视频权限状态 0 无权限 1，音频 2，视频 3 直播	int	N
    public int allowMediaType;//后台设置音视频权限 0 无权限 1，音频，2 视频 3，直播	int	N
    public int isShutup;//禁声（禁声,开启> 0，关闭 = 0）	int	N
    public int loginFrom;//设备类型1：微信	int	N
    
    /**
     * Reads seven strings, then twelve ints, in the same order writeToParcel writes them.
     * UserInfoToRoomBean reads its own fields right after these, so a field added here must be
     * added to both methods.
     */
    @Override
    public void readFromParcel(Parcel in) {
        area = in.readString();
        headimg = in.readString();
        city = in.readString();
        createTime = in.readString();
        userId = in.readString();
        userName = in.readString();
        userPhone = in.readString();
        sex = in.readInt();
        cjuId = in.readInt();
        ciId = in.readInt();
        isFriend = in.readInt();
        age = in.readInt();
        cjuStatus = in.readInt();
        isEnterRoom = in.readInt();
        type = in.readInt();
        medieType = in.readInt();
        allowMediaType = in.readInt();
        isShutup = in.readInt();
        loginFrom = in.readInt();
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(area);
        out.writeString(headimg);
        out.writeString(city);
        out.writeString(createTime);
        out.writeString(userId);
        out.writeString(userName);
        out.writeString(userPhone);
        out.writeInt(sex);
        out.writeInt(cjuId);
        out.writeInt(ciId);
        out.writeInt(isFriend);
        out.writeInt(age);
        out.writeInt(cjuStatus);
        out.writeInt(isEnterRoom);
        out.writeInt(type);
        out.writeInt(medieType);
        out.writeInt(allowMediaType);
        out.writeInt(isShutup);
        out.writeInt(loginFrom);
    }
    
    public static final Parcelable.Creator<UserInfoBean> CREATOR
            = new Parcelable.Creator<UserInfoBean>() {
        public UserInfoBean createFromParcel(Parcel in) {
            UserInfoBean bean = new UserInfoBean();
            bean.readFromParcel(in);
            return bean;
        }
        
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
