/*
 * Mutable serializable bean holding sign, uflIds and uiId as plain Strings, each null until set.
 * uflIds is kept as one String, and nothing here splits, trims or validates it.
 */
package com.sc.e21education.model.http.request;

import java.io.Serializable;

public class RequestDeleteFriend implements Serializable{

    private String sign;
    private String uflIds;
    private String uiId;

    public String getSign() {
        return sign;
    }

    public String getUflIds() {
        return uflIds;
    }

    public String getUiId() {
        return uiId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUflIds(String uflIds) {
        this.uflIds = uflIds;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }
}
