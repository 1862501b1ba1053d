/*
 * Holds ciId and sign for an evaluation-tag query. Both are plain Strings with pass-through
 * accessors, so an unset one stays null.
 */
package com.sc.lk.education.model.http.request;

public class RequestEvaluateTagQuery {
    /**
     * ciId : ciId
     * sign : sign
     */

    private String ciId;
    private String sign;

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
