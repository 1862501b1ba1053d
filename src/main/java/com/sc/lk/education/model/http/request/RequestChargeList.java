/*
 * Holds thirteen string filters for a list request, covering a date range, pay-way and status
 * filters, ids, and page and row values, all behind plain accessors. Nothing is validated or
 * cross-checked, so an empty filter and an unset (null) filter stay distinct, and the date and
 * paging values are never parsed here.
 */
package com.sc.lk.education.model.http.request;

public class RequestChargeList {

    /**
     * beginDate and endDate are independent text values; no format is checked, and nothing rejects
     * a begin date that falls after the end date.
     */
    private String beginDate;
    private String isFz;
    private String flag;
    private String sign;
    private String uiName;
    private String uiId;
    private String ulrIds;
    private String endDate;
    private String niId;
    private String urhPayway;
    private String urhStatus;
    /**
     * rows and page are Strings, so "0", "-1" or "abc" are all stored unchanged, and no default
     * page size or starting page is filled in.
     */
    private String rows;
    private String page;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getIsFz() {
        return isFz;
    }

    public void setIsFz(String isFz) {
        this.isFz = isFz;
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

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getUlrIds() {
        return ulrIds;
    }

    public void setUlrIds(String ulrIds) {
        this.ulrIds = ulrIds;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public String getUrhPayway() {
        return urhPayway;
    }

    public void setUrhPayway(String urhPayway) {
        this.urhPayway = urhPayway;
    }

    public String getUrhStatus() {
        return urhStatus;
    }

    public void setUrhStatus(String urhStatus) {
        this.urhStatus = urhStatus;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
