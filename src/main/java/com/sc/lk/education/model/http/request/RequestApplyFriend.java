/*
 * Serializable bean of six string request values with plain accessors; nothing is validated, and
 * unset fields stay null.
 */
package com.sc.lk.education.model.http.request;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, any change to the field list changes the computed one.
 */
public class RequestApplyFriend implements Serializable {

    /**
     * applyUiId and safUiId are independent strings; nothing here stops both from holding the same
     * id.
     */
    private String applyUiId;
    /**
     * applyStatus accepts any text; no allowed set of states is enforced here.
     */
    private String applyStatus;
    private String flag;
    private String safUiId;
    private String sign;
    private String safId;

    public String getApplyUiId() {
        return applyUiId;
    }

    public void setApplyUiId(String applyUiId) {
        this.applyUiId = applyUiId;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSafUiId() {
        return safUiId;
    }

    public void setSafUiId(String safUiId) {
        this.safUiId = safUiId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSafId() {
        return safId;
    }

    public void setSafId(String safId) {
        this.safId = safId;
    }
}
