/*
 * Holds the uiId, ciId and sign values of one request as a mutable bean. Each field starts null,
 * each setter stores its argument with no check, and each getter returns it unchanged.
 */
package com.sc.lk.education.model.http.request;

public class RequestReadMultChat {
    private String uiId;
    private String ciId;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
