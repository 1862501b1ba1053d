/*
 * Mutable bean holding cpiId, sign and uiId as plain Strings, each stored and returned unchanged.
 * Unset fields stay null, and nothing checks them.
 */
package com.sc.e21education.model.http.request;

public class RequestQueryEvaluatDetail {

    private String cpiId;
    private String sign;
    private String uiId;

    public String getCpiId() {
        return cpiId;
    }

    public String getSign() {
        return sign;
    }

    public String getUiId() {
        return uiId;
    }

    public void setCpiId(String cpiId) {
        this.cpiId = cpiId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }
}
