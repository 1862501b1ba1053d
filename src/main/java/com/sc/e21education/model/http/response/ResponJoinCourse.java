/*
 * Plain mutable holder for four string values, with paired getters and setters and a toString for
 * logging; no field is validated, defaulted or parsed, so each stays null until its setter runs.
 */
package com.sc.e21education.model.http.response;

public class ResponJoinCourse {

    private String cajId;
    private String ciId;
    private String createTime;
    private String uiId;

    public String getCajId() {
        return cajId;
    }

    public String getCiId() {
        return ciId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUiId() {
        return uiId;
    }

    public void setCajId(String cajId) {
        this.cajId = cajId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes without escaping, so a null prints as 'null' and
        // a cajId of "7" renders as cajId='7'.
        return "ResponJoinCourse{" +
                "cajId='" + cajId + '\'' +
                ", ciId='" + ciId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", uiId='" + uiId + '\'' +
                '}';
    }
}
