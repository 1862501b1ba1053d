/*
 * Carries the String fields for creating or editing a notification. The keys in the sample comment
 * appear here, along with ngmTarget, niId and sign, which the sample does not show. The accessors
 * only store and return values, with no defaults or checks, so an unset field stays null.
 * Structured values such as ngmDatetime and sstParams stay single strings, and any encoding is the
 * caller's job.
 */
package com.sc.lk.education.model.http.request;

public class RequestAddOrEditNotification {

    /**
     * ngmId : 5
     * ngmType : D
     * ngmName : 验证码提醒
     * ngmDatetime : now#1529659474000
     * ngmContent : 您预约的xxxxx
     * ngmFlag :
     * status : 0
     * sstId : 10
     * sstParams : 1529659474000,0,12345678
     * flag : #自动判断
     */

    private String ngmId;
    private String ngmType;
    private String ngmName;
    /**
     * The sample value joins a word and a number with #. It is held as one string and never split
     * here.
     */
    private String ngmDatetime;
    private String ngmContent;
    private String ngmTarget;
    private String ngmFlag;
    private String niId;
    private String status;
    private String sstId;
    /**
     * A comma-separated list in the sample. The class keeps it as one string, so the caller must
     * join the items in the expected order.
     */
    private String sstParams;
    /**
     * The sample leaves this blank, with a note that it is decided automatically. Leaving it null
     * keeps it unset.
     */
    private String flag;
    private String sign;

    public String getNgmId() {
        return ngmId;
    }

    public void setNgmId(String ngmId) {
        this.ngmId = ngmId;
    }

    public String getNgmType() {
        return ngmType;
    }

    public void setNgmType(String ngmType) {
        this.ngmType = ngmType;
    }

    public String getNgmName() {
        return ngmName;
    }

    public void setNgmName(String ngmName) {
        this.ngmName = ngmName;
    }

    public String getNgmDatetime() {
        return ngmDatetime;
    }

    public void setNgmDatetime(String ngmDatetime) {
        this.ngmDatetime = ngmDatetime;
    }

    public String getNgmContent() {
        return ngmContent;
    }

    public void setNgmContent(String ngmContent) {
        this.ngmContent = ngmContent;
    }

    public String getNgmTarget() {
        return ngmTarget;
    }

    public void setNgmTarget(String ngmTarget) {
        this.ngmTarget = ngmTarget;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNgmFlag() {
        return ngmFlag;
    }

    public void setNgmFlag(String ngmFlag) {
        this.ngmFlag = ngmFlag;
    }

    public String getSstId() {
        return sstId;
    }

    public void setSstId(String sstId) {
        this.sstId = sstId;
    }

    public String getSstParams() {
        return sstParams;
    }

    public void setSstParams(String sstParams) {
        this.sstParams = sstParams;
    }
}
