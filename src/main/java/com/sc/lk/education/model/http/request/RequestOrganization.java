/*
 * Holds one niId and a sign as strings, for a request about a single organization.
 */
package com.sc.lk.education.model.http.request;

public class RequestOrganization {

    private String niId;
    private String sign;

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
