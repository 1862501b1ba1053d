/*
 * Holds one course room's details, filled from JSON by Gson and passed between Android components
 * as a Parcel. Gson maps the JSON keys ciName, ciId and isInClass onto className, roomId and
 * isRealOpen, and every other field uses its own name as the key. CREATOR makes an empty instance
 * and lets readFromParcel fill it, so readFromParcel and writeToParcel must walk the fields in the
 * same order. The getters and setters only read and store fields, with no checks.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 房间信息bean
 */
public class RoomInfoBean extends BaseBean {

    String ciBeginTime;// 开始时间
    String ciEndTime;// 结束时间
    String ciTags;
    String ciQrcode;
    String niId;
    int ciMaxNumber;// 最大人数
    String tiId;
    String ciCoverImg;// 图片地址
    String ciFrom;
    /**
     * Gson reads the JSON key ciName into this field, so renaming the field does not change which
     * key fills it.
     */
    @SerializedName("ciName")
    String className;//课程名称
    String ciDetailDesc;//简介
    int ciIsNotice;
    int ciStatus;// 状态
    int ciIsTg;
    int ciIsFx;
    String ciQrcodeDesc;
    /**
     * Filled from the JSON key ciId and kept as text, unlike UserInfoBean.ciId, which is an int.
     */
    @SerializedName("ciId")
    String roomId;//课程的id
    String teacherName;// 老师名称
    int courseDoitStatus;// 课程是否弹题
    String assistId;// 助教id
    int ciType;// 课程类型直播、录播等
    int ciFxScale;// 分销比例
    double ciPrice;// 课程价格
    /**
     * Filled from the JSON key isInClass, not from a key named isRealOpen.
     */
    @SerializedName("isInClass")
    int isRealOpen;
    /**
     * Starts at 0 and stays 0 unless a setter, Gson or readFromParcel stores another value.
     */
    int isTempOpen = 0;
    String tempOpenTime;

    public String getCiBeginTime() {
        return ciBeginTime;
    }

    public void setCiBeginTime(String ciBeginTime) {
        this.ciBeginTime = ciBeginTime;
    }

    public String getCiEndTime() {
        return ciEndTime;
    }

    public void setCiEndTime(String ciEndTime) {
        this.ciEndTime = ciEndTime;
    }

    public String getCiTags() {
        return ciTags;
    }

    public void setCiTags(String ciTags) {
        this.ciTags = ciTags;
    }

    public String getCiQrcode() {
        return ciQrcode;
    }

    public void setCiQrcode(String ciQrcode) {
        this.ciQrcode = ciQrcode;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public int getCiMaxNumber() {
        return ciMaxNumber;
    }

    public void setCiMaxNumber(int ciMaxNumber) {
        this.ciMaxNumber = ciMaxNumber;
    }

    public String getTiId() {
        return tiId;
    }

    public void setTiId(String tiId) {
        this.tiId = tiId;
    }

    public String getCiCoverImg() {
        return ciCoverImg;
    }

    public void setCiCoverImg(String ciCoverImg) {
        this.ciCoverImg = ciCoverImg;
    }

    public String getCiFrom() {
        return ciFrom;
    }

    public void setCiFrom(String ciFrom) {
        this.ciFrom = ciFrom;
    }

    public String getCiDetailDesc() {
        return ciDetailDesc;
    }

    public void setCiDetailDesc(String ciDetailDesc) {
        this.ciDetailDesc = ciDetailDesc;
    }

    public int getCiIsNotice() {
        return ciIsNotice;
    }

    public void setCiIsNotice(int ciIsNotice) {
        this.ciIsNotice = ciIsNotice;
    }

    public int getCiStatus() {
        return ciStatus;
    }

    public void setCiStatus(int ciStatus) {
        this.ciStatus = ciStatus;
    }

    public int getCiIsTg() {
        return ciIsTg;
    }

    public void setCiIsTg(int ciIsTg) {
        this.ciIsTg = ciIsTg;
    }

    public int getCiIsFx() {
        return ciIsFx;
    }

    public void setCiIsFx(int ciIsFx) {
        this.ciIsFx = ciIsFx;
    }

    public String getCiQrcodeDesc() {
        return ciQrcodeDesc;
    }

    public void setCiQrcodeDesc(String ciQrcodeDesc) {
        this.ciQrcodeDesc = ciQrcodeDesc;
    }

    public double getCiPrice() {
        return ciPrice;
    }

    public void setCiPrice(double ciPrice) {
        this.ciPrice = ciPrice;
    }

    public int getCourseDoitStatus() {
        return courseDoitStatus;
    }

    public void setCourseDoitStatus(int courseDoitStatus) {
        this.courseDoitStatus = courseDoitStatus;
    }

    public String getAssistId() {
        return assistId;
    }

    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }

    public int getCiType() {
        return ciType;
    }

    public void setCiType(int ciType) {
        this.ciType = ciType;
    }

    public int getCiFxScale() {
        return ciFxScale;
    }

    public void setCiFxScale(int ciFxScale) {
        this.ciFxScale = ciFxScale;
    }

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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    /**
     * Rebuilds an instance from a Parcel by calling the no-argument constructor and then
     * readFromParcel, so the class must keep a no-argument constructor. newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<RoomInfoBean> CREATOR = new Parcelable.Creator<RoomInfoBean>() {
        @Override
        public RoomInfoBean createFromParcel(Parcel in) {
            RoomInfoBean file = new RoomInfoBean();
            file.readFromParcel(in);
            return file;
        }

        @Override
        public RoomInfoBean[] newArray(int size) {
            return new RoomInfoBean[size];
        }
    };

    /**
     * Reads values back in the exact order writeToParcel wrote them: 14 strings, eight ints, the
     * double price, two ints, then tempOpenTime. This order differs from the field declaration
     * order. If one side moves a field and the other does not, every later value lands in the
     * wrong field, for example an int read where a string was written.
     */
    @Override
    public void readFromParcel(Parcel source) {
        ciBeginTime = source.readString();
        ciEndTime = source.readString();
        ciTags = source.readString();
        ciQrcode = source.readString();
        niId = source.readString();
        tiId = source.readString();
        ciCoverImg = source.readString();
        ciFrom = source.readString();
        className = source.readString();
        ciDetailDesc = source.readString();
        ciQrcodeDesc = source.readString();
        roomId = source.readString();
        teacherName = source.readString();
        assistId = source.readString();
        // The ints start only after all 14 strings, matching the write side.
        ciMaxNumber = source.readInt();
        ciIsNotice = source.readInt();
        ciStatus = source.readInt();
        ciIsTg = source.readInt();
        ciIsFx = source.readInt();
        courseDoitStatus = source.readInt();
        ciType = source.readInt();
        ciFxScale = source.readInt();
        // The price is a double in the Parcel, so reading it with readInt would shift every value
        // after it.
        ciPrice = source.readDouble();
        isTempOpen = source.readInt();
        isRealOpen = source.readInt();
        // This is the last value, and writeToParcel also writes it last.
        tempOpenTime = source.readString();
    }

    /**
     * Writes all 26 fields. flags goes unused because no field is itself a Parcelable. Any field
     * added to the class must be written here and read at the same position in readFromParcel.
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
}
