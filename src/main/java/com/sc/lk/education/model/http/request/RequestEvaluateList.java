/*
 * Holds the ciId whose evaluations are wanted, paging by page and rows, and sign, each a string
 * that setters store unchanged.
 */
package com.sc.lk.education.model.http.request;

public class RequestEvaluateList {

    private String ciId;
    /**
     * page and rows stay null until set.
     */
    private String page;
    private String rows;
    private String sign;

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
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
