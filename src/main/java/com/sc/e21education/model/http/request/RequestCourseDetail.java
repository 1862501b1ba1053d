/*
 * Mutable serializable bean holding ciId, sign and uiId as plain Strings. Each setter stores its
 * argument unchanged and each getter returns it, or null if it was never set.
 */
package com.sc.e21education.model.http.request;

import java.io.Serializable;

public class RequestCourseDetail implements Serializable{

    private String ciId;
    private String sign;
    private String uiId;

    public String getCiId() {
        return ciId;
    }

    public String getSign() {
        return sign;
    }

    public String getUiId() {
        return uiId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }
}
