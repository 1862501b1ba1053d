/*
 * Holds uiId and sign for a bank-info lookup. The sample comment shows only sign; uiId is an extra
 * String field.
 */
package com.sc.lk.education.model.http.request;

public class RequestFindBankInfo {
    /**
     * sign : sign
     */

    private String uiId;
    private String sign;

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
