/*
 * Collects a user list query: uiId, ciId, cpiId and flag as filters, page and rows for paging, and
 * sign, all strings kept exactly as set.
 */
package com.sc.lk.education.model.http.request;

public class RequestQueryUserList {

    private String uiId;
    private String ciId;
    /**
     * cpiId is a field of its own beside ciId; setting one leaves the other untouched, and it
     * stays null until set.
     */
    private String cpiId;
    private String flag;
    /**
     * page and rows hold numbers as text, for example "1" and "20".
     */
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

    public String getCpiId() {
        return cpiId;
    }

    public void setCpiId(String cpiId) {
        this.cpiId = cpiId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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
