/*
 * Carries one heartbeat's fields: uiId, ciId, type, source and sign, as strings. No method clears
 * the fields, so a reused instance keeps whatever was set before.
 */
package com.sc.lk.education.model.http.request;

public class RequestSendHeartBeat {

    private String uiId;
    private String ciId;
    /**
     * type and source are free strings that no setter checks.
     */
    private String type;
    private String source;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
