/*
 * Groups uiId, nfrId, seconds and sign as strings for a charging-point request; all start null and
 * change only through setters.
 */
package com.sc.lk.education.model.http.request;

public class RequestChargingPointBean {

    private String uiId;
    private String nfrId;
    /**
     * seconds is text, so a count such as 90 must be set as "90".
     */
    private String seconds;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getNfrId() {
        return nfrId;
    }

    public void setNfrId(String nfrId) {
        this.nfrId = nfrId;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
