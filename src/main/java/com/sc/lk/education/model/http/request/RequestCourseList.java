/*
 * Collects the filters of a course list query as strings: uiId, ciId, niId, type, ciType, cjuType
 * and source, with page and rows for paging and sign. Any subset may be set. Fields left alone
 * stay null, and no setter checks or converts its input.
 */
package com.sc.lk.education.model.http.request;

public class RequestCourseList {

    private String uiId;
    private String ciId;
    private String niId;
    /**
     * type, ciType and cjuType are three separate string filters with no link between them in this
     * class, so setting one never changes another.
     */
    private String type;
    private String ciType;
    private String cjuType;
    private String source;
    private String page;
    private String rows;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCiType() {
        return ciType;
    }

    public void setCiType(String ciType) {
        this.ciType = ciType;
    }

    public String getCjuType() {
        return cjuType;
    }

    public void setCjuType(String cjuType) {
        this.cjuType = cjuType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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
