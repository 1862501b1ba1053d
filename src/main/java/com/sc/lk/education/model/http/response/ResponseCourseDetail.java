/*
 * Carries the fields of one course's detail view as mutable text values, each paired with a getter
 * that returns the field and a setter that assigns it. Nothing is computed, checked or converted.
 * Every field starts as null and then holds exactly what was last set, including null or empty
 * text. There is only the implicit no-argument constructor, so an instance starts empty and is
 * filled one setter at a time, in any order.
 */
package com.sc.lk.education.model.http.response;

/**
 * Does not implement Serializable, so Java object serialization rejects an instance with
 * NotSerializableException. The paged list classes in this package do implement it.
 */
public class ResponseCourseDetail {
    private String ciFrom;
    private String ciBeginTime;
    private String ciCoverImg;
    private String ciDetailDesc;
    private String ciEndTime;
    /**
     * Kept as text like every other field here. No numeric range is enforced, so code that needs a
     * number has to parse it itself and handle null.
     */
    private String ciFxScale;
    private String ciId;
    private String niId;
    /**
     * These flag fields take any string. This class defines no set of allowed values and never
     * maps them to booleans.
     */
    private String ciIsFx;
    private String ciIsTg;
    private String ciIsNotice;
    /**
     * Stored as text. Nothing in this class bounds it or compares it with any other field.
     */
    private String ciMaxNumber;
    private String ciName;
    /**
     * Both prices are plain strings with no currency, scale or rounding applied here. Nothing ties
     * one price to the other, so either can be set alone.
     */
    private String ciPrice;
    private String markingPrice;
    private String ciQrcode;
    private String ciQrcodeDesc;
    private String ciStatus;
    private String ciTags;
    private String ciType;
    private String assistId;
    private String courseDoitStatus;
    private String tiId;
    private String isJoin;
    private String nickName;
    private String tiPhone;

    public String getAssistId() {
        return assistId;
    }

    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }

    public String getCiBeginTime() {
        return ciBeginTime;
    }

    public void setCiBeginTime(String ciBeginTime) {
        this.ciBeginTime = ciBeginTime;
    }

    public String getCiCoverImg() {
        return ciCoverImg;
    }

    public void setCiCoverImg(String ciCoverImg) {
        this.ciCoverImg = ciCoverImg;
    }

    public String getCiDetailDesc() {
        return ciDetailDesc;
    }

    public void setCiDetailDesc(String ciDetailDesc) {
        this.ciDetailDesc = ciDetailDesc;
    }

    /**
     * Begin and end times are separate strings. No format is parsed, and nothing checks that the
     * end comes after the begin.
     */
    public String getCiEndTime() {
        return ciEndTime;
    }

    public void setCiEndTime(String ciEndTime) {
        this.ciEndTime = ciEndTime;
    }

    public String getCiFrom() {
        return ciFrom;
    }

    public void setCiFrom(String ciFrom) {
        this.ciFrom = ciFrom;
    }

    public String getCiFxScale() {
        return ciFxScale;
    }

    public void setCiFxScale(String ciFxScale) {
        this.ciFxScale = ciFxScale;
    }

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getCiIsFx() {
        return ciIsFx;
    }

    public void setCiIsFx(String ciIsFx) {
        this.ciIsFx = ciIsFx;
    }

    public String getCiIsNotice() {
        return ciIsNotice;
    }

    public void setCiIsNotice(String ciIsNotice) {
        this.ciIsNotice = ciIsNotice;
    }

    public String getCiIsTg() {
        return ciIsTg;
    }

    public void setCiIsTg(String ciIsTg) {
        this.ciIsTg = ciIsTg;
    }

    public String getCiMaxNumber() {
        return ciMaxNumber;
    }

    public void setCiMaxNumber(String ciMaxNumber) {
        this.ciMaxNumber = ciMaxNumber;
    }

    public String getCiName() {
        return ciName;
    }

    public void setCiName(String ciName) {
        this.ciName = ciName;
    }

    public String getCiPrice() {
        return ciPrice;
    }

    public void setCiPrice(String ciPrice) {
        this.ciPrice = ciPrice;
    }

    public String getMarkingPrice() {
        return markingPrice;
    }

    public void setMarkingPrice(String markingPrice) {
        this.markingPrice = markingPrice;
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

    public String getCiStatus() {
        return ciStatus;
    }

    public void setCiStatus(String ciStatus) {
        this.ciStatus = ciStatus;
    }

    public String getCiTags() {
        return ciTags;
    }

    public void setCiTags(String ciTags) {
        this.ciTags = ciTags;
    }

    public String getCiType() {
        return ciType;
    }

    public void setCiType(String ciType) {
        this.ciType = ciType;
    }

    public String getCourseDoitStatus() {
        return courseDoitStatus;
    }

    public void setCourseDoitStatus(String courseDoitStatus) {
        this.courseDoitStatus = courseDoitStatus;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public String getTiId() {
        return tiId;
    }

    public void setTiId(String tiId) {
        this.tiId = tiId;
    }

    /**
     * Returns the stored text as set, which is null until setIsJoin is called.
     */
    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTiPhone() {
        return tiPhone;
    }

    /**
     * Like every setter here, it overwrites without a null check, so passing null clears the
     * value.
     */
    public void setTiPhone(String tiPhone) {
        this.tiPhone = tiPhone;
    }
}
