/*
 * Holds one course room's details as deserialized by Gson and moves them across Android Parcels.
 * Gson fills the fields by name, except className and roomId, which it takes from the JSON keys
 * ciName and ciId. The getters and setters only read and assign fields. writeToParcel and
 * readFromParcel share one fixed field order, and CREATOR rebuilds an instance by constructing an
 * empty bean and calling readFromParcel, so any new field must go into both methods at the same
 * position.
 */
package com.sc.e21education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomInfoBean extends BaseBean {
    String assistId;//课程助教id
    String ciBeginTime;//开始时间
    String ciCoverImg;//封面地址，需要wap的ip进行拼接
    String ciDetailDesc;//详情
    String ciEndTime;//结束时间
    String ciFrom;//来源
    int ciFxScale;//返点百分比
    /**
     * Stored and parcelled as a raw int; nothing in this class checks its range.
     */
    int ciIsFx;
    int ciIsNotice;//是不是通知
    int ciIsTg;//是不是通告
    int ciMaxNumber;//最大人数
    double ciPrice;//价格
    String ciQrcode;//二维码地址，需拼接
    String ciQrcodeDesc;//二维码详情
    int ciStatus;//课程的当前状态
    String ciTags;//标签
    int ciType;//课程类型，是offline,online
    /**
     * Gson reads and writes this field under the JSON key ciName, not className, so renaming the
     * Java field does not change the key.
     */
    @SerializedName("ciName")
    String className;//课程名字
    int courseDoitStatus;//课程是否大一的兑现状态
    String niId;//基础列表id
    /**
     * Mapped to the JSON key ciId, so getRoomId returns whatever string arrives under ciId.
     */
    @SerializedName("ciId")
    String roomId;//房间号
    String teacherName;//老师名字
    String tiId;//老师id，如果是老师直播等于uiid
    /**
     * Both authorization flags are plain ints, so a bean built without them, by Gson or by the
     * no-arg constructor, holds 0, the unauthorized value.
     */
    int isTempOpen;//当前是不是临时授权，1：临时授权 0：未授权
    int isRealOpen;//当前是不是永久授权， 1：永久授权 0：未授权
    /**
     * Kept as the raw string received; no parsing or time zone handling is done here.
     */
    String tempOpenTime;
    
    public String getAssistId() {
        return assistId;
    }
    
    public String getCiBeginTime() {
        return ciBeginTime;
    }
    
    public String getCiCoverImg() {
        return ciCoverImg;
    }
    
    public String getCiDetailDesc() {
        return ciDetailDesc;
    }
    
    public String getCiEndTime() {
        return ciEndTime;
    }
    
    public String getCiFrom() {
        return ciFrom;
    }
    
    public int getCiFxScale() {
        return ciFxScale;
    }
    
    public int getCiIsFx() {
        return ciIsFx;
    }
    
    public int getCiIsNotice() {
        return ciIsNotice;
    }
    
    public int getCiIsTg() {
        return ciIsTg;
    }
    
    public int getCiMaxNumber() {
        return ciMaxNumber;
    }
    
    public double getCiPrice() {
        return ciPrice;
    }
    
    public String getCiQrcode() {
        return ciQrcode;
    }
    
    public String getCiQrcodeDesc() {
        return ciQrcodeDesc;
    }
    
    public int getCiStatus() {
        return ciStatus;
    }
    
    public String getCiTags() {
        return ciTags;
    }
    
    public int getCiType() {
        return ciType;
    }
    
    public String getClassName() {
        return className;
    }
    
    public int getCourseDoitStatus() {
        return courseDoitStatus;
    }
    
    public String getNiId() {
        return niId;
    }
    
    public String getRoomId() {
        return roomId;
    }
    
    public String getTeacherName() {
        return teacherName;
    }
    
    public String getTiId() {
        return tiId;
    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them: fourteen strings, eight ints,
     * the price as a double, then the two authorization ints and tempOpenTime. Parcel values carry
     * no names, so a mismatch between two ints goes unnoticed; swapping the reads of ciStatus and
     * ciIsTg, for example, would silently exchange those two values.
     */
    @Override
    public void readFromParcel(Parcel dest) {
        ciBeginTime = dest.readString();
        ciEndTime = dest.readString();
        ciTags = dest.readString();
        ciQrcode = dest.readString();
        niId = dest.readString();
        tiId = dest.readString();
        ciCoverImg = dest.readString();
        ciFrom = dest.readString();
        className = dest.readString();
        ciDetailDesc = dest.readString();
        ciQrcodeDesc = dest.readString();
        roomId = dest.readString();
        teacherName = dest.readString();
        assistId = dest.readString();
        ciMaxNumber = dest.readInt();
        ciIsNotice = dest.readInt();
        ciStatus = dest.readInt();
        ciIsTg = dest.readInt();
        ciIsFx = dest.readInt();
        courseDoitStatus = dest.readInt();
        ciType = dest.readInt();
        ciFxScale = dest.readInt();
        // A double occupies more bytes in the Parcel than an int, so moving this read shifts every
        // value after it.
        ciPrice = dest.readDouble();
        // The last three fields follow the price in both methods; a field appended after
        // tempOpenTime here must be appended at the same point in writeToParcel.
        isTempOpen = dest.readInt();
        isRealOpen = dest.readInt();
        tempOpenTime = dest.readString();
    }
    
    /**
     * The flags argument is not used, and every field is written unconditionally; a null string is
     * written as null and readString returns it as null again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ciBeginTime);
        dest.writeString(ciEndTime);
        dest.writeString(ciTags);
        dest.writeString(ciQrcode);
        dest.writeString(niId);
        dest.writeString(tiId);
        dest.writeString(ciCoverImg);
        dest.writeString(ciFrom);
        dest.writeString(className);
        dest.writeString(ciDetailDesc);
        dest.writeString(ciQrcodeDesc);
        dest.writeString(roomId);
        dest.writeString(teacherName);
        dest.writeString(assistId);
        dest.writeInt(ciMaxNumber);
        dest.writeInt(ciIsNotice);
        dest.writeInt(ciStatus);
        dest.writeInt(ciIsTg);
        dest.writeInt(ciIsFx);
        dest.writeInt(courseDoitStatus);
        dest.writeInt(ciType);
        dest.writeInt(ciFxScale);
        dest.writeDouble(ciPrice);
        dest.writeInt(isTempOpen);
        dest.writeInt(isRealOpen);
        dest.writeString(tempOpenTime);
    }
    
    
    /**
     * Unmarshalling goes through the no-arg constructor followed by readFromParcel, so the class
     * must keep an accessible no-arg constructor, and readFromParcel must consume exactly what
     * writeToParcel produced.
     */
    public static final Parcelable.Creator<RoomInfoBean> CREATOR = new Parcelable.Creator<RoomInfoBean>() {
        @Override
        public RoomInfoBean createFromParcel(Parcel source) {
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            roomInfoBean.readFromParcel(source);
            return roomInfoBean;
        }
        
        @Override
        public RoomInfoBean[] newArray(int size) {
            return new RoomInfoBean[size];
        }
    };
    
    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }
    
    public void setCiBeginTime(String ciBeginTime) {
        this.ciBeginTime = ciBeginTime;
    }
    
    public void setCiCoverImg(String ciCoverImg) {
        this.ciCoverImg = ciCoverImg;
    }
    
    public void setCiDetailDesc(String ciDetailDesc) {
        this.ciDetailDesc = ciDetailDesc;
    }
    
    public void setCiEndTime(String ciEndTime) {
        this.ciEndTime = ciEndTime;
    }
    
    public void setCiFrom(String ciFrom) {
        this.ciFrom = ciFrom;
    }
    
    public void setCiFxScale(int ciFxScale) {
        this.ciFxScale = ciFxScale;
    }
    
    public void setCiIsFx(int ciIsFx) {
        this.ciIsFx = ciIsFx;
    }
    
    public void setCiIsNotice(int ciIsNotice) {
        this.ciIsNotice = ciIsNotice;
    }
    
    public void setCiIsTg(int ciIsTg) {
        this.ciIsTg = ciIsTg;
    }
    
    public void setCiMaxNumber(int ciMaxNumber) {
        this.ciMaxNumber = ciMaxNumber;
    }
    
    public void setCiPrice(double ciPrice) {
        this.ciPrice = ciPrice;
    }
    
    public void setCiQrcode(String ciQrcode) {
        this.ciQrcode = ciQrcode;
    }
    
    public void setCiQrcodeDesc(String ciQrcodeDesc) {
        this.ciQrcodeDesc = ciQrcodeDesc;
    }
    
    public void setCiStatus(int ciStatus) {
        this.ciStatus = ciStatus;
    }
    
    public void setCiTags(String ciTags) {
        this.ciTags = ciTags;
    }
    
    public void setCiType(int ciType) {
        this.ciType = ciType;
    }
    
    public void setClassName(String className) {
        this.className = className;
    }
    
    public void setCourseDoitStatus(int courseDoitStatus) {
        this.courseDoitStatus = courseDoitStatus;
    }
    
    public void setNiId(String niId) {
        this.niId = niId;
    }
    
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
    
    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
    
    public void setTiId(String tiId) {
        this.tiId = tiId;
    }
    
    /**
     * Returns the raw int; nothing here limits it to the 0 and 1 described on the field.
     */
    public int getIsTempOpen() {
        return isTempOpen;
    }
    
    public void setIsTempOpen(int isTempOpen) {
        this.isTempOpen = isTempOpen;
    }
    
    public int getIsRealOpen() {
        return isRealOpen;
    }
    
    public void setIsRealOpen(int isRealOpen) {
        this.isRealOpen = isRealOpen;
    }
    
    public String getTempOpenTime() {
        return tempOpenTime;
    }
    
    public void setTempOpenTime(String tempOpenTime) {
        this.tempOpenTime = tempOpenTime;
    }
}
