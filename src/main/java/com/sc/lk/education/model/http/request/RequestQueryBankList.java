/*
 * Holds a bank list query for one uiId: flag and isFz filters, a begin and end date, paging by
 * page and rows, and sign. It has the same filters as RequestAccountList, except that a single
 * uiId takes the place of separate earner and consumer ids.
 */
package com.sc.lk.education.model.http.request;

public class RequestQueryBankList {

    private String uiId;
    private String flag;
    private String isFz;
    /**
     * Dates are unchecked strings, so their order and format are the caller's to get right.
     */
    private String beginDate;
    private String endDate;
    private String page;
    private String rows;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsFz() {
        return isFz;
    }

    public void setIsFz(String isFz) {
        this.isFz = isFz;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
