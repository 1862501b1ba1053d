/*
 * Holds one cloud-drive resource entry as plain text fields, filled and read through matched
 * getter and setter pairs. Every field is a String, so counts, sizes, prices and times arrive
 * unparsed, and any arithmetic or comparison is left to the caller. No method reads another field
 * or checks a value, so the object keeps whatever it is given, null included, and the order of
 * calls does not matter.
 */
package com.sc.e21education.model.http.response;

/**
 * Mutable holder with no constructor of its own; the implicit no-argument constructor leaves all
 * seventeen fields null until a setter runs.
 */
public class ResponseQuerySourceInfo {
    //网盘资源
    private String createTime;//createTime
    /**
     * Held as text, so a caller that needs the number must parse it (for example "12" to 12) and
     * must handle null or non-numeric input itself.
     */
    private String downCount;//downCount
    private String isGrant;//isGrant
    private String nfrDesc;//nfrDesc
    private String nfrFdfsPath;//nfrFdfsPath
    private String nfrId;//nfrId
    private String nfrName;//nfrName
    /**
     * Also text: a price such as "9.90" keeps its digits exactly as received, and converting it to
     * a number is up to the caller.
     */
    private String nfrPrice;//nfrPrice
    private String nfrSize;//nfrSize
    private String nfrStatus;//nfrStatus
    /**
     * Stored separately from nfrFdfsPath; nothing here keeps the two paths in step, so each must
     * be set on its own.
     */
    private String nfrTempPath;//nfrTempPath
    private String nfrType;//nfrType
    private String nrfParentId;//nrfParentId
    private String uiId;//uiId
    private String watchCount;//watchCount
    private String teacherName;//teacherName
    private String teacherPhone;//teacherPhone

    public String getCreateTime() {
        return createTime;
    }

    public String getDownCount() {
        return downCount;
    }

    public String getIsGrant() {
        return isGrant;
    }

    public String getNfrDesc() {
        return nfrDesc;
    }

    public String getNfrFdfsPath() {
        return nfrFdfsPath;
    }

    public String getNfrId() {
        return nfrId;
    }

    public String getNfrName() {
        return nfrName;
    }

    public String getNfrPrice() {
        return nfrPrice;
    }

    public String getNfrSize() {
        return nfrSize;
    }

    public String getNfrStatus() {
        return nfrStatus;
    }

    public String getNfrTempPath() {
        return nfrTempPath;
    }

    public String getNfrType() {
        return nfrType;
    }

    public String getNrfParentId() {
        return nrfParentId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public String getUiId() {
        return uiId;
    }

    public String getWatchCount() {
        return watchCount;
    }

    /**
     * Each setter assigns its argument directly with no trimming or validation, so a later getter
     * returns exactly that reference, null included.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public void setIsGrant(String isGrant) {
        this.isGrant = isGrant;
    }

    public void setNfrDesc(String nfrDesc) {
        this.nfrDesc = nfrDesc;
    }

    public void setNfrFdfsPath(String nfrFdfsPath) {
        this.nfrFdfsPath = nfrFdfsPath;
    }

    public void setNfrId(String nfrId) {
        this.nfrId = nfrId;
    }

    public void setNfrName(String nfrName) {
        this.nfrName = nfrName;
    }

    public void setNfrPrice(String nfrPrice) {
        this.nfrPrice = nfrPrice;
    }

    public void setNfrSize(String nfrSize) {
        this.nfrSize = nfrSize;
    }

    public void setNfrStatus(String nfrStatus) {
        this.nfrStatus = nfrStatus;
    }

    public void setNfrTempPath(String nfrTempPath) {
        this.nfrTempPath = nfrTempPath;
    }

    public void setNfrType(String nfrType) {
        this.nfrType = nfrType;
    }

    public void setNrfParentId(String nrfParentId) {
        this.nrfParentId = nrfParentId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }
}
