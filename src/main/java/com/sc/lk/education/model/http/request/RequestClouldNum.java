/*
 * Plain holder for four string request values with unguarded getters and setters.
 */
package com.sc.lk.education.model.http.request;

public class RequestClouldNum{

    private String nrfParentId;
    private String uiId;


    public String getNrfParentId() {
        return nrfParentId;
    }

    public void setNrfParentId(String nrfParentId) {
        this.nrfParentId = nrfParentId;
    }

    /**
     * Declared after the accessors above, but field position does not matter in Java: flag and
     * sign are null from construction like the other fields, and the methods above could use them
     * equally.
     */
    private String flag;
    private String sign;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }
}
