/*
 * Mutable bean holding sign, uInType and uiId as plain Strings, stored and returned unchanged.
 */
package com.sc.e21education.model.http.request;

public class RequestGetIncome {

    private String sign;
    private String uInType;
    private String uiId;

    public String getSign() {
        return sign;
    }

    public String getUiId() {
        return uiId;
    }

    /**
     * These accessor names keep the field's lowercase first letter after get and set, unlike the
     * other accessors in this class.
     */
    public String getuInType() {
        return uInType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setuInType(String uInType) {
        this.uInType = uInType;
    }
}
