/*
 * Holds a course record as text fields with a getter and setter each; apart from one default value
 * it performs no logic.
 */
package com.sc.lk.education.model.http.response;

/**
 * There is no declared constructor, and each setter stores whatever it receives, including null or
 * empty text.
 */
public class ResponseSaveOrEditCourse {
    /**
     * branchPrice and ciPrice are separate price strings; nothing here derives one from the other
     * or checks that either is numeric.
     */
    private String branchPrice;
    /**
     * ciBeginTime and ciEndTime are unparsed text, so no format is enforced and nothing checks
     * that the begin time precedes the end time.
     */
    private String ciBeginTime;
    private String ciCoverImg;
    private String ciEndTime;
    private String ciFrom;
    private String ciId;
    private String ciIsNotice;
    /**
     * ciMaxNumber is text, so comparing it with a head count needs a parse that can fail on null
     * or non-numeric values.
     */
    private String ciMaxNumber;
    private String ciName;
    private String ciPrice;
    private String ciStatus;
    /**
     * ciTags holds all tags in one String with no separator defined by this class.
     */
    private String ciTags;
    private String ciType;
    private String courseDoitStatus;
    private String createTime;
    private String isOnline;
    private String isRealOpen;
    /**
     * isTempOpen is the only field with an initializer, so a new instance reports "0" here while
     * every other getter returns null; for example, new ResponseSaveOrEditCourse() gives
     * getIsTempOpen() "0" and getIsRealOpen() null, and setIsTempOpen(null) replaces the "0" with
     * null.
     */
    private String isTempOpen="0";

    public String getBranchPrice() {
        return branchPrice;
    }

    public void setBranchPrice(String branchPrice) {
        this.branchPrice = branchPrice;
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

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getCiIsNotice() {
        return ciIsNotice;
    }

    public void setCiIsNotice(String ciIsNotice) {
        this.ciIsNotice = ciIsNotice;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getIsRealOpen() {
        return isRealOpen;
    }

    public void setIsRealOpen(String isRealOpen) {
        this.isRealOpen = isRealOpen;
    }

    public String getIsTempOpen() {
        return isTempOpen;
    }

    public void setIsTempOpen(String isTempOpen) {
        this.isTempOpen = isTempOpen;
    }

    /**
     * onlineAddress, tiId and updateTime are declared after their accessors; field order does not
     * affect access in Java, so moving the declarations changes nothing.
     */
    public String getOnlineAddress() {
        return onlineAddress;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    public String getTiId() {
        return tiId;
    }

    public void setTiId(String tiId) {
        this.tiId = tiId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private String onlineAddress;
    private String tiId;
    private String updateTime;

}
