/*
 * Carries a course search: the searching uiId, the searchName text, a ciStatus filter, paging by
 * page and rows, and sign.
 */
package com.sc.lk.education.model.http.request;

public class RequestSearchCourse {

    private String uiId;
    /**
     * searchName is stored verbatim, with no trimming, case folding or emptiness check, so an
     * empty string is kept as empty rather than null.
     */
    private String searchName;
    private String ciStatus;
    private String page;
    private String rows;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getCiStatus() {
        return ciStatus;
    }

    public void setCiStatus(String ciStatus) {
        this.ciStatus = ciStatus;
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
