/*
 * Describes a coupon list query for one uiId, filtered by sucStatus and paged by page and rows,
 * with sign; every value is an unchecked string.
 */
package com.sc.lk.education.model.http.request;

public class RequestCouponList {

    private String uiId;
    /**
     * sucStatus is stored as given; no allowed values are enforced here.
     */
    private String sucStatus;
    private String page;
    private String rows;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getSucStatus() {
        return sucStatus;
    }

    public void setSucStatus(String sucStatus) {
        this.sucStatus = sucStatus;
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
