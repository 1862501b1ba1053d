/*
 * Mutable serializable bean holding sign, uiId and myUiId as plain Strings. uiId and myUiId are
 * separate fields, and nothing here compares them or requires them to differ.
 */
package com.sc.lk.education.model.http.request;

import java.io.Serializable;

public class RequestGetUserInfoById implements Serializable{

    private String sign;
    private String uiId;
    private String myUiId;

    public String getSign() {
        return sign;
    }

    public String getUiId() {
        return uiId;
    }

    public String getMyUiId() {
        return myUiId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setMyUiId(String myUiId) {
        this.myUiId = myUiId;
    }
}
