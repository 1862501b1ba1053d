/*
 * Carries a keyword query filtered by flag and skStatus and paged by page and rows, with sign;
 * each value is an unchecked string.
 */
package com.sc.lk.education.model.http.request;

public class RequestKeyWords {

    /**
     * flag and skStatus are independent filters; leaving one null does not affect the other.
     */
    private String flag;
    private String skStatus;
    private String page;
    private String rows;
    private String sign;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSkStatus() {
        return skStatus;
    }

    public void setSkStatus(String skStatus) {
        this.skStatus = skStatus;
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
