/*
 * Carries the fields of one course as sent back after a save or edit, with a getter and setter for
 * each field. All values are Strings, including flags, prices, limits and times, so callers
 * compare codes as text such as "0" and "1" and parse numbers themselves. The class enforces none
 * of the relations its field notes describe, such as the one between isTempOpen and tiId, and each
 * setter writes only its own field.
 */
package com.sc.e21education.model.http.response;

public class ResponseSaveOrEditCourse {
    private String branchPrice;//branchPrice  分部价格
    /**
     * Begin and end times are independent strings; no check keeps the begin time before the end
     * time.
     */
    private String ciBeginTime;//ciBeginTime  课程开始时间
    private String ciCoverImg;//ciCoverImg    课程封面地址
    private String ciEndTime;//ciEndTime   课程结束时间
    private String ciFrom;//ciFrom     课程来源  0 自己的 1 外部资源
    private String ciId;//ciId
    private String ciIsNotice;//ciIsNotice
    /**
     * Before comparing with a sign-up count, treat "0" as no limit: with "0" and 50 enrolled the
     * course is not full, while with "30" and 30 enrolled the cap is reached.
     */
    private String ciMaxNumber;//ciMaxNumber   最多能报名多少人  0 是不限制
    private String ciName;//ciName  课程名
    private String ciPrice;//ciPrice    课程价格
    private String ciStatus;//ciStatus   课程状态  0 是草稿 1 是上线
    /**
     * Kept as one joined string; splitting on commas, for example "law,tax" into two tags, is left
     * to the caller.
     */
    private String ciTags;//ciTags   课程标签用逗号分割
    private String ciType;//ciType   //课程类型   0 给法律的  1 给财税的
    /**
     * A three-valued code held as text, so a rejected course is recognised by the string "2", not
     * by a numeric comparison.
     */
    private String courseDoitStatus;//courseDoitStatus   //课程审核状态   0 未审核  1 审核通过  2 驳回
    private String createTime;//createTime
    private String isOnline;//isOnline   是否线上教学
    /**
     * Both open flags use "0" and "1" but are separate fields; setting one does not change the
     * other.
     */
    private String isRealOpen;//isRealOpen   是否必须开班   0 不用开班   1 要
    private String isTempOpen;//isTempOpen    是否需要开班  0 不用开班   1 要
    private String onlineAddress;//onlineAddress  线上教学地址
    /**
     * Its meaning depends on isTempOpen as noted, yet the two are set independently, so callers
     * must keep the pair consistent.
     */
    private String tiId;//tiId    父ID isTempOpen=1  父id为子id    为0 则是父级id
    private String updateTime;//updateTime

    public String getBranchPrice() {
        return branchPrice;
    }

    public String getCiBeginTime() {
        return ciBeginTime;
    }

    public String getCiCoverImg() {
        return ciCoverImg;
    }

    public String getCiEndTime() {
        return ciEndTime;
    }

    public String getCiFrom() {
        return ciFrom;
    }

    public String getCiId() {
        return ciId;
    }

    public String getCiIsNotice() {
        return ciIsNotice;
    }

    public String getCiMaxNumber() {
        return ciMaxNumber;
    }

    public String getCiName() {
        return ciName;
    }

    public String getCiPrice() {
        return ciPrice;
    }

    public String getCiStatus() {
        return ciStatus;
    }

    public String getCiTags() {
        return ciTags;
    }

    public String getCiType() {
        return ciType;
    }

    public String getCourseDoitStatus() {
        return courseDoitStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getIsRealOpen() {
        return isRealOpen;
    }

    public String getIsTempOpen() {
        return isTempOpen;
    }

    public String getOnlineAddress() {
        return onlineAddress;
    }

    public String getTiId() {
        return tiId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBranchPrice(String branchPrice) {
        this.branchPrice = branchPrice;
    }

    public void setCiBeginTime(String ciBeginTime) {
        this.ciBeginTime = ciBeginTime;
    }

    public void setCiCoverImg(String ciCoverImg) {
        this.ciCoverImg = ciCoverImg;
    }

    public void setCiEndTime(String ciEndTime) {
        this.ciEndTime = ciEndTime;
    }

    public void setCiFrom(String ciFrom) {
        this.ciFrom = ciFrom;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setCiIsNotice(String ciIsNotice) {
        this.ciIsNotice = ciIsNotice;
    }

    public void setCiMaxNumber(String ciMaxNumber) {
        this.ciMaxNumber = ciMaxNumber;
    }

    public void setCiName(String ciName) {
        this.ciName = ciName;
    }

    public void setCiPrice(String ciPrice) {
        this.ciPrice = ciPrice;
    }

    public void setCiStatus(String ciStatus) {
        this.ciStatus = ciStatus;
    }

    public void setCiTags(String ciTags) {
        this.ciTags = ciTags;
    }

    public void setCiType(String ciType) {
        this.ciType = ciType;
    }

    public void setCourseDoitStatus(String courseDoitStatus) {
        this.courseDoitStatus = courseDoitStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsRealOpen(String isRealOpen) {
        this.isRealOpen = isRealOpen;
    }

    public void setIsTempOpen(String isTempOpen) {
        this.isTempOpen = isTempOpen;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    public void setTiId(String tiId) {
        this.tiId = tiId;
    }

    /**
     * Like every setter here, this assigns without validation, so a time string in any format is
     * stored as given.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
