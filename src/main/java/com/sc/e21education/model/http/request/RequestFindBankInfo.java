/*
 * Mutable bean holding sign and uiId as plain Strings. Nothing here validates them, so null or
 * empty values pass through.
 */
package com.sc.e21education.model.http.request;

public class RequestFindBankInfo {

    private String sign;
    private String uiId;

    public String getSign() {
        return sign;
    }

    public String getUiId() {
        return uiId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }
}
