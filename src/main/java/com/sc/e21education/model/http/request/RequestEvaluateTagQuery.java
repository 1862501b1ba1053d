/*
 * Mutable bean holding ciId and sign as plain Strings, stored and returned unchanged with no
 * checks and null until set.
 */
package com.sc.e21education.model.http.request;

public class RequestEvaluateTagQuery {

    private String ciId;
    private String sign;

    public String getCiId() {
        return ciId;
    }

    public String getSign() {
        return sign;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
