/*
 * Holds the evaluation ids to delete and a sign. As the sample shows, ccIds is several ids joined
 * by commas in one string, which the class never splits.
 */
package com.sc.lk.education.model.http.request;

public class RequestDeleteEvaluate {
    /**
     * ccIds : 1,2,3
     * sign : sign
     */

    private String ccIds;
    private String sign;

    public String getCcIds() {
        return ccIds;
    }

    public void setCcIds(String ccIds) {
        this.ccIds = ccIds;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
