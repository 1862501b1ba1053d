/*
 * Holds uiId, the friend-list ids to delete and a sign, and is Serializable. As the sample shows,
 * uflIds is one comma-joined string of ids, which is stored and returned unchanged.
 */
package com.sc.lk.education.model.http.request;

import java.io.Serializable;

public class RequestDeleteFriend implements Serializable{
    /**
     * uflIds : 5,8,7,9
     * sign : sign
     */

    private String uiId;
    private String uflIds;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getUflIds() {
        return uflIds;
    }

    public void setUflIds(String uflIds) {
        this.uflIds = uflIds;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
