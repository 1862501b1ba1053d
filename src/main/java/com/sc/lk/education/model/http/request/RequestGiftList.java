/*
 * Holds only page, rows and sign for a gift list query; with no filter fields, it selects by
 * paging alone.
 */
package com.sc.lk.education.model.http.request;

public class RequestGiftList {

    private String page;
    private String rows;
    private String sign;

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
