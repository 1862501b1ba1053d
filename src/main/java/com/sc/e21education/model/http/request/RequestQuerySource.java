/*
 * Mutable bean holding nfrId and sign as plain Strings. The setters store values unchanged, and no
 * field is checked or defaulted.
 */
package com.sc.e21education.model.http.request;

public class RequestQuerySource {

    private String nfrId;
    private String sign;

    public String getNfrId() {
        return nfrId;
    }

    public String getSign() {
        return sign;
    }

    public void setNfrId(String nfrId) {
        this.nfrId = nfrId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
