/*
 * Mutable bean holding sign and sunId as plain Strings. The setters store the given value
 * unchanged, including null or empty.
 */
package com.sc.e21education.model.http.request;

public class RequestDeleteNews {

    private String sign;
    private String sunId;

    public String getSign() {
        return sign;
    }

    public String getSunId() {
        return sunId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSunId(String sunId) {
        this.sunId = sunId;
    }
}
