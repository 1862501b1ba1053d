/*
 * Holds uiId, uInType and sign for an income query; the sample value for uInType is Q. The
 * accessor names keep the field's lower-case first letter, so tools that derive property names
 * from getters see uInType.
 */
package com.sc.lk.education.model.http.request;

public class RequestGetIncome {
    /**
     * uiId : sc
     * uInType : Q
     * sign : sign
     */

    private String uiId;
    private String uInType;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getuInType() {
        return uInType;
    }

    public void setuInType(String uInType) {
        this.uInType = uInType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
