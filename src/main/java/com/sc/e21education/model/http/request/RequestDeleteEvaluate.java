/*
 * Mutable bean holding ccIds and sign as plain Strings. ccIds is a single String that this class
 * never splits or checks.
 */
package com.sc.e21education.model.http.request;

public class RequestDeleteEvaluate {

    private String ccIds;
    private String sign;

    public String getCcIds() {
        return ccIds;
    }

    public String getSign() {
        return sign;
    }

    public void setCcIds(String ccIds) {
        this.ccIds = ccIds;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
