/*
 * Holds one resource listing record as text fields with a getter and setter each, and no logic
 * beyond storing and returning the values.
 */
package com.sc.lk.education.model.http.response;

/**
 * Every field starts null, since there are no initializers and no declared constructor.
 */
public class ResponseQuerySourceInfo {
    private String createTime;
    /**
     * downCount and watchCount are Strings, so incrementing a count means parsing it, adding, and
     * formatting it back, and a null count must be handled before parsing.
     */
    private String downCount;
    private String isGrant;
    private String nfrDesc;
    /**
     * nfrFdfsPath and nfrTempPath are kept as two independent strings; this class never chooses
     * between them or joins either one to a server address.
     */
    private String nfrFdfsPath;
    private String nfrId;
    private String nfrName;
    /**
     * nfrPrice and nfrSize are text with no currency, decimal format or unit fixed here, so
     * callers must parse them in whatever format the sender uses.
     */
    private String nfrPrice;
    private String nfrSize;
    private String nfrStatus;
    private String nfrTempPath;
    private String nfrType;
    /**
     * This field and its accessors getNrfParentId and setNrfParentId use the nrf spelling, unlike
     * the nfr fields, so any code or mapping that names this value must use nrf.
     */
    private String nrfParentId;
    private String teacherName;
    private String teacherPhone;
    private String uiId;
    private String watchCount;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDownCount() {
        return downCount;
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public String getIsGrant() {
        return isGrant;
    }

    public void setIsGrant(String isGrant) {
        this.isGrant = isGrant;
    }

    public String getNfrDesc() {
        return nfrDesc;
    }

    public void setNfrDesc(String nfrDesc) {
        this.nfrDesc = nfrDesc;
    }

    public String getNfrFdfsPath() {
        return nfrFdfsPath;
    }

    public void setNfrFdfsPath(String nfrFdfsPath) {
        this.nfrFdfsPath = nfrFdfsPath;
    }

    public String getNfrId() {
        return nfrId;
    }

    public void setNfrId(String nfrId) {
        this.nfrId = nfrId;
    }

    public String getNfrName() {
        return nfrName;
    }

    public void setNfrName(String nfrName) {
        this.nfrName = nfrName;
    }

    public String getNfrPrice() {
        return nfrPrice;
    }

    public void setNfrPrice(String nfrPrice) {
        this.nfrPrice = nfrPrice;
    }

    public String getNfrSize() {
        return nfrSize;
    }

    public void setNfrSize(String nfrSize) {
        this.nfrSize = nfrSize;
    }

    public String getNfrStatus() {
        return nfrStatus;
    }

    public void setNfrStatus(String nfrStatus) {
        this.nfrStatus = nfrStatus;
    }

    public String getNfrTempPath() {
        return nfrTempPath;
    }

    public void setNfrTempPath(String nfrTempPath) {
        this.nfrTempPath = nfrTempPath;
    }

    public String getNfrType() {
        return nfrType;
    }

    public void setNfrType(String nfrType) {
        this.nfrType = nfrType;
    }

    public String getNrfParentId() {
        return nrfParentId;
    }

    public void setNrfParentId(String nrfParentId) {
        this.nrfParentId = nrfParentId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }
}
