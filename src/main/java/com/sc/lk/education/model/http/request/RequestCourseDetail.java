/*
 * Holds the course id, user id and sign for a course-detail request. It is Serializable, and all
 * fields are Strings, so every field survives Java serialization.
 */
package com.sc.lk.education.model.http.request;

import java.io.Serializable;

public class RequestCourseDetail implements Serializable {
    /**
     * ciId : 1
     * sign : sign
     */

    private String uiId;
    private String ciId;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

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
