/*
 * Holds nfrId and sign for a source query. Both are Strings stored and returned unchanged, so an
 * unset one stays null.
 */
package com.sc.lk.education.model.http.request;

public class RequestQuerySource {
    /**
     * nfrId : 1
     * sign : sign
     */

    private String nfrId;
    private String sign;

    public String getNfrId() {
        return nfrId;
    }

    public void setNfrId(String nfrId) {
        this.nfrId = nfrId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
