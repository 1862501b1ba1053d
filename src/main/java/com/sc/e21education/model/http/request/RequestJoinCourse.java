/*
 * Mutable bean of six String properties (cajId, cajStatus, ciId, flag, sign and uiId) with plain
 * getters and setters and no validation or defaults.
 */
package com.sc.e21education.model.http.request;

public class RequestJoinCourse {

    private String cajId;
    /**
     * cajStatus and flag accept any String. Code that reads them must handle null and values
     * outside the set it expects.
     */
    private String cajStatus;
    private String ciId;
    private String flag;
    private String sign;
    private String uiId;

    public String getCajId() {
        return cajId;
    }

    public String getCajStatus() {
        return cajStatus;
    }

    public String getCiId() {
        return ciId;
    }

    public String getFlag() {
        return flag;
    }

    public String getSign() {
        return sign;
    }

    public String getUiId() {
        return uiId;
    }

    public void setCajId(String cajId) {
        this.cajId = cajId;
    }

    public void setCajStatus(String cajStatus) {
        this.cajStatus = cajStatus;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }
}
