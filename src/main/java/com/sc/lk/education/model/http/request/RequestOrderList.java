/*
 * Mutable bean of 18 String properties with plain getters and setters. They cover a date range,
 * page and rows values, several no-prefixed fields, two fx fields, and the flag, niId, sign, uiId
 * and uiName values. Every value, dates and numbers included, is held as text. Nothing here
 * parses, orders or defaults any field, so a null field means only that it was never set.
 */
package com.sc.lk.education.model.http.request;

public class RequestOrderList {

    /**
     * beginDate and endDate are independent Strings. No format is enforced, and nothing checks
     * that beginDate comes before endDate.
     */
    private String beginDate;
    private String endDate;
    private String flag;
    private String fxName;
    /**
     * isFx is a String rather than a boolean and is not tied to fxName, so either can be set
     * without the other.
     */
    private String isFx;
    private String niId;
    private String noActiveType;
    private String noGoodsName;
    private String noOrderid;
    /**
     * noPayStatus, noPayType, noStatus and noType are unconstrained Strings, not enums. Any value,
     * null included, is stored as given.
     */
    private String noPayStatus;
    private String noPayType;
    private String noStatus;
    private String noType;
    /**
     * page and rows are text, so a value like "2" stays the String "2" here. Parsing and bounds
     * are left to whoever reads them.
     */
    private String page;
    private String rows;
    private String sign;
    private String uiId;
    private String uiName;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFlag() {
        return flag;
    }

    public String getFxName() {
        return fxName;
    }

    public String getIsFx() {
        return isFx;
    }

    public String getNiId() {
        return niId;
    }

    public String getNoActiveType() {
        return noActiveType;
    }

    public String getNoGoodsName() {
        return noGoodsName;
    }

    public String getNoOrderid() {
        return noOrderid;
    }

    public String getNoPayStatus() {
        return noPayStatus;
    }

    public String getNoPayType() {
        return noPayType;
    }

    public String getNoStatus() {
        return noStatus;
    }

    public String getNoType() {
        return noType;
    }

    public String getPage() {
        return page;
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

    public String getUiName() {
        return uiName;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFxName(String fxName) {
        this.fxName = fxName;
    }

    public void setIsFx(String isFx) {
        this.isFx = isFx;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public void setNoActiveType(String noActiveType) {
        this.noActiveType = noActiveType;
    }

    public void setNoGoodsName(String noGoodsName) {
        this.noGoodsName = noGoodsName;
    }

    public void setNoOrderid(String noOrderid) {
        this.noOrderid = noOrderid;
    }

    public void setNoPayStatus(String noPayStatus) {
        this.noPayStatus = noPayStatus;
    }

    public void setNoPayType(String noPayType) {
        this.noPayType = noPayType;
    }

    public void setNoStatus(String noStatus) {
        this.noStatus = noStatus;
    }

    public void setNoType(String noType) {
        this.noType = noType;
    }

    public void setPage(String page) {
        this.page = page;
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

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }
}
