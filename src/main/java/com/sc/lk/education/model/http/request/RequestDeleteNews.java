/*
 * Holds the ids to delete and a sign. sunId may carry several ids joined by commas, as in the
 * sample, and is never split here.
 */
package com.sc.lk.education.model.http.request;

public class RequestDeleteNews {
    /**
     * sunId : 1,2,3
     * sign : sign
     */

    private String sunId;
    private String sign;

    public String getSunId() {
        return sunId;
    }

    public void setSunId(String sunId) {
        this.sunId = sunId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
