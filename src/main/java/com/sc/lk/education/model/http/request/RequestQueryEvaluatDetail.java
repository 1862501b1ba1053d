/*
 * Holds cpiId, uiId and sign for an evaluation-detail query. All three are plain Strings with
 * pass-through accessors.
 */
package com.sc.lk.education.model.http.request;

public class RequestQueryEvaluatDetail {
    /**
     * cpiId : 1
     * uiId : uiId
     * sign : sign
     */

    private String cpiId;
    private String uiId;
    private String sign;

    public String getCpiId() {
        return cpiId;
    }

    public void setCpiId(String cpiId) {
        this.cpiId = cpiId;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
