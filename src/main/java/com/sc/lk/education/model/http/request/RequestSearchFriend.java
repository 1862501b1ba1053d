/*
 * Holds the searcher's uiId, the nickName to search for and sign as strings; nickName is stored
 * without trimming or checks.
 */
package com.sc.lk.education.model.http.request;

public class RequestSearchFriend {

    private String uiId;
    private String nickName;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
