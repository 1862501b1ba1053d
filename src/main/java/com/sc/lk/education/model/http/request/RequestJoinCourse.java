/*
 * Holds the String values for joining a course or updating a join record. The fields are the
 * sample keys plus uiId. The accessors only store and return values, and no field depends on
 * another here.
 */
package com.sc.lk.education.model.http.request;

public class RequestJoinCourse {
    /**
     * cajId : 5
     * ciId : 1
     * cajStatus : 2
     * flag : updateHotAudience,updateTotalEvaluate
     * ciPassword : ci_password
     * sign : sign
     */

    private String cajId;
    private String ciId;
    private String uiId;
    private String cajStatus;
    /**
     * The sample value is comma-separated update names, such as
     * updateHotAudience,updateTotalEvaluate. It is kept as one string.
     */
    private String flag;
    /**
     * Held as a String exactly as the caller set it; this class does no encoding or hashing.
     */
    private String ciPassword;
    private String sign;

    /**
     * The sign accessors come first in the class, but their order has no effect.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCajId() {
        return cajId;
    }

    public void setCajId(String cajId) {
        this.cajId = cajId;
    }

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getCajStatus() {
        return cajStatus;
    }

    public void setCajStatus(String cajStatus) {
        this.cajStatus = cajStatus;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCiPassword() {
        return ciPassword;
    }

    public void setCiPassword(String ciPassword) {
        this.ciPassword = ciPassword;
    }
}
