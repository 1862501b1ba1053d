/*
 * Carries the thirteen string values of a notification request through plain getters and setters.
 * No setter validates or transforms its argument and no field depends on another, so callers
 * choose which ones to fill, and any left untouched stay null.
 */
package com.sc.e21education.model.http.request;

public class RequestAddOrEditNotification {

    /**
     * The class holds both flag and ngmFlag as independent fields; setting one never affects the
     * other.
     */
    private String flag;
    private String ngmContent;
    /**
     * Kept as a String, so no date or time format is checked here; getNgmDatetime returns exactly
     * the text that was set.
     */
    private String ngmDatetime;
    private String ngmName;
    private String niId;
    /**
     * Nothing in this class computes or checks sign; it holds whatever the caller sets, or null.
     */
    private String sign;
    private String ngmFlag;
    private String ngmType;
    private String ngmTarget;
    private String sstId;
    /**
     * A single string rather than a structure, so the caller must encode any nested parameters
     * into text before calling setSstParams.
     */
    private String sstParams;
    private String status;
    private String ngmId;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getNgmContent() {
        return ngmContent;
    }

    public void setNgmContent(String ngmContent) {
        this.ngmContent = ngmContent;
    }

    public String getNgmDatetime() {
        return ngmDatetime;
    }

    public void setNgmDatetime(String ngmDatetime) {
        this.ngmDatetime = ngmDatetime;
    }

    public String getNgmName() {
        return ngmName;
    }

    public void setNgmName(String ngmName) {
        this.ngmName = ngmName;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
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

    public String getNgmType() {
        return ngmType;
    }

    public void setNgmType(String ngmType) {
        this.ngmType = ngmType;
    }

    public String getNgmTarget() {
        return ngmTarget;
    }

    public void setNgmTarget(String ngmTarget) {
        this.ngmTarget = ngmTarget;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNgmId() {
        return ngmId;
    }

    public void setNgmId(String ngmId) {
        this.ngmId = ngmId;
    }
}
