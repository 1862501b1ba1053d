/*
 * Mutable holder for four string request values, each behind a plain getter and setter with no
 * checks. Every field stays null until its setter runs, and any string, including an empty one, is
 * stored exactly as given.
 */
package com.sc.e21education.model.http.request;

public class RequestAddCheckIn {

    private String ccId;
    private String cciLogs;
    private String uiId;
    private String sign;

    public String getCcId() {
        return ccId;
    }

    public void setCcId(String ccId) {
        this.ccId = ccId;
    }

    public String getCciLogs() {
        return cciLogs;
    }

    public void setCciLogs(String cciLogs) {
        this.cciLogs = cciLogs;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
