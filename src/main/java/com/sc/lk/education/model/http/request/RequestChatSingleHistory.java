/*
 * Mutable holder for seven string request values, including two user ids and paging values, with
 * unguarded getters and setters; unset fields stay null.
 */
package com.sc.lk.education.model.http.request;

public class RequestChatSingleHistory {

    private String beginDate;
    private String sign;
    private String page;
    /**
     * queryTotal is text, not a boolean, so any value is stored unchanged.
     */
    private String queryTotal;
    /**
     * Name kept as spelled. It is a separate field from uiId, and nothing stops the two from being
     * equal.
     */
    private String reviceUiId;
    private String uiId;
    private String rows;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getQueryTotal() {
        return queryTotal;
    }

    public void setQueryTotal(String queryTotal) {
        this.queryTotal = queryTotal;
    }

    public String getReviceUiId() {
        return reviceUiId;
    }

    public void setReviceUiId(String reviceUiId) {
        this.reviceUiId = reviceUiId;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
