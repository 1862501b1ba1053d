/*
 * Holds the text values of a course save-or-edit request: identifiers, type, addresses, title,
 * start and end, price, two opt-in markers with their scales, a notice marker, a people limit,
 * images, tags, status fields, flag and sign. Every value is a String that starts null. Setters
 * store whatever they receive and getters return it, so no code in this class parses prices,
 * scales, counts or times, or checks the 0/1 markers. The class is Serializable and keeps only
 * String fields, so a whole instance can be written with Java serialization.
 */
package com.sc.lk.education.model.http.request;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a field or accessor changes that value, and bytes written before the change then
 * fail to deserialize with InvalidClassException.
 */
public class RequestSaveOrEditCourse implements Serializable {

    /**
     * uiId
     * ciId : 需要更新的字段必传
     * ciType : 课程类型
     * ciOfflineAddress : 线下活动地址
     * ciFrom : 线下活动具体地址
     * ciName : 标题
     * ciBeginTime : 2018-06-21
     * ciEndTime : 2018-06-22
     * ciPrice : 0.01
     * ciDetailDesc : 详情描述
     * ciIsFx : 是否加入返现计划 0:否1：是
     * ciFxScale : 返现比例 0.01
     * ciIsTg : 是否加入铁杆计划 0:否1：是
     * ciTgScale : 铁杆比例
     * ciIsNotice : 是否需要主动通知 0:否1：是
     * tiId : xxx
     * assistId : xxx
     * ciMaxNumber : 最大人数
     * ciCoverImg : 封面图片
     * ciQrcode : 二维码
     * ciQrcodeDesc : 二维码说明描述
     * ciTags : 标签 使用','隔开
     * niId : 牛人id
     * cjuStatus： 报名状态
     * flag : 1  0有好友状态的时候 1  没有好友状态的时候
     * ciStatus:  状态
     * courseDoitStatus
     * ciDisablePic
     * ciDisableReason
     * sign : xx
     */

    private String uiId;
    private String ciId;
    private String ciType;
    private String ciOfflineAddress;
    private String ciFrom;
    private String ciName;
    private String ciBeginTime;
    private String ciEndTime;
    private String ciPrice;
    private String ciDetailDesc;
    private String ciIsFx;
    private String ciFxScale;
    private String ciIsTg;
    private String ciTgScale;
    private String ciIsNotice;
    private String tiId;
    private String assistId;
    private String ciMaxNumber;
    private String ciCoverImg;
    private String ciQrcode;
    private String ciQrcodeDesc;
    private String ciTags;
    private String niId;
    private String flag;
    private String sign;
    private String cjuStatus;
    private String ciStatus;
    private String ciDisableReason;
    private String ciDisablePic;
    private String courseDoitStatus;

    public String getCjuStatus() {
        return cjuStatus;
    }

    public void setCjuStatus(String cjuStatus) {
        this.cjuStatus = cjuStatus;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getCiType() {
        return ciType;
    }

    public void setCiType(String ciType) {
        this.ciType = ciType;
    }

    public String getCiOfflineAddress() {
        return ciOfflineAddress;
    }

    public void setCiOfflineAddress(String ciOfflineAddress) {
        this.ciOfflineAddress = ciOfflineAddress;
    }

    public String getCiFrom() {
        return ciFrom;
    }

    public void setCiFrom(String ciFrom) {
        this.ciFrom = ciFrom;
    }

    public String getCiName() {
        return ciName;
    }

    public void setCiName(String ciName) {
        this.ciName = ciName;
    }

    public String getCiBeginTime() {
        return ciBeginTime;
    }

    public void setCiBeginTime(String ciBeginTime) {
        this.ciBeginTime = ciBeginTime;
    }

    public String getCiEndTime() {
        return ciEndTime;
    }

    /**
     * Start and end are independent strings, so nothing here stops an end value that is earlier
     * than the start.
     */
    public void setCiEndTime(String ciEndTime) {
        this.ciEndTime = ciEndTime;
    }

    public String getCiPrice() {
        return ciPrice;
    }

    /**
     * The price text is stored exactly: "0.01" stays "0.01" and is never turned into a
     * floating-point number, so no binary rounding can enter here.
     */
    public void setCiPrice(String ciPrice) {
        this.ciPrice = ciPrice;
    }

    public String getCiDetailDesc() {
        return ciDetailDesc;
    }

    public void setCiDetailDesc(String ciDetailDesc) {
        this.ciDetailDesc = ciDetailDesc;
    }

    public String getCiIsFx() {
        return ciIsFx;
    }

    /**
     * Expected as "0" or "1". Other text, such as "yes", is accepted as well, because the setter
     * does no check.
     */
    public void setCiIsFx(String ciIsFx) {
        this.ciIsFx = ciIsFx;
    }

    public String getCiFxScale() {
        return ciFxScale;
    }

    /**
     * The scale stays text, so "0.01" and ".01" are distinct strings here even though they name
     * the same ratio.
     */
    public void setCiFxScale(String ciFxScale) {
        this.ciFxScale = ciFxScale;
    }

    public String getCiIsTg() {
        return ciIsTg;
    }

    /**
     * Like ciIsFx, this 0/1 marker is plain text. ciTgScale is stored independently, so a scale
     * can be set while this field says "0".
     */
    public void setCiIsTg(String ciIsTg) {
        this.ciIsTg = ciIsTg;
    }

    public String getCiTgScale() {
        return ciTgScale;
    }

    public void setCiTgScale(String ciTgScale) {
        this.ciTgScale = ciTgScale;
    }

    public String getCiIsNotice() {
        return ciIsNotice;
    }

    public void setCiIsNotice(String ciIsNotice) {
        this.ciIsNotice = ciIsNotice;
    }

    public String getTiId() {
        return tiId;
    }

    public void setTiId(String tiId) {
        this.tiId = tiId;
    }

    public String getAssistId() {
        return assistId;
    }

    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }

    public String getCiMaxNumber() {
        return ciMaxNumber;
    }

    /**
     * The limit is text, so a negative value such as "-5", or a non-numeric value, is stored
     * without complaint.
     */
    public void setCiMaxNumber(String ciMaxNumber) {
        this.ciMaxNumber = ciMaxNumber;
    }

    public String getCiCoverImg() {
        return ciCoverImg;
    }

    public void setCiCoverImg(String ciCoverImg) {
        this.ciCoverImg = ciCoverImg;
    }

    public String getCiQrcode() {
        return ciQrcode;
    }

    public void setCiQrcode(String ciQrcode) {
        this.ciQrcode = ciQrcode;
    }

    public String getCiQrcodeDesc() {
        return ciQrcodeDesc;
    }

    public void setCiQrcodeDesc(String ciQrcodeDesc) {
        this.ciQrcodeDesc = ciQrcodeDesc;
    }

    public String getCiTags() {
        return ciTags;
    }

    /**
     * Tags arrive as one comma-separated string, for example "math,art", and stay joined; no
     * splitting or trimming happens in this class.
     */
    public void setCiTags(String ciTags) {
        this.ciTags = ciTags;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCiStatus() {
        return ciStatus;
    }

    public void setCiStatus(String ciStatus) {
        this.ciStatus = ciStatus;
    }

    public String getCiDisableReason() {
        return ciDisableReason;
    }

    /**
     * ciDisableReason and ciDisablePic are independent of ciStatus in this class. Setting a reason
     * does not change the status, and both are kept only as given.
     */
    public void setCiDisableReason(String ciDisableReason) {
        this.ciDisableReason = ciDisableReason;
    }

    public String getCiDisablePic() {
        return ciDisablePic;
    }

    public void setCiDisablePic(String ciDisablePic) {
        this.ciDisablePic = ciDisablePic;
    }

    public String getCourseDoitStatus() {
        return courseDoitStatus;
    }

    public void setCourseDoitStatus(String courseDoitStatus) {
        this.courseDoitStatus = courseDoitStatus;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
