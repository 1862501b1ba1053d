/*
 * Holds one noId and a sign, stored and returned as set. Being Serializable with only String
 * fields, it keeps both values through Java serialization.
 */
package com.sc.lk.education.model.http.request;

import java.io.Serializable;

public class RequestDeleteOrder implements Serializable {
    /**
     * noId : 1
     * sign : sign
     */

    private String noId;
    private String sign;

    public String getNoId() {
        return noId;
    }

    public void setNoId(String noId) {
        this.noId = noId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
