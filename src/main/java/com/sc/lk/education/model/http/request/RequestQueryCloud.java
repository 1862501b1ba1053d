/*
 * Mutable bean of 13 String properties, each with a getter and setter that store or return the
 * value unchanged. Dates, page and rows, isEmpower and isGrant, and the several ids are all text,
 * with no parsing, defaults or cross-field checks, so null means unset.
 */
package com.sc.lk.education.model.http.request;

public class RequestQueryCloud {

    /**
     * beginDate and endDate have no format rule and no check that they form an ordered range.
     */
    private String beginDate;
    private String ciId;
    private String endDate;
    /**
     * isEmpower and isGrant are Strings, not booleans, so each may hold null, empty or any text.
     */
    private String isEmpower;
    private String isGrant;
    /**
     * myUiId and uiId are separate fields. Nothing compares them or requires both to be set.
     */
    private String myUiId;
    private String nfrType;
    private String page;
    /**
     * parentId is a plain String, and no link to nfrType or ciId is enforced here.
     */
    private String parentId;
    private String rows;
    private String sign;
    private String uiId;
    private String userName;

    public String getBeginDate() {
        return beginDate;
    }

    public String getCiId() {
        return ciId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIsEmpower() {
        return isEmpower;
    }

    public String getIsGrant() {
        return isGrant;
    }

    public String getMyUiId() {
        return myUiId;
    }

    public String getNfrType() {
        return nfrType;
    }

    public String getPage() {
        return page;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRows() {
        return rows;
    }

    public String getSign() {
        return sign;
    }

    public String getUiId() {
        return uiId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsEmpower(String isEmpower) {
        this.isEmpower = isEmpower;
    }

    public void setIsGrant(String isGrant) {
        this.isGrant = isGrant;
    }

    public void setMyUiId(String myUiId) {
        this.myUiId = myUiId;
    }

    public void setNfrType(String nfrType) {
        this.nfrType = nfrType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
